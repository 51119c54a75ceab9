/*
 * Each run computes one frame of an eased pan on an ImageViewTouchBase and applies only the change
 * since the previous frame. After the last frame it recenters.
 */
package com.mivorio.dev260217.app262828;

import android.graphics.RectF;

/**
 * Pans by (distanceX, distanceY) over 500 ms with a cubic ease-out, reposting itself through the
 * view's handler until done.
 */
final class ScrollRunnable implements Runnable {

    ScrollRunnable(ImageViewTouchBase view, long startTime, float distanceX, float distanceY)
    {
        this.view = view;
    	this.duration = 500F;
        this.startTime = startTime;
        this.distanceX = distanceX;
        this.distanceY = distanceY;
        this.lastX = 0.0F;
        this.lastY = 0.0F;
    }

    public final void run()
    {
        long now = System.currentTimeMillis();
        // Capping elapsed time at the duration makes the final run evaluate the easing at exactly
        // 500 ms.
        float currentMs = Math.min(this.duration, now - this.startTime);
        float newX = Easing.easeOutCubic(currentMs, this.distanceX, this.duration);
        float newY = Easing.easeOutCubic(currentMs, this.distanceY, this.duration);
        // Moving by the difference from the last eased position keeps the total pan equal to the
        // eased value; for example, eased 80 after 60 moves 20.
        this.view.panBy(newX - this.lastX, newY - this.lastY);
        this.lastX = newX;
        this.lastY = newY;
        if(currentMs < this.duration)
        {
            this.view.handler.post(this);
        } else
        {
            // When finished, scrolls by the left and top of the rect from getCenter, skipping the
            // call when both are zero.
            RectF rectf = this.view.getCenter();
            if(rectf.left != 0.0F || rectf.top != 0.0F)
                this.view.scrollBy(rectf.left, rectf.top);
        }
    }

    
    /**
     * Eased offsets reached so far; both start at 0.
     */
    float lastX;
    float lastY;
    final float duration;
    final float distanceX;
    final float distanceY;
    final long startTime;
    final ImageViewTouchBase view;
}
