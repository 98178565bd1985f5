package com.mivorio.dev518376.app530769;

import android.net.Uri;

/**
 * Builds the URIs that the web screen hands to other apps. The int arguments are kept as the
 * callers pass them; nothing here reads them.
 */
public final class UriFactory {

    /**
     * The tel: URI for the number.
     */
    public static Uri toUri(String number, int code) {
        return Uri.fromParts("tel", number, null);
    }

    public static Uri rebuild(Uri uri, int code) {
        return rebuild(uri);
    }

    /**
     * The URI built again from its parts.
     */
    public static Uri rebuild(Uri uri) {
        return uri.buildUpon().build();
    }
}
