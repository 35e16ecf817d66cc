/*
 * Stand-in for the gpuimage-plus library's CameraInstance: the one shared camera device. No camera
 * device exists here, so there is never an open camera to stop.
 */
package org.wysaid.camera;

public class CameraInstance {

    private static CameraInstance instance;

    private CameraInstance() {
    }

    public static synchronized CameraInstance getInstance() {
        if (instance == null) instance = new CameraInstance();
        return instance;
    }

    /** Stops the preview and closes the camera; with no camera open this has nothing to do. */
    public void stopCamera() {
    }
}
