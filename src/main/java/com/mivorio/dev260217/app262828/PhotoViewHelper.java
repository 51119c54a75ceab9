/*
 * Holds the pager and a weak reference to one image view. enableImage and disableImage forward to
 * the pager's setImageActive and do nothing when either one is missing.
 */
package com.mivorio.dev260217.app262828;

import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Switches the currently tracked image view on or off in the pager.
 */
public final class PhotoViewHelper {

    PhotoViewPager pager = null;

    /**
     * Never null after construction: it wraps null until setImageView gets a view, and being weak
     * it lets the view be collected.
     */
    private WeakReference<ImageView> imageRef = null;

    public PhotoViewHelper(PhotoViewPager pager) {
        this.pager = pager;
        setImageView(null);
    }

    private ImageView currentImageView()
    {
        return imageRef != null ? imageRef.get() : null;
    }

    public final void enableImage() {
        ImageView img = currentImageView();

        if (img != null && this.pager != null)
        {
            this.pager.setImageActive(img, true);
        }
    }

    public final void setImageView(ImageView img) {
        imageRef = new WeakReference<ImageView>(img);
    }

    public final void disableImage() {

        ImageView img = currentImageView();

        if (img != null && this.pager != null)
        {
            this.pager.setImageActive(img, false);
        }
    }
}
