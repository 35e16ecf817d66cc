package com.LandeTec.SelfieCameraExpert.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.widget.FrameLayout;

import com.LandeTec.SelfieCameraExpert.R;
import com.LandeTec.SelfieCameraExpert.model.Frame;

/**
 * Holds one frame's image view, clips it to a rounded rectangle of radiusInPixels and can draw
 * a selection outline over it.
 */
public class CustomClipView extends FrameLayout {
    public int radiusInPixels;

    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private final Paint selectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean selected;

    /**
     * The frame is the one whose image this view holds.
     */
    public CustomClipView(Frame frame, Context context) {
        super(context);
        selectionPaint.setStyle(Paint.Style.STROKE);
        selectionPaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        selectionPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * Shows or clears the selection outline.
     */
    public void showSelection(boolean selected) {
        this.selected = selected;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        int save = canvas.save();
        if (radiusInPixels > 0) {
            clipPath.reset();
            clipPath.addRoundRect(rect, radiusInPixels, radiusInPixels, Path.Direction.CW);
            canvas.clipPath(clipPath);
        }
        super.dispatchDraw(canvas);
        if (selected) {
            // Inset by half the stroke so the whole outline stays inside the clip.
            float inset = selectionPaint.getStrokeWidth() / 2f;
            rect.inset(inset, inset);
            canvas.drawRoundRect(rect, radiusInPixels, radiusInPixels, selectionPaint);
        }
        canvas.restoreToCount(save);
    }
}
