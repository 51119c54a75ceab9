/*
 * Drains IconLoader's queue in order. A cached index is answered through IconDeliverRequest.
 * Otherwise the drawable is read from the owner's TypedArray, which is first reloaded from the
 * context if it was collected; the drawable is then cached and posted back as IconDeliverDrawable.
 * A request gets no callback if its context is gone, its index is out of range or its resource is
 * missing.
 */
package com.mivorio.dev260217.app262828;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

final class IconLoaderTask implements Runnable {

    final IconLoader owner;

    IconLoaderTask(IconLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // IconLoader reuses this one task object for every thread, so only one thread drains the
        // queue at a time.
        synchronized (this) {
            while (owner.queue.size() > 0) {
                IconRequest request = owner.queue.remove(0);
                if (request != null) {
                    // Both checks are needed because hasDrawable can be true while getDrawable
                    // returns null; LruDrawableCache, for example, returns null once its context
                    // is gone.
                    if (owner.cache.hasDrawable(request.iconIndex) && owner.cache.getDrawable(request.iconIndex) != null) {
                        owner.handler.post(new IconDeliverRequest(this, request));
                        continue;
                    }

                    Context context = null;
                    if (owner.contextRef != null) {
                        context = owner.contextRef.get();
                    }

                    TypedArray iconArray = null;
                    if (owner.arrayRef != null) {
                        iconArray = owner.arrayRef.get();
                    }

                    // A collected array is rebuilt from the context's resources before use.
                    if (iconArray == null && context != null) {
                        owner.reloadArray(context.getResources());
                        if (owner.arrayRef != null) {
                            iconArray = owner.arrayRef.get();
                        }
                    }

                    // The index must be non-negative and inside the array; with 12 icons, for
                    // example, only indices 0 to 11 pass.
                    if (context != null && iconArray != null && request != null
                            && request.iconIndex >= 0 && request.iconIndex < 0x00FFFFFF
                            && request.iconIndex < iconArray.length()) {

                        try {
                            Drawable drawable = iconArray.getDrawable(request.iconIndex);
                            if (drawable != null) {
                                owner.cache.putDrawable(request.iconIndex, drawable);
                                owner.handler.post(new IconDeliverDrawable(this, request, drawable));
                            }
                        } catch (Resources.NotFoundException e) {
                            // A missing resource at this index drops only this request.
                            continue;
                        }

                    }
                }
            }
        }
    }

}
