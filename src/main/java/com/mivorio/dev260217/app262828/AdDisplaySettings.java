package com.mivorio.dev260217.app262828;

import android.app.Activity;

/**
 * Ad display settings read from the app's resources (res/values/ads.xml).
 */
final class AdDisplaySettings {

    /**
     * Whether DOWN and UP banners slide out of view after they have been shown a while.
     */
    static boolean isAutoHideEnabled(Activity activity) {
        // Read from resources on each call, so configuration-specific values apply.
        return activity.getResources().getBoolean(R.bool.ads_auto_hide);
    }
}
