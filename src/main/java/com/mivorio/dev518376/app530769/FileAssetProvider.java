/*
 * Serves files bundled in the app's assets through a content provider. The URI path, minus its
 * first character, names the asset, which is either opened as a descriptor or described by a
 * one-row cursor. onCreate must run before any open or query, because those methods use the
 * AssetManager it stores. Every URI is typed as a JPEG image, and insert, update and delete change
 * nothing.
 */
package com.mivorio.dev518376.app530769;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {

    /**
     * Assigned in onCreate and null before it runs.
     */
    private AssetManager assetManager;

    @Override
    public boolean onCreate() {
        assetManager = getContext().getAssets();
        return true;
    }

    

    /**
     * Formats the string resource with the URI as its argument, using the application context
     * rather than this provider's context.
     */
    private static String getOpenFailureMessage(Uri uri) {
        return MivorioApplication.getAppContext().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        String path = uri.getPath();
        if (path != null && !path.isEmpty()) {
            // This strips the leading slash. For example, "/img/a.jpg" becomes the asset name
            // "img/a.jpg". A null or empty path skips to the exception below.
            path = path.substring(1);
            try {
                // An IOException is swallowed so that every failure reaches the caller as the same
                // FileNotFoundException.
                return assetManager.openFd(path);
            } catch (IOException e) {
            }
        }
        throw new FileNotFoundException(getOpenFailureMessage(uri));
    }

    /**
     * This behaves the same as openAssetFile and ignores both the mode and the options bundle.
     */
    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mode, Bundle opts) throws FileNotFoundException {
        String path = uri.getPath();
        if (path != null && !path.isEmpty()) {
            path = path.substring(1);
            try {
                return assetManager.openFd(path);
            } catch (IOException e) {
            }
        }
        throw new FileNotFoundException(getOpenFailureMessage(uri));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Zero marks the size as unknown. A missing asset and a zero-length asset therefore both
        // produce a row without a size column.
        long fileSize = 0L;
        String path = uri.getPath();
        if (path != null && !path.isEmpty()) {
            path = path.substring(1);
            try {
                AssetFileDescriptor file = assetManager.openFd(path);
                if (file != null) {
                    fileSize = file.getLength();
                    try {
                        // The descriptor is opened only to read its length, so it is closed
                        // straight away. A failure to close is ignored.
                        file.close();
                    } catch(IOException e) {
                    }
                }
            } catch (IOException e) {
            }
        }
        // The size column is only reported when the asset's length is known.
        String[] columns;
        if (fileSize == 0L) {
            columns = new String[]{
                    "_display_name",
                    "mime_type",
                    "_data",
            };
        } else {
            columns = new String[]{
                    "_display_name",
                    "_size",
                    "mime_type",
                    "_data",
            };
        }
        // The last path segment fills both the display-name column and the data column.
        String fileName = uri.getLastPathSegment();
        MatrixCursor matrixCursor = new MatrixCursor(columns);
        if (fileSize == 0L) {
            matrixCursor.addRow(new Object[]{fileName, "image/jpeg", fileName});
        } else {
            matrixCursor.addRow(new Object[]{fileName, Long.valueOf(fileSize), "image/jpeg", fileName});
        }
        return matrixCursor;
    }

    @Override
    public String getType(Uri uri) {
        // The type is fixed for every URI, whatever the asset actually contains.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        // Reads go through the asset-file overrides above, and those never call this method.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

}
