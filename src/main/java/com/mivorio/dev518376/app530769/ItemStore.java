/*
 * Stores and returns Item objects by integer index through two methods.
 */
package com.mivorio.dev518376.app530769;

public interface ItemStore {
    void putItem(int index, Item item);

    Item getItem(int index);
}
