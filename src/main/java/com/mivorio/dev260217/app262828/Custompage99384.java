/*
 * Shows a page in a WebView and ties it to the activity lifecycle. onCreate sets up action bar
 * navigation, cookie syncing and the WebView. It then loads an asset path from the NAVIGATION_PAGE
 * extra on a fresh start, restores the saved WebView state after recreation, or else loads the URL
 * held in a string resource. Later callbacks forward to PageLifecycleHelper and Analytics, pause
 * or resume the WebView by reflection, and start or stop cookie syncing. The back key walks
 * WebView history before leaving.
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

public class Custompage99384 extends SherlockActivity
{
   /**
    * Set in onCreate; onKeyDown and onSaveInstanceState use it without a null check, so they need
    * onCreate to have run first.
    */
   WebView webView;
   /**
    * Null until onCreateOptionsMenu runs, or if the menu has no refresh item; showProgress and
    * hideProgress do nothing while it is null.
    */
   private MenuItem refreshMenuItem;

   /**
    * A value of -1 means the navigation mode is not set yet, so onCreate fills it in from
    * ActionBarHelper.
    */
   int navigationMode = -1;
   private int actionBarColor = -1;

   boolean showAd = true;
   boolean showProgressOnMenu = false;
   /**
    * Read once in onCreate, so a later change does not reach the WebView already set up.
    */
   boolean geolocationEnabled = false;

   /**
    * Drives all four zoom and viewport settings in onCreate together.
    */
   private boolean zoomEnabled = true;

   @Override
   public void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.custompage99384);

      Analytics.init(this);

      if (navigationMode == -1)
         navigationMode = ActionBarHelper.getNavigationMode(this);

      //  Set action bar properties
      ActionBar actionBar = getSupportActionBar();
      if (actionBar != null)
      {
         ActionBarHelper.setHomeEnabled(actionBar, false);
         ActionBarHelper.setupNavigation(actionBar, navigationMode);
      }

      //  Synchronize cookies across the application
      CookieSyncManager.createInstance(this);

      webView = (WebView) findViewById(R.id.webView1);

      webView.setWebChromeClient(new Custompage99384ChromeClient(this));

      if(geolocationEnabled)
         webView.getSettings().setGeolocationEnabled(true);

      webView.setWebViewClient(new PageWebViewClient(this));

      webView.getSettings().setJavaScriptEnabled(true);
      webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
      webView.getSettings().setLightTouchEnabled(true);

      //  Enable database and DOM storage
      webView.getSettings().setDatabaseEnabled(true);
      webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
      webView.getSettings().setDomStorageEnabled(true);

      //  Enable plugins
      if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1)
         webView.getSettings().setPluginState(WebSettings.PluginState.ON);

      //  Allow zoom component
      webView.getSettings().setBuiltInZoomControls(zoomEnabled);
      webView.getSettings().setSupportZoom(zoomEnabled);
      webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
      webView.getSettings().setUseWideViewPort(zoomEnabled);

      webView.setDownloadListener(new PageDownloadListener(this));

      // getStringExtra gives null when the extra is absent, so this default can become null and
      // the check below tests for both null and empty.
      String navigationThrough = "";

      Intent intent = getIntent();
      if (intent != null)
         navigationThrough = intent.getStringExtra("com.mivorio.dev260217.app262828.NAVIGATION_PAGE");

      // The extra is loaded only on a fresh start; on recreation, or with a null or empty extra, a
      // restored WebView state or the default content is used instead.
      if (savedInstanceState == null && navigationThrough != null && !navigationThrough.equals(""))
      {
         String url = "file:///android_asset/Custompage99384" + navigationThrough;
         webView.loadUrl(url);
      }
      else if (savedInstanceState != null)
      {
         // A recreated page restores its history, also when it was started with a page extra.
         webView.restoreState(savedInstanceState);
      }
      else
      {
         webView.loadUrl(getString(R.string.Custompage99384_webview_content));
      }

      PageLifecycleHelper.attachToLayout(this, (LinearLayout) findViewById(R.id.contentLayout), AdPosition.NONE);

      SessionTracker.track(this);
   }

   @Override
   public void onBackPressed()
   {
      // The helper runs before super.onBackPressed, which by default finishes the activity.
      PageLifecycleHelper.handleBackPressed(this);
      super.onBackPressed();
   }

   @Override
   protected Dialog onCreateDialog(int id)
   {
      switch (id)
      {
         case 0:
            // Only dialog id 0 is built here; other ids go to the default handling.
            return DialogFactory.createDialog(this);

         default:
            return super.onCreateDialog(id);
      }
   }

   @Override
   protected void onPrepareDialog(int id, Dialog dialog)
   {
      super.onPrepareDialog(id, dialog);

      switch (id)
      {
         case 0:
            DialogFactory.prepareDialog(dialog);
            break;
      }
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu)
   {
      MenuInflater inflater = getSupportMenuInflater();

      inflater.inflate(R.menu.webview_options_menu, menu);
      // Both inflations fill the same menu; the refresh item is looked up after both, and findItem
      // yields null if it is absent.
      ActionBarHelper.inflateMenu(inflater, menu);

      refreshMenuItem = menu.findItem(R.id.refresh);

      if (showProgressOnMenu)
         showProgress();

      return super.onCreateOptionsMenu(menu);
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item)
   {
      boolean result = false;

      switch (item.getItemId())
      {
         // The item counts as handled even when webView is null and nothing reloads.
         case R.id.refresh:

            if (webView != null)
               webView.reload();
            result = true;
            break;

         default:
            // Short-circuit: super is asked only if ActionBarHelper did not handle the item; if
            // neither handles it, false is returned.
            if (ActionBarHelper.handleMenuItem(this, item) || super.onOptionsItemSelected(item))
               result = true;
            break;
      }

      return result;
   }

   //  Handle Back key
   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event)
   {
      switch (keyCode)
      {
         case KeyEvent.KEYCODE_BACK:
            // With history, the key is consumed here; without it, default handling applies, so the
            // back key reaches onBackPressed and its helper call only when there is nothing to go
            // back to.
            if (webView.canGoBack())
            {
               webView.goBack();
               return true;
            }
      }
      return super.onKeyDown(keyCode, event);
   }

   @Override
   protected void onSaveInstanceState(Bundle outState)
   {
      super.onSaveInstanceState(outState);
      // Stores the WebView history in the bundle that onCreate later passes to restoreState.
      webView.saveState(outState);
   }

   @Override
   protected void onResume()
   {
      super.onResume();

      //  Enable cookies sync
      invokeWebViewMethod("onResume");
      // getInstance relies on the createInstance call in onCreate, which runs before any onResume.
      CookieSyncManager.getInstance().startSync();

      PageLifecycleHelper.handleResume(this);
   }

   @Override
   protected void onPause()
   {
      // Both helper calls come before super.onPause; the WebView pause and the cookie sync stop
      // come after it.
      PageLifecycleHelper.pauseAll();
      PageLifecycleHelper.handlePause(this);

      super.onPause();

      //  Stop syncing cookies
      invokeWebViewMethod("onPause");
      CookieSyncManager.getInstance().stopSync();
   }

   //  Calls a no-argument WebView method by reflection, ignoring failures
   private void invokeWebViewMethod(String methodName)
   {
      if(webView != null)
      {
         try
         {
            // Finds a public no-argument method by name; a missing method, denied access or an
            // exception thrown inside it is swallowed, and the call is skipped.
            WebView.class.getMethod(methodName).invoke(webView);
         }
         catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e)
         {
         }
      }
   }

   /**
    * Swaps the refresh item's view for the indeterminate progress layout; hideProgress clears it.
    */
   protected final void showProgress()
   {
      if (refreshMenuItem != null)
         refreshMenuItem.setActionView(R.layout.actionbar_indeterminate_progress);
   }

   protected final void hideProgress()
   {
      if (refreshMenuItem != null)
         refreshMenuItem.setActionView(null);
   }

   @Override
   protected void onStart()
   {
      super.onStart();

      PageLifecycleHelper.handleStart(this);

      ActionBar actionBar = getSupportActionBar();
      ActionBarHelper.updateNavigation(actionBar, navigationMode);

      // Opens tracking under the label "Custom Page"; onStop closes it with Analytics.stopPage.
      Analytics.startPage(this, "Custom Page");
   }

   @Override
   protected void onStop()
   {
      super.onStop();

      PageLifecycleHelper.stopAll();

      Analytics.stopPage(this);
   }

   @Override
   protected void onDestroy()
   {
      PageLifecycleHelper.handleDestroy(this);
      super.onDestroy();
   }
}
