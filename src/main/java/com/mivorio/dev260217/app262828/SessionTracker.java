package com.mivorio.dev260217.app262828;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the session tracking of an analytics service that is not part of this app: it only
 * writes to the log, under the same tag as {@link Analytics}, that the session would be tracked.
 */
public final class SessionTracker {

    private SessionTracker() {
    }

    public static void track(Activity activity) {
        // activity must be non-null; only its simple class name is logged.
        Log.i(Analytics.TAG, "session tracked: " + activity.getClass().getSimpleName());
    }
}
