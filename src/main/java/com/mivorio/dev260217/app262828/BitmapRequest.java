/*
 * One pending asset load for ImageLoader, holding the asset path in url and the callback to
 * notify.
 */
package com.mivorio.dev260217.app262828;

final class BitmapRequest {

    final ImageLoader owner;

    BitmapRequest(ImageLoader loader) {
        owner = loader;
    }

    public BitmapCallback callback;
    public String url;

}
