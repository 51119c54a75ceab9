package com.mivorio.dev260217.app262828;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns touch gestures into zoom, pan and click actions on an ImageViewTouch.
 */
final class GestureListener extends GestureDetector.SimpleOnGestureListener {

    GestureListener(ImageViewTouch imageviewtouch)
    {
        this.view = imageviewtouch;
    }

    public final boolean onDoubleTap(MotionEvent motionevent)
    {
        float targetScale = this.view.nextDoubleTapScale(this.view.getScale(), this.view.getMaxZoom());
        // The view picks the next step, which is then kept within 0.9 and max zoom.
        // currentScaleFactor is stored before animating, so a following pinch continues from the
        // target.
        targetScale = Math.min(this.view.getMaxZoom(), Math.max(targetScale, 0.9F));
        this.view.currentScaleFactor = targetScale;
        this.view.animateZoomTo(targetScale, motionevent.getX(), motionevent.getY(), 200F);
        this.view.invalidate();
        return super.onDoubleTap(motionevent);
    }

    public final boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float velocityX, float velocityY)
    {
        boolean consumed = false;
        // Only single-finger flings with no pinch in progress pan the image. Velocity is divided
        // by 3 to damp it, e.g. 3000 px/s pans at 1000.
        if(motionevent.getPointerCount() <= 1 && motionevent1.getPointerCount() <= 1 && !this.view.scaleDetector.isInProgress())
        {
            this.view.flingBy(velocityX / 3F, velocityY / 3F);
            this.view.invalidate();
            consumed = super.onFling(motionevent, motionevent1, velocityX, velocityY);
        }
        return consumed;
    }

    public final void onLongPress(MotionEvent motionevent)
    {
        super.onLongPress(motionevent);
        // A pinch sets scaled, and once it is set a long press no longer fires a long click.
        if(!this.view.scaled)
        {
            this.view.performLongClick();
            ImageViewTouch.notifyLongPress();
        }
    }

    public final boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float velocityX, float velocityY)
    {
        boolean consumed = false;
        // Pans only when zoomed (scale not 1), with one finger and no pinch. The third and fourth
        // arguments are scroll distances, previous minus current position, so they are negated.
        if(motionevent != null && motionevent1 != null && motionevent.getPointerCount() <= 1 && motionevent1.getPointerCount() <= 1 && !this.view.scaleDetector.isInProgress() && this.view.getScale() != 1.0F)
        {
            this.view.scrollBy(-velocityX, -velocityY);
            this.view.invalidate();
            consumed = super.onScroll(motionevent, motionevent1, velocityX, velocityY);
        }
        return consumed;
    }

    public final boolean onSingleTapConfirmed(MotionEvent motionevent)
    {
        // A click handler on the view takes the tap first.
        if(this.view.performClick())
            return true;
        else
            return super.onSingleTapConfirmed(motionevent);
    }

    final ImageViewTouch view;
}
