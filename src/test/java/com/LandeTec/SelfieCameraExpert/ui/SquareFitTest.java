/*
 * Drives the square-fit editor under Robolectric with native graphics, so bitmaps hold real
 * pixels. Each test starts MainActivity, hands goToEdit a freshly written striped JPEG, takes the
 * activity MainActivity starts for a result, and builds SubActivity from that intent. Tests press
 * views by id or by list row and then check the background view, the photo view, the result
 * SubActivity sets and, for done, what MainActivity shows once that result comes back. setUp must
 * keep its order: host reset and permissions, then the first-launch flag, all before MainActivity
 * is built.
 */
package com.LandeTec.SelfieCameraExpert.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.LandeTec.SelfieCameraExpert.R;
import com.LandeTec.SelfieCameraExpert.TestHost;
import com.LandeTec.SelfieCameraExpert.utility.SharedPrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The square-fit editor (SquareFitFrag in SubActivity) as MainActivity.goToEdit opens it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SquareFitTest {
    private MainActivity main;
    /**
     * The request goToEdit made. Its intent builds SubActivity and is passed back in
     * receiveResult, and its EXTRA_ARGS bundle carries the destination path.
     */
    private ShadowActivity.IntentForResult edit;
    private SubActivity sub;
    private ImageView ivBg, ivMain;

    @Before
    public void setUp() throws Exception {
        // These run before buildActivity because setup() creates and resumes MainActivity straight
        // away.
        TestHost.reset();
        TestHost.grantPermissions();
        SharedPrefUtils.getInstance().setFirstLaunch(RuntimeEnvironment.getApplication(), false);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestHost.idle(500);
        main.goToEdit(writeStripedPhoto());
        // This is null if goToEdit started nothing for a result, and then the next line fails.
        edit = shadowOf(main).getNextStartedActivityForResult();
        // SubActivity gets the very intent MainActivity built, EXTRA_ARGS bundle included.
        sub = Robolectric.buildActivity(SubActivity.class, edit.intent).setup().get();
        TestHost.idle(500);
        ivBg = sub.findViewById(R.id.ivBg);
        ivMain = sub.findViewById(R.id.ivMain);
    }

    /** A 300x400 photo, red on the left half and blue on the right, so blurs of it differ. */
    private static String writeStripedPhoto() throws Exception {
        // The left half, x 0 to 149, stays red, and drawRect paints x 150 to 299 blue over all 400
        // rows.
        Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        Paint paint = new Paint();
        paint.setColor(Color.BLUE);
        new Canvas(bitmap).drawRect(150, 0, 300, 400, paint);
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM);
        // The DCIM folder may not exist yet in a fresh environment.
        dir.mkdirs();
        File file = new File(dir, "striped.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG is lossy, so the tests compare whole bitmaps and sizes, never single pixel
            // colours.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    private View row(int listId, int position) {
        RecyclerView list = sub.findViewById(listId);
        // This is null for a row that is not laid out, so clicking such a row throws a
        // NullPointerException here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void click(View view) {
        // performClick calls the click listener directly, with no touch events, and the idle after
        // it lets posted work finish before asserting.
        view.performClick();
        TestHost.idle(100);
    }

    private Bitmap bgBitmap() {
        // If ivBg has no drawable this throws rather than returning null, so a null result means a
        // BitmapDrawable whose bitmap is null.
        return ((BitmapDrawable) ivBg.getDrawable()).getBitmap();
    }

    @Test
    public void pickedColourPaintsTheBackground() {
        // From the photo background, so there is an image to clear.
        click(sub.findViewById(R.id.actionImage));
        // Picking row 0 puts a photo bitmap into ivBg, so there is something for the colour pick
        // to clear.
        click(row(R.id.rvImages, 0));
        click(sub.findViewById(R.id.actionColor));
        assertTrue(bgBitmap() != null);
        View red = row(R.id.rvColors, 2);
        // Unboxing throws if the row has no tag.
        int colour = (Integer) red.getTag();
        assertEquals(0xFFF44336, colour);
        click(red);
        // The picked colour goes to the view background, and the bitmap is dropped so that
        // background shows through.
        assertEquals(colour, ((ColorDrawable) ivBg.getBackground()).getColor());
        assertNull(bgBitmap());
    }

    @Test
    public void photoBackgroundIsBlurredAgainWhenTheBarIsReleased() {
        click(sub.findViewById(R.id.actionImage));
        View seekbar = sub.findViewById(R.id.seekbar);
        // The seek bar, which controls blur strength, is shown with the image tools.
        assertEquals(View.VISIBLE, seekbar.getVisibility());
        click(row(R.id.rvImages, 0));
        Bitmap photo = ((BitmapDrawable) ivMain.getDrawable()).getBitmap();
        Bitmap first = bgBitmap();
        // The background has the photo's width but other pixels, so it is a blurred copy of
        // ivMain's bitmap rather than the photo itself.
        assertEquals(photo.getWidth(), first.getWidth());
        assertFalse(first.sameAs(photo));

        // Down and up at the bar's right end: radius 25 instead of 8.
        long now = SystemClock.uptimeMillis();
        // x is the last pixel inside the bar and y its vertical middle, so the press lands at the
        // far end of the track.
        float x = seekbar.getWidth() - 1, y = seekbar.getHeight() / 2f;
        seekbar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Both events share the same down time, and the up comes 50 ms after the down.
        seekbar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        TestHost.idle(100);
        Bitmap second = bgBitmap();
        // The background must be a new Bitmap object, and sameAs then checks its pixels differ
        // from both the first blur and the photo.
        assertNotSame(first, second);
        assertEquals(photo.getWidth(), second.getWidth());
        assertFalse(second.sameAs(first));
        assertFalse(second.sameAs(photo));
    }

    @Test
    public void doneSavesTheSquareAndMainActivityShowsItInDone() {
        // The path SubActivity was told to save to, read before it finishes.
        String destination = edit.intent.getBundleExtra(SubActivity.EXTRA_ARGS).getString("destination");
        View flMain = sub.findViewById(R.id.flMain);
        click(sub.findViewById(R.id.fabDone));

        assertTrue(sub.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(sub).getResultCode());
        Intent result = shadowOf(sub).getResultIntent();
        String path = result.getStringExtra("PATH");
        assertEquals(destination, path);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Only the header is read: decodeFile returns null and fills in outWidth and outHeight.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        // Without this check, a zero-size layout would pass the size checks as 0 == 0.
        assertTrue(flMain.getWidth() > 0);
        assertEquals(flMain.getWidth(), bounds.outWidth);
        // The saved image is square, with each side equal to flMain's width.
        assertEquals(bounds.outWidth, bounds.outHeight);

        // Delivers the result to MainActivity's onActivityResult for the same request.
        shadowOf(main).receiveResult(edit.intent, Activity.RESULT_OK, result);
        TestHost.idle(500);
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(shown instanceof DoneFragment);
        // The "frameLayout" argument carries the saved path through to DoneFragment.
        assertEquals(path, shown.getArguments().getString("frameLayout"));
    }

    @Test
    public void resetPutsThePhotoBackAndSelectsColour() {
        click(sub.findViewById(R.id.actionImage));
        // Moves and zooms the photo by hand, as a drag and pinch would, so reset has something to
        // undo.
        ivMain.setTranslationX(40);
        ivMain.setTranslationY(-25);
        ivMain.setScaleX(2);
        ivMain.setScaleY(2);
        click(sub.findViewById(R.id.actionReset));

        // A delta of 0 demands exact values: translation back to 0 and scale back to 1.
        assertEquals(0f, ivMain.getTranslationX(), 0f);
        assertEquals(0f, ivMain.getTranslationY(), 0f);
        assertEquals(1f, ivMain.getScaleX(), 0f);
        assertEquals(1f, ivMain.getScaleY(), 0f);
        // Reset also switches to the colour tools: the colour list is shown, the image list and
        // seek bar are gone, and the colour item is selected.
        assertEquals(View.VISIBLE, sub.findViewById(R.id.rvColors).getVisibility());
        assertEquals(View.GONE, sub.findViewById(R.id.rvImages).getVisibility());
        assertEquals(View.GONE, sub.findViewById(R.id.seekbar).getVisibility());
        BottomNavigationView navigation = sub.findViewById(R.id.bottom_navigation);
        assertTrue(navigation.getMenu().findItem(R.id.actionColor).isChecked());
        assertEquals(R.id.actionColor, navigation.getSelectedItemId());
    }

    @Test
    public void backFinishesWithoutAResult() {
        String destination = edit.intent.getBundleExtra(SubActivity.EXTRA_ARGS).getString("destination");
        click(sub.findViewById(R.id.fabBack));
        assertTrue(sub.isFinishing());
        // Back finishes with RESULT_CANCELED and no intent, and leaves no file at the destination.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(sub).getResultCode());
        assertNull(shadowOf(sub).getResultIntent());
        assertFalse(new File(destination).exists());
    }
}
