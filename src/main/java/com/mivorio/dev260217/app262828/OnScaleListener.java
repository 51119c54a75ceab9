package com.mivorio.dev260217.app262828;

/**
 * Receives pinch steps: the scale factor since the previous step and the focus point.
 */
interface OnScaleListener {

	/**
	 * scaleFactor is relative to the previous step, not to the start of the pinch, so the total
	 * zoom is the product of all steps.
	 */
	boolean onScale(float scaleFactor, float focusX, float focusY);
}
