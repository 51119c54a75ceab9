package com.mivorio.dev260217.app262828;

import android.view.View;

/**
 * Told by a banner when the fallback chain starts over or the next fallback banner should take
 * the place of the given view.
 */
public interface FallbackListener {

    /**
     * Starts the chain over at its first fallback banner.
     */
    void resetFallbackIndex();

    /**
     * view is the failed banner whose place the next fallback takes.
     */
    void showNextFallback(View view);
}
