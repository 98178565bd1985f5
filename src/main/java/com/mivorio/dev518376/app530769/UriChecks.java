package com.mivorio.dev518376.app530769;

import android.net.Uri;

public final class UriChecks {

    /**
     * True for the app's own mivorio: links, which are handed to whichever app answers them.
     */
    public static boolean isExternal(Uri uri) {
        return "mivorio".equals(uri.getScheme());
    }

    /**
     * The text a failure message shows for the URI.
     */
    public static String displayName(Uri uri) {
        return uri.toString();
    }

    /**
     * The number of a tel: URI, e.g. 123 for tel:123.
     */
    public static String phoneNumber(Uri uri) {
        return uri.getSchemeSpecificPart();
    }

    public static boolean isOpaque(Uri uri) {
        return uri.isOpaque();
    }

    public static String decode(String text) {
        return Uri.decode(text);
    }
}
