package com.mivorio.dev260217.app262828;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * View work for the fallback chain: puts a fallback banner's view where the failed one was.
 */
final class AdViewHelper {

    /**
     * Inflates layoutId and puts it in view's place (same parent, same index). Returns the new
     * view, or null when layoutId is 0 or view has no parent.
     */
    static View inflateFallbackView(View view, int layoutId) {
        // A view outside a ViewGroup has no slot to take, so nothing is inflated.
        if (layoutId == 0 || !(view.getParent() instanceof ViewGroup)) {
            return null;
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        int index = parent.indexOfChild(view);
        // attachToRoot false takes the parent's layout params without adding the view; the saved
        // index then puts it in the old slot.
        View fallbackView = LayoutInflater.from(view.getContext()).inflate(layoutId, parent, false);
        parent.removeViewAt(index);
        parent.addView(fallbackView, index);
        return fallbackView;
    }
}
