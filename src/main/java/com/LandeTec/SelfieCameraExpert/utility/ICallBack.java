package com.LandeTec.SelfieCameraExpert.utility;

/**
 * Completion callback used by the animations, the adapters and the background image loads.
 */
public interface ICallBack {

    /**
     * @param object the result, or null when there is nothing to hand back
     */
    void onComplete(Object object);
}
