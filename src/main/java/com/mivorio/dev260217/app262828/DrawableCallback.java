/*
 * Receives a loaded icon drawable on the thread of the IconLoader handler.
 */
package com.mivorio.dev260217.app262828;

import android.graphics.drawable.Drawable;

public interface DrawableCallback {

    public abstract void onDrawableLoaded(Drawable drawable);

}
