package com.mivorio.dev260217.app262828;

import android.app.Activity;
import android.content.Intent;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

/**
 * The action bar setup that every page shares: the navigation mode from the app's settings, the
 * home flags, and the Home menu item that returns to the dashboard.
 */
public final class ActionBarHelper {

    /**
     * Static helpers only; no instances are made.
     */
    private ActionBarHelper() {
    }

    /** The pages' navigation mode, an ActionBar.NAVIGATION_MODE_* value from the settings. */
    public static int getNavigationMode(Activity activity) {
        // Passed unchecked to setNavigationMode, so the resource must hold a valid
        // ActionBar.NAVIGATION_MODE_* value.
        return activity.getResources().getInteger(R.integer.page_navigation_mode);
    }

    /**
     * Expects a non-null bar; updateNavigation is the variant that tolerates null.
     */
    public static void setupNavigation(ActionBar actionBar, int mode) {
        actionBar.setNavigationMode(mode);
    }

    /** Like setupNavigation, but a null bar is ignored. */
    public static void updateNavigation(ActionBar actionBar, int mode) {
        if (actionBar != null) {
            actionBar.setNavigationMode(mode);
        }
    }

    /**
     * Both flags are set together, so the up caret never shows on a home button that does not
     * respond.
     */
    public static void setHomeEnabled(ActionBar actionBar, boolean enabled) {
        actionBar.setDisplayHomeAsUpEnabled(enabled);
        actionBar.setHomeButtonEnabled(enabled);
    }

    /** Adds the Home item. */
    public static void inflateMenu(MenuInflater inflater, Menu menu) {
        inflater.inflate(R.menu.page_home_menu, menu);
    }

    /**
     * Answers the Home item by returning to the dashboard, closing the activities above it.
     * Returns false for any other item.
     */
    public static boolean handleMenuItem(Activity activity, MenuItem item) {
        // Other items get false, so the caller can pass them on.
        if (item.getItemId() != R.id.menu_home) {
            return false;
        }
        Intent intent = new Intent(activity, MivorioDashboardActivity.class);
        // Closes the activities above a dashboard already in the task instead of stacking another
        // dashboard on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        return true;
    }
}
