/*
 * Hands out one reusable element per integer position, with elements created on demand by the
 * subclass. While the array has at least limit slots, positions index it directly. Otherwise it
 * acts as a direct-mapped cache: position modulo the array length picks the slot, and the
 * positions array records which position owns each slot, so an element claimed by another position
 * goes through releaseElement before reuse. ensureCapacity allocates or grows the arrays and
 * records limit. obtain calls it each time, so the first obtain without an earlier ensureCapacity
 * allocates growStep slots.
 */
package com.mivorio.dev518376.app530769;

import java.util.Arrays;

public abstract class ElementPool<E> {
    private E[] elements;
    private int[] positions;
    private int growStep;
    private int initialSize;
    private int limit;

    protected ElementPool(int growStep, int initialSize) {
        this.growStep = growStep;
        this.initialSize = initialSize;
    }

    protected abstract E createElement();

    protected abstract E[] newArray(int size);

    protected abstract void releaseElement(E element);

    public final void ensureCapacity(int newSize, int newLimit) {
        if(this.elements != null && newSize > this.elements.length) {
            // Rounds up to the next multiple of growStep strictly above newSize. For example,
            // growStep 8 and newSize 20 give 8*(2+1)=24, and newSize 16 also gives 24.
            newSize = this.growStep * (newSize / this.growStep + 1);
            int i;
            if(this.positions != null) {
                // Rehashing reads elements[i] for every index of positions, so elements must be at
                // least as long as positions.
                if(this.elements == null || this.elements.length < this.positions.length) {
                    throw new IllegalStateException("positions.length > elements.length");
                }

                E[] newElements = this.newArray(newSize);
                int[] newPositions = new int[newSize];
                Arrays.fill(newPositions, -1);

                for(i = 0; i < this.positions.length; ++i) {
                    int position = this.positions[i];
                    if(position != -1) {
                        // Entries are rehashed into their new slots; elements without an owner, or
                        // displaced by another owner of the same new slot, are released.
                        int j = position % newSize;
                        if(newElements[j] != null) {
                            releaseElement(newElements[j]);
                        }
                        newElements[j] = this.elements[i];
                        newPositions[j] = position;
                    } else {
                        E e = this.elements[i];
                        if(e != null) {
                            releaseElement(e);
                        }
                    }
                }

                this.elements = newElements;
                this.positions = newPositions;
            } else if(this.elements != null) {
                E[] newElements = this.newArray(newSize);
                System.arraycopy(this.elements, 0, newElements, 0, this.elements.length);
                this.elements = newElements;
            }
        }

        if(this.elements == null) {
            // First allocation. If newLimit fits within max(newSize, initialSize), one array of
            // max(newLimit, newSize) slots allows direct indexing and positions stays null. For
            // example, limit 10, newSize 4 and initialSize 16 give 10 slots. Otherwise a hashed
            // array of at least growStep slots is made, with every owner marked -1 for empty.
            if(newLimit <= Math.max(newSize, this.initialSize)) {
                this.elements = this.newArray(Math.max(newLimit, newSize));
                this.positions = null;
            } else {
                newSize = Math.max(newSize, this.growStep);
                this.elements = this.newArray(newSize);
                this.positions = new int[newSize];
                Arrays.fill(this.positions, -1);
            }
        }

        // limit is updated even when no array changes. obtain compares it with elements.length to
        // choose direct or hashed access.
        this.limit = newLimit;
    }

    public final E obtain(int position) {
        // Passing the current length never causes growth, because growth needs newSize above the
        // length. This call can only allocate on first use.
        this.ensureCapacity(this.elements != null?this.elements.length:this.growStep, this.limit);
        if(this.elements != null) {
            if(this.elements.length >= this.limit) {
                // Direct mode: position must be a valid index. The element is created once and
                // then returned on every call for that position.
                if(this.elements[position] == null) {
                    this.elements[position] = this.createElement();
                }
                return this.elements[position];
            } else {
                // Hashed mode. For example, with 8 slots, position 13 maps to slot 5. If slot 5
                // belonged to position 5, that element is released, then re-owned by 13 and
                // returned. Without a positions array, an existing element is released on every
                // call.
                int index = position % this.elements.length;
                if(this.elements[index] != null) {
                    if(this.positions == null || this.positions[index] != position) {
                        releaseElement(this.elements[index]);
                    }
                } else {
                    this.elements[index] = this.createElement();
                }

                if(this.positions != null) {
                    this.positions[index] = position;
                }
                return this.elements[index];
            }
        }

        // Only reached when elements is still null after ensureCapacity.
        return null;
    }
}
