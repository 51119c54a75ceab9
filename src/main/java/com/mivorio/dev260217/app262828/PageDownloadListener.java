/*
 * Turns every download the WebView starts into an ACTION_VIEW intent for its URL, ignoring the
 * user agent, headers, MIME type and length.
 */
package com.mivorio.dev260217.app262828;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * The pages' DownloadListener: hands the download's URL to another app.
 */
public class PageDownloadListener implements DownloadListener {

    private final Activity activity;

    public PageDownloadListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
            String mimetype, long contentLength) {
        // The stored activity starts the intent, so the handling app opens on top of the page.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
