/*
 * Callback that puts a loaded icon into an ImageView only while the view's tag still equals the
 * index this target was made for. The view is held through a SoftReference, and delivery is
 * dropped once that reference is cleared.
 */
package com.mivorio.dev260217.app262828;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public final class ImageViewDrawableTarget implements DrawableCallback {

    public ImageViewDrawableTarget(ImageView view, int tag) {
        viewRef = new SoftReference<ImageView>(view);
        tagIndex = tag;
    }

    @Override
    public final void onDrawableLoaded(Drawable drawable) {
        ImageView view = viewRef.get();
        if (view != null) {
            Object loadedTag = view.getTag();
            if (loadedTag != null && loadedTag instanceof Integer) {
                Integer tag = (Integer) loadedTag;
                // The Integer tag is unboxed and compared with tagIndex; a view tagged for another
                // index ignores this result. Clearing the tag makes later deliveries to this view
                // do nothing until it is tagged again.
                if (tag == tagIndex) {
                    view.setTag(null);
                    view.setImageDrawable(drawable);
                }
            }
        }
    }

    private final SoftReference<ImageView> viewRef;
    private final int tagIndex;

}
