package com.LandeTec.SelfieCameraExpert.utility;

import android.animation.Animator;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.HashMap;
import java.util.Map;

/**
 * The view animations of the app, played with YoYo. Only one animation runs on a view at a time:
 * starting a new one stops the previous one, and a stopped animation neither hides its view nor
 * calls back, so a panel slid out and straight back in stays visible.
 */
public class AnimUtils {

    private static final long DURATION_SHORT = 300;
    private static final long DURATION_NORMAL = 400;
    private static final long DURATION_LONG = 700;

    private static AnimUtils animUtils = null;

    /**
     * True while a pulse plays. The fragments ignore clicks meanwhile.
     */
    public boolean animationRunning = false;

    /**
     * The animation currently playing on each view. An entry is removed when its animation ends.
     */
    private final Map<View, Running> runningAnimations = new HashMap<>();

    private AnimUtils() {
    }

    public static AnimUtils getInstance() {
        if (animUtils == null) {
            animUtils = new AnimUtils();
        }
        return animUtils;
    }

    /**
     * A short pulse. animationRunning stays set until it ends.
     */
    public void pulseAnimation(View view, final ICallBack iCallBack) {
        animationRunning = true;
        play(view, Techniques.Pulse, DURATION_SHORT, false, new ICallBack() {
            @Override
            public void onComplete(Object object) {
                animationRunning = false;
                if (iCallBack != null) {
                    iCallBack.onComplete(null);
                }
            }
        });
    }

    public void zoomInAnimation(View view) {
        play(view, Techniques.ZoomIn, DURATION_NORMAL, false, null);
    }

    /**
     * The view is made visible before it slides in.
     */
    public void slideInUpAnimation(View view, ICallBack iCallBack) {
        view.setVisibility(View.VISIBLE);
        play(view, Techniques.SlideInUp, DURATION_NORMAL, false, iCallBack);
    }

    /**
     * The view is made invisible when the slide ends, so it no longer takes touches.
     */
    public void slideOutDownAnimation(View view, ICallBack iCallBack) {
        play(view, Techniques.SlideOutDown, DURATION_NORMAL, true, iCallBack);
    }

    public void slideOutDownAnimationLong(View view, ICallBack iCallBack) {
        play(view, Techniques.SlideOutDown, DURATION_LONG, true, iCallBack);
    }

    public void slideOutUpAnimationLong(View view, ICallBack iCallBack) {
        play(view, Techniques.SlideOutUp, DURATION_LONG, true, iCallBack);
    }

    /**
     * The view keeps its visibility; it ends rotated away and transparent.
     */
    public void rotateOutUpLeftAnimation(View view, ICallBack iCallBack) {
        play(view, Techniques.RotateOutUpLeft, DURATION_LONG, false, iCallBack);
    }

    /**
     * Stops the animation playing on the view, if any, and starts the new one. When the new one
     * ends while it is still the view's latest, the view is hidden if hideAtEnd is set and the
     * callback runs.
     */
    private void play(final View view, Techniques technique, long duration, final boolean hideAtEnd,
                      final ICallBack iCallBack) {
        final Running running = new Running();
        Running previous = runningAnimations.put(view, running);
        if (previous != null && previous.yoYoString != null) {
            // Its end listener runs here, sees it is no longer the latest and does nothing.
            previous.yoYoString.stop(false);
        }
        running.yoYoString = YoYo.with(technique)
                .duration(duration)
                .onEnd(new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animator) {
                        if (runningAnimations.get(view) != running) {
                            return;
                        }
                        runningAnimations.remove(view);
                        if (hideAtEnd) {
                            view.setVisibility(View.INVISIBLE);
                        }
                        if (iCallBack != null) {
                            iCallBack.onComplete(null);
                        }
                    }
                })
                .playOn(view);
    }

    private static class Running {
        YoYo.YoYoString yoYoString;
    }
}
