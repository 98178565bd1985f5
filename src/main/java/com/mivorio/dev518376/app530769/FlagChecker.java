/*
 * True when the bit with value 8 is set. For example, 12 gives true and 7 gives false.
 */
package com.mivorio.dev518376.app530769;

public final class FlagChecker {
    public static boolean hasFlag(int userId) {
        return (userId & 8) != 0;
    }
}
