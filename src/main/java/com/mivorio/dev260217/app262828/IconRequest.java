/*
 * One pending icon load, holding the array index to read and the callback to notify.
 */
package com.mivorio.dev260217.app262828;

final class IconRequest {

    final IconLoader owner;

    IconRequest(IconLoader loader) {
        owner = loader;
    }

    public DrawableCallback callback;
    public int iconIndex;

}
