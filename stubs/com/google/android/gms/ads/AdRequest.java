/*
 * Stand-in for the Google Mobile Ads AdRequest: a request for an ad, built by AdRequest.Builder.
 * There is no ad service here, so the request carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
