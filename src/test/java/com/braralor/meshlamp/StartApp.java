/*
 * Launches the app once, the way a device launch does, and reports the main screen. The lamps are
 * added to the network, the launcher activity from the package's launch intent is created, and the
 * main activity it starts is built. After half a second of main-thread time the screen is laid out
 * at 1080 by 1920. Its visible texts and icon names are printed, and the drawn screen is written
 * as a PNG to the meshlamp.png property path, or to target/main-screen.png.
 */
package com.braralor.meshlamp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): launches the app from the manifest's launcher intent with the
 * stand-in lamps (added to the current network first), prints what the main screen shows and
 * writes target/main-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        // This runs before the launch, so the main screen lists the lamps from its first load.
        addLampsToNetwork();
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // It finishes in onCreate, so (as on a device) it goes no further than create.
        Activity first = Robolectric.buildActivity(launcher, launch).create().get();
        // nextActivity takes the intent the launcher started and builds that activity through
        // setup.
        Activity main = nextActivity(first);
        // Half a second lets queued status reports and delayed posts reach the screen before it is
        // measured.
        idleFor(500);
        View screen = main.getWindow().getDecorView();
        // Exact specs give the screen a known size, which the bitmap below takes from getWidth and
        // getHeight.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        idle();

        StringBuilder out = new StringBuilder("Started " + launcher.getSimpleName() + " -> " + main.getClass().getSimpleName() + "\n");
        describe(screen, "", out);
        System.out.println(out);

        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("meshlamp.png", "target/main-screen.png"));
        // Creates the output folder when it is absent, so the write below does not fail for a new
        // target directory.
        png.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screen written to " + png.getAbsolutePath());
    }

    /** Texts and icons (by drawable name, which tells a lamp's on/off/offline state) of the visible views. */
    private static void describe(View view, String indent, StringBuilder out) {
        // The recursion stops here, so a hidden view and all its children are left out.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, and a TextView with text is never also examined as an image.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(indent).append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            int id = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
            // Only drawables made from a resource have a positive id and get their entry name
            // printed.
            if (id > 0) {
                out.append(indent).append('[').append(view.getResources().getResourceEntryName(id)).append("]\n");
            }
        }
        if (view instanceof ViewGroup) {
            // Only children of a RecyclerView get two more spaces, so list rows stand out from the
            // plain layout nesting.
            String inner = view instanceof RecyclerView ? indent + "  " : indent;
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), inner, out);
            }
        }
    }
}
