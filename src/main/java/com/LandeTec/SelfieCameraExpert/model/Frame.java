package com.LandeTec.SelfieCameraExpert.model;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * One cell of a layout, in layout units (x, y, width, height on the layout's canvas).
 * preImageForCapture is the resource id shown while this cell is the next one to capture. The
 * view, bitmap and task are transient, so only the geometry and paths are saved.
 */
public class Frame implements Serializable {
    private static final long serialVersionUID = 1L;

    public float x, y, width, height;
    public int preImageForCapture;
    public transient Bitmap bitmap;
    public String imagePath;
    public transient ImageView imageView;
    public boolean isBlur, isEdited;
    public int reqWidth, reqHeight;
    public transient AsyncTask<Void, Void, Bitmap> asyncTask;

    public Frame(float x, float y, float width, float height, int preImageForCapture) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.preImageForCapture = preImageForCapture;
    }

    /**
     * Ties the frame to the image it shows and the view showing it.
     */
    public void setDetails(String imagePath, ImageView imageView) {
        this.imagePath = imagePath;
        this.imageView = imageView;
    }
}
