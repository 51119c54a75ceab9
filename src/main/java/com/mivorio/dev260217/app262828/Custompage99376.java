/*
 * Shows one bundled asset page in a WebView inside an ActionBarSherlock activity. onCreate
 * configures the WebView and chooses what to load. The other lifecycle callbacks forward events to
 * PageLifecycleHelper and Analytics, and pause or resume the WebView and cookie syncing. The
 * webView field is set only in onCreate, and the key, menu and save-state handlers depend on it.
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

/**
 * Hosts one bundled page in a WebView; the page comes from saved state on recreation, else from the
 * navigation extra or from the default content string, in that order.
 */
public class Custompage99376 extends SherlockActivity {

	/**
	 * Taken from the layout in onCreate; the back key, refresh, save-state and reflective
	 * pause/resume paths all use it.
	 */
	WebView webView;
	private MenuItem refreshItem;
	/**
	 * -1 means unset, so onCreate asks ActionBarHelper for the mode; onStart reapplies the stored
	 * value on every start.
	 */
	int actionBarMode = -1;
	private int savedActionBarMode = -1;
	boolean autoLoadEnabled = true;
	boolean showProgressOnCreate = false;
	boolean geolocationEnabled = false;
	/**
	 * One switch for four settings in onCreate: built-in zoom, zoom support, overview mode and
	 * wide viewport.
	 */
	private boolean zoomControlsEnabled = true;

	// Calls the named no-argument WebView method by reflection, ignoring it if it is not available
	private void invokeWebViewMethod(String methodName)
	{
		if( webView != null )
		{
			try {
				// getMethod sees only public methods; a missing method, or one that throws when
				// invoked, is silently skipped.
				Method method = WebView.class.getMethod(methodName);
				method.invoke(webView);
			} catch (NoSuchMethodException e) { }
			catch (IllegalAccessException e) { }
			catch (InvocationTargetException e) { }
		}
	}

	protected final void showProgress() {
		if( refreshItem != null )
			refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
	}

	protected final void hideProgress() {
		if( refreshItem != null )
			refreshItem.setActionView(null);
	}

	@Override
	public void onBackPressed() {
		// onKeyDown consumes back while WebView history remains; the helper hears of back before
		// the default handling finishes the activity.
		PageLifecycleHelper.handleBackPressed(this); 
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custompage99376);

		Analytics.init(this);

		if( actionBarMode == -1 )
			actionBarMode = ActionBarHelper.getNavigationMode(this);

		ActionBar bar = getSupportActionBar();
		if( bar != null )
		{
			ActionBarHelper.setHomeEnabled(bar, false);
			ActionBarHelper.setupNavigation(bar, actionBarMode);
		}

		// onResume and onPause call CookieSyncManager.getInstance, which needs this instance to
		// exist first.
		CookieSyncManager.createInstance(this);

		webView = (WebView) findViewById(R.id.webView1);
		webView.setWebChromeClient(new Custompage99376WebChromeClient(this));

		if( geolocationEnabled )
			webView.getSettings().setGeolocationEnabled(true);

		webView.setWebViewClient(new PageWebViewClient(this));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDatabasePath("/data/data/"+getPackageName()+"/databases/");
		webView.getSettings().setDomStorageEnabled(true);
		if( Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1 )
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setBuiltInZoomControls(zoomControlsEnabled);
		webView.getSettings().setSupportZoom(zoomControlsEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomControlsEnabled);
		webView.getSettings().setUseWideViewPort(zoomControlsEnabled);

		webView.setDownloadListener(new PageDownloadListener(this));

		String content = "";
		// getStringExtra returns null when the extra is missing, which is why the check below
		// tests for null as well as empty.
		Intent i = getIntent();
		if (i != null)
			content = i.getStringExtra("com.mivorio.dev260217.app262828.NAVIGATION_PAGE");
		
		if (savedInstanceState == null && content != null && !content.equals("")) 
		{
			String filename = "file:///android_asset/Custompage99376" + content;
			webView.loadUrl(filename);
		} 
		else
		{ 
			// Saved state is restored on recreation, also when a navigation extra was given; an
			// extra causes a fresh load only on a fresh start.
			if (savedInstanceState != null) 
			{
				webView.restoreState(savedInstanceState);
			} 
			else 
			{
				// Fresh start with no usable extra: the page URL comes from this activity's string
				// resource.
				webView.loadUrl(getString(R.string.Custompage99376_webview_content));
			}
		}

		LinearLayout v = (LinearLayout) findViewById(R.id.contentLayout);
		PageLifecycleHelper.attachToLayout(this, v, AdPosition.NONE);

		SessionTracker.track(this);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// Only id 0 is built through DialogFactory; other ids go to Activity's default, which
		// returns null for ids it does not know.
		switch (id) {
		case 0:
			dialog = DialogFactory.createDialog(this);
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);

		ActionBarHelper.inflateMenu(inflater, menu);
		
		// findItem returns null when no inflated menu holds R.id.refresh, leaving showProgress and
		// hideProgress as no-ops.
		refreshItem = menu.findItem(R.id.refresh);
		if( showProgressOnCreate )
			showProgress();

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		PageLifecycleHelper.handleDestroy(this);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back walks WebView history first and returns true so the activity ignores it; otherwise
		// the default handler runs.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			result = true;
		} 
		else 
		{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;

		switch (item.getItemId()) {
		case R.id.refresh:
			if( webView != null )
				webView.reload();
			break;
		default:
			if ( ActionBarHelper.handleMenuItem(this, item) ) {				
				handled = true;
			}
			else {
				handled = super.onOptionsItemSelected(item);
			}
			break;
		}

		return handled;
	}

	@Override
	protected void onPause() {
		// Helper pause calls run before super.onPause, and the WebView pause and cookie sync stop
		// run after it; onResume calls super first and the helper last.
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
		case 0:
			DialogFactory.prepareDialog(dialog);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		PageLifecycleHelper.handleResume(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Writes WebView history into the bundle that onCreate later hands to restoreState.
		webView.saveState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		PageLifecycleHelper.handleStart(this);
		ActionBarHelper.updateNavigation(getSupportActionBar(), actionBarMode);
		
		Analytics.startPage(this, "Custom Page");
	}

	@Override
	protected void onStop() {
		super.onStop();
		PageLifecycleHelper.stopAll();
		Analytics.stopPage(this);
	}

}
