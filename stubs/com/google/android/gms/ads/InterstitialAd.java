/*
 * Stand-in for the Google Mobile Ads InterstitialAd: a full-screen ad. There is no ad service here,
 * so no ad ever loads: isLoaded() is always false and show() does nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private String adUnitId;

    /** The context is not kept: callers hold this object in a static field. */
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Asks for an ad for the unit id; no ad service answers, so none ever loads. */
    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    /** Shows the loaded ad; there never is one. */
    public void show() {
    }
}
