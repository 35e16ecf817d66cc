/*
 * Puts DoneFragment into MainActivity's container with replaceFragment and the bundle from
 * DoneFragment.getBundle for a freshly written 300x400 green photo, then checks what the screen
 * shows and what its buttons start. Started activities are read from the activity's shadow, and
 * the waits after clicks let the button pulse end before anything is expected to start. The screen
 * beneath the done screen is the one start-up showed, PrivacyFrag, which the delete test expects
 * to return to.
 */
package com.LandeTec.SelfieCameraExpert.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.LandeTec.SelfieCameraExpert.R;
import com.LandeTec.SelfieCameraExpert.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The done screen as MainActivity shows it for a saved image: the image and its path, the home
 * button, the generic share and delete.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DoneFragmentTest {
    private MainActivity activity;
    private DoneFragment done;
    private String path;

    @Before
    public void showDoneScreen() throws Exception {
        TestHost.registerMediaStore();
        TestHost.reset();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestHost.idle(100);
        path = TestHost.writePhoto("done.jpg", 300, 400, 0xff00ff00);
        // getBundle packs the path of the written photo, which the screen shows and later shares
        // or deletes.
        activity.replaceFragment(DoneFragment.class.getName(), DoneFragment.class.getName(), DoneFragment.getBundle(path));
        TestHost.idle(100);
        done = (DoneFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Clicks a button of the screen and lets its pulse end. */
    private void tap(int id) {
        activity.findViewById(id).performClick();
        TestHost.idle(400);
    }

    @Test
    public void showsTheImageAndItsPath() {
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imageView)).getDrawable()).getBitmap();
        assertEquals(300, shown.getWidth());
        assertEquals(400, shown.getHeight());
        // The centre pixel is checked with margins instead of exact values, so small shifts from
        // encoding the photo still pass.
        int pixel = shown.getPixel(150, 200);
        assertTrue(Color.green(pixel) > 240 && Color.red(pixel) < 16 && Color.blue(pixel) < 16);
        assertEquals(path, ((TextView) activity.findViewById(R.id.tvPath)).getText().toString());
    }

    @Test
    public void homeStartsMainActivityOnTopOfTheExistingOneAfterThePulse() {
        activity.findViewById(R.id.fabHome).performClick();
        // Nothing is started at the click itself; MainActivity starts only after the 400 ms pulse.
        assertNull(shadowOf(activity).peekNextStartedActivity());
        TestHost.idle(400);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP makes the intent reuse a MainActivity already on the stack and
        // clear what lies above it.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void deleteRemovesTheFileAndGoesBack() {
        // Called directly instead of through a button; the file must be gone and the previous
        // screen back, with the activity still running.
        done.delete();
        TestHost.idle(100);
        assertFalse(new File(path).exists());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof PrivacyFrag);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void shareOffersTheImageInAChooserAndStartsNothingElseWithoutAnAd() throws Exception {
        tap(R.id.share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        ByteArrayOutputStream shared = new ByteArrayOutputStream();
        // Reads the shared stream through the content resolver in 8 KB chunks; read returns -1 at
        // the end, which stops the loop.
        try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; )
                shared.write(buffer, 0, n);
        }
        // The shared bytes must equal the file's bytes exactly.
        assertArrayEquals(Files.readAllBytes(Paths.get(path)), shared.toByteArray());
        // Nothing is started after the chooser.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
