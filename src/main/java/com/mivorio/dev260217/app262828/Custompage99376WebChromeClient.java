/*
 * Forwards WebView progress and location prompts to its page, whose fields hold all the state used
 * here.
 */
package com.mivorio.dev260217.app262828;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the spinner of {@link Custompage99376} while a page loads and answers geolocation prompts
 * with the page's geolocationEnabled.
 */
final class Custompage99376WebChromeClient extends WebChromeClient {

    private final Custompage99376 page;

    Custompage99376WebChromeClient(Custompage99376 page) {
        this.page = page;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // showProgressOnCreate latches per load: ticks 10, 40, 80 call showProgress once, then 100
        // calls hideProgress once; a 100 with the flag clear does nothing.
        if (newProgress < 100) {
            if (!page.showProgressOnCreate) {
                page.showProgressOnCreate = true;
                page.showProgress();
            }
        } else if (page.showProgressOnCreate) {
            page.showProgressOnCreate = false;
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
