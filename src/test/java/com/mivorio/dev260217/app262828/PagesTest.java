/*
 * Robolectric tests for the sixteen web page activities. Each test builds an activity and drives
 * its WebView through ShadowWebView, either by calling the clients and download listener it
 * registered or by pushing history entries. It then reads back what was loaded, started or shown
 * through shadows. Intents are built with the page extra by start(), and the intents a page starts
 * are checked through getNextStartedActivity, which consumes them one at a time.
 */
package com.mivorio.dev260217.app262828;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.util.Scanner;

/**
 * The web pages: bundled content, the page menu and Back, loading (spinner, other apps, errors),
 * and the order in which a page picks what to load. Each of the three page groups is used.
 */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    /**
     * Intent extra holding a path that is appended to the page's asset folder, as start() passes
     * it.
     */
    private static final String EXTRA = "com.mivorio.dev260217.app262828.NAVIGATION_PAGE";
    /**
     * Fake history entries for Custompage99374, used by the Back test.
     */
    private static final String FIRST = "file:///android_asset/Custompage99374/index.html";
    private static final String SECOND = "file:///android_asset/Custompage99374/second.html";

    /**
     * In page order: index i holds the heading "Page i+1", so Custompage99370 is page 1.
     */
    @SuppressWarnings("unchecked")
    private static final Class<? extends Activity>[] PAGES = new Class[] {
            Custompage99370.class, Custompage99371.class, Custompage99372.class,
            Custompage99373.class, Custompage99374.class, Custompage99375.class,
            Custompage99376.class, Custompage99377.class, Custompage99378.class,
            Custompage99379.class, Custompage99380.class, Custompage99381.class,
            Custompage99382.class, Custompage99383.class, Custompage99384.class,
            Custompage99385.class };

    /** Every page, started as the dashboard starts it, shows its own bundled page. */
    @Test
    public void everyPageShowsItsBundledContent() throws Exception {
        for (int i = 0; i < PAGES.length; i++) {
            String name = PAGES[i].getSimpleName();
            Activity page = Robolectric.buildActivity(PAGES[i]).setup().get();
            WebView webView = (WebView) page.findViewById(R.id.webView1);

            assertEquals("file:///android_asset/" + name + "/index.html",
                    shadowOf(webView).getLastLoadedUrl());
            InputStream in = page.getAssets().open(name + "/index.html");
            // The \A delimiter makes the whole stream a single token, so next() reads the full
            // file.
            String html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            in.close();
            assertTrue(name, html.contains("<h1>Page " + (i + 1) + "</h1>"));
        }
    }

    /** Refresh reloads, Home returns to the dashboard, Back walks the history first. */
    @Test
    public void menuRefreshesGoesHomeAndBackWalksHistory() {
        Custompage99374 page = Robolectric.buildActivity(Custompage99374.class).setup().get();
        ShadowWebView web = shadowOf(page.webView);
        RoboMenu menu = new RoboMenu(page);
        // Inflates the options menu into a RoboMenu so items can be looked up by id.
        page.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);

        assertTrue(page.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(R.id.refresh)));
        assertEquals(1, web.getReloadInvocations());

        assertTrue(page.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL,
                menu.findItem(R.id.menu_home)));
        Intent home = shadowOf(page).getNextStartedActivity();
        assertEquals(MivorioDashboardActivity.class.getName(), home.getComponent().getClassName());
        // CLEAR_TOP is checked by masking, since other flags may be set too.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // An item neither the page nor the helper knows is not handled.
        assertFalse(page.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(1)));
        // Nothing was started by the unknown item; an earlier intent would already have been
        // consumed.
        assertNull(shadowOf(page).getNextStartedActivity());

        // With two history entries, the first Back goes to FIRST and keeps the page open; the
        // second has no history left and finishes the activity.
        web.pushEntryToHistory(FIRST);
        web.pushEntryToHistory(SECOND);
        pressBack(page);
        assertEquals(FIRST, page.webView.getUrl());
        assertFalse(page.isFinishing());
        pressBack(page);
        assertTrue(page.isFinishing());
    }

    /**
     * A spinner replaces Refresh in the action bar while a page loads, also when loading
     * began before the menu existed.
     */
    @Test
    public void spinnerReplacesRefreshWhileLoading() {
        // Only create() has run, so progress is reported before any menu exists.
        ActivityController<Custompage99378> controller =
                Robolectric.buildActivity(Custompage99378.class).create();
        Custompage99378 page = controller.get();
        WebChromeClient chrome = shadowOf(page.webView).getWebChromeClient();

        chrome.onProgressChanged(page.webView, 10);
        controller.start().postCreate(null).resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        // Once the activity is visible and the looper has run, the menu shows the spinner for the
        // load that was already under way.
        assertTrue(refreshView(page) instanceof ProgressBar);

        // Progress 100 ends loading and brings back a visible refresh button.
        chrome.onProgressChanged(page.webView, 100);
        shadowOf(Looper.getMainLooper()).idle();
        View refresh = refreshView(page);
        assertFalse(refresh instanceof ProgressBar);
        assertTrue(refresh.isShown());

        // A new load shows the spinner at once, without running the looper.
        chrome.onProgressChanged(page.webView, 40);
        assertTrue(refreshView(page) instanceof ProgressBar);
    }

    /** Web and file links stay in the WebView; other schemes and downloads go to other apps. */
    @Test
    public void nonWebLinksAndDownloadsGoToOtherApps() {
        Custompage99370 page = Robolectric.buildActivity(Custompage99370.class).setup().get();
        ShadowWebView web = shadowOf(page.webView);
        WebViewClient client = web.getWebViewClient();

        for (String url : new String[] { "http://example.com/", "https://example.com/",
                "file:///android_asset/Custompage99370/index.html" }) {
            // Returning false leaves http, https and file URLs to load in the WebView.
            assertFalse(url, client.shouldOverrideUrlLoading(page.webView, url));
        }
        assertNull(shadowOf(page).getNextStartedActivity());

        for (String url : new String[] { "tel:5550100", "mailto:info@example.com" }) {
            // Returning true keeps the WebView from loading the URL; the page starts an
            // ACTION_VIEW intent for it instead.
            assertTrue(url, client.shouldOverrideUrlLoading(page.webView, url));
            assertViewStarted(page, url);
        }

        // A download start opens the download URL in another app as well.
        web.getDownloadListener().onDownloadStart("https://example.com/file.pdf", "agent",
                "attachment", "application/pdf", 100);
        assertViewStarted(page, "https://example.com/file.pdf");
    }

    /** A load error shows dialog 0, an AlertDialog with OK, holding the error's description. */
    @Test
    @SuppressWarnings("deprecation")
    public void loadErrorShowsDialogWithItsDescription() {
        Custompage99370 page = Robolectric.buildActivity(Custompage99370.class).setup().get();
        WebViewClient client = shadowOf(page.webView).getWebViewClient();

        // Simulates a failed host lookup with its description text.
        client.onReceivedError(page.webView, WebViewClient.ERROR_HOST_LOOKUP, "Host not found",
                "http://example.com/");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The dialog shown is the one registered under id 0.
        assertSame(dialog, shadowOf(page).getDialogById(0));
        assertEquals("Host not found", shadowOf(dialog).getMessage());
        assertEquals(page.getString(android.R.string.ok),
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }

    /**
     * A fresh start loads the extra, else the default page (an empty extra falls through); a
     * recreated page restores its saved history, also when it was started with the extra.
     */
    @Test
    public void loadOrderIsSavedStateThenExtraThenDefault() {
        for (Class<? extends Activity> type : PAGES) {
            String name = type.getSimpleName();
            String visited = "file:///android_asset/" + name + "/visited.html";
            // The extra "/second.html" resolves inside each page's own asset folder.
            ActivityController<? extends Activity> first = start(type, "/second.html").setup();
            ShadowWebView web = shadowOf((WebView) first.get().findViewById(R.id.webView1));
            assertEquals("file:///android_asset/" + name + "/second.html", web.getLastLoadedUrl());
            web.pushEntryToHistory(visited);
            Bundle saved = new Bundle();
            // Saves state after a visited entry was added, so the saved history differs from both
            // the extra and the default.
            first.saveInstanceState(saved);

            // Recreating with the same extra plus the saved bundle loads the visited page, so
            // saved state wins over the extra.
            Activity again = start(type, "/second.html").setup(saved).get();
            assertEquals(name, visited,
                    shadowOf((WebView) again.findViewById(R.id.webView1)).getLastLoadedUrl());
        }

        // An empty extra falls through to index.html.
        Custompage99382 page = start(Custompage99382.class, "").setup().get();
        assertEquals("file:///android_asset/Custompage99382/index.html",
                shadowOf(page.webView).getLastLoadedUrl());
    }

    private static <T extends Activity> ActivityController<T> start(Class<T> type, String extra) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra(EXTRA, extra);
        return Robolectric.buildActivity(type, intent);
    }

    private static void pressBack(Activity page) {
        // Sends both halves of a key press, as a device would.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** The refresh item's view in the action bar: its button, or the spinner that replaces it. */
    private static View refreshView(Activity page) {
        // Searches the decor view for the refresh item's id, which finds whichever view the action
        // bar currently shows for it.
        return page.getWindow().getDecorView().findViewById(R.id.refresh);
    }

    private static void assertViewStarted(Activity page, String url) {
        // Consumes the next started intent; it is null if none was started.
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }
}
