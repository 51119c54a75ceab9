/*
 * Runnable posted for an icon that the worker found cached. It looks the drawable up again when it
 * runs and calls back only if the cache still returns one.
 */
package com.mivorio.dev260217.app262828;

import android.graphics.drawable.Drawable;

final class IconDeliverRequest implements Runnable {

    final IconLoaderTask loaderTask;
    final IconRequest request;

    IconDeliverRequest(IconLoaderTask loaderTask, IconRequest request) {
        this.loaderTask = loaderTask;
        this.request = request;
    }

    @Override
    public final void run() {
        if (request.callback != null) {
            Drawable drawable = loaderTask.owner.cache.getDrawable(request.iconIndex);
            if (drawable != null) {
                request.callback.onDrawableLoaded(drawable);
            }
        }
    }

}
