/*
 * Launches the splash activity with a launcher intent, then runs the main looper so the splash can
 * start its next activity. It builds the main activity from that recorded intent and makes it
 * visible. The decor view is measured and laid out at the configured screen size, drawn into a
 * bitmap saved as a PNG, and walked recursively into an indented text outline of the view
 * hierarchy. Both outputs go under target, which is created first.
 */
package org.telvinia.megaclock;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.PrintWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.telvinia.megaclock.activity.ActivityMain;
import org.telvinia.megaclock.activity.ActivitySplashScreen;

/**
 * Starts the app as the launcher would (README: mvn -B test -Dtest=AppStart
 * -Dsurefire.failIfNoSpecifiedTests=false): the splash screen, then the main screen it opens.
 * Saves target/screen.png and target/view-tree.txt of the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // mkdirs returns false when target already exists, which does no harm; the two streams
        // below only need the directory to be there.
        new java.io.File("target").mkdirs();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivitySplashScreen splash = Robolectric.buildActivity(ActivitySplashScreen.class, launch).setup().get();
        // Idling runs the splash's posted work, so its start of the next activity has been
        // recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity returns null if the splash started nothing, and the main activity
        // would then be built with a null intent.
        Intent next = shadowOf(splash).getNextStartedActivity();
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class, next).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        View root = main.getWindow().getDecorView();
        int width = main.getResources().getDisplayMetrics().widthPixels;
        int height = main.getResources().getDisplayMetrics().heightPixels;
        // EXACTLY specs force the decor to the full display size; at the qualifiers above, 411dp
        // by 891dp at xxhdpi (3x), that is 1233 by 2673 pixels.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless and ignores the quality argument, so 100 changes nothing.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (PrintWriter out = new PrintWriter("target/view-tree.txt", "UTF-8")) {
            dump(root, "", out);
        }
    }

    /**
     * Writes one line per view, prefixed by indent, which grows by two spaces per level, then
     * recurses depth-first through a ViewGroup's children in child order.
     */
    private static void dump(View view, String indent, PrintWriter out) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        // getResourceEntryName throws for ids with no resource entry, such as ids made at runtime;
        // the numeric id is printed instead.
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Exception e) {
                line.append(" #").append(view.getId());
            }
        }
        // Empty text is skipped so blank TextViews print no empty quotes.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        // Only GONE and INVISIBLE are marked; visible views print no marker.
        if (view.getVisibility() != View.VISIBLE) {
            line.append(view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        }
        out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ", out);
            }
        }
    }
}
