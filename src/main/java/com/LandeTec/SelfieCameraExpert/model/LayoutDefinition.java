package com.LandeTec.SelfieCameraExpert.model;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A collage layout: its frames on a canvas of width x height layout units. The preview and the
 * optional foreground are resource ids kept as strings, so the definition can be saved.
 */
public class LayoutDefinition implements Serializable {
    private static final long serialVersionUID = 1L;

    public int layoutID;
    public ArrayList<Frame> frames;
    public String foregroundPath;
    public String previewPath;
    public float width, height;
    public int framesCount;

    public LayoutDefinition(int layoutID, ArrayList<Frame> frames, String foregroundPath, String previewPath,
                            float width, float height, int framesCount) {
        this.layoutID = layoutID;
        this.frames = frames;
        this.foregroundPath = foregroundPath;
        this.previewPath = previewPath;
        this.width = width;
        this.height = height;
        this.framesCount = framesCount;
    }

    /**
     * Shows the preview image, decoded no larger than size x size pixels (the icon cell size).
     */
    public void setImage(ImageView imageView, Context context, int size) {
        RequestOptions options = new RequestOptions().override(size, size);
        Glide.with(context).load(Integer.parseInt(previewPath)).apply(options).into(imageView);
    }

    /**
     * Returns the foreground drawable, or null when the layout has none.
     */
    public Drawable getForegroundDrawable(Resources resources) {
        if (foregroundPath == null || foregroundPath.isEmpty())
            return null;
        return ResourcesCompat.getDrawable(resources, Integer.parseInt(foregroundPath), null);
    }

    /**
     * Sizes the view to the largest rectangle of this layout's width:height ratio that fits in
     * point (x = available width, y = available height). For example, a 450x600 layout in a
     * 1080x1500 area gets 1080x1440. A layout without a size takes the whole area.
     */
    public void setWidthHeight(FrameLayout frameLayout, Point point) {
        float newWidth = point.x;
        float newHeight = point.y;
        if (width > 0 && height > 0) {
            newHeight = newWidth * height / width;
            if (newHeight > point.y) {
                newHeight = point.y;
                newWidth = newHeight * width / height;
            }
        }
        ViewGroup.LayoutParams params = frameLayout.getLayoutParams();
        if (params == null)
            params = new FrameLayout.LayoutParams((int) newWidth, (int) newHeight);
        params.width = (int) newWidth;
        params.height = (int) newHeight;
        frameLayout.setLayoutParams(params);
    }

    /**
     * Cancels each frame's pending load and recycles its bitmap. The frame's view lets go of the
     * bitmap first, so it never draws a recycled one.
     */
    public void destroyItems() {
        for (Frame frame : frames) {
            if (frame.asyncTask != null) {
                frame.asyncTask.cancel(true);
                frame.asyncTask = null;
            }
            if (frame.bitmap != null) {
                if (frame.imageView != null)
                    frame.imageView.setImageDrawable(null);
                if (!frame.bitmap.isRecycled())
                    frame.bitmap.recycle();
                frame.bitmap = null;
            }
        }
    }
}
