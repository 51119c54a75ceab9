/*
 * Applies each pinch step to an ImageViewTouch: it multiplies the stored scale, clamps it, zooms
 * around the focus point and marks the view as scaled.
 */
package com.mivorio.dev260217.app262828;

final class ImageScaleListener implements OnScaleListener {

	ImageScaleListener(ImageViewTouch view)
	{
		this.view = view;
	}
	
	final ImageViewTouch view;
	
    @Override
    public final boolean onScale(float scaleFactor, float focusX, float focusY)
    {
        this.view.scaled = true;
        
        // The factor is relative to the stored scale, so 1.5 × 1.2 gives 1.8, which is then
        // clamped between 0.9 and the max zoom.
        float targetScale = this.view.currentScaleFactor * scaleFactor;
        targetScale = Math.min(this.view.getMaxZoom(), Math.max(targetScale, 0.9F));
        this.view.zoomTo(targetScale, focusX, focusY);
        targetScale = Math.min(this.view.getMaxZoom(), Math.max(targetScale, 0.9F));
        this.view.currentScaleFactor = targetScale;
        this.view.zoomDirection = 1;
        
        this.view.invalidate();
        return true;
    }
}
