/*
 * Interstitial adapter that is never available and loads nothing, so InterstitialAdapter.show
 * always returns false for it.
 */
package com.mivorio.dev260217.app262828;

import android.app.Activity;

public final class NullInterstitialTwo extends InterstitialAdapter
{
    @Override
    protected final boolean isAvailable()
    {
        return false;
    }

    @Override
    protected final boolean load(Activity activity)
    {
        return false;
    }

    @Override
    protected final void destroy()
    {
    }
}
