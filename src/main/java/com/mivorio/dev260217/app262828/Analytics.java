package com.mivorio.dev260217.app262828;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for an analytics service that is not part of this app: it reports nothing and only
 * writes to the log, under {@link #TAG}, what it would report (session start, page shown, page
 * stopped).
 */
public final class Analytics {

    /**
     * Filter the log on this tag to follow session and page events.
     */
    static final String TAG = "Analytics";

    private Analytics() {
    }

    public static void init(Context context) {
        Log.i(TAG, "session start: " + context.getPackageName());
    }

    public static void startPage(Activity activity, String name) {
        // The class name tells pages apart when they pass the same name.
        Log.i(TAG, "page shown: " + name + " (" + activity.getClass().getSimpleName() + ")");
    }

    public static void stopPage(Activity activity) {
        Log.i(TAG, "page stopped: " + activity.getClass().getSimpleName());
    }
}
