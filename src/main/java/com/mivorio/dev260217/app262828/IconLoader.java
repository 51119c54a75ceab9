/*
 * Loads icons by index from the activity_icons typed-array resource. Cache hits are returned at
 * once, and misses go to IconLoaderTask on a background thread. Requests wait in a shared list,
 * and results come back through Runnables posted to a Handler made on the constructing thread, so
 * callbacks run on that thread. The Context and TypedArray are held weakly; when the array has
 * been collected, the worker obtains a new one through reloadArray.
 */
package com.mivorio.dev260217.app262828;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class IconLoader {

    /**
     * The context must be non-null, since its resources are read here; field initializers run
     * first, so handler, loaderTask and loaderThread already exist at this point.
     */
    IconLoader(DrawableCache drawableCache, Context context) {
        cache = drawableCache;
        queue = new ArrayList<IconRequest>();
        arrayResId = R.array.activity_icons;

        contextRef = new WeakReference<Context>(context);

        Resources res = context.getResources();
        if (res != null) {
            arrayRef = new WeakReference<TypedArray>(res.obtainTypedArray(R.array.activity_icons));
        }
    }

    /**
     * Bound to the constructing thread's Looper, so IconLoader must be created on a thread that
     * has one.
     */
    final Handler handler = new Handler();
    final IconLoaderTask loaderTask = new IconLoaderTask(this);
    final DrawableCache cache;
    final ArrayList<IconRequest> queue;
    WeakReference<Context> contextRef = null;
    WeakReference<TypedArray> arrayRef = null;
    private int arrayResId = 0;
    /**
     * Created but not started; load starts it on the first cache miss.
     */
    Thread loaderThread = new Thread(loaderTask);

    /**
     * Returns the icon at once on a cache hit. Otherwise it queues the request, makes sure the
     * loader thread runs and returns null; the callback receives the drawable later.
     */
    public final Drawable load(int index, DrawableCallback callback) {

        if (cache.hasDrawable(index)) {
            Drawable drawable = cache.getDrawable(index);
            if (drawable != null) {
                return drawable;
            }
        }

        IconRequest request = new IconRequest(this);
        request.iconIndex = index;
        request.callback = callback;
        queue.add(request);

        // A Thread can be started only once, so a TERMINATED worker is replaced by a new thread
        // that runs the same task.
        if (loaderThread.getState() == Thread.State.NEW) {
            loaderThread.start();
        } else if (loaderThread.getState() == Thread.State.TERMINATED) {
            loaderThread = new Thread(loaderTask);
            loaderThread.start();
        }

        return null;
    }

    /**
     * Recycles the array if the weak reference still holds it; the reference itself is kept.
     */
    public final void recycleArray() {
        if (arrayRef != null) {
            TypedArray array = arrayRef.get();
            if (array != null) {
                array.recycle();
            }
        }
    }

    /**
     * Recycles the current array before obtaining a fresh one for arrayResId; a null Resources
     * leaves the old reference in place.
     */
    public final void reloadArray(Resources res) {
        recycleArray();
        if (res != null) {
            arrayRef = new WeakReference<TypedArray>(res.obtainTypedArray(arrayResId));
        }
    }

}
