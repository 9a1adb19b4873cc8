/*
 * Runs the app once under Robolectric as a preview, with no assertions. It prepares the phone with
 * location granted, launches the app and drains the main looper. It then dumps the visible view
 * tree to standard output and renders it to a PNG, and repeats both after selecting the home menu
 * item. Both helpers walk the window's decor view, so each runs only after the looper has been
 * idled.
 */
package com.drarerel.gscamping;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * The start: `mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false`. Starts the
 * launch intent on the Robolectric phone, prints the screen's texts and saves target/screen.png, then toggles the left menu
 * (target/screen-menu.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Phone.prepare();
        Phone.grantLocation(true);
        Activity activity = Phone.launch().get();
        // Runs the main-thread work posted during launch, so the dump and the screenshot show the
        // settled screen rather than a half-built one.
        ShadowLooper.idleMainLooper();
        System.out.println("=== " + activity.getClass().getSimpleName() + " ===");
        print(activity.getWindow().getDecorView(), "");
        screenshot(activity, "target/screen.png");
        // The home item is what the action bar's home button sends, so selecting it by hand stands
        // in for a tap on that button.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        ShadowLooper.idleMainLooper();
        System.out.println("=== left menu toggled ===");
        print(activity.getWindow().getDecorView(), "");
        screenshot(activity, "target/screen-menu.png");
    }

    private static void screenshot(Activity activity, String file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Forces a fixed 1080x1920 layout with EXACTLY specs, so the PNG does not depend on the
        // emulated display; the bitmap below must use the same numbers or the drawing is clipped
        // or padded.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality 100 is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
    }

    private static void print(View v, String indent) {
        // An invisible or gone view is skipped together with all its children, so hidden panels
        // leave no lines in the dump.
        if (v.getVisibility() != View.VISIBLE) return;
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        // Views without an id (View.NO_ID is -1) are not looked up in the resources.
        String id = v.getId() > 0 ? " #" + v.getResources().getResourceEntryName(v.getId()) : "";
        // Only views with text or an id get a line, but the children of an unprinted container are
        // still visited, indented two more spaces per level.
        if (!text.isEmpty() || !id.isEmpty())
            System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                print(((ViewGroup) v).getChildAt(i), indent + "  ");
    }
}
