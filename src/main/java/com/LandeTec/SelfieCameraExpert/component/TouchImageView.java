package com.LandeTec.SelfieCameraExpert.component;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * An image view the user can drag and pinch-zoom. The image starts centre-cropped to fill the
 * view; zoom goes from 1x to 4x of that, and panning never uncovers the view. A tap without
 * dragging still reaches the click listener.
 */
public class TouchImageView extends ImageView {
    private static final float MIN_ZOOM = 1f, MAX_ZOOM = 4f;

    private final Matrix matrix = new Matrix();
    private final PointF last = new PointF();
    private final ScaleGestureDetector scaleDetector;
    private final int touchSlop;
    private float zoom = 1f;
    private boolean moved;

    public TouchImageView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float newZoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor()));
                float factor = newZoom / zoom;
                zoom = newZoom;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepInBounds();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The ImageView constructor may call this before the fields exist.
        if (scaleDetector != null)
            fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                moved = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                moved = true;
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                // Continue the drag from a finger that stays down.
                int index = event.getActionIndex() == 0 ? 1 : 0;
                last.set(event.getX(index), event.getY(index));
                break;
            }
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    float dx = event.getX() - last.x;
                    float dy = event.getY() - last.y;
                    if (moved || Math.hypot(dx, dy) > touchSlop) {
                        moved = true;
                        matrix.postTranslate(dx, dy);
                        keepInBounds();
                        last.set(event.getX(), event.getY());
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!moved)
                    performClick();
                break;
        }
        return true;
    }

    /**
     * Centre-crops the drawable into the view and resets the zoom.
     */
    private void fitImage() {
        Drawable d = getDrawable();
        zoom = 1f;
        if (d == null || getWidth() == 0 || getHeight() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            matrix.reset();
        } else {
            float scale = Math.max(getWidth() / (float) d.getIntrinsicWidth(), getHeight() / (float) d.getIntrinsicHeight());
            matrix.setScale(scale, scale);
            matrix.postTranslate((getWidth() - d.getIntrinsicWidth() * scale) / 2f,
                    (getHeight() - d.getIntrinsicHeight() * scale) / 2f);
        }
        setImageMatrix(matrix);
    }

    /**
     * Shifts the image so it covers the view on each axis where it is larger, and centres it on
     * an axis where it is smaller.
     */
    private void keepInBounds() {
        Drawable d = getDrawable();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(r);
            matrix.postTranslate(correction(r.left, r.right, getWidth()), correction(r.top, r.bottom, getHeight()));
        }
        setImageMatrix(matrix);
    }

    private static float correction(float start, float end, int size) {
        if (end - start <= size)
            return (size - (end - start)) / 2f - start;
        if (start > 0)
            return -start;
        if (end < size)
            return size - end;
        return 0;
    }
}
