/*
 * Forwards WebView progress and location prompts to its page, whose fields hold all the state used
 * here.
 */
package com.mivorio.dev260217.app262828;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the spinner of {@link Custompage99382} while a page loads and answers geolocation prompts
 * with the page's geolocationEnabled.
 */
final class Custompage99382ChromeClient extends WebChromeClient {

    private final Custompage99382 page;

    Custompage99382ChromeClient(Custompage99382 page) {
        this.page = page;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // showProgressOnMenu latches per load: ticks 10, 40, 80 call showProgress once, then 100
        // calls hideProgress once; a 100 with the flag clear does nothing.
        if (newProgress < 100) {
            if (!page.showProgressOnMenu) {
                page.showProgressOnMenu = true;
                page.showProgress();
            }
        } else if (page.showProgressOnMenu) {
            page.showProgressOnMenu = false;
            page.hideProgress();
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin,
            GeolocationPermissions.Callback callback) {
        // Retain is false, so the WebView keeps this answer no longer than the current page.
        callback.invoke(origin, page.geolocationEnabled, false);
    }
}
