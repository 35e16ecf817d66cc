/*
 * State lasts across calls for one gesture: the down point, the pinch baseline and a re-anchor
 * flag. Drags use raw screen coordinates, which stay put as the view itself translates.
 */
package com.LandeTec.SelfieCameraExpert.component;

import android.view.MotionEvent;
import android.view.View;

/**
 * Drags the touched view with one finger (translationX/Y) and scales it with two (scaleX/Y,
 * from 0.5x to 4x).
 */
public class MultiTouchListener implements View.OnTouchListener {
    private static final float MIN_SCALE = 0.5f, MAX_SCALE = 4f;

    private float lastX, lastY;
    /**
     * startSpacing is the screen distance between the first two fingers when the second landed;
     * zero means no baseline, which the move step checks before dividing.
     */
    private float startSpacing, startScale;
    private boolean reanchor;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                reanchor = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A third finger leaves the baseline as it is; spacing still measures pointers 0
                // and 1.
                if (event.getPointerCount() == 2) {
                    // Local coordinates shrink as the view grows, so spacing is taken on screen.
                    startSpacing = spacing(event) * view.getScaleX();
                    startScale = view.getScaleX();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The drag picks up from wherever the remaining finger is on the next move.
                reanchor = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    if (startSpacing > 0) {
                        // Example: at scale 1 with a 100 px baseline, fingers 200 px apart give 2;
                        // on the next move the local spacing reads 100, times scale 2 is 200, so
                        // the scale holds at 2 instead of drifting.
                        float scale = startScale * spacing(event) * view.getScaleX() / startSpacing;
                        scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                } else if (reanchor) {
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    reanchor = false;
                } else {
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
        }
        // Consuming every event keeps the view's own onTouchEvent from running.
        return true;
    }

    private static float spacing(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
