package com.mivorio.dev260217.app262828;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * A bitmap and the zoom and pan transform to show it with, applied by StateRunnable.
 */
final class ImageState {

	final Bitmap image;

	private final Matrix transform;

	ImageState(Bitmap image, Matrix transform) {
		this.image = image;
		// The matrix is held, not copied; later changes to it show through getTransform.
		this.transform = transform;
	}

	Matrix getTransform() {
		return transform;
	}
}
