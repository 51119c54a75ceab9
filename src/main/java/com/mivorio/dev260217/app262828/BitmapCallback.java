/*
 * Receives a loaded bitmap on the thread of the ImageLoader handler.
 */
package com.mivorio.dev260217.app262828;

import android.graphics.drawable.BitmapDrawable;

public interface BitmapCallback {

    public abstract void onBitmapLoaded(BitmapDrawable bitmap);

}
