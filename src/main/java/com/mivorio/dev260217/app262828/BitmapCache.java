/*
 * Contract for a bitmap store keyed by asset path, used by ImageLoader and its worker.
 */
package com.mivorio.dev260217.app262828;

import android.graphics.Bitmap;

public interface BitmapCache {
    public abstract Bitmap getBitmap(String url);

    public abstract void putBitmap(String url, Bitmap bitmap);

    public abstract boolean hasBitmap(String url);
}
