/*
 * Declares a single operation with no arguments and no result, which implementers run when called.
 */
package com.mivorio.dev518376.app530769;

public interface Action {
    void execute();
}
