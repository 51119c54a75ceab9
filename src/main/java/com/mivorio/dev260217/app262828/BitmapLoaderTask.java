/*
 * Drains ImageLoader's request queue on a background thread. A request already in the cache is
 * answered through BitmapDeliverRequest. Otherwise the asset named by its url is opened through
 * the owner's context, decoded, cached and posted back as a BitmapDeliverDrawable. A request gets
 * no callback if the context is gone or if its asset fails to open or decode.
 */
package com.mivorio.dev260217.app262828;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;
import java.io.InputStream;

final class BitmapLoaderTask implements Runnable {

    final ImageLoader owner;

    BitmapLoaderTask(ImageLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // ImageLoader reuses this one task for every thread it starts, so locking on it keeps two
        // threads from draining the queue at once.
        synchronized (this) {
            while (owner.queue.size() > 0) {
                BitmapRequest request = owner.queue.remove(0);
                // Both checks are needed because the cache keeps a key after its soft-referenced
                // bitmap is cleared.
                if (owner.cache.hasBitmap(request.url) && owner.cache.getBitmap(request.url) != null) {
                    owner.handler.post(new BitmapDeliverRequest(this, request));
                    continue;
                }

                Context context = null;
                if (owner.contextRef != null) {
                    context = owner.contextRef.get();
                }

                // If the context has been collected, the request is dropped without a callback.
                if (context != null) {
                    InputStream is;
                    try {
                        is = context.getResources().getAssets().open(request.url);
                        try {
                            Bitmap bmp = ImageUtils.decodeSampledBitmap(is);
                            if (bmp != null) {
                                owner.cache.putBitmap(request.url, bmp);
                                BitmapDrawable bitmap = new BitmapDrawable(context.getResources(), bmp);
                                owner.handler.post(new BitmapDeliverDrawable(this, request, bitmap));
                            }
                        } finally {
                            // Closes the stream whether or not decoding succeeds.
                            is.close();
                        }
                    } catch (IOException e) {
                        // An IOException from opening or closing skips only this request.
                        continue;
                    }

                }
            }
        }
    }

}
