/*
 * Stand-in for the over-scroll decor library's OverScrollDecoratorHelper: when a drag goes past
 * either end of a list, the view follows the finger with resistance and springs back on release.
 */
package me.everything.android.ui.overscroll;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.HorizontalScrollView;

public class OverScrollDecoratorHelper {

    public static final int ORIENTATION_HORIZONTAL = 1;

    /** Translation per pixel of finger travel past an end. */
    private static final float RESISTANCE = 0.33f;

    /** Any orientation other than ORIENTATION_HORIZONTAL is vertical. */
    public static void setUpOverScroll(RecyclerView recyclerView, int orientation) {
        attach(recyclerView, orientation == ORIENTATION_HORIZONTAL);
    }

    public static void setUpOverScroll(HorizontalScrollView scrollView) {
        attach(scrollView, true);
    }

    private static void attach(View view, final boolean horizontal) {
        view.setOnTouchListener(new View.OnTouchListener() {
            // Raw coordinates, since the view itself moves. The list may see the down event go to
            // a child, so the first move can arrive without one.
            private float last = Float.NaN;
            private float overDrag;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float pos = horizontal ? event.getRawX() : event.getRawY();
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        last = pos;
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        float delta = Float.isNaN(last) ? 0 : pos - last;
                        last = pos;
                        // Dragging towards the start (positive delta) over-scrolls only at the
                        // start, and towards the end only at the end.
                        if (overDrag == 0 && (delta == 0 || canScroll(v, horizontal, delta > 0 ? -1 : 1)))
                            return false;
                        float next = overDrag + delta;
                        // Back past the edge: the list scrolls normally again.
                        overDrag = next * overDrag < 0 ? 0 : next;
                        setTranslation(v, horizontal, overDrag * RESISTANCE);
                        return overDrag != 0;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        boolean consumed = overDrag != 0;
                        last = Float.NaN;
                        overDrag = 0;
                        if (consumed) {
                            if (horizontal) v.animate().translationX(0);
                            else v.animate().translationY(0);
                            v.animate().setDuration(250).setInterpolator(new DecelerateInterpolator()).start();
                        }
                        return consumed;
                    default:
                        return overDrag != 0;
                }
            }
        });
    }

    private static boolean canScroll(View v, boolean horizontal, int direction) {
        return horizontal ? v.canScrollHorizontally(direction) : v.canScrollVertically(direction);
    }

    private static void setTranslation(View v, boolean horizontal, float value) {
        v.animate().cancel();
        if (horizontal) v.setTranslationX(value);
        else v.setTranslationY(value);
    }
}
