/*
 * Starts a prepared animation on a view when run, for example after a Handler delay. It holds the
 * view through a WeakReference, so a pending start does not keep the view reachable.
 */
package com.mivorio.dev260217.app262828;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class DelayedAnimationStarter implements Runnable {

    public DelayedAnimationStarter(View view, Animation animation) {
        viewReference = new WeakReference<View>(view);
        this.animation = animation;
    }

    @Override
    public final void run() {
        View view = viewReference.get();
        // Skips the start if the view was collected or is GONE.
        if (view != null && animation != null && view.getVisibility() != View.GONE) {
            view.startAnimation(animation);
        }
    }

    private final WeakReference<View> viewReference;
    private final Animation animation;
}
