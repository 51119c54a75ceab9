/*
 * Turns gesture callbacks into zoom, pan, fling and click actions on the ImageViewTouch it holds.
 * A double tap asks the view for its next scale and animates to it over 200 ms. Fling and scroll
 * act only with one pointer and no pinch in progress. Long press and single tap go to the view's
 * click handlers. Each handler that changes the view invalidates it, so the new transform is
 * redrawn.
 */
package com.mivorio.dev260217.app262828;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class GestureListener extends GestureDetector.SimpleOnGestureListener {

    GestureListener(ImageViewTouch view)
    {
        this.view = view;
    }

    public final boolean onDoubleTap(MotionEvent e)
    {
        // The proposed scale is clamped between 0.9 and getMaxZoom. For example, with a max of 3,
        // a result of 4 becomes 3 and 0.5 becomes 0.9.
        float targetScale = this.view.nextDoubleTapScale(this.view.getScale(), this.view.getMaxZoom());
        targetScale = Math.min(this.view.getMaxZoom(), Math.max(targetScale, 0.9F));
        // Storing the target here makes the next pinch step in ImageScaleListener multiply from
        // it.
        this.view.currentScaleFactor = targetScale;
        this.view.animateZoomTo(targetScale, e.getX(), e.getY(), 200F);
        this.view.invalidate();
        return super.onDoubleTap(e);
    }

    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        boolean consumed = false;
        if(e1.getPointerCount() <= 1 && e2.getPointerCount() <= 1 && !this.view.scaleDetector.isInProgress())
        {
            // The fling velocity is divided by 3 before flingBy, which damps the pan.
            this.view.flingBy(velocityX / 3F, velocityY / 3F);
            this.view.invalidate();
            consumed = super.onFling(e1, e2, velocityX, velocityY);
        }
        return consumed;
    }

    public final void onLongPress(MotionEvent e)
    {
        super.onLongPress(e);
        // The long click is passed on only while the scaled flag is clear; ImageScaleListener sets
        // that flag on any pinch step.
        if(!this.view.scaled)
        {
            this.view.performLongClick();
            ImageViewTouch.notifyLongPress();
        }
    }

    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        boolean consumed = false;
        // Pans only when zoomed (scale not 1), with one finger and no pinch. The scroll distances
        // are previous minus current position, so they are negated.
        if(e1 != null && e2 != null && e1.getPointerCount() <= 1 && e2.getPointerCount() <= 1 && !this.view.scaleDetector.isInProgress() && this.view.getScale() != 1.0F)
        {
            this.view.scrollBy(-distanceX, -distanceY);
            this.view.invalidate();
            consumed = super.onScroll(e1, e2, distanceX, distanceY);
        }
        return consumed;
    }

    public final boolean onSingleTapConfirmed(MotionEvent e)
    {
        // A click handled by the view consumes the tap; otherwise the default result is returned.
        if(this.view.performClick())
            return true;
        else
            return super.onSingleTapConfirmed(e);
    }

    final ImageViewTouch view;
}
