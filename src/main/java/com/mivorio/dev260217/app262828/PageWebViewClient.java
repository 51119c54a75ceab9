package com.mivorio.dev260217.app262828;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The pages' WebViewClient: http, https and file URLs load in the page's WebView, any other scheme
 * (mailto:, tel:, market:, geo: ...) goes to another app; a load error shows the page's dialog 0.
 */
public class PageWebViewClient extends WebViewClient {

    private final Activity activity;

    public PageWebViewClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // The check is case-sensitive. A URL without a scheme gives null here, so it also goes to
        // another app.
        if ("http".equals(scheme) || "https".equals(scheme) || "file".equals(scheme)) {
            // Returning false lets the WebView load the URL itself.
            return false;
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // This is set before showDialog so dialog 0 can read it. The field is static, so the
        // latest error's description wins.
        DialogFactory.errorDescription = description;
        activity.showDialog(0);
    }
}
