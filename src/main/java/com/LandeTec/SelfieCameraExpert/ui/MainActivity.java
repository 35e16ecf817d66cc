package com.LandeTec.SelfieCameraExpert.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.LandeTec.SelfieCameraExpert.R;
import com.LandeTec.SelfieCameraExpert.baseclass.BaseActivity;
import com.LandeTec.SelfieCameraExpert.model.SaveSerializableFile;
import com.LandeTec.SelfieCameraExpert.utility.ImageUtility;
import com.LandeTec.SelfieCameraExpert.utility.SharedPrefUtils;

import java.util.ArrayList;

/**
 * Hosts the app's screens in R.id.container. Menu actions run only once the camera and storage
 * permissions are granted; picked images and edit results come back through onActivityResult.
 */
public class MainActivity extends BaseActivity {
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final int REQUEST_PERMISSIONS = 1;
    private static final int REQUEST_PICK_EDIT = 2;
    private static final int REQUEST_PICK_SAMPLE = 3;
    private static final int REQUEST_PICK_CREATION = 4;
    private static final int REQUEST_EDIT = 5;

    /**
     * The action waiting for the permission answer.
     */
    private String pendingAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // After a recreation the fragment manager restores the shown screens itself.
        if (savedInstanceState == null) {
            SharedPrefUtils sharedPrefUtils = SharedPrefUtils.getInstance();
            Fragment start;
            if (sharedPrefUtils.isFirstLaunch(this)) {
                start = new PrivacyFrag();
                sharedPrefUtils.setFirstLaunch(this, false);
            } else {
                start = new HomeFrag();
            }
            getSupportFragmentManager().beginTransaction().add(R.id.container, start).commit();
        }
    }

    /**
     * Runs action ("CAMERA", "EDIT", "SAMPLE" or "ACTION_GALLERY_CREATIONS") now if the camera and
     * storage permissions are granted, otherwise asks for them and runs it once both are granted.
     */
    public void checkPermission(String action) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            runAction(action);
        } else {
            pendingAction = action;
            ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // super marks the fragment state as not saved, so the action may commit a transaction.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSIONS || pendingAction == null)
            return;
        String action = pendingAction;
        pendingAction = null;
        // An empty result means the request was interrupted, which counts as refused.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted)
            runAction(action);
        else
            Toast.makeText(this, R.string.permissionDenied, Toast.LENGTH_SHORT).show();
    }

    private void runAction(String action) {
        switch (action) {
            case "CAMERA":
                replaceFragment(CameraFrag.class.getName(), CameraFrag.class.getName(), null);
                break;
            case "EDIT":
                pickImages(false, REQUEST_PICK_EDIT);
                break;
            case "SAMPLE":
                pickImages(true, REQUEST_PICK_SAMPLE);
                break;
            case "ACTION_GALLERY_CREATIONS":
                pickImages(false, REQUEST_PICK_CREATION);
                break;
        }
    }

    /**
     * Opens the system image picker; the picked images come back to onActivityResult.
     */
    private void pickImages(boolean multiple, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super marks the fragment state as not saved, so transactions may be committed below.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null)
            return;
        switch (requestCode) {
            case REQUEST_EDIT: {
                String path = data.getStringExtra("PATH");
                if (path != null)
                    replaceFragment(DoneFragment.class.getName(), DoneFragment.class.getName(), DoneFragment.getBundle(path));
                break;
            }
            case REQUEST_PICK_EDIT:
            case REQUEST_PICK_CREATION: {
                ArrayList<String> paths = getPickedPaths(data, 1);
                if (paths.isEmpty())
                    break;
                if (requestCode == REQUEST_PICK_EDIT)
                    goToEdit(paths.get(0));
                else
                    replaceFragment(DoneFragment.class.getName(), DoneFragment.class.getName(), DoneFragment.getBundle(paths.get(0)));
                break;
            }
            case REQUEST_PICK_SAMPLE: {
                ArrayList<String> paths = getPickedPaths(data, SaveSerializableFile.maxSelectionPhotos);
                if (paths.isEmpty())
                    break;
                // Without an "id" the collage takes the first layout for that many images.
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("SELECTED_IMAGES", paths);
                replaceFragment(MainFrag.class.getName(), MainFrag.class.getName(), bundle);
                break;
            }
        }
    }

    /**
     * File paths of at most max picked images. Several picks come as ClipData, a single one as
     * the data uri. Uris without a file path are left out.
     */
    private ArrayList<String> getPickedPaths(Intent data, int max) {
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            String path = getPath(uri);
            if (path != null && paths.size() < max)
                paths.add(path);
        }
        return paths;
    }

    /**
     * A "file" uri holds the path itself; any other is looked up in the media store's DATA column.
     */
    private String getPath(Uri uri) {
        if (uri == null)
            return null;
        if ("file".equals(uri.getScheme()))
            return uri.getPath();
        String path = null;
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst())
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            cursor.close();
        }
        return path;
    }

    /**
     * Shows the collage of the captured images in the chosen layout. Back returns to the camera.
     */
    public void goToMainFrag(ArrayList<String> imagesPaths, int layoutID) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("SELECTED_IMAGES", imagesPaths);
        bundle.putInt("id", layoutID);
        replaceFragment(MainFrag.class.getName(), MainFrag.class.getName(), bundle);
    }

    /**
     * Replaces the shown screen with a new fragmentClassName made with args, on the back stack
     * under tag.
     */
    public void replaceFragment(String fragmentClassName, String tag, Bundle args) {
        Fragment fragment = Fragment.instantiate(this, fragmentClassName, args);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(tag)
                .commit();
    }

    /**
     * Opens the square-fit editor for the image at path. The edited image is saved to a new file
     * and then shown in DoneFragment.
     */
    public void goToEdit(String path) {
        String destination = ImageUtility.getInstance().getOutputMediaFile(this, ".jpg").getPath();
        launchSubActivityForResult(SquareFitFrag.class.getName(), SquareFitFrag.getBundle(path, destination), REQUEST_EDIT);
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof HomeFrag)
            ((HomeFrag) fragment).onBackPressed();
        else if (fragment instanceof CameraFrag)
            ((CameraFrag) fragment).onBackPressed();
        else
            super.onBackPressed();
    }
}
