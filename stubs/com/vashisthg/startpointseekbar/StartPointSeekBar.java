/*
 * Stand-in for the StartPointSeekBar library's view: a seek bar over a float range with a step.
 * It draws a track, the part from the start to the thumb in the thumb colour, and the thumb;
 * touches set the value from x and report it to the listener.
 */
package com.vashisthg.startpointseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Unlike the StartPointSeekBar library, which highlights the track from its zero start point to
 * the thumb, this stub always colours the track from the minimum end to the thumb.
 */
public class StartPointSeekBar extends View {

    public interface OnSeekBarChangeListener {
        void onOnSeekBarValueChange(StartPointSeekBar bar, float value);

        void onStopTrackingTouch(StartPointSeekBar bar, float progress);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private float min = 0f, max = 100f, step = 1f;
    private float value;
    private OnSeekBarChangeListener listener;

    public StartPointSeekBar(Context context) {
        this(context, null);
    }

    public StartPointSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 10 * density;
        trackPaint.setStrokeWidth(3 * density);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setColor(0xFFBDBDBD);
        thumbPaint.setStrokeWidth(3 * density);
        thumbPaint.setStrokeCap(Paint.Cap.ROUND);
        thumbPaint.setColor(0xFF808080);
    }

    /** Sets the range and the step values snap to; the current value is clamped into it. */
    public void setAbsoluteMinMaxValue(float min, float max, float step) {
        this.min = min;
        this.max = max;
        this.step = step;
        value = clamp(value);
        invalidate();
    }

    /** Moves the thumb without telling the listener. */
    public void setProgress(double progress) {
        value = clamp((float) progress);
        invalidate();
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public void setThumbColor(int color) {
        thumbPaint.setColor(color);
        invalidate();
    }

    private float clamp(float v) {
        return Math.max(min, Math.min(max, v));
    }

    private float trackStart() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackWidth() {
        return Math.max(0f, getWidth() - getPaddingRight() - thumbRadius - trackStart());
    }

    private float valueToX(float v) {
        return max > min ? trackStart() + (v - min) / (max - min) * trackWidth() : trackStart();
    }

    private float xToValue(float x) {
        float width = trackWidth();
        float v = width > 0 ? min + (x - trackStart()) / width * (max - min) : min;
        if (step > 0) v = min + Math.round((v - min) / step) * step;
        return clamp(v);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) Math.ceil(4 * thumbRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(Math.max(wanted, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float x = valueToX(value);
        canvas.drawLine(trackStart(), y, trackStart() + trackWidth(), y, trackPaint);
        canvas.drawLine(trackStart(), y, x, y, thumbPaint);
        canvas.drawCircle(x, y, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: the press already moves the thumb
            case MotionEvent.ACTION_MOVE:
                value = xToValue(event.getX());
                invalidate();
                if (listener != null) listener.onOnSeekBarValueChange(this, value);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null) listener.onStopTrackingTouch(this, value);
                return true;
        }
        return super.onTouchEvent(event);
    }
}
