/*
 * Gates interstitial ads behind a countdown and a cooldown, both kept in private shared
 * preferences. Each show call on an available adapter whose expiry has passed decrements a stored
 * event count. When the count is already zero, show calls load, sets the expiry ten minutes ahead
 * and stores a fresh random count of 2 to 4. Subclasses supply availability, loading and
 * destruction.
 */
package com.mivorio.dev260217.app262828;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

public abstract class InterstitialAdapter {
	
	/**
	 * 1000 × 60 × 10 ms gives a ten-minute cooldown after each load.
	 */
	private static final long AD_EXPIRATION_MILLIS = 1000L * 60L * 10L;
	private static final String INTERSTITIAL_MODULE_NAME = "com.mivorio.dev260217.app262828.interstitial";
	private static final String INTERSTITIAL_EXPIRATION_KEY = "interstitialAdExpiration";
	private static final String INTERSTITIAL_EVENT_COUNT_KEY = "interstitialAdEventCount";
    private static final int k_MinCount = 2;
    
    private static void saveEventCount(Activity activity, int count)
    {
        // commit writes synchronously, so the count is stored before show reads or changes it
        // again.
        final SharedPreferences.Editor editor = activity.getSharedPreferences(INTERSTITIAL_MODULE_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt(INTERSTITIAL_EVENT_COUNT_KEY, count);
        editor.commit();
    }

    // picks and stores a new count of events to skip (2 to 4)
    private static int randomEventCount(Activity activity)
    {
    	final Random rand = new Random();
    	final int eventCount = (k_MinCount + rand.nextInt(3));

        saveEventCount(activity, eventCount);
        return eventCount;
    }

    protected abstract boolean isAvailable();
    
    public final boolean show(Activity activity)
	{
        boolean ret = false;
		if (activity != null)
		{
            boolean canShow = false;
            boolean shouldCreate = false;
            canShow = this.isAvailable();
			long expiry = -1;
			if (canShow)
			{
				expiry = activity.getSharedPreferences(INTERSTITIAL_MODULE_NAME, Context.MODE_PRIVATE)
			        .getLong(INTERSTITIAL_EXPIRATION_KEY, -1);
				// An expiry of -1 (never set) always lies in the past, so the first call gets
				// through.
				canShow = System.currentTimeMillis() > expiry;
				if (canShow)
				{
				     final SharedPreferences prefs = activity.getSharedPreferences(INTERSTITIAL_MODULE_NAME, Context.MODE_PRIVATE);
				        final int previousValue = (prefs != null ? prefs.getInt(INTERSTITIAL_EVENT_COUNT_KEY, -1) : 0);
				        int eventCount =  0;
				        // A missing count is replaced by a fresh random one and then decremented
				        // on this same call. For example, a fresh 3 is stored as 2, later calls
				        // store 1 and 0, and the fourth call loads.
				        if (previousValue != -1)
				        	eventCount = previousValue;
				        else
				        	eventCount = randomEventCount(activity);
				        if (eventCount > 0) 					
				        {
				            eventCount--;
				            saveEventCount(activity, eventCount);
				        }
				        else
				        {
				        	shouldCreate = true;
				        }

				        // ret is true whenever load was called, whatever load itself returns.
				        if (shouldCreate)
				        {
				        	this.load(activity);
				        	
				            final SharedPreferences.Editor editor = activity.getSharedPreferences(INTERSTITIAL_MODULE_NAME, Context.MODE_PRIVATE)
				                    .edit();
				            editor.putLong(INTERSTITIAL_EXPIRATION_KEY, System.currentTimeMillis()
				                    + AD_EXPIRATION_MILLIS);
				            editor.commit();
				            
				            randomEventCount(activity);
				            ret = true;
				        }
				}
		}
		}
		return ret;
	}

	protected abstract boolean load(Activity activity);
	protected abstract void destroy();
    boolean enabled = true;
}
