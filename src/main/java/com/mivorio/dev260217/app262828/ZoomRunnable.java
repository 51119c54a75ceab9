/*
 * Animates a zoom linearly. Each run sets the scale to startScale plus scaleRate times elapsed
 * milliseconds, about a fixed focus point, and reposts itself until the duration has passed.
 */
package com.mivorio.dev260217.app262828;

final class ZoomRunnable implements Runnable {

    ZoomRunnable(ImageViewTouchBase view, float duration, long startTime, float startScale, float scaleRate, 
            float focusX, float focusY)
    {
        this.view = view;
    	this.duration = duration;
        this.startTime = startTime;
        this.startScale = startScale;
        this.scaleRate = scaleRate;
        this.focusX = focusX;
        this.focusY = focusY;
    }

    public final void run()
    {
        long now = System.currentTimeMillis();
        // Capping elapsed time makes the last step land on startScale + scaleRate × duration; for
        // example, start 1, rate 0.005 and 200 ms end at 2.
        float currentMs = Math.min(this.duration, now - this.startTime);
        float newScale = this.startScale + (this.scaleRate * currentMs);
        
        this.view.zoomTo(newScale, this.focusX, this.focusY);
        if(currentMs < this.duration)
            this.view.handler.post(this);
    }

    
    final float duration;
    final float focusX;
    final float focusY;
    final float scaleRate;
    final float startScale;
    final long startTime;
    final ImageViewTouchBase view;
}
