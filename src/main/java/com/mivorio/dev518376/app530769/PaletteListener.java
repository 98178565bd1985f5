package com.mivorio.dev518376.app530769;

import android.support.v7.graphics.Palette;

/**
 * Receives the Palette that PaletteTarget or PaletteSizedTarget loaded.
 */
public interface PaletteListener {
    void onPaletteReady(Palette palette);
}
