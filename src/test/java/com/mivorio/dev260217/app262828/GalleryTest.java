/*
 * Robolectric tests for the photo gallery. They cover paging with the overlay toggle, pinch and
 * double-tap zoom, drag and fling panning, setting the wallpaper with its broadcast, sampled
 * decoding, and the loader's background delivery and cache. Most tests build a fresh activity,
 * feed it synthetic touch events made by the helpers, and then advance the main looper so that
 * posted animations, flings and bitmap deliveries run before the assertions. Photos arrive from
 * another thread and are posted back to the main looper, so page() polls until a page's drawable
 * is set.
 */
package com.mivorio.dev260217.app262828;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /**
     * Application context, used to build views that have no activity.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs the main-looper tasks that fall due within ms of simulated time, so animations and
     * delayed posts can finish; idle(0) runs only what is already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the loader's deliveries until the page's photo is shown. */
    private static PhotoViewerFragment page(Gallery21747 gallery, int position) throws InterruptedException {
        // Polls up to 500 times with a real 10 ms sleep, about five seconds in all. The sleep
        // gives the loading thread time to post its result, and idle(0) then runs that posted
        // delivery.
        PhotoViewerFragment page = (PhotoViewerFragment) gallery.adapter.getFragment(position);
        for (int i = 0; i < 500 && page.image.getDrawable() == null; i++) {
            Thread.sleep(10);
            idle(0);
        }
        // Fails the test if the photo was not shown within the polling budget.
        assertNotNull(page.image.getDrawable());
        return page;
    }

    /**
     * Builds an event with one finger pointer per row of points, with ids 0 to n-1. Giving every
     * event of a gesture the same down time ties them into one gesture.
     */
    private static MotionEvent event(long down, long at, int action, float[][] points) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[points.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[points.length];
        for (int i = 0; i < points.length; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[i][0];
            coords[i].y = points[i][1];
            coords[i].pressure = 1F;
            coords[i].size = 1F;
        }
        // The trailing arguments are meta state 0, button state 0, x and y precision 1, device 0,
        // edge flags 0, source 0 and flags 0.
        return MotionEvent.obtain(down, at, action, points.length, props, coords, 0, 0, 1F, 1F, 0, 0, 0, 0);
    }

    /** One finger from (x0, y) to (x1, y) in ten moves, 20 ms apart; a fling follows on idle. */
    private static void drag(View view, float x0, float x1, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(event(t, t, MotionEvent.ACTION_DOWN, new float[][] {{x0, y}}));
        for (int s = 1; s <= 10; s++) {
            // Move s puts the finger at x0 + (x1 - x0) * s / 10. For example, from 280 to 40, move
            // 3 is at 208, so the 240 px pass over 200 ms, which gives the velocity used for the
            // fling.
            view.dispatchTouchEvent(event(t, t + 20 * s, MotionEvent.ACTION_MOVE, new float[][] {{x0 + (x1 - x0) * s / 10, y}}));
        }
        // The finger lifts 20 ms after the last move at the same x, so the motion ends without a
        // pause.
        view.dispatchTouchEvent(event(t, t + 220, MotionEvent.ACTION_UP, new float[][] {{x1, y}}));
    }

    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(event(t, t, MotionEvent.ACTION_DOWN, new float[][] {{x, y}}));
        // Holding down for only 50 ms keeps this a tap rather than a long press.
        view.dispatchTouchEvent(event(t, t + 50, MotionEvent.ACTION_UP, new float[][] {{x, y}}));
    }

    /**
     * Returns the nine matrix values, read by index with Matrix.MSCALE_X, MTRANS_X and the like.
     */
    private static float[] values(View image) {
        float[] v = new float[9];
        ((PhotoPagerImageView) image).getImageMatrix().getValues(v);
        return v;
    }

    @Test
    public void swipingShowsEachPhotoWithItsTitleAndCaptionAndTapTogglesOverlay() throws Exception {
        Gallery21747 gallery = Robolectric.buildActivity(Gallery21747.class).setup().get();
        String[] titles = gallery.getResources().getStringArray(R.array.Gallery21747_photo_titles);
        String[] captions = gallery.getResources().getStringArray(R.array.Gallery21747_photo_captions);
        // The expected colour at pixel (160, 120) of each photo, in page order.
        int[] colours = {Color.rgb(220, 30, 30), Color.rgb(30, 170, 60), Color.rgb(30, 60, 220), Color.rgb(245, 150, 20)};
        assertEquals(4, titles.length);

        float cx = gallery.pager.getWidth() / 2F, cy = gallery.pager.getHeight() / 2F;
        // The overlay starts out visible; the first tap on the pager hides it.
        assertEquals(View.VISIBLE, page(gallery, 0).getView().findViewById(R.id.photo_overlay).getVisibility());
        tap(gallery.pager, cx, cy);
        // Lets a hide animation, if any, finish before the swipes.
        idle(400);

        for (int i = 0; i < titles.length; i++) {
            if (i > 0) {
                // A 240 px leftward drag moves one page on; idle(1000) lets the pager settle.
                drag(gallery.pager, cx + 120, cx - 120, cy);
                idle(1000);
            }
            assertEquals(i, gallery.pager.getCurrentItem());
            View view = page(gallery, i).getView();
            assertEquals(titles[i], ((TextView) view.findViewById(R.id.photo_title)).getText().toString());
            assertEquals(captions[i], ((TextView) view.findViewById(R.id.photo_caption)).getText().toString());
            // The overlay hidden on page 0 stays hidden on every later page, so its state is
            // shared across pages rather than held per page.
            assertEquals("hidden on every page", View.GONE, view.findViewById(R.id.photo_overlay).getVisibility());
            Bitmap photo = ((BitmapDrawable) page(gallery, i).image.getDrawable()).getBitmap();
            assertEquals(colours[i], photo.getPixel(160, 120));
        }
        // Tapping the image on the last page shows the overlay again, so a tap toggles it.
        tap(page(gallery, 3).image, 160, 120);
        idle(400);
        assertEquals(View.VISIBLE, page(gallery, 3).getView().findViewById(R.id.photo_overlay).getVisibility());
    }

    @Test
    public void doubleTapAndPinchZoomThePhotoAndDragAndFlingPanIt() throws Exception {
        Gallery21747 gallery = Robolectric.buildActivity(Gallery21747.class).setup().get();
        PhotoPagerImageView image = page(gallery, 0).image;
        float cx = gallery.pager.getWidth() / 2F, cy = gallery.pager.getHeight() / 2F;
        float fitted = values(image)[Matrix.MSCALE_X];

        long t = SystemClock.uptimeMillis();
        gallery.pager.dispatchTouchEvent(event(t, t, MotionEvent.ACTION_DOWN, new float[][] {{cx - 80, cy}}));
        // A second finger goes down; its pointer index 1 is encoded in the action's index bits.
        int pointerDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        gallery.pager.dispatchTouchEvent(event(t, t + 10, pointerDown, new float[][] {{cx - 80, cy}, {cx + 80, cy}}));
        for (int s = 1; s <= 10; s++) {
            // The fingers spread from 80 to 140 px on each side of centre, 160 to 280 px apart, a
            // ratio of 1.75, which the test checks only against a lower bound of 1.3.
            float d = 80 + 6 * s;
            gallery.pager.dispatchTouchEvent(event(t, t + 10 + 20 * s, MotionEvent.ACTION_MOVE, new float[][] {{cx - d, cy}, {cx + d, cy}}));
        }
        int pointerUp = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        gallery.pager.dispatchTouchEvent(event(t, t + 240, pointerUp, new float[][] {{cx - 140, cy}, {cx + 140, cy}}));
        gallery.pager.dispatchTouchEvent(event(t, t + 250, MotionEvent.ACTION_UP, new float[][] {{cx - 140, cy}}));
        idle(400);
        float pinched = image.getScale();
        assertTrue(image.scaled);
        assertTrue("the pinch zooms in, not the pager: " + pinched, pinched > 1.3F);
        assertEquals(pinched, image.currentScaleFactor, 0.001F);
        assertEquals(pinched * fitted, values(image)[Matrix.MSCALE_X], 0.01F);

        // Two taps 100 ms apart form a double tap, which doubles the scale up to the 4x maximum; a
        // pinch to 1.75 goes to 3.5, and one above 2 stops at 4.
        tap(gallery.pager, cx, cy);
        idle(100);
        tap(gallery.pager, cx, cy);
        idle(400);
        assertEquals(Math.min(2F * pinched, 4F), image.getScale(), 0.01F);

        float[] before = values(image);
        // While zoomed, the drag pans the photo instead of the pager. The checks before idling
        // show the page stays 0 and the translation follows the finger by exactly 120 px at an
        // unchanged scale.
        drag(gallery.pager, cx + 60, cx - 60, cy);
        assertEquals(0, gallery.pager.getCurrentItem());
        assertEquals(before[Matrix.MTRANS_X] - 120F, values(image)[Matrix.MTRANS_X], 0.5F);
        assertEquals(before[Matrix.MSCALE_X], values(image)[Matrix.MSCALE_X], 0.001F);
        // Lets the fling animation run.
        idle(1000);
        float[] flung = values(image);
        assertTrue("the fling pans on", flung[Matrix.MTRANS_X] < before[Matrix.MTRANS_X] - 130F);
        // The fling stops where the photo's right edge, translation plus 320 px times scale, meets
        // the view's right edge.
        assertEquals("up to the image's right edge", image.getWidth(), flung[Matrix.MTRANS_X] + 320 * flung[Matrix.MSCALE_X], 0.5F);
    }

    @Test
    public void setAsWallpaperSetsThePhotoAndTheBroadcastEndsTheChange() throws Exception {
        Gallery21747 gallery = Robolectric.buildActivity(Gallery21747.class).setup().get();
        page(gallery, 0);
        // clickMenuItem returns true when the activity handles the item; settingWallpaper stays
        // true until the change is confirmed.
        assertTrue(shadowOf(gallery).clickMenuItem(R.id.set_wallpaper));
        assertTrue(gallery.settingWallpaper);
        // The shadow keeps the bitmap given for the system wallpaper; its 320 px width and the red
        // centre show that page 0's photo was used at its own size.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(gallery)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(320, wallpaper.getWidth());
        assertEquals(Color.rgb(220, 30, 30), wallpaper.getPixel(160, 120));

        // The broadcast is delivered on idle(0), which shows the toast and clears the flag.
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        idle(0);
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(gallery.settingWallpaper);
        // A second broadcast adds no toast, so the receiver is unregistered after the first one.
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        idle(0);
        assertEquals("the receiver is unregistered", 1, ShadowToast.shownToastCount());
    }

    @Test
    public void wallpaperBroadcastOutsideAChangeIsIgnored() {
        Gallery21747 gallery = Robolectric.buildActivity(Gallery21747.class).setup().get();
        // Calling onReceive directly while no change is pending shows nothing.
        new WallpaperReceiver(gallery).onReceive(gallery, new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void zoomStaysWithinLimitsStepsByDoubleTapAndWaitsForLayout() {
        PhotoPagerImageView image = new PhotoPagerImageView(context, null);
        // A bitmap set before layout is held back and applied only once the view has a size.
        image.setImageBitmapReset(Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888));
        assertNull("applied only once laid out", image.getDrawable());
        image.layout(0, 0, 320, 480);
        assertNotNull(image.getDrawable());
        // A 160x120 bitmap in a 320x480 view fits at min(320/160, 480/120) = 2. That makes it 240
        // px high, centred with (480 - 240) / 2 = 120 px above.
        assertEquals(2F, values(image)[Matrix.MSCALE_X], 0.001F);
        assertEquals(120F, values(image)[Matrix.MTRANS_Y], 0.001F);

        ImageScaleListener pinch = new ImageScaleListener(image);
        // Starting from scale 1, a pinch factor of 0.5 leaves the scale at 0.9 rather than 0.5.
        pinch.onScale(0.5F, 160, 240);
        assertEquals(0.9F, image.getScale(), 0.001F);
        // An oversized factor is clamped to getMaxZoom(), which is 4.
        pinch.onScale(100F, 160, 240);
        assertEquals(image.getMaxZoom(), image.getScale(), 0.001F);
        assertEquals(4F, image.getMaxZoom(), 0F);

        // Setting a bitmap again resets the scale to 1.
        image.setImageBitmapReset(Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888));
        assertEquals(1F, image.getScale(), 0.001F);
        GestureListener gestures = new GestureListener(image);
        long t = SystemClock.uptimeMillis();
        // Each double tap doubles the scale until it reaches the maximum; the next one returns to
        // 1. idle(300) lets each animated zoom finish.
        for (float step : new float[] {2F, 4F, 1F, 2F}) {
            gestures.onDoubleTap(event(t, t, MotionEvent.ACTION_DOWN, new float[][] {{160, 240}}));
            idle(300);
            assertEquals(step, image.getScale(), 0.001F);
        }
    }

    @Test
    public void lateBitmapForAReusedViewIsDroppedIgnoringCase() {
        PhotoPagerImageView image = new PhotoPagerImageView(context, null);
        image.layout(0, 0, 320, 240);
        BitmapDrawable bitmap = new BitmapDrawable(context.getResources(), Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888));
        // The callback is bound to the path requested for this view.
        PhotoBitmapCallback callback = new PhotoBitmapCallback(image, "Gallery21747/a.png");

        // The view has since been reused for another path, so the late bitmap is dropped and the
        // tag is kept.
        image.setTag("Gallery21747/b.png");
        callback.onBitmapLoaded(bitmap);
        assertNull(image.getDrawable());
        assertEquals("Gallery21747/b.png", image.getTag());

        // A tag differing only in case still matches; the bitmap is applied and the tag is
        // cleared.
        image.setTag("GALLERY21747/A.PNG");
        callback.onBitmapLoaded(bitmap);
        assertSame(bitmap.getBitmap(), ((BitmapDrawable) image.getDrawable()).getBitmap());
        assertNull(image.getTag());
    }

    @Test
    public void largeImageIsDecodedWithAPowerOfTwoSampleSize() throws Exception {
        // Each row is source width, source height, decoded width and decoded height. The rows show
        // sample sizes of 4, 1 and 2; an odd width rounds down, so 1025 becomes 512.
        int[][] sizes = {{3000, 2000, 750, 500}, {1024, 1024, 1024, 1024}, {1025, 600, 512, 300}};
        for (int[] size : sizes) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // A one-bit image keeps the encoded PNG small even at 3000x2000.
            ImageIO.write(new BufferedImage(size[0], size[1], BufferedImage.TYPE_BYTE_BINARY), "png", png);
            Bitmap bitmap = ImageUtils.decodeSampledBitmap(new ByteArrayInputStream(png.toByteArray()));
            assertEquals(size[2], bitmap.getWidth());
            assertEquals(size[3], bitmap.getHeight());
        }
    }

    @Test
    public void loaderDeliversInTheBackgroundThenAnswersFromTheCacheAtOnce() throws Exception {
        ImageLoader loader = ImageLoader.create(context);
        String path = "Gallery21747/gallery_262828_260217_21747/green_square.png";
        final List<BitmapDrawable> delivered = new ArrayList<>();
        // A cache miss returns null and delivers later through the callback, so the test polls as
        // page() does.
        assertNull(loader.load(path, delivered::add));
        for (int i = 0; i < 500 && delivered.isEmpty(); i++) {
            Thread.sleep(10);
            idle(0);
        }
        assertEquals(1, delivered.size());

        // A hit returns the cached drawable directly and must not call back; the empty queue shows
        // that no new work was added.
        BitmapDrawable hit = loader.load(path, bitmap -> fail("a cache hit has no callback"));
        assertSame(delivered.get(0).getBitmap(), hit.getBitmap());
        assertTrue(loader.queue.isEmpty());
        assertNotEquals(0, hit.getBitmap().getWidth());
    }
}
