package com.mivorio.dev260217.app262828;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * WebView Page
 */
public class Custompage99381 extends SherlockActivity {

    /**
     * Set in onCreate and null before that, which invokeWebViewMethod and the refresh handler
     * check for.
     */
    WebView webView;

    /**
     * -1 means "not chosen yet". onCreate asks ActionBarHelper for the navigation mode only while
     * the value is still -1, so a mode set before onCreate is kept.
     */
    int navigationMode = -1;
    private int initialActionBarTheme = -1;

    boolean cacheEnabled = true;

    boolean showProgressOnMenu = false;
    /**
     * Held from onCreateOptionsMenu so showProgress and hideProgress can swap its action view;
     * null until the menu is built.
     */
    private MenuItem refreshMenuItem;

    /**
     * False as set, so onCreate leaves the WebView's geolocation setting untouched.
     */
    boolean geolocationEnabled = false;
    private boolean zoomControlsEnabled = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.custompage99381);

        Analytics.init(this);

        if (navigationMode == -1) {
            navigationMode = ActionBarHelper.getNavigationMode(this);
        }

        ActionBar actionBar = getSupportActionBar();
        // Action bar setup is skipped when getSupportActionBar returns null.
        if (actionBar != null) {
            ActionBarHelper.setHomeEnabled(actionBar, false);
            ActionBarHelper.setupNavigation(actionBar, navigationMode);
        }

        // Has to run before onResume and onPause call CookieSyncManager.getInstance, which needs
        // an existing instance.
        CookieSyncManager.createInstance(this);

        webView = (WebView) findViewById(R.id.webView1);
        webView.setWebChromeClient(new Custompage99381ChromeClient(this));
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
        webView.setWebViewClient(new PageWebViewClient(this));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Points WebView databases at the databases folder in the app's data directory, built from
        // the package name.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);

        // PluginState needs API 8 or later, one above ECLAIR_MR1.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        // One flag drives four settings: with zoomControlsEnabled true, zoom controls, zoom
        // support, overview mode and wide viewport are all on; false would turn all four off.
        webView.getSettings().setBuiltInZoomControls(zoomControlsEnabled);
        webView.getSettings().setSupportZoom(zoomControlsEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomControlsEnabled);
        webView.getSettings().setUseWideViewPort(zoomControlsEnabled);

        webView.setDownloadListener(new PageDownloadListener(this));

        // getStringExtra returns null when the extra is absent, replacing this empty default, so
        // the check below treats null and empty alike.
        String urlAppend = "";
        Intent intent = getIntent();
        if (intent != null) {
            urlAppend = intent.getStringExtra("com.mivorio.dev260217.app262828.NAVIGATION_PAGE");
        }
        if (savedInstanceState == null && urlAppend != null && !urlAppend.equals("")) {
            String baseUrl = "file:///android_asset/Custompage99381";
            String newUrl = baseUrl + urlAppend;
            webView.loadUrl(newUrl);
        } else {
            // Saved state is restored on recreation, also when an extra was given. On a fresh start
            // with no extra the default page comes from the string resource.
            if (savedInstanceState != null) {
                webView.restoreState(savedInstanceState);
            } else {
                webView.loadUrl(getString(R.string.Custompage99381_webview_content));
            }
        }

        // Hooks the page helper into contentLayout with no ad position; the lifecycle callbacks
        // below report to the same helper.
        PageLifecycleHelper.attachToLayout(this, (LinearLayout)findViewById(R.id.contentLayout), AdPosition.NONE);

        SessionTracker.track(this);

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Dialog id 0 comes from DialogFactory; any other id goes to the platform's default
        // handling.
        Dialog d;
        switch(id) {
            case 0:
                d = DialogFactory.createDialog(this);
                break;
            default:
                d = super.onCreateDialog(id);
                break;
        }
        return d;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        // Runs before each showing of a dialog built by onCreateDialog, so dialog 0 passes through
        // DialogFactory.prepareDialog every time.
        super.onPrepareDialog(id, dialog);
        switch(id) {
            case 0:
                 DialogFactory.prepareDialog(dialog);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The WebView is resumed after the activity, then cookie syncing stopped in onPause
        // restarts.
        invokeWebViewMethod("onResume");

        CookieSyncManager.getInstance().startSync();

        PageLifecycleHelper.handleResume(this);

    }

    /**
     * Looks up a public no-argument WebView method by name and calls it; a missing method or
     * failed call is dropped and nothing happens, as when webView is still null.
     */
    private void invokeWebViewMethod(String methodName) {
        if (webView != null) {
            try {
                Method method = WebView.class.getMethod(methodName);
                method.invoke(webView);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }

    @Override
    protected void onPause() {
        // Helper pause calls run before super.onPause; the WebView pause and cookie sync stop come
        // after, the reverse of onResume.
        PageLifecycleHelper.pauseAll();
        PageLifecycleHelper.handlePause(this);

        super.onPause();
        invokeWebViewMethod("onPause");

        CookieSyncManager.getInstance().stopSync();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Writes the WebView's back/forward history into the same Bundle that onCreate later
        // passes to restoreState.
        super.onSaveInstanceState(outState);
        webView.saveState(outState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts true, so a refresh click counts as handled even when webView is null.
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.refresh:
                if (webView != null) {
                    webView.reload();
                }
                break;
            default:
                // ActionBarHelper gets the item first; super runs only when it returns false.
                if (!ActionBarHelper.handleMenuItem(this, item)) {
                    result = super.onOptionsItemSelected(item);
                }
                break;
        }

        return result;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getSupportMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);

        ActionBarHelper.inflateMenu(inflater, menu);

        // Captured here because showProgress and hideProgress do nothing while it is null; with
        // showProgressOnMenu true the item starts with the progress view.
        refreshMenuItem = menu.findItem(R.id.refresh);
        if (showProgressOnMenu) {
            showProgress();
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onStart() {
        super.onStart();
        PageLifecycleHelper.handleStart(this);

        ActionBar actionBar = getSupportActionBar();
        // Reapplies the mode chosen in onCreate on every start, including returns from other
        // activities.
        ActionBarHelper.updateNavigation(actionBar, navigationMode);

        Analytics.startPage(this, "Custom Page");

    }

    @Override
    protected void onStop() {
        super.onStop();
        PageLifecycleHelper.stopAll();

        Analytics.stopPage(this);

    }

    /**
     * Swaps the refresh item for the indeterminate progress layout; before onCreateOptionsMenu has
     * run this does nothing.
     */
    protected final void showProgress() {
        if (refreshMenuItem != null) {
            refreshMenuItem.setActionView(R.layout.actionbar_indeterminate_progress);
        }
    }

    /**
     * Clearing the action view brings back the refresh item's normal look.
     */
    protected final void hideProgress() {
        if (refreshMenuItem != null) {
            refreshMenuItem.setActionView(null);
        }
    }

    @Override
    protected void onDestroy() {
        // The helper is told before super.onDestroy tears the activity down.
        PageLifecycleHelper.handleDestroy(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)  {
        boolean result;
        // Back steps through WebView history while any is left: after loading a page and tapping
        // two links, two presses return to the first page; with none left the key falls to default
        // handling, which ends in onBackPressed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        // The helper sees the back press before super finishes the activity.
        PageLifecycleHelper.handleBackPressed(this);
        super.onBackPressed();
    }

}
