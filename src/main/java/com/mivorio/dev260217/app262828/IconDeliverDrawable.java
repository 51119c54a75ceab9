/*
 * Runnable that the icon worker posts to IconLoader's handler to hand a newly loaded drawable to
 * the request's callback; a null callback gets nothing.
 */
package com.mivorio.dev260217.app262828;

import android.graphics.drawable.Drawable;

final class IconDeliverDrawable implements Runnable {

    final IconLoaderTask loaderTask;
    final IconRequest request;
    final Drawable drawable;

    IconDeliverDrawable(IconLoaderTask loaderTask, IconRequest request, Drawable drawable) {
        this.loaderTask = loaderTask;
        this.request = request;
        this.drawable = drawable;
    }

    @Override
    public final void run() {
        if (request.callback != null) {
            request.callback.onDrawableLoaded(drawable);
        }
    }

}
