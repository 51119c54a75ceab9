/*
 * BitmapCache built on a HashMap of soft references, so the system can clear a bitmap under memory
 * pressure while its key stays in the map.
 */
package com.mivorio.dev260217.app262828;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public final class MapBitmapCache implements BitmapCache {

    private final HashMap<String, SoftReference<Bitmap>> map = new HashMap<String, SoftReference<Bitmap>>();

    public final Bitmap getBitmap(String url) {
        // The url must already be a key, which both loaders check with hasBitmap first; a present
        // key can still yield null once its bitmap has been cleared.
        return map.get(url).get();
    }

    public final void putBitmap(String url, Bitmap bitmap) {
        map.put(url, new SoftReference<Bitmap>(bitmap));
    }

    public final boolean hasBitmap(String url) {
        // True for any stored key, even one whose bitmap has since been cleared.
        return map.containsKey(url);
    }

}
