/*
 * Acts on one view's animation only when it ends; start and repeat do nothing, so the view keeps
 * its visibility for the whole slide.
 */
package com.mivorio.dev260217.app262828;

import android.view.View;
import android.view.animation.Animation;

/**
 * Sets the view GONE when its slide-out animation ends.
 */
final class HideOnAnimationEndListener implements Animation.AnimationListener {

    public HideOnAnimationEndListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // GONE also takes the view out of layout, freeing the space it held.
        view.setVisibility(View.GONE);
    }

    private final View view;
}
