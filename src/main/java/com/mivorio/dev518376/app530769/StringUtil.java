package com.mivorio.dev518376.app530769;

/**
 * Static helpers only; a string made only of whitespace counts as non-empty.
 */
public final class StringUtil {

    /**
     * Checks whether the string is null or empty
     * @param string string to check
     * @return true if the string is null or empty
     */
    public static boolean isNullOrEmpty(String string) {
        return string == null || string.isEmpty();
    }
}
