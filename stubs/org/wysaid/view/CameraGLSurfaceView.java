/*
 * Stand-in for the gpuimage-plus library's CameraGLSurfaceView: a camera preview drawn through a
 * GL filter renderer. Neither a camera device nor GL runs here, so this is a plain SurfaceView that
 * keeps what it is given (facing, flash mode, picture size, filter config and intensity) and hands
 * out plain bitmaps of the picture size when a picture is taken.
 */
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceView;

import java.util.Arrays;
import java.util.List;

public class CameraGLSurfaceView extends SurfaceView {

    public interface OnCreateCallback {
        void createOver(boolean success);
    }

    public interface TakePictureCallback {
        void takePictureOK(Bitmap bmp);
    }

    public interface ReleaseOKCallback {
        void releaseOK();
    }

    /** Flash modes the back camera takes; the front camera has no flash. */
    private static final List<String> BACK_FLASH_MODES = Arrays.asList(
            Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_AUTO,
            Camera.Parameters.FLASH_MODE_ON, Camera.Parameters.FLASH_MODE_RED_EYE,
            Camera.Parameters.FLASH_MODE_TORCH);

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean backForward = true;
    private String flashLightMode = Camera.Parameters.FLASH_MODE_OFF;
    private int recordWidth = 480, recordHeight = 640;
    private int pictureWidth = 1000, pictureHeight = 1000;
    private String filterConfig = "";
    private float filterIntensity = 1f;
    private OnCreateCallback onCreateCallback;
    private boolean paused;

    public CameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Chooses the camera opened first: true for the back camera, false for the front one. */
    public void presetCameraForward(boolean isBackForward) {
        backForward = isBackForward;
    }

    /** Size of the preview frames; takeShot uses it while the view has no size yet. */
    public void presetRecordingSize(int width, int height) {
        recordWidth = width;
        recordHeight = height;
    }

    /**
     * Size of the pictures takePicture delivers. There is no list of supported camera sizes to
     * pick the nearest bigger or smaller one from, so the size is kept as given.
     */
    public void setPictureSize(int width, int height, boolean isBigger) {
        pictureWidth = width;
        pictureHeight = height;
    }

    /** Fit or crop the preview to the view; there is no preview drawn here, so nothing changes. */
    public void setFitFullView(boolean fit) {
    }

    /**
     * The callback learns when the surface is ready. With no GL surface, ready means attached to
     * a window (and resumed again after a pause); success is reported on the next main loop turn.
     */
    public void setOnCreateCallback(OnCreateCallback callback) {
        onCreateCallback = callback;
        if (isAttachedToWindow()) reportCreated();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        reportCreated();
    }

    private void reportCreated() {
        post(new Runnable() {
            @Override
            public void run() {
                if (onCreateCallback != null) onCreateCallback.createOver(true);
            }
        });
    }

    /** A new config builds a new filter, which starts at full intensity. */
    public void setFilterWithConfig(String config) {
        filterConfig = config;
        filterIntensity = 1f;
    }

    public void setFilterIntensity(float intensity) {
        filterIntensity = intensity;
    }

    public String getFilterConfig() {
        return filterConfig;
    }

    public float getFilterIntensity() {
        return filterIntensity;
    }

    public String getFlashLightMode() {
        return flashLightMode;
    }

    public boolean isCameraBackForward() {
        return backForward;
    }

    /** Opens the other camera, which starts with its flash off. */
    public void switchCamera() {
        backForward = !backForward;
        flashLightMode = Camera.Parameters.FLASH_MODE_OFF;
    }

    /** Returns whether the current camera took the mode; the front camera has no flash. */
    public boolean setFlashLightMode(String mode) {
        if (!backForward || !BACK_FLASH_MODES.contains(mode)) return false;
        flashLightMode = mode;
        return true;
    }

    /**
     * Fires the shutter, then hands a plain bitmap of the picture size to the callback on the main
     * thread. The config and intensity would be applied to the real picture; there is none here.
     */
    public void takePicture(final TakePictureCallback callback, Camera.ShutterCallback shutterCallback,
                            String config, float intensity, boolean isFrontMirror) {
        if (shutterCallback != null) shutterCallback.onShutter();
        deliver(callback, pictureWidth, pictureHeight);
    }

    /** Hands a plain bitmap of the current frame size (the view's) to the callback. */
    public void takeShot(TakePictureCallback callback) {
        int w = getWidth() > 0 ? getWidth() : recordWidth;
        int h = getHeight() > 0 ? getHeight() : recordHeight;
        deliver(callback, w, h);
    }

    private void deliver(final TakePictureCallback callback, final int width, final int height) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bmp.eraseColor(0xFF808080);
                callback.takePictureOK(bmp);
            }
        });
    }

    /** Releases the renderer; the callback, when given, is told once that is done. */
    public void release(ReleaseOKCallback callback) {
        if (callback != null) callback.releaseOK();
    }

    public void onPause() {
        paused = true;
    }

    /** After a pause the surface is created again, so the callback hears of it again. */
    public void onResume() {
        if (paused && isAttachedToWindow()) reportCreated();
        paused = false;
    }
}
