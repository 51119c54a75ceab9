package com.mivorio.dev260217.app262828;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * An ImageViewTouchBase driven by touch: pinches go through scaleDetector to an ImageScaleListener,
 * taps, double taps, drags, flings and long presses to a GestureListener.
 */
public class ImageViewTouch extends ImageViewTouchBase {

	/** The scale that the next pinch step multiplies. */
	float currentScaleFactor = 1F;

	/** 1 while double taps step the zoom up, -1 when the next one goes back to 1. */
	int zoomDirection = 1;

	/** Set by a pinch. */
	boolean scaled;

	final ScaleGestureDetector scaleDetector;

	private final GestureDetector gestureDetector;

	public ImageViewTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
		final OnScaleListener scaleListener = new ImageScaleListener(this);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				return scaleListener.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
			}
		});
		gestureDetector = new GestureDetector(context, new GestureListener(this));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Both detectors see every event; returning true keeps the rest of the gesture coming to
		// this view.
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		return true;
	}

	/** Doubles the scale up to maxZoom; once there, the next double tap returns to 1. */
	float nextDoubleTapScale(float scale, float maxZoom) {
		if (zoomDirection == 1 && scale < maxZoom) {
			// With maxZoom 4: 1 → 2 → 4 → 1. From 3, one tap caps at 4 and the next returns to 1.
			float next = Math.min(scale * 2F, maxZoom);
			// An exact comparison works because min returns maxZoom itself when it caps.
			if (next == maxZoom) {
				zoomDirection = -1;
			}
			return next;
		}
		zoomDirection = 1;
		return 1F;
	}

	/** Called after a long press has fired the view's long click; nothing else is done here. */
	static void notifyLongPress() {
	}
}
