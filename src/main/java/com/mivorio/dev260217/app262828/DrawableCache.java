/*
 * Contract for a drawable store keyed by icon index, used by IconLoader and its worker.
 */
package com.mivorio.dev260217.app262828;

import android.graphics.drawable.Drawable;

public interface DrawableCache {

    public abstract Drawable getDrawable(int index);

    public abstract void putDrawable(int index, Drawable drawable);

    public abstract boolean hasDrawable(int index);

}
