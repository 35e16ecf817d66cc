/*
 * Drives MainActivity under Robolectric from start-up to the screens the home menu opens, and
 * checks which fragment sits in R.id.container after each step. Each test begins from setUp's
 * media store registration and TestHost reset, starts the activity through start or startHome, and
 * passes time with TestHost.idle so that delayed clicks and transactions run. Picker and
 * permission requests are taken from the activity's shadow in the order they were started and
 * answered with receiveResult, so a helper that reads a request must come after the tap that made
 * it.
 */
package com.LandeTec.SelfieCameraExpert.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * App start, the home menu's buttons, the picker answers, permission refusal and the home
 * double-back rule, driven through MainActivity as a user reaches them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppNavigationTest {

    @Before
    public void setUp() throws Exception {
        TestHost.registerMediaStore();
        TestHost.reset();
    }

    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets 500 ms pass after the full setup, so the first fragment transaction and any delayed
        // start-up work finish before a test inspects the container.
        TestHost.idle(500);
        return activity;
    }

    /** MainActivity started after a first launch, so showing HomeFrag. */
    private static MainActivity startHome() {
        // Clearing the first-launch flag before the activity is built is what routes start-up to
        // HomeFrag instead of PrivacyFrag.
        SharedPrefUtils.getInstance().setFirstLaunch(RuntimeEnvironment.getApplication(), false);
        return start();
    }

    private static Fragment shown(MainActivity activity) {
        // Returns whatever fragment currently occupies the single screen container, or null if
        // none has been added.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Clicks a home button and lets its pulse end. */
    private static void tap(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        // The 400 ms cover the pulse that runs before the button's action; the edit test shows
        // that nothing is started immediately after the click.
        TestHost.idle(400);
    }

    /** The picker request made by the last tap; it must ask for images. */
    private static Intent pickerRequest(MainActivity activity) {
        // getNextStartedActivityForResult removes the request from the shadow's queue, so a second
        // call sees the next request; if the tap started nothing it returns null and the next line
        // fails.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        assertEquals("image/*", request.intent.getType());
        return request.intent;
    }

    /** The media store's content uri for the image at path, as a real picker answers. */
    private static Uri contentUri(String path) {
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // The projection puts the row id at column 0 and the file path at column 1; the loop
        // matches the path and appends the id to the images URI, so an id of 7 gives
        // .../images/media/7.
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(images,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA}, null, null, null)) {
            while (cursor.moveToNext()) {
                if (path.equals(cursor.getString(1)))
                    return ContentUris.withAppendedId(images, cursor.getLong(0));
            }
        }
        // Reached when no row carries the path, so a photo the media store does not index fails
        // the test here instead of passing a bad URI on.
        throw new AssertionError("not in the media store: " + path);
    }

    @Test
    public void firstLaunchShowsPrivacyWhoseStartOpensCameraAndNextLaunchShowsHome() {
        // Granting first means the camera route behind the start button needs no permission
        // dialog.
        TestHost.grantPermissions();
        MainActivity first = start();
        assertTrue(shown(first) instanceof PrivacyFrag);

        // The privacy screen's start button must lead straight to CameraFrag once 500 ms have
        // passed.
        first.findViewById(R.id.start).performClick();
        TestHost.idle(500);
        assertTrue(shown(first) instanceof CameraFrag);

        // A second MainActivity built after that click shows HomeFrag, so getting past the privacy
        // screen leaves the first-launch flag cleared for later launches.
        assertTrue(shown(start()) instanceof HomeFrag);
    }

    @Test
    public void cameraButtonShowsCameraAfterItsPulse() {
        TestHost.grantPermissions();
        MainActivity activity = startHome();
        tap(activity, R.id.btnCamera);
        // The extra 100 ms after the pulse let the fragment transaction commit.
        TestHost.idle(100);
        assertTrue(shown(activity) instanceof CameraFrag);
    }

    @Test
    public void editButtonPicksOneImageAfterItsPulseAndOpensTheEditorOnIt() throws Exception {
        TestHost.grantPermissions();
        MainActivity activity = startHome();
        activity.findViewById(R.id.btnEdit).performClick();
        // Right after the click nothing has been started; the picker opens only once the 400 ms
        // pulse has passed.
        assertNull(shadowOf(activity).peekNextStartedActivityForResult());
        TestHost.idle(400);
        Intent request = pickerRequest(activity);
        // The fallback is true, so the assertion holds only when the request carries the extra and
        // sets it to false.
        assertFalse(request.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, true));

        String path = TestHost.writePhoto("edit.jpg");
        // The answer is a file URI, and the editor must receive its plain path.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(path))));
        Intent editor = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The editor is SubActivity hosting SquareFitFrag, with the picked path under "source" in
        // the argument bundle.
        assertEquals(SubActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(SquareFitFrag.class.getName(), editor.getStringExtra(SubActivity.EXTRA_FRAGMENT));
        assertEquals(path, editor.getBundleExtra(SubActivity.EXTRA_ARGS).getString("source"));
    }

    @Test
    public void purikuraPicksSeveralAndOpensTheCollageOnAtMostNineKnownImages() throws Exception {
        TestHost.grantPermissions();
        MainActivity activity = startHome();
        tap(activity, R.id.btnPurikura);
        Intent request = pickerRequest(activity);
        // The fallback is false, so this passes only when the request explicitly allows several
        // picks.
        assertTrue(request.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));

        // An id the media store doesn't know is left out; picks past nine are dropped.
        ClipData clip = ClipData.newRawUri("", Uri.parse("content://media/external/images/media/1"));
        List<String> paths = new ArrayList<>();
        // Ten photos plus the unknown id make eleven items; the first photo is answered as a media
        // store content URI and the rest as file URIs, so both forms must resolve to paths.
        for (int i = 0; i < 10; i++) {
            String path = TestHost.writePhoto("pick" + i + ".jpg");
            paths.add(path);
            clip.addItem(new ClipData.Item(i == 0 ? contentUri(path) : Uri.fromFile(new File(path))));
        }
        Intent answer = new Intent();
        answer.setClipData(clip);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, answer);
        TestHost.idle(100);

        Fragment collage = shown(activity);
        assertTrue(collage instanceof MainFrag);
        // The expected list is photos 0 to 8 in pick order: the unknown id is skipped and the
        // tenth photo falls past the limit of nine.
        assertEquals(paths.subList(0, 9), collage.getArguments().getStringArrayList("SELECTED_IMAGES"));
        // No "id" argument means the collage receives no preset layout from the picker route.
        assertFalse(collage.getArguments().containsKey("id"));
    }

    @Test
    public void myCreationsPickerAnswerOpensDoneScreenAndACancelChangesNothing() throws Exception {
        TestHost.grantPermissions();
        MainActivity activity = startHome();
        tap(activity, R.id.btnMyDocs);
        Intent request = pickerRequest(activity);
        // A cancel arrives with null data and must leave HomeFrag in place.
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);
        TestHost.idle(100);
        assertTrue(shown(activity) instanceof HomeFrag);

        String path = TestHost.writePhoto("mine.jpg");
        tap(activity, R.id.btnMyDocs);
        // The second round answers with a content URI, and the done screen must receive the
        // resolved file path under "frameLayout".
        shadowOf(activity).receiveResult(pickerRequest(activity), Activity.RESULT_OK, new Intent().setData(contentUri(path)));
        TestHost.idle(100);
        Fragment done = shown(activity);
        assertTrue(done instanceof DoneFragment);
        assertEquals(path, done.getArguments().getString("frameLayout"));
    }

    /** Answers the system permission dialog opened by the last tap, the way the system returns it. */
    private static void answerPermissions(MainActivity activity, int result) {
        // The permission request reaches the shadow as a started activity for result; its names
        // extra lists the permissions asked for.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        // Every requested permission gets the same result, so two names with DENIED give {DENIED,
        // DENIED}.
        int[] results = new int[names.length];
        Arrays.fill(results, result);
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, answer);
        // The 100 ms let the activity's permission callback run the action or show its toast.
        TestHost.idle(100);
    }

    @Test
    public void refusedPermissionsKeepHomeWithAToastAndAGrantLaterRunsTheAction() {
        // No grantPermissions call here, so the camera tap has to ask for permissions first.
        MainActivity activity = startHome();
        tap(activity, R.id.btnCamera);
        answerPermissions(activity, PackageManager.PERMISSION_DENIED);
        // A refusal shows the permissionDenied toast and stays on home.
        assertEquals(activity.getString(R.string.permissionDenied), ShadowToast.getTextOfLatestToast());
        assertTrue(shown(activity) instanceof HomeFrag);

        tap(activity, R.id.btnCamera);
        answerPermissions(activity, PackageManager.PERMISSION_GRANTED);
        // Still one toast in total: the grant adds none and goes on to the camera.
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(shown(activity) instanceof CameraFrag);
    }

    @Test
    public void homeBackShowsToastFirstAndFinishesOnASecondBackWithinTwoSeconds() {
        MainActivity activity = startHome();
        // The first back press on home only shows the toast.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.pressBackAgainToExit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // 1500 ms lie inside the two-second window, so the second press finishes the activity.
        TestHost.idle(1500);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeBackAfterTheTwoSecondWindowOnlyShowsTheToastAgain() {
        MainActivity activity = startHome();
        activity.onBackPressed();
        // 2100 ms lie past the two-second window, so the second press counts as a new first press:
        // a second toast and no finish.
        TestHost.idle(2100);
        activity.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
    }
}
