/*
 * Runnable posted for a request that was already cached when the worker reached it. It reads the
 * cache again when it runs and calls back only if a bitmap is still there, because a soft
 * reference may be cleared in between.
 */
package com.mivorio.dev260217.app262828;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

final class BitmapDeliverRequest implements Runnable {

    final BitmapLoaderTask loaderTask;
    final BitmapRequest request;

    BitmapDeliverRequest(BitmapLoaderTask loaderTask, BitmapRequest request) {
        this.loaderTask = loaderTask;
        this.request = request;
    }

    @Override
    public final void run() {
        if (request.callback != null) {
            Bitmap bitmap = loaderTask.owner.cache.getBitmap(request.url);
            if (bitmap != null) {
                request.callback.onBitmapLoaded(new BitmapDrawable(bitmap));
            }
        }
    }

}
