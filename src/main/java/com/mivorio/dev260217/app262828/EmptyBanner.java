/*
 * Banner that never appears: it reports itself disabled, creates no view, and its show always
 * returns false. FallbackAdManager declares every one of its banner fields with this type.
 */
package com.mivorio.dev260217.app262828;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class EmptyBanner extends AnimatedBanner {

    @Override
    protected final boolean isEnabled() {
        return false;
    }

    @Override
    public final boolean show(Activity activity, ViewGroup parent, AdPosition position) {
        return false;
    }

    @Override
    public final View createView(LayoutInflater inflater) {
        return null;
    }

    @Override
    protected final int getLayoutId() {
        // This layout id is never inflated, because createView is overridden to return null.
        return 0;
    }

    @Override
    protected final boolean setupView(View view) {
        return false;
    }

}
