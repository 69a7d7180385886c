/*
 * Checks MainActivity and its MyNumberofe view under Robolectric at 1080x1920 pixels (360x640 dp
 * at density 3): the layout, the values n and tte after each draw, the scaling of the picture by
 * ritsu, and how taps start, stop and reset the drawing. Each test gets a fresh activity from
 * start, and draw renders the view into a bitmap of the view's own size, so each draw both
 * advances the view and leaves pixels to inspect.
 */
package jp.raltarex.wuena.mynumberofe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    private MainActivity activity;
    private MyNumberofe view;
    private Bitmap screen;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The view is the only child of the content frame, as the first test asserts.
        view = (MyNumberofe) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
    }

    private void draw() {
        view.draw(new Canvas(screen));
    }

    private void tap() { // at the middle of the 1080x1920 window
        // Sends only ACTION_DOWN; the tests expect that event alone to count as a tap.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 540, 960, 0));
    }

    @Test
    public void startsWithActionBarAndTheViewFillingTheScreen() {
        assertTrue(activity.getSupportActionBar().isShowing());
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        assertEquals(content.getWidth(), view.getWidth());
        assertEquals(content.getHeight(), view.getHeight());
        // ritsu is expected to equal the display's densityDpi, which is 480 for xxhdpi.
        assertEquals(activity.getResources().getDisplayMetrics().densityDpi, MainActivity.ritsu);
    }

    @Test
    public void firstDrawShowsNOneAndEachRunningDrawRaisesNByOne() {
        draw();
        assertEquals(1, view.n);
        // The values 2, 2.25 and 64/27 equal (1+1/n)^n for n = 1, 2, 3; the tiny tolerance allows
        // for floating-point rounding.
        assertEquals(2.0, view.tte, 0);
        draw(); // a redraw the system asks for before the first tap
        assertEquals(1, view.n);
        tap();
        draw();
        assertEquals(2, view.n);
        assertEquals(2.25, view.tte, 1e-12);
        draw();
        assertEquals(64.0 / 27, view.tte, 1e-12);
    }

    @Test
    public void pictureIsScaledBy224OverRitsuAndUnscaledAtZero() {
        int decoded = BitmapFactory.decodeResource(activity.getResources(), R.drawable.euler).getWidth();
        // At xxhdpi the decoded width is scaled by 224/480 and rounded to whole pixels.
        assertPictureWidth(Math.round(decoded * 224f / MainActivity.ritsu));
        // A ritsu of zero is expected to leave the decoded width unchanged.
        MainActivity.ritsu = 0;
        assertPictureWidth(decoded);
    }

    private void assertPictureWidth(int width) {
        draw();
        // x and y are fixed offsets from the centre of the view, where the left edge of the
        // picture and a sample row through it are expected.
        int x = view.getWidth() / 2 - 240 + 165, y = view.getHeight() / 2 - 343 + 130 + 5;
        // Orange 3 px inside the right edge and another colour 2 px past it pin the drawn width to
        // within a few pixels.
        assertEquals(Color.rgb(255, 140, 0), screen.getPixel(x + width - 3, y));
        assertFalse(Color.rgb(255, 140, 0) == screen.getPixel(x + width + 2, y));
    }

    @Test
    public void tapsRunStopAndReset() {
        draw();
        tap();
        // After the starting tap, every draw leaves the view dirty and raises n through 2, 3 and
        // 4.
        for (int frame = 2; frame <= 4; frame++) {
            assertTrue(view.isDirty());
            draw();
            assertEquals(frame, view.n);
        }
        // The second tap stops the run: one more draw leaves the view clean, and n stays at 4.
        tap();
        draw();
        assertFalse(view.isDirty());
        draw(); // a redraw the system asks for while stopped
        assertEquals(4, view.n);
        // The third tap resets n to 1 and tte to 2 without starting a new run.
        tap();
        draw();
        assertEquals(1, view.n);
        assertEquals(2.0, view.tte, 0);
        assertFalse(view.isDirty());
    }
}
