package com.mivorio.dev260217.app262828;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows its bitmap fitted and centred in the view (base matrix) with the user's
 * zoom and pan on top (supp matrix). A scale of 1 is the fitted image.
 */
public class ImageViewTouchBase extends ImageView {

	private static final float MAX_ZOOM = 4F;

	/** Runs the zoom and scroll animations. */
	final Handler handler = new Handler();

	private final Matrix baseMatrix = new Matrix();

	private final Matrix suppMatrix = new Matrix();

	private final Matrix displayMatrix = new Matrix();

	private final float[] values = new float[9];

	/** Set when an image arrives before the view has a size; onLayout runs it once. */
	Runnable onLayoutRunnable;

	public ImageViewTouchBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		// MATRIX lets setImageMatrix decide placement; other scale types would override it.
		setScaleType(ScaleType.MATRIX);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		Runnable pending = onLayoutRunnable;
		// Cleared before running, so a runnable that sets a new one keeps it for the next layout.
		onLayoutRunnable = null;
		if (pending != null) {
			pending.run();
		}
	}

	/**
	 * Shows image fitted to the view with transform as the zoom and pan; animated, the zoom of
	 * transform is reached by animateZoomTo about the view's centre.
	 */
	void applyImage(Bitmap image, Matrix transform, boolean animate) {
		setImageBitmap(image);
		float width = getDrawable().getIntrinsicWidth();
		float height = getDrawable().getIntrinsicHeight();
		// A 2000x1000 bitmap in a 1000x1000 view gives min(0.5, 1) = 0.5, and the next line adds a
		// 250 px top offset.
		float fit = Math.min(getWidth() / width, getHeight() / height);
		baseMatrix.setScale(fit, fit);
		baseMatrix.postTranslate((getWidth() - width * fit) / 2F, (getHeight() - height * fit) / 2F);
		suppMatrix.reset();
		if (animate) {
			setImageMatrix(getImageViewMatrix());
			// Starts from the plain fitted image and animates only to transform's scale;
			// transform's pan is not used here.
			animateZoomTo(getScale(transform), getWidth() / 2F, getHeight() / 2F, 200F);
		} else {
			suppMatrix.set(transform);
			center();
		}
	}

	private float getScale(Matrix matrix) {
		matrix.getValues(values);
		// MSCALE_X is the scale only while the matrix has no rotation or skew.
		return values[Matrix.MSCALE_X];
	}

	float getScale() {
		return getScale(suppMatrix);
	}

	float getMaxZoom() {
		return MAX_ZOOM;
	}

	private Matrix getImageViewMatrix() {
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(suppMatrix);
		return displayMatrix;
	}

	/** Zooms to scale about (centerX, centerY), then keeps the image in view. */
	void zoomTo(float scale, float centerX, float centerY) {
		// postScale multiplies, so a change from scale 2 to 3 posts 1.5.
		float delta = scale / getScale();
		suppMatrix.postScale(delta, delta, centerX, centerY);
		center();
	}

	void animateZoomTo(float scale, float centerX, float centerY, float durationMs) {
		float startScale = getScale();
		// Scale change per millisecond: from 1 to 4 over 200 ms is 0.015 per ms.
		handler.post(new ZoomRunnable(this, durationMs, System.currentTimeMillis(), startScale,
				(scale - startScale) / durationMs, centerX, centerY));
	}

	/** Pans without bounds; ScrollRunnable corrects the end position with getCenter. */
	void panBy(float dx, float dy) {
		suppMatrix.postTranslate(dx, dy);
		setImageMatrix(getImageViewMatrix());
	}

	/** Pans, then keeps the image in view. */
	void scrollBy(float x, float y) {
		suppMatrix.postTranslate(x, y);
		center();
	}

	/** Pans by (distanceX, distanceY) with ScrollRunnable's ease-out. */
	void flingBy(float distanceX, float distanceY) {
		handler.post(new ScrollRunnable(this, System.currentTimeMillis(), distanceX, distanceY));
	}

	private void center() {
		RectF offset = getCenter();
		suppMatrix.postTranslate(offset.left, offset.top);
		setImageMatrix(getImageViewMatrix());
	}

	/**
	 * The offset (left, top) that centres the image along an axis where it is smaller than the
	 * view, or else closes a gap between its edge and the view's. Zero while there is no image.
	 */
	RectF getCenter() {
		RectF offset = new RectF();
		if (getDrawable() != null) {
			RectF rect = new RectF(0F, 0F, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
			getImageViewMatrix().mapRect(rect);
			offset.left = offset(rect.left, rect.right, getWidth());
			offset.top = offset(rect.top, rect.bottom, getHeight());
		}
		return offset;
	}

	private static float offset(float start, float end, float size) {
		if (end - start < size) {
			// Image smaller than the view: span 100..300 in a 1000 view gives (1000-300-100)/2 =
			// 300, moving it to 400..600.
			return (size - end - start) / 2F;
		}
		// Image larger than the view: a gap at the start is closed first, then one at the end;
		// with no gap it stays put.
		if (start > 0F) {
			return -start;
		}
		if (end < size) {
			return size - end;
		}
		return 0F;
	}
}
