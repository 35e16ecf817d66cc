/*
 * Stand-in for the circleprogress library's DonutProgress: a ring-shaped progress view. Only the
 * inherited View members are used, so it simply draws a full ring in a solid colour.
 */
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DonutProgress extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFFF4081);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(w, h);
        if (size <= 0) return;
        float stroke = size / 10f;
        paint.setStrokeWidth(stroke);
        canvas.drawCircle(getPaddingLeft() + w / 2f, getPaddingTop() + h / 2f, (size - stroke) / 2f, paint);
    }
}
