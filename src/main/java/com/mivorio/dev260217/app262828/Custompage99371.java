/*
 * Hosts one WebView page in an ActionBarSherlock activity and passes Android lifecycle events to
 * it and to shared helpers. onCreate configures the WebView and chooses what to load, and
 * onSaveInstanceState feeds the bundle that onCreate restores from. onPause and onResume pause and
 * resume the WebView by reflection and stop or start cookie syncing, which relies on
 * CookieSyncManager.createInstance having run in onCreate. The back key walks WebView history
 * before leaving, and the refresh menu item reloads the page while showProgress and hideProgress
 * swap a spinner into that item.
 */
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

public class Custompage99371 extends SherlockActivity {
	WebView webView;
    /**
     * Minus one means not chosen yet; onCreate asks ActionBarHelper for a mode only in that case,
     * so a value set earlier is kept.
     */
    int navigationMode = -1;
    private int toolbarFlags = -1;
    boolean cacheEnabled = true;
    /**
     * When true, the spinner goes on the refresh item as soon as the menu exists, because
     * showProgress has no item to change before then.
     */
    boolean showProgressOnCreate = false;
    boolean geolocationEnabled = false;
    /**
     * Null until onCreateOptionsMenu runs; showProgress and hideProgress do nothing while it is
     * null.
     */
    private MenuItem refreshMenuItem;
    /**
     * This one flag drives built-in zoom controls, zoom support, overview mode and wide viewport
     * together in onCreate.
     */
    private boolean zoomEnabled = true;

    /**
     * Looks up a public no-argument WebView method by name and calls it, so the call is skipped
     * where the method does not exist; errors thrown inside it are swallowed, and a null webView
     * makes this a no-op.
     */
    private void invokeWebViewMethod(String name) {
        if (webView != null) {
            try {
                Method method = WebView.class.getMethod(name);
                method.invoke(webView);
            } catch (NoSuchMethodException e1) {
                // This method not available in this API level, do nothing
            } catch (IllegalAccessException e1) {
            } catch (InvocationTargetException e1) {
            }
        }
    }

    protected final void showProgress() {
        // Replaces the refresh item's view with the indeterminate progress layout; hideProgress
        // passes null to restore the normal item.
        if (refreshMenuItem != null)
            refreshMenuItem.setActionView(R.layout.actionbar_indeterminate_progress);
    }

    protected final void hideProgress() {
        if (refreshMenuItem != null)
            refreshMenuItem.setActionView(null);
    }

    @Override
    public void onBackPressed() {
        PageLifecycleHelper.handleBackPressed(this);
        super.onBackPressed();
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.custompage99371);

		// Analytics
		Analytics.init(this);

        if (navigationMode == -1) {
            navigationMode = ActionBarHelper.getNavigationMode(this);
        }

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            ActionBarHelper.setHomeEnabled(actionBar, false);
            ActionBarHelper.setupNavigation(actionBar, navigationMode);
        }

		// Creates the cookie sync singleton that onPause and onResume fetch with getInstance.
		CookieSyncManager.createInstance(this);		

		webView = (WebView) findViewById(R.id.webView1);
        webView.setWebChromeClient(new PageChromeClient99371(this));
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
		
		webView.setWebViewClient(new PageWebViewClient(this));

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);

		// Enable HTML5 Local Storage
		webView.getSettings().setDatabaseEnabled(true);
		// The path is built from the package name, so package com.example gives
		// /data/data/com.example/databases/.
		webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);

		// ECLAIR_MR1 is API level 7, so plugins are switched on only from API level 8 up.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			// Enable plugins
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}
		
		// Set zoom options
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);

		webView.setDownloadListener(new PageDownloadListener(this));

		String contentUrl = "";
		Intent intent = getIntent();
		if (intent != null) {
			// getStringExtra returns null when the extra is absent, which overwrites the empty
			// default; the check below handles both.
			contentUrl = intent.getStringExtra("com.mivorio.dev260217.app262828.NAVIGATION_PAGE");
		}

		// Load priority: saved WebView state wins on recreation, then a non-empty navigation extra,
		// then the page's default content string. A null or empty extra falls through.
		if ((savedInstanceState == null) && (contentUrl != null) && (!contentUrl.equals(""))) {
			contentUrl = "file:///android_asset/Custompage99371" + contentUrl;
			webView.loadUrl(contentUrl);
		} else if (savedInstanceState != null) {
			webView.restoreState(savedInstanceState);
		}	else {
			webView.loadUrl(getString(R.string.Custompage99371_webview_content));
		}
		

        LinearLayout mainLayout = (LinearLayout) findViewById(R.id.contentLayout);
        PageLifecycleHelper.attachToLayout(this, mainLayout, AdPosition.NONE);
    	
    	//Session Tracking
    	SessionTracker.track(this);
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;

		// Only id 0 is built here by DialogFactory; any other id goes to the default, which for
		// Activity returns null.
		switch (id) {
		case 0:
			dialog = DialogFactory.createDialog(this);
			break;
		default:
			dialog = super.onCreateDialog(id);
		}

		return dialog;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getSupportMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);

        ActionBarHelper.inflateMenu(inflater, menu);

        // Looked up after both inflations, so the item is found whichever menu added it.
        this.refreshMenuItem = menu.findItem(R.id.refresh);
        if (showProgressOnCreate) {
            this.showProgress();
        }

		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	protected void onDestroy() {
        PageLifecycleHelper.handleDestroy(this);
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed only while the WebView has history; on the first page the key falls
		// through to the default handling and onBackPressed.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        // Refresh always counts as handled; other items go to ActionBarHelper first and reach
        // super only if the helper returns false.
        boolean handled = true;
		switch (item.getItemId()) {
		case R.id.refresh:
			if (this.webView != null)
				this.webView.reload();
			break;

        default:
            if (!ActionBarHelper.handleMenuItem(this, item)) {
                handled = super.onOptionsItemSelected(item);
            }
		}

        return handled;
	}

    @Override
    protected void onPause() {
        // Helpers are paused before super.onPause; the WebView and cookie sync are stopped after
        // it.
        PageLifecycleHelper.pauseAll();
        PageLifecycleHelper.handlePause(this);
        super.onPause();

        invokeWebViewMethod("onPause");

        CookieSyncManager.getInstance().stopSync();
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);

        switch (id) {
        // Runs each time dialog 0 is shown, so DialogFactory can update a dialog that
        // onCreateDialog built once.
        case 0:
            DialogFactory.prepareDialog(dialog);
            break;

        default:
            break;
        }
    }

	@Override
	protected void onResume() {
		// Reverses onPause: super first, then the WebView resumes, cookie sync restarts and the
		// helper is told last.
		super.onResume();

        invokeWebViewMethod("onResume");

        CookieSyncManager.getInstance().startSync();
        PageLifecycleHelper.handleResume(this);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The WebView state goes into the bundle too. onCreate restores it on recreation.
		webView.saveState(outState);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
        PageLifecycleHelper.handleStart(this);

        ActionBarHelper.updateNavigation(getSupportActionBar(), navigationMode);

		// Analytics
		Analytics.startPage(this, "Custom Page");
	}

	@Override
	protected void onStop() {
		super.onStop();
        PageLifecycleHelper.stopAll();

		// Analytics
		Analytics.stopPage(this);
	}
}
