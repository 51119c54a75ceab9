/*
 * Runnable that the worker posts to ImageLoader's handler, so a freshly decoded drawable reaches
 * the request's callback on that handler's thread; a null callback gets nothing.
 */
package com.mivorio.dev260217.app262828;

import android.graphics.drawable.BitmapDrawable;

final class BitmapDeliverDrawable implements Runnable {
    final BitmapLoaderTask loaderTask;
    final BitmapRequest request;
    final BitmapDrawable drawable;

    BitmapDeliverDrawable(BitmapLoaderTask loaderTask, BitmapRequest request, BitmapDrawable drawable) {
        this.loaderTask = loaderTask;
        this.request = request;
        this.drawable = drawable;
    }

    @Override
    public final void run() {
        if (request.callback != null) {
            request.callback.onBitmapLoaded(drawable);
        }
    }

}
