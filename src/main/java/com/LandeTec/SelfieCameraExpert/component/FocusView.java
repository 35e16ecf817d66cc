package com.LandeTec.SelfieCameraExpert.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.LandeTec.SelfieCameraExpert.R;
import com.LandeTec.SelfieCameraExpert.model.Frame;

/**
 * Outlines, over the camera preview, the collage frame that the next picture fills. Frames are
 * in layout units on a canvas 450 units wide, scaled to this view's width.
 */
public class FocusView extends View {
    private static final float LAYOUT_WIDTH = 450f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Frame frame;

    public FocusView(Context context) {
        this(context, null);
    }

    public FocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                context.getResources().getDisplayMetrics()));
    }

    public void setFrame(Frame frame) {
        this.frame = frame;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frame == null || frame.width <= 0 || frame.height <= 0)
            return;
        float scale = getWidth() / LAYOUT_WIDTH;
        // The stroke is centred on the edge, so it is kept half its width inside the view.
        float inset = paint.getStrokeWidth() / 2f;
        float left = clamp(frame.x * scale, inset, getWidth() - inset);
        float top = clamp(frame.y * scale, inset, getHeight() - inset);
        float right = clamp((frame.x + frame.width) * scale, inset, getWidth() - inset);
        float bottom = clamp((frame.y + frame.height) * scale, inset, getHeight() - inset);
        if (right > left && bottom > top)
            canvas.drawRect(left, top, right, bottom, paint);
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
