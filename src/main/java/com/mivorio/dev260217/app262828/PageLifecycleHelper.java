package com.mivorio.dev260217.app262828;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Joins the pages' lifecycle to the ad code: the banner and its fallback chain, the ad networks
 * and the interstitial shown on Back.
 */
final class PageLifecycleHelper {

    /**
     * These are static, so every page shares one manager, banner and interstitial, and their state
     * carries from page to page.
     */
    private static final FallbackAdManager fallbackAdManager = new FallbackAdManager();
    private static final AnimatedBanner banner = new EmptyBanner();
    private static final InterstitialAdapter interstitial = new NullInterstitialOne();

    static {
        // This is wired once at class load, so the banner reports to the fallback manager before
        // any page shows it.
        banner.listener = fallbackAdManager;
    }

    /**
     * Sets up the ad networks and shows the page's banner in the given layout.
     */
    static void attachToLayout(Activity activity, LinearLayout layout, AdPosition position) {
        FallbackAdManager.initNetworks();
        banner.show(activity, layout, position);
    }

    static void handleStart(Activity activity) {
        FallbackAdManager.onStart(activity);
    }

    /**
     * A resumed page starts the fallback chain over.
     */
    static void handleResume(Activity activity) {
        fallbackAdManager.resetFallbackIndex();
    }

    /**
     * Pauses the banner the helper holds. The call carries no activity; the stand-in banner needs
     * none.
     */
    static void pauseAll() {
        banner.onPause(null);
    }

    static void handlePause(Activity activity) {
        FallbackAdManager.onPause(activity);
    }

    static void stopAll() {
        FallbackAdManager.clearNetworks();
    }

    static void handleDestroy(Activity activity) {
        FallbackAdManager.onDestroy(activity);
    }

    /**
     * Back is an interstitial event: the interstitial counts it and may load.
     */
    static void handleBackPressed(Activity activity) {
        interstitial.show(activity);
    }
}
