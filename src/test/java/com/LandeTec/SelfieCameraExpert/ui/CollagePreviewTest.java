/*
 * Opens the collage preview through MainActivity.goToMainFrag, or through the sample picker, and
 * checks the frame geometry, the automatic save into the app's Pictures folder, the share buttons
 * and the layout chosen for one or two images. setUp deletes earlier saved jpgs so counts of saved
 * files start at zero, then starts a MainActivity that shows home. open, photos and click supply
 * the inputs and the waits the checks rely on, and savedFiles reads the folder the preview writes
 * to.
 */
package com.LandeTec.SelfieCameraExpert.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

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
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The collage preview (MainFrag on PhotoGridFrag) as MainActivity opens it after capture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollagePreviewTest {
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestHost.reset();
        TestHost.grantPermissions();
        SharedPrefUtils.getInstance().setFirstLaunch(RuntimeEnvironment.getApplication(), false);
        // Storage outlives a test here, so earlier saves are removed.
        for (File file : savedFiles())
            file.delete();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestHost.idle(500);
    }

    private MainFrag open(ArrayList<String> paths, int layoutID) {
        // Replaces the shown screen with MainFrag for these paths and this layout id; the 500 ms
        // let it lay out, and the cast fails if another fragment is shown.
        activity.goToMainFrag(paths, layoutID);
        TestHost.idle(500);
        return (MainFrag) shown();
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static ArrayList<String> photos(int count) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++)
            paths.add(TestHost.writePhoto("p" + i + ".jpg"));
        return paths;
    }

    /** The saved collages in the app's Pictures folder. */
    private static File[] savedFiles() {
        // The folder the preview saves its collages into.
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES + "/SelfieCameraExpert");
        File[] files = dir.listFiles((d, name) -> name.endsWith(".jpg"));
        // listFiles returns null while the folder does not exist, which is read as no saved files.
        return files == null ? new File[0] : files;
    }

    private void click(View view) {
        view.performClick();
        TestHost.idle(600);
    }

    @Test
    public void twoByTwoLayoutPlacesFourFramesAtScaledTiles() throws Exception {
        MainFrag frag = open(photos(4), 3);
        ViewGroup collage = frag.getView().findViewById(R.id.frame);
        View sized = frag.getView().findViewById(R.id.frameLayout);
        assertEquals(1, collage.getChildCount());
        ViewGroup child = (ViewGroup) collage.getChildAt(0);
        assertEquals(4, child.getChildCount());
        assertTrue(sized.getWidth() > 0);
        assertEquals(sized.getWidth(), sized.getHeight());
        // Layout 3 is laid out in a square of 450 units; scale turns units into pixels, so a width
        // of 900 gives 2.
        float scale = sized.getWidth() / 450f;
        // Tile origins in units, clockwise from the top-left, each tile 225 units square.
        float[][] tiles = {{0, 0}, {225, 0}, {225, 225}, {0, 225}};
        for (int i = 0; i < 4; i++) {
            View frame = child.getChildAt(i);
            assertEquals(tiles[i][0] * scale, frame.getX(), 0.01f);
            assertEquals(tiles[i][1] * scale, frame.getY(), 0.01f);
            // The pixel size is truncated to an int, so a scale of 1.5 gives 337 from 337.5.
            assertEquals((int) (225 * scale), frame.getWidth());
            assertEquals((int) (225 * scale), frame.getHeight());
        }
    }

    @Test
    public void previewSavesItselfAndGoToShareOpensDoneWithThatFile() throws Exception {
        MainFrag frag = open(photos(4), 3);
        TextView tvSaved = frag.getView().findViewById(R.id.tvSaved);
        // Nothing is saved at the moment the preview opens; one non-empty file exists 600 ms
        // later.
        assertEquals(0, savedFiles().length);
        TestHost.idle(600);
        File[] saved = savedFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        // Animators end on their first frame under this host, so only the label's end state shows.
        TestHost.idle(2000);
        assertEquals(0f, tvSaved.getAlpha(), 0f);
        assertEquals(View.GONE, tvSaved.getVisibility());

        // Going to share opens DoneFragment on the file already saved, and no second file is
        // written.
        click(frag.getView().findViewById(R.id.ivGoToShare));
        Fragment done = shown();
        assertTrue(done instanceof DoneFragment);
        String path = done.getArguments().getString("frameLayout");
        assertEquals(saved[0].getPath(), path);
        assertTrue(new File(path).isFile());
        assertEquals(1, savedFiles().length);
    }

    @Test
    public void facebookShareNeedsTheAppThenSendsTheImageToIt() throws Exception {
        MainFrag frag = open(photos(4), 3);
        // The extra second lets the automatic save finish before sharing.
        TestHost.idle(1000);
        View shareFacebook = frag.getView().findViewById(R.id.shareFacebook);
        ShadowActivity shadowActivity = shadowOf(activity);

        // Without the app's package installed nothing is started, and a message naming the app
        // must appear in the window.
        click(shareFacebook);
        assertNull(shadowActivity.getNextStartedActivity());
        String message = activity.getString(R.string.appNotInstalled, "Facebook");
        assertNotNull("snackbar " + message, findText(activity.getWindow().getDecorView(), message));

        PackageInfo info = new PackageInfo();
        info.packageName = "com.facebook.katana";
        // Registering the package with the shadow package manager makes the app count as
        // installed.
        shadowOf(activity.getPackageManager()).installPackage(info);
        click(shareFacebook);
        Intent sent = shadowActivity.getNextStartedActivity();
        assertNotNull(sent);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.facebook.katana", sent.getPackage());
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream must point at the saved collage, matched by its file name.
        assertEquals(savedFiles()[0].getName(), stream.getLastPathSegment());
    }

    private static TextView findText(View view, String text) {
        // A depth-first search of the view tree for the first TextView with exactly this text;
        // contentEquals also matches styled text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()))
            return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    @Test
    public void singleImageLayout0IsSwitchedToSquareLayoutOnlyForSquareImages() throws Exception {
        // A red 300x300 image, so its width equals its height.
        String square = TestHost.writePhoto("square.jpg", 300, 300, Color.RED);
        MainFrag frag = open(new ArrayList<>(Arrays.asList(square)), 0);
        // A single square image given layout 0 is switched to layout 2, whose frame is square.
        assertEquals(2, frag.oldSelectedLayoutDefinition.layoutID);
        View sized = frag.getView().findViewById(R.id.frameLayout);
        assertEquals(sized.getWidth(), sized.getHeight());

        String tall = TestHost.writePhoto("tall.jpg", 300, 400, Color.RED);
        frag = open(new ArrayList<>(Arrays.asList(tall)), 0);
        // A 300x400 image keeps layout 0, and its frame keeps the 4:3 height-to-width ratio within
        // 0.02.
        assertEquals(0, frag.oldSelectedLayoutDefinition.layoutID);
        sized = frag.getView().findViewById(R.id.frameLayout);
        assertEquals(4 / 3f, sized.getHeight() / (float) sized.getWidth(), 0.02f);
    }

    @Test
    public void pickedSampleImagesWithoutIdGetTheFirstLayoutForTheirCount() throws Exception {
        // With permissions granted, the sample request opens the picker at once.
        activity.checkPermission("SAMPLE");
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        ArrayList<String> paths = photos(2);
        // The two picks arrive as file URIs inside ClipData, as a multiple-pick answer.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(new File(paths.get(0))));
        clip.addItem(new ClipData.Item(Uri.fromFile(new File(paths.get(1)))));
        Intent data = new Intent();
        data.setClipData(clip);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, data);
        TestHost.idle(500);

        MainFrag frag = (MainFrag) shown();
        // Picked samples open the preview with goToEditDirect set.
        assertTrue(frag.goToEditDirect);
        // Layout 4 (two stacked frames, 450x600) is the first with two frames.
        assertEquals(4, frag.oldSelectedLayoutDefinition.layoutID);
        ViewGroup child = (ViewGroup) ((FrameLayout) frag.getView().findViewById(R.id.frame)).getChildAt(0);
        assertEquals(2, child.getChildCount());
        // The frames are stacked: the second starts at the height where the first ends.
        assertEquals(child.getChildAt(0).getHeight(), (int) child.getChildAt(1).getY());
    }
}
