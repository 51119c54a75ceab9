/*
 * DrawableCache backed by Picasso's LruCache that stores every drawable as a Bitmap under the
 * decimal string of its index. Reads wrap the bitmap in a new BitmapDrawable using the resources
 * of a weakly held Context. Writes draw any drawable that is not a BitmapDrawable onto a new
 * bitmap first.
 */
package com.mivorio.dev260217.app262828;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.LruCache;

import java.lang.ref.WeakReference;

public final class LruDrawableCache implements DrawableCache {

    private final LruCache lruCache;
    private WeakReference<Context> contextRef = null;

    public LruDrawableCache(Context context) {
        lruCache = new LruCache(context);
        contextRef = new WeakReference<Context>(context);
    }

    public final Drawable getDrawable(int index) {

        // The key is the index as a string; 7, for example, becomes "7".
        Bitmap bitmap = lruCache.get(Integer.toString(index));

        Resources resources = null;
        if (contextRef != null) {
            Context context = contextRef.get();
            if (context != null) {
                resources = context.getResources();
            }
        }

        // Returns null when the bitmap is missing or the context has been collected, even if
        // hasDrawable is true.
        return bitmap != null && resources != null ? new BitmapDrawable(resources, bitmap) : null;
    }

    public final void putDrawable(int index, Drawable drawable) {

        Bitmap bitmap = null;

        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            bitmap = bitmapDrawable.getBitmap();
        } else {
            // Other drawables are drawn onto a new ARGB_8888 bitmap at their intrinsic size, and a
            // size of zero or less becomes 1; a drawable reporting -1 by -1, for example, is
            // stored as a 1x1 bitmap.
            int iWidth = drawable.getIntrinsicWidth();
            int iHeight = drawable.getIntrinsicHeight();
            int width = iWidth > 0 ? iWidth : 1;
            int height = iHeight > 0 ? iHeight : 1;
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }

        if (bitmap != null) {
            lruCache.set(Integer.toString(index), bitmap);
        }
    }

    /**
     * Checks presence by fetching the bitmap, which needs no context.
     */
    public final boolean hasDrawable(int index) {
        return lruCache.get(Integer.toString(index)) != null;
    }

}
