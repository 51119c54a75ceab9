/*
 * Loads bitmaps from the app's assets by path. Cache hits are answered at once, and misses are
 * queued for a BitmapLoaderTask on a background thread whose results come back through this
 * loader's handler. create is the only way to build one, and it pairs the loader with a
 * MapBitmapCache.
 */
package com.mivorio.dev260217.app262828;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ImageLoader {

    private Thread loaderThread;
    private final BitmapLoaderTask loaderTask;
    final BitmapCache cache;
    /**
     * Made on the constructing thread, so callbacks run there and that thread needs a Looper.
     */
    final Handler handler = new Handler();
    final ArrayList<BitmapRequest> queue;
    WeakReference<Context> contextRef = null;

    private ImageLoader(BitmapCache bitmapCache, Context context) {
        loaderTask = new BitmapLoaderTask(this);
        loaderThread = new Thread(loaderTask);
        cache = bitmapCache;
        queue = new ArrayList<BitmapRequest>();
        contextRef = new WeakReference<Context>(context);
    }

    public static ImageLoader create(Context context) {
        return new ImageLoader(new MapBitmapCache(), context);
    }

    /**
     * Returns a drawable only on a cache hit; otherwise it queues the path and returns null, and
     * the callback fires later only if the load succeeds.
     */
    public final BitmapDrawable load(String asset, BitmapCallback callback) {

        if (cache.hasBitmap(asset)) {
            Bitmap bitmap = cache.getBitmap(asset);
            if (bitmap != null) {
                return new BitmapDrawable(bitmap);
            }
        }

        BitmapRequest request = new BitmapRequest(this);
        request.url = asset;
        request.callback = callback;
        queue.add(request);

        // A Thread can be started only once, so a finished worker is replaced by a new thread on
        // the same task.
        if (loaderThread.getState() == Thread.State.NEW) {
            loaderThread.start();
        } else if (loaderThread.getState() == Thread.State.TERMINATED) {
            loaderThread = new Thread(loaderTask);
            loaderThread.start();
        }

        return null;
    }

}
