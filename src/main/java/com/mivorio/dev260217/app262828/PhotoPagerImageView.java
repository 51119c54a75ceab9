package com.mivorio.dev260217.app262828;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;

/**
 * The zoomable photo of a gallery page.
 */
public class PhotoPagerImageView extends ImageViewTouch {

	public PhotoPagerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Shows the bitmap fitted, zoom reset; before the view is laid out, once it is.
	 */
	public void setImageBitmapReset(Bitmap bitmap) {
		currentScaleFactor = 1F;
		zoomDirection = 1;
		StateRunnable apply = new StateRunnable(this, new ImageState(bitmap, new Matrix()), false);
		// A width of 0 means the view is not laid out yet. Fitting needs the view's size, so the
		// state waits in onLayoutRunnable.
		if (getWidth() <= 0) {
			onLayoutRunnable = apply;
		} else {
			apply.run();
		}
	}
}
