/*
 * Banner that does nothing. It reports itself disabled, show and setupView return false, its
 * layout id is 0 and createView returns null, so callers get no view from it.
 */
package com.mivorio.dev260217.app262828;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class NullBannerThree extends AnimatedBanner
{

    @Override
    protected final boolean isEnabled()
    {
        return false;
    }

    @Override
    public final boolean show(Activity activity, ViewGroup viewGroup, AdPosition position)
    {
        return false;
    }

    @Override
    protected final boolean setupView(View view)
    {
        return false;
    }

    @Override
    protected final int getLayoutId()
    {
        return 0;
    }

    @Override
    public final View createView(LayoutInflater layoutInflater)
    {
        return null;
    }
}
