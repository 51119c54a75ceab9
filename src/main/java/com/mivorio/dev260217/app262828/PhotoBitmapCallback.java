/*
 * Delivers a loaded bitmap to a PhotoPagerImageView only if the view still exists and its tag
 * still matches the key. A view whose tag has changed to another photo ignores the load.
 */
package com.mivorio.dev260217.app262828;

import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.SoftReference;

public final class PhotoBitmapCallback implements BitmapCallback
{
    /**
     * A soft reference, so the pending callback alone does not keep the view alive.
     */
    private final SoftReference<PhotoPagerImageView> viewRef;

    private final String tag;

    public PhotoBitmapCallback(PhotoPagerImageView view, String key)
    {
        viewRef = new SoftReference<PhotoPagerImageView>(view);
        tag = key;
    }

    @Override
    public final void onBitmapLoaded(BitmapDrawable bitmap)
    {
        PhotoPagerImageView view = viewRef.get();
        if (view != null)
        {
            Object viewTag = view.getTag();
            if (viewTag != null && viewTag instanceof String)
            {
                // The tag comparison ignores case. Clearing the tag afterwards turns any repeat
                // delivery for the same key into a no-op.
                if (((String) viewTag).equalsIgnoreCase(tag))
                {
                    view.setImageBitmapReset( bitmap.getBitmap());
                    view.setTag(null);
                }
            }
        }
    }
}
