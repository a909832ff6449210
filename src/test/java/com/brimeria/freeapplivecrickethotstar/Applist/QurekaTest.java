/*
 * Exercises MyAppLink.Qureka, which must show a dialog 2500 ms after the call, cycle four images
 * one second apart, close on its close control or on an image tap, and on that tap open the link
 * saved through Utils. Time moves only when Robolectric's paused main looper is idled, so every
 * delay is exact to the millisecond. assertShows identifies a drawable by its centre pixel, and
 * the pager test reuses it.
 */
package com.brimeria.freeapplivecrickethotstar.Applist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.brimeria.freeapplivecrickethotstar.R;
import com.brimeria.freeapplivecrickethotstar.myads.Utils;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The promo dialog, its image cycle, its close control and its tap. */
@RunWith(RobolectricTestRunner.class)
public class QurekaTest {

    /**
     * Idling this looper both advances the clock and runs the work posted for that time.
     */
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Dialog showDialog() {
        MyAppLink.Qureka(activity);
        // Any dialog left from an earlier call, or null. At 2499 ms the latest must still be this
        // one, proving the new dialog has not appeared early.
        Dialog earlier = ShadowDialog.getLatestDialog();
        looper.idleFor(Duration.ofMillis(2499));
        assertSame(earlier, ShadowDialog.getLatestDialog());
        // This last millisecond reaches 2500 ms, when the new dialog must be showing.
        looper.idleFor(Duration.ofMillis(1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Asserts that view shows the given drawable, by the colour at the centre of each. */
    static void assertShows(int drawable, ImageView view) {
        Bitmap expected = BitmapFactory.decodeResource(view.getResources(), drawable);
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Only the centre pixel is compared, so the drawables under test must differ there. A
        // decoded bitmap is a new object and cannot be compared by identity.
        assertEquals(expected.getPixel(expected.getWidth() / 2, expected.getHeight() / 2),
                shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    @Test
    public void dialogShowsAfterTheDelayCyclesItsImagesAndCloses() {
        Dialog dialog = showDialog();
        ImageView image = dialog.findViewById(R.id.img);
        // Each image must show for a full second: q1 at opening, q2 at 1000 ms, q3 at 2000 ms and
        // q4 at 3000 ms.
        for (int drawable : new int[]{R.drawable.q1, R.drawable.q2, R.drawable.q3, R.drawable.q4}) {
            assertShows(drawable, image);
            looper.idleFor(Duration.ofMillis(1000));
        }
        dialog.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());
        // Another second after closing must still leave q4, so the cycle stops when the dialog
        // closes.
        looper.idleFor(Duration.ofMillis(1000));
        assertShows(R.drawable.q4, image);
    }

    @Test
    public void reopeningMidCycleStartsOneFreshCycle() {
        showDialog();
        // At 5000 ms into the first cycle, a second call must start from q1 and reach q2 after
        // exactly 1000 ms, so the first cycle must no longer move the image.
        looper.idleFor(Duration.ofMillis(5000));
        ImageView image = showDialog().findViewById(R.id.img);
        assertShows(R.drawable.q1, image);
        looper.idleFor(Duration.ofMillis(1000));
        assertShows(R.drawable.q2, image);
    }

    @Test
    public void noDialogOnceTheActivityIsFinishing() {
        MyAppLink.Qureka(activity);
        // Finishing within the 2500 ms delay must stop the dialog from being shown at all.
        activity.finish();
        looper.idleFor(Duration.ofMillis(2500));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void tapOpensTheSavedLinkInChrome() {
        // The saved id is the link itself. The tap must close the dialog and send the link to the
        // com.android.chrome package.
        Utils.setAdIds(activity, new Utils.AdIds("https://example.com/quiz"));
        Dialog dialog = showDialog();
        dialog.findViewById(R.id.img).performClick();
        assertFalse(dialog.isShowing());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/quiz", opened.getDataString());
        assertEquals("com.android.chrome", opened.getPackage());
    }

    @Test
    public void tapWithNoSavedLinkOnlyCloses() {
        Dialog dialog = showDialog();
        dialog.findViewById(R.id.img).performClick();
        assertFalse(dialog.isShowing());
        // With nothing saved, getQurekaid gives null and no activity may be started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
