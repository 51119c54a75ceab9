/*
 * Base for banners that a subclass supplies as a layout id plus a setup step. createView inflates
 * and configures the view only when the subclass reports itself enabled, and show adds that view
 * to a container. For the DOWN and UP positions with auto-hide on, show schedules a slide-out that
 * starts 20 seconds later. FallbackAdManager fills in listener and shown and forwards its activity
 * lifecycle calls to the hooks.
 */
package com.mivorio.dev260217.app262828;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public abstract class AnimatedBanner {

    /**
     * Set by FallbackAdManager.showNextFallback to the manager itself when this banner is picked
     * as a fallback.
     */
    FallbackListener listener;

    /**
     * Set to true by FallbackAdManager when it picks this banner.
     */
    boolean shown = false;

    /**
     * Inflates the banner layout and sets it up. Returns null if the banner is disabled or no inflater is given.
     */
    public View createView(LayoutInflater inflater) {
        View view = null;
        int layoutId = getLayoutId();
        if (isEnabled() && inflater != null) {
            // Inflated with no parent, so the view is attached only later, by the addView call in
            // show.
            view = inflater.inflate(layoutId, null);
            if (view != null) {
                setupView(view);
            }
        }

        return view;
    }

    /**
     * Adds the banner view to the given container; when enabled, it slides out of view after 20 seconds.
     */
    public boolean show(Activity activity, ViewGroup contentView, AdPosition position) {
        // False also results from a disabled banner or a failed inflate, so callers can't tell
        // these cases apart.
        if (activity == null || contentView == null) {
            return false;
        } else {
            View view = createView(activity.getLayoutInflater());
            if (view != null) {
                contentView.addView(view);

                switch (position) {
                    case DOWN:
                        if (AdDisplaySettings.isAutoHideEnabled(activity)) {

                            // new Handler() binds to the calling thread's Looper, so show must run
                            // on a thread that has one; the delayed start then runs there.
                            Handler handler = new Handler();
                            // Moves the view along Y from 0 to 1.0 times its own height, which is
                            // down by its full height, over 500 ms on an accelerating curve.
                            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
                            animation.setDuration(500);
                            animation.setInterpolator(new AccelerateInterpolator(1.0f));
                            animation.setAnimationListener(new HideOnAnimationEndListener(view));

                            // The view is held weakly, so after 20000 ms the animation starts only
                            // if the view still exists and is not GONE.
                            handler.postDelayed(new DelayedAnimationStarter(view, animation), 20000);
                        }
                        break;
                    case UP:
                        if (AdDisplaySettings.isAutoHideEnabled(activity)) {
                            Handler handler = new Handler();
                            // Same as DOWN except that the Y target is -1.0, so the view slides up
                            // by its full height.
                            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
                            animation.setDuration(500);
                            animation.setInterpolator(new AccelerateInterpolator(1.0f));
                            animation.setAnimationListener(new HideOnAnimationEndListener(view));

                            handler.postDelayed(new DelayedAnimationStarter(view, animation), 20000);
                        }
                        break;
                    default:
                        break;
                }

                // True means the view was added, whether or not a hide was scheduled.
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Configures the freshly inflated view; createView and FallbackAdManager both ignore the
     * boolean it returns.
     */
    protected abstract boolean setupView(View view);

    /**
     * Returns the layout id of this view.
     */
    protected abstract int getLayoutId();

    /**
     * The lifecycle hooks do nothing by default; FallbackAdManager calls them from its static
     * onStart, onPause and onDestroy.
     */
    protected void onStart(Activity activity) {
    }

    protected void onDestroy(Activity activity) {
    }

    protected void onPause(Activity activity) {
    }

    /**
     * When this is false, createView returns null and show returns false.
     */
    protected abstract boolean isEnabled();

}
