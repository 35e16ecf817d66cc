/*
 * Opens the camera screen the way a user reaches it, from the home menu of a fresh MainActivity,
 * and checks what its controls do to the camera view's filter config, flash mode, stored
 * preferences and the next screen. openCamera, settle and the frame-stepping idle form the
 * sequence every test starts from: start, tap the camera button, wait for the gallery thumbnail
 * thread, then for the panels' first animations. Clicks and synthetic touch events are each
 * followed by fixed waits, and later assertions rely on them. With the Choreographer paused in
 * setUp, time passes only through idle.
 */
package com.LandeTec.SelfieCameraExpert.ui;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.LandeTec.SelfieCameraExpert.R;
import com.LandeTec.SelfieCameraExpert.TestHost;
import com.LandeTec.SelfieCameraExpert.utility.SharedPrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import mediastore.MediaStoreProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The camera screen, reached from the home menu as a user does. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraFragTest {
    /**
     * The config the camera view carries with no filter and the default beauty level; every
     * expected config starts with it, and the beauty test sees the number after "face" change with
     * the level.
     */
    private static final String PREFIX = "@beautify face 1.000000 480 640 ";
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPrefUtils prefs = SharedPrefUtils.getInstance();
    /**
     * Set by openCamera; each call replaces it with a new activity, which shown and the tests then
     * read.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Permissions are granted so the camera button opens the camera without a dialog, and the
        // first-launch flag is cleared so start-up shows home.
        TestHost.reset();
        TestHost.grantPermissions();
        TestHost.registerMediaStore();
        prefs.setFirstLaunch(context, false);
        // Frames come only as the clock passes, so an animation does not jump the clock to its end.
        ShadowChoreographer.setPaused(true);
    }

    /** Starts MainActivity, presses the home camera button and waits until the screen settles. */
    private CameraFrag openCamera() throws InterruptedException {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1000);
        activity.findViewById(R.id.btnCamera).performClick();
        idle(1000);
        // The cast fails the test if the tap did not put CameraFrag in the container.
        CameraFrag frag = (CameraFrag) shown();
        settle(frag);
        return frag;
    }

    /** Waits for the gallery thumbnail query (its own thread), then the panels' first animations. */
    private static void settle(CameraFrag frag) throws InterruptedException {
        // Polls at most 200 times; each round sleeps 10 ms of real time so the background query
        // thread can run, then passes 10 ms on the clock so its posted result can hide the bar,
        // about two seconds at most.
        for (int i = 0; i < 200 && frag.progressBar.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            idle(10);
        }
        // Fails when the bar is still showing after the polling limit.
        assertEquals(View.GONE, frag.progressBar.getVisibility());
        idle(1000);
    }

    /** Lets time pass frame by frame (the paused Choreographer draws one frame per idle call). */
    private static void idle(long millis) {
        // Steps of 16 ms, one frame each; idle(1000) makes 62 steps of 16 ms and a last one of 8
        // ms.
        for (long t = 0; t < millis; t += 16) {
            TestHost.idle(Math.min(16, millis - t));
        }
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static void click(View view) {
        view.performClick();
        idle(500);
    }

    private static void clickRow(RecyclerView rv, int pos, int rowId) {
        // Scrolling first gives the row a view holder; findViewHolderForAdapterPosition returns
        // null for a row that is not laid out.
        rv.scrollToPosition(pos);
        idle(100);
        click(rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(rowId));
    }

    private static void fling(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        // A down, a move halfway and an up, 10 ms apart; from 600 to 100 is a 500-pixel swipe to
        // the left at a constant y of 300.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 300, 0));
        idle(100);
    }

    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        // Down and up at one point 50 ms apart form a tap; the 1000 ms after it let a shot and the
        // following screen change finish.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 200, 300, 0));
        idle(1000);
    }

    @Test
    public void choosingFilterSendsBeautyPrefixPlusConfigAndShowsBarOnlyForRealFilters() throws Exception {
        CameraFrag frag = openCamera();
        // Before any control is used the config is the bare prefix.
        assertEquals(PREFIX, frag.mCameraView.getFilterConfig());
        click(activity.findViewById(R.id.ivFilter));

        // Row 1 is the first real filter; its config is appended after the beauty prefix and the
        // intensity bar appears.
        clickRow(frag.rvFilters, 1, R.id.filter_root);
        assertEquals(PREFIX + "@adjust saturation 0", frag.mCameraView.getFilterConfig());
        assertEquals(View.VISIBLE, frag.sbValue.getVisibility());
        // A progress of 50 must read back as an intensity of 0.5.
        frag.sbValue.setProgress(50);
        assertEquals(0.5f, frag.mCameraView.getFilterIntensity(), 0.001f);

        // Row 0 is the no-filter entry: the config returns to the bare prefix and the bar is
        // hidden but keeps its place in the layout.
        clickRow(frag.rvFilters, 0, R.id.filter_root);
        assertEquals(PREFIX, frag.mCameraView.getFilterConfig());
        assertEquals(View.INVISIBLE, frag.sbValue.getVisibility());
    }

    @Test
    public void swipesWrapAroundAtBothEnds() throws Exception {
        CameraFrag frag = openCamera();
        // A leftward swipe moves from the first entry to the next, row 1.
        fling(frag.mCameraView, 600, 100);
        assertEquals(PREFIX + "@adjust saturation 0", frag.mCameraView.getFilterConfig());
        // Two rightward swipes: the first returns to the first entry, the second wraps round to
        // the last.
        fling(frag.mCameraView, 100, 600);
        fling(frag.mCameraView, 100, 600);
        assertEquals("right from the first selects the last",
                PREFIX + "@adjust saturation 1.8", frag.mCameraView.getFilterConfig());
        fling(frag.mCameraView, 600, 100);
        assertEquals("left from the last selects the first", PREFIX, frag.mCameraView.getFilterConfig());
    }

    @Test
    public void blurVignetteAndTouchCaptureFlagsPersistAndShapeTheConfig() throws Exception {
        CameraFrag frag = openCamera();
        // With touch capture off, a tap on the preview must leave the camera screen where it is.
        tap(frag.mCameraView);
        assertTrue("touch capture is off by default", shown() instanceof CameraFrag);
        click(activity.findViewById(R.id.ivBlur));
        click(activity.findViewById(R.id.ivVignette));
        click(activity.findViewById(R.id.ivTouchCapture));
        // Blur adds "#unpack @blur lerp 0.12 " and vignette adds "@vignette 0.4 1 " after the
        // prefix, blur first.
        assertEquals(PREFIX + "#unpack @blur lerp 0.12 @vignette 0.4 1 ", frag.mCameraView.getFilterConfig());
        assertTrue(prefs.isBlur(context) && prefs.isVignette(context) && prefs.isTouchClick(context));

        // A new MainActivity reading the stored flags must build the same config, which shows the
        // toggles persist.
        frag = openCamera();
        assertEquals(PREFIX + "#unpack @blur lerp 0.12 @vignette 0.4 1 ", frag.mCameraView.getFilterConfig());
        click(activity.findViewById(R.id.ivBlur));
        assertFalse(prefs.isBlur(context));
        // Turning blur off drops the "#unpack" part with it and leaves the vignette part alone.
        assertEquals(PREFIX + "@vignette 0.4 1 ", frag.mCameraView.getFilterConfig());
        tap(frag.mCameraView);
        assertTrue("a tap on the preview now shoots", shown() instanceof MainFrag);
    }

    @Test
    public void timerCyclesOffOneThreeSecondsAndDelaysTheShot() throws Exception {
        CameraFrag frag = openCamera();
        // Each timer click moves the cycle on from off to 1 s to 3 s and back to off; the delays
        // are the expected countdowns plus one millisecond, and 0 stands for the return to off.
        int[] delays = {1001, 3001, 0};
        for (int delay : delays) {
            click(activity.findViewById(R.id.ivTimer));
            activity.findViewById(R.id.ivCapture).performClick();
            if (delay > 0) {
                // For 1001 this lets 701 ms pass with the camera still shown; the 600 ms after it
                // bring the total to 1301, past the countdown.
                idle(delay - 300);
                assertTrue("no shot before the countdown ends: " + delay, shown() instanceof CameraFrag);
            }
            idle(600);
            assertTrue("shot after " + delay + " ms", shown() instanceof MainFrag);
            // Back leaves the collage, and settle waits for the camera screen again before the
            // next round.
            activity.onBackPressed();
            idle(500);
            settle(frag);
        }
    }

    @Test
    public void fourFrameLayoutTakesFourShotsThenOpensCollage() throws Exception {
        CameraFrag frag = openCamera();
        click(activity.findViewById(R.id.ivFrames));
        // Row 3 picks layout id 3, whose four frames each need a shot.
        clickRow(frag.rvFrames, 3, R.id.frame);
        assertEquals(3, frag.selectedLayoutDef.layoutID);
        // Each round is a click plus 1000 ms in total; the collage must not open before the fourth
        // shot.
        for (int i = 0; i < 4; i++) {
            assertTrue("collage opened after " + i + " shots", shown() instanceof CameraFrag);
            click(activity.findViewById(R.id.ivCapture));
            idle(500);
        }
        assertTrue(shown() instanceof MainFrag);
        Bundle args = shown().getArguments();
        // The collage receives the layout id and one path per shot, each an existing file.
        assertEquals(3, args.getInt("id"));
        ArrayList<String> paths = args.getStringArrayList("SELECTED_IMAGES");
        assertEquals(4, paths.size());
        for (String path : paths) {
            assertTrue(path, new File(path).isFile());
        }
    }

    @Test
    public void beautyLevelGoesIntoThePrefixWithADecimalPointInAnyLocale() throws Exception {
        Locale locale = Locale.getDefault();
        // The German default number format uses a decimal comma, yet the prefix must still carry a
        // point.
        Locale.setDefault(Locale.GERMANY);
        try {
            CameraFrag frag = openCamera();
            click(activity.findViewById(R.id.ivBeauty));
            assertEquals(View.VISIBLE, frag.contBeauty.getVisibility());
            // The third level must put 1.500000 after "face", written with six decimals.
            click(activity.findViewById(R.id.beauty3));
            assertTrue(frag.mCameraView.getFilterConfig().startsWith("@beautify face 1.500000 480 640 "));
        } finally {
            // Restored even when an assertion fails, so later tests run in their usual locale.
            Locale.setDefault(locale);
        }
    }

    /** A media store whose answer waits until the test lets it go. */
    public static class SlowMediaStore extends MediaStoreProvider {
        /**
         * Released once by the test; every query blocks on it until then.
         */
        final CountDownLatch answer = new CountDownLatch(1);

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            try {
                // Waits at most 5 seconds; on a timeout await returns false and the query answers
                // anyway, so a test that never releases the latch does not hang.
                answer.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            return super.query(uri, projection, selection, selectionArgs, sortOrder);
        }
    }

    @Test
    public void leavingWhileTheGalleryThumbnailLoadsLeavesItsThreadUnharmed() throws Exception {
        // Registers SlowMediaStore under the "media" authority, so the thumbnail query blocks
        // until the test releases it.
        SlowMediaStore store = Robolectric.setupContentProvider(SlowMediaStore.class, "media");
        // A snapshot of the live threads, so the query thread can be told apart from threads that
        // already existed.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle(1000);
        controller.get().findViewById(R.id.btnCamera).performClick();
        idle(1000);
        Thread query = null;
        // The query thread is taken to be the thread named "background" that is missing from the
        // snapshot; if none is found, query stays null and the test fails at the next use.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("background") && !before.contains(thread)) query = thread;
        }
        final Throwable[] crash = new Throwable[1];
        // Records any exception the thread throws, which would otherwise not reach the test.
        query.setUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        // The activity is torn down while the query is still blocked, and only then is the answer
        // released, so the thread finishes after its screen is gone.
        controller.pause().stop().destroy();
        store.answer.countDown();
        query.join(5000);
        // The thread must end within 5 seconds without an uncaught exception.
        assertFalse(query.isAlive());
        assertNull(crash[0]);
    }

    @Test
    public void backClosesOpenPanelBeforeFinishing() throws Exception {
        CameraFrag frag = openCamera();
        click(activity.findViewById(R.id.ivFilter));
        assertEquals(View.VISIBLE, frag.contFilter.getVisibility());
        // With a panel open, back closes it to INVISIBLE instead of leaving.
        activity.onBackPressed();
        idle(1000);
        assertEquals(View.INVISIBLE, frag.contFilter.getVisibility());
        assertFalse(activity.isFinishing());
        // With no panel open, back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void flashCyclesOnBackCameraAndIsHiddenOnFront() throws Exception {
        CameraFrag frag = openCamera();
        View flash = activity.findViewById(R.id.ivFlash);
        // The front camera opens first, and its flash button is GONE.
        assertEquals("the front camera opens first", View.GONE, flash.getVisibility());
        click(activity.findViewById(R.id.ivSwitchCamera));
        assertEquals(View.VISIBLE, flash.getVisibility());
        // On the back camera each click moves the flash through its cycle: off to auto, then auto
        // to on.
        click(flash);
        assertEquals("auto", frag.mCameraView.getFlashLightMode());
        click(flash);
        assertEquals("on", frag.mCameraView.getFlashLightMode());
        click(activity.findViewById(R.id.ivSwitchCamera));
        assertEquals(View.GONE, flash.getVisibility());

        click(activity.findViewById(R.id.ivSwitchCamera));
        // Every cycle entry is replaced by a name the camera does not accept, so the click has no
        // acceptable mode to move to and the view must report off.
        java.util.Arrays.fill(frag.flashModes, "fill");
        click(flash);
        assertEquals("a camera that refuses every mode keeps its own", "off", frag.mCameraView.getFlashLightMode());
    }
}
