/*
 * Tests the launcher dashboard and the icon pipeline behind it. Icons load on the IconLoader's
 * background thread and are handed over on the main looper, so each check first runs drain, which
 * joins the thread and then idles the looper. Besides the grid's size, columns and taps,
 * ImageViewDrawableTarget, IconLoader and LruDrawableCache are also driven directly to check stale
 * deliveries, out-of-range indexes and bitmap conversion.
 */
package com.mivorio.dev260217.app262828;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * At mdpi one dp is one px, so w400dp gives the 400 px grid the column checks rely on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp-mdpi")
public class DashboardTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Waits for the loader's background thread (which load may have replaced) and runs its deliveries. */
    private static void drain(IconLoader loader) throws InterruptedException {
        // join returns after 5 s even if the thread is still running, so a slow load shows up
        // later as a failed assertion rather than here.
        loader.loaderThread.join(5000);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void launcherShowsIconGridAndOpensTappedItem() throws Exception {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MivorioDashboardActivity.class.getName(), launch.getComponent().getClassName());
        MivorioDashboardActivity activity =
                Robolectric.buildActivity(MivorioDashboardActivity.class, launch).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.gridview);

        // Up to 20 drains, because one pass may deliver only some icons; loaded needs all 17 cells
        // present and every one showing a drawable.
        boolean loaded = false;
        for (int i = 0; i < 20 && !loaded; i++) {
            drain(activity.iconLoader);
            loaded = grid.getChildCount() == 17;
            for (int c = 0; c < grid.getChildCount(); c++) {
                loaded &= ((ImageView) grid.getChildAt(c).findViewById(R.id.icon)).getDrawable() != null;
            }
        }
        assertEquals(17, grid.getAdapter().getCount());
        assertEquals(17, grid.getChildCount());
        assertTrue("every cell shows its loaded icon", loaded);
        assertEquals(2, grid.getNumColumns()); // 400 px wide
        assertEquals("Page 1", ((TextView) grid.getChildAt(0).findViewById(R.id.label)).getText().toString());
        assertEquals("Gallery", ((TextView) grid.getChildAt(16).findViewById(R.id.label)).getText().toString());

        // Position p opens Custompage(99370 + p) for the pages, so 15 gives Custompage99385, and
        // the last cell, 16, opens the gallery.
        String[] expected = {"Custompage99370", "Custompage99385", "Gallery21747"};
        int[] positions = {0, 15, 16};
        for (int i = 0; i < positions.length; i++) {
            grid.performItemClick(grid.getChildAt(positions[i]), positions[i], positions[i]);
            // getNextStartedActivity consumes the intent it returns, so each round sees only the
            // activity its own tap started.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(MivorioDashboardActivity.class.getPackage().getName() + "." + expected[i],
                    started.getComponent().getClassName());
        }
    }

    @Test
    public void gridGetsThreeColumnsOnlyWhenWiderThanThousandPixels() {
        // 1000 and 1001 sit on either side of the threshold. Idling after setup lets layout
        // finish, so getWidth reports the real width.
        for (int width : new int[] {1000, 1001}) {
            RuntimeEnvironment.setQualifiers("w" + width + "dp-h800dp-mdpi");
            MivorioDashboardActivity activity = Robolectric.buildActivity(MivorioDashboardActivity.class).setup().get();
            ShadowLooper.idleMainLooper();
            GridView grid = (GridView) activity.findViewById(R.id.gridview);
            assertEquals(width, grid.getWidth());
            assertEquals(width > 1000 ? 3 : 2, grid.getNumColumns());
        }
    }

    @Test
    public void lateIconForRecycledCellIsDropped() {
        ImageView icon = new ImageView(context);
        Drawable drawable = new ColorDrawable(0xff00ff00);
        // A target for position 4 arrives after the cell has moved on, so it must neither draw nor
        // change the tag.
        icon.setTag(5); // the cell now shows position 5

        new ImageViewDrawableTarget(icon, 4).onDrawableLoaded(drawable);
        assertNull(icon.getDrawable());
        assertEquals(5, icon.getTag());

        // A target whose position matches the tag sets the drawable and clears the tag.
        new ImageViewDrawableTarget(icon, 5).onDrawableLoaded(drawable);
        assertSame(drawable, icon.getDrawable());
        assertNull(icon.getTag());
    }

    @Test
    public void loaderDeliversInRangeIconsThenServesCacheAndIgnoresOutOfRange() throws Exception {
        IconLoader loader = new IconLoader(new LruDrawableCache(context), context);
        final List<Integer> delivered = new ArrayList<Integer>();

        // A miss returns null and starts a background load; the callback cannot run until drain
        // idles the looper.
        assertNull(loader.load(16, new Recorder(delivered, 16)));
        assertTrue(delivered.isEmpty()); // delivered on the main looper, not at once
        drain(loader);
        assertEquals(List.of(16), delivered);

        // The finished thread is replaced for later misses; indexes outside the array get no callback.
        assertNull(loader.load(17, new Recorder(delivered, 17)));
        drain(loader);
        assertNull(loader.load(-1, new Recorder(delivered, -1)));
        drain(loader);
        assertNull(loader.load(0, new Recorder(delivered, 0)));
        drain(loader);
        assertEquals(List.of(16, 0), delivered);

        // A cached icon comes back at once, without a callback.
        assertTrue(loader.load(16, new Recorder(delivered, 16)) instanceof BitmapDrawable);
        drain(loader);
        assertEquals(List.of(16, 0), delivered);
    }

    @Test
    public void nonBitmapDrawableIsCachedAsBitmapOfItsSize() {
        LruDrawableCache cache = new LruDrawableCache(context);
        GradientDrawable shape = new GradientDrawable();
        shape.setSize(30, 20);

        // GradientDrawable takes its intrinsic size from setSize, so the cached bitmap is expected
        // at exactly 30 by 20 px.
        cache.putDrawable(3, shape);
        cache.putDrawable(4, new ColorDrawable(0xffff0000)); // no intrinsic size: 1x1

        assertTrue(cache.hasDrawable(3));
        Bitmap bitmap = ((BitmapDrawable) cache.getDrawable(3)).getBitmap();
        assertEquals(30, bitmap.getWidth());
        assertEquals(20, bitmap.getHeight());
        Bitmap dot = ((BitmapDrawable) cache.getDrawable(4)).getBitmap();
        assertEquals(1, dot.getWidth());
        assertEquals(1, dot.getHeight());
        // An index never put answers false and null.
        assertTrue(!cache.hasDrawable(5));
        assertNull(cache.getDrawable(5));
    }

    /**
     * Records each delivered index in arrival order. assertNotNull runs inside the callback, so a
     * null drawable fails there.
     */
    private static final class Recorder implements DrawableCallback {
        private final List<Integer> delivered;
        private final int index;

        Recorder(List<Integer> delivered, int index) {
            this.delivered = delivered;
            this.index = index;
        }

        @Override
        public void onDrawableLoaded(Drawable drawable) {
            assertNotNull(drawable);
            delivered.add(index);
        }
    }

}
