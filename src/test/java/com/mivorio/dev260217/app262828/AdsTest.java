/*
 * Runs the ad rules under Robolectric without real networks: TestBanner and CountingInterstitial
 * fill in the abstract hooks of AnimatedBanner and InterstitialAdapter, and the tests read the
 * throttle's state straight from SharedPreferences, reach the static fallback index by reflection
 * and advance main-looper time by hand to watch the banner hide.
 */
package com.mivorio.dev260217.app262828;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Ads with stand-in networks: the page lifecycle drives the ad code, and the rules of the banner,
 * the fallback chain and the interstitial throttle.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * These names must match the preference file and keys that InterstitialAdapter writes;
     * otherwise every read returns the default -1.
     */
    private static final String PREFS = "com.mivorio.dev260217.app262828.interstitial";
    private static final String COUNT = "interstitialAdEventCount";
    private static final String EXPIRY = "interstitialAdExpiration";

    /** An enabled banner that inflates a one-line text view. */
    static final class TestBanner extends AnimatedBanner {
        /**
         * Mutable so that one instance can exercise both the disabled and the enabled path of
         * show.
         */
        boolean enabled = true;

        @Override
        protected boolean setupView(View view) {
            return true;
        }

        @Override
        protected int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected boolean isEnabled() {
            return enabled;
        }
    }

    /** An available interstitial that counts its loads. */
    static final class CountingInterstitial extends InterstitialAdapter {
        /**
         * Lets the test tell events that only count down apart from events that really load.
         */
        int loads;

        @Override
        protected boolean isAvailable() {
            return true;
        }

        @Override
        protected boolean load(Activity activity) {
            loads++;
            return true;
        }

        @Override
        protected void destroy() {
        }
    }

    /**
     * With PageLifecycleHelper holding EmptyBanner and NullInterstitialOne, a full lifecycle plus
     * Back must leave contentLayout with the WebView as its only child.
     */
    @Test
    public void pageLifecycleLeavesOnlyTheWebViewInItsContent() {
        ActivityController<Custompage99370> controller =
                Robolectric.buildActivity(Custompage99370.class).create().start().resume();
        Custompage99370 page = controller.get();
        LinearLayout content = (LinearLayout) page.findViewById(R.id.contentLayout);
        // Back is pressed while the page is resumed, before pause, so it runs against a live page.
        page.onBackPressed();
        controller.pause().stop().destroy();

        assertEquals(1, content.getChildCount());
        assertTrue(content.getChildAt(0) instanceof WebView);
    }

    @Test
    public void interstitialShow() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        CountingInterstitial interstitial = new CountingInterstitial();

        // Both a null activity and NullInterstitialOne return false before anything is counted,
        // which the absent COUNT key then confirms.
        assertFalse(interstitial.show(null));
        assertFalse(new NullInterstitialOne().show(activity));
        assertFalse(prefs.contains(COUNT));

        // The first event picks 2 to 4 and already uses one up.
        assertFalse(interstitial.show(activity));
        // Read after one event, so a picked value of 2 to 4 is stored as 1 to 3.
        int count = prefs.getInt(COUNT, -1);
        assertTrue(count >= 1 && count <= 3);
        // Each further event lowers the stored count by one without loading; a stored 2 goes to 1,
        // then 0.
        while (count > 0) {
            assertFalse(interstitial.show(activity));
            assertEquals(--count, prefs.getInt(COUNT, -1));
            assertEquals(0, interstitial.loads);
        }

        // Once the count is 0, the next event loads, sets the expiry ten minutes (600000 ms) ahead
        // and picks a fresh count.
        assertTrue(interstitial.show(activity));
        assertEquals(1, interstitial.loads);
        long left = prefs.getLong(EXPIRY, -1) - System.currentTimeMillis();
        // The lower bound leaves 10 seconds of slack for the time between show and this check.
        assertTrue(left > 590000 && left <= 600000);
        int fresh = prefs.getInt(COUNT, -1);
        assertTrue(fresh >= 2 && fresh <= 4);

        // Within the window nothing counts down or loads.
        assertFalse(interstitial.show(activity));
        assertEquals(fresh, prefs.getInt(COUNT, -1));
        assertEquals(1, interstitial.loads);
    }

    @Test
    public void bannerShow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        activity.setContentView(root);
        FrameLayout down = new FrameLayout(activity);
        FrameLayout up = new FrameLayout(activity);
        FrameLayout none = new FrameLayout(activity);
        root.addView(down);
        root.addView(up);
        root.addView(none);
        TestBanner banner = new TestBanner();

        // A null activity or a null layout fails, and a disabled banner fails without adding a
        // child.
        assertFalse(banner.show(null, down, AdPosition.DOWN));
        assertFalse(banner.show(activity, null, AdPosition.DOWN));
        banner.enabled = false;
        assertFalse(banner.show(activity, down, AdPosition.DOWN));
        assertEquals(0, down.getChildCount());

        banner.enabled = true;
        // One layout per AdPosition, so each position's timing can be checked on its own child.
        assertTrue(banner.show(activity, down, AdPosition.DOWN));
        assertTrue(banner.show(activity, up, AdPosition.UP));
        assertTrue(banner.show(activity, none, AdPosition.NONE));
        // Visible at 19 s and gone at 21 s for DOWN and UP, while NONE stays visible, pins the
        // hide time between those two points.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
        assertEquals(View.VISIBLE, down.getChildAt(0).getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, down.getChildAt(0).getVisibility());
        assertEquals(View.GONE, up.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, none.getChildAt(0).getVisibility());
    }

    @Test
    public void showNextFallback() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        FrameLayout parent = new FrameLayout(activity);
        View banner = new View(activity);
        parent.addView(banner);
        FallbackAdManager manager = new FallbackAdManager();
        // The index is static and private, so it is read with getInt(null), and other tests may
        // already have moved it; the assertions are therefore relative to before.
        Field index = FallbackAdManager.class.getDeclaredField("currentFallbackIndex");
        index.setAccessible(true);
        int before = index.getInt(null);

        // A null banner is ignored and does not move the index.
        manager.showNextFallback(null);
        assertEquals(before, index.getInt(null));

        // No stand-in network is enabled, so the index moves on and nothing replaces the banner.
        manager.showNextFallback(banner);
        manager.showNextFallback(banner);
        assertEquals(before + 2, index.getInt(null));
        assertEquals(1, parent.getChildCount());
        assertSame(banner, parent.getChildAt(0));

        // Resetting to 0 also leaves the shared static state clean for later tests.
        manager.resetFallbackIndex();
        assertEquals(0, index.getInt(null));
    }

    @Test
    public void inflateFallbackView() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        LinearLayout parent = new LinearLayout(activity);
        View first = new View(activity);
        View failed = new View(activity);
        View last = new View(activity);
        parent.addView(first);
        parent.addView(failed);
        parent.addView(last);

        // Layout id 0 and a view with no parent both give null and leave the parent untouched.
        assertNull(AdViewHelper.inflateFallbackView(failed, 0));
        assertNull(AdViewHelper.inflateFallbackView(new View(activity), android.R.layout.simple_list_item_1));
        assertSame(failed, parent.getChildAt(1));

        // A real layout takes the failed view's slot: the failed view is detached, the count stays
        // at 3 and the sibling after it keeps index 2.
        View fallback = AdViewHelper.inflateFallbackView(failed, android.R.layout.simple_list_item_1);
        assertSame(parent, fallback.getParent());
        assertEquals(1, parent.indexOfChild(fallback));
        assertEquals(3, parent.getChildCount());
        assertNull(failed.getParent());
        assertSame(last, parent.getChildAt(2));
    }
}
