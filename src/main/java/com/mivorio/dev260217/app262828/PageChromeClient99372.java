/*
 * Maps WebView progress to a single show and a single hide of the page's spinner per load, with
 * the page's showProgressOnCreate flag recording whether the spinner is currently up.
 */
package com.mivorio.dev260217.app262828;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the spinner of {@link Custompage99372} while a page loads and answers geolocation prompts
 * with the page's geolocationEnabled.
 */
final class PageChromeClient99372 extends WebChromeClient {

    private final Custompage99372 page;

    PageChromeClient99372(Custompage99372 page) {
        this.page = page;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Only the first report under 100 shows the spinner; the flag set here makes later reports
        // of the same load skip it.
        if (newProgress < 100) {
            if (!page.showProgressOnCreate) {
                page.showProgressOnCreate = true;
                page.showProgress();
            }
        } else if (page.showProgressOnCreate) {
            // Reaching 100 hides a shown spinner and resets the flag, ready for the next page
            // load.
            page.showProgressOnCreate = false;
            page.hideProgress();
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin,
            GeolocationPermissions.Callback callback) {
        // Retain is false, so this answer applies to the current prompt only.
        callback.invoke(origin, page.geolocationEnabled, false);
    }
}
