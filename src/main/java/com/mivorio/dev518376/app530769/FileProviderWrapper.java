/*
 * Inherits all behaviour from FileProvider unchanged, under its own class name.
 */
package com.mivorio.dev518376.app530769;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {
}
