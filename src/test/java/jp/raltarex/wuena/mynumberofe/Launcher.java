/*
 * Runs the app outside a device: main runs JUnit on this class, and run builds MainActivity under
 * Robolectric in a 1080x1920 xxhdpi window. It then taps the middle of the window a given number
 * of times, redrawing after each tap, saves the last frame as a PNG and prints how many frames
 * were drawn.
 */
package jp.raltarex.wuena.mynumberofe;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app with Robolectric as its host (not a test): README, "Start". */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // JUnitCore creates this class and calls run with no parameters, so the arguments travel
        // as one space-joined system property.
        System.setProperty("launcher.args", String.join(" ", args));
        Result result = JUnitCore.runClasses(Launcher.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        // Robolectric's looper thread never ends, so the JVM is ended here.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // args[0] is the number of taps, args[1] the most frames drawn after each tap, args[2] the
        // PNG path; a missing or non-numeric value fails the test.
        String[] args = System.getProperty("launcher.args").split(" ");
        int taps = Integer.parseInt(args[0]);
        int frames = Integer.parseInt(args[1]);
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View window = activity.getWindow().getDecorView();
        // One bitmap the size of the decor view is reused, so each draw overwrites the last and
        // the file holds only the final frame.
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        window.draw(canvas);
        // Counts the first draw; for example 2 taps with 3 frames each draw at most 1 + 2*3 = 7
        // frames.
        int drawn = 1;
        for (int tap = 0; tap < taps; tap++) {
            long now = SystemClock.uptimeMillis();
            for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                // A down and an up at the same instant make one tap at the centre of the window.
                activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                        window.getWidth() / 2f, window.getHeight() / 2f, 0));
            }
            // Stops early once the view no longer asks to be redrawn.
            for (int frame = 0; frame < frames && window.isDirty(); frame++, drawn++) {
                window.draw(canvas);
            }
        }
        try (FileOutputStream out = new FileOutputStream(args[2])) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(args[2] + ": " + drawn + " frames drawn");
    }
}
