/*
 * Finds the launcher activity through the package manager's launch intent instead of naming it,
 * starts it visible, and polls until every grid cell's ImageView has a drawable. It then renders
 * the decor view into a PNG and prints each cell's text. The fixed qualifiers give a 480 by 1100
 * px window at mdpi, and NATIVE graphics make the draw produce real pixels.
 */
package com.mivorio.dev260217.app262828;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * The app's start under Robolectric (the README's start command): opens the launcher activity,
 * lets its icons load, draws its window into target/screen.png and prints each grid cell's label.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h1100dp-mdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();

        GridView grid = (GridView) activity.findViewById(R.id.gridview);
        // Up to 100 rounds of 50 ms, about 5 s in all. Each round sleeps so background loads can
        // finish, then idles the main looper so their results reach the views.
        for (int i = 0; i < 100 && !iconsLoaded(grid); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        View window = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        // The path is relative to the working directory, and the target directory must already
        // exist there for the file to open.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        for (int i = 0; i < grid.getChildCount(); i++) {
            System.out.println(findLabel(grid.getChildAt(i)));
        }
    }

    private static boolean iconsLoaded(GridView grid) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (findIcon(grid.getChildAt(i)).getDrawable() == null) {
                return false;
            }
        }
        // An empty grid counts as not loaded, so the loop keeps waiting for cells to appear.
        return grid.getChildCount() > 0;
    }

    private static ImageView findIcon(View view) {
        return (ImageView) find(view, ImageView.class);
    }

    private static CharSequence findLabel(View view) {
        return ((TextView) find(view, TextView.class)).getText();
    }

    /**
     * A depth-first search that returns the first match in child order, or null when the subtree
     * has none.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
