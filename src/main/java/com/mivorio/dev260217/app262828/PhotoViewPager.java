package com.mivorio.dev260217.app262828;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * The gallery's pager. While the active image is zoomed in, touches go to the image, so drags pan
 * it instead of turning the page.
 */
public class PhotoViewPager extends ViewPager {

	private ImageViewTouchBase activeImage;

	public PhotoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageActive(ImageView image, boolean active) {
		if (active) {
			// Only an ImageViewTouchBase can be made active; any other ImageView throws
			// ClassCastException here.
			activeImage = (ImageViewTouchBase) image;
		} else if (activeImage == image) {
			activeImage = null;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// A scale of exactly 1 is the fitted state; only above 1 are drags left to the image.
		if (activeImage != null && activeImage.getScale() > 1F) {
			return false;
		}
		return super.onInterceptTouchEvent(event);
	}
}
