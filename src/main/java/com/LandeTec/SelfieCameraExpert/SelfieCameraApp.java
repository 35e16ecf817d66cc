/*
 * Application subclass that runs once per process start: it sets Calligraphy's default font, then
 * empties Glide's memory cache on the main thread and its disk cache on a new background thread.
 */
package com.LandeTec.SelfieCameraExpert;

import android.app.Application;

import com.bumptech.glide.Glide;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * Main {@link Application} class: sets the default font and clears Glide's caches at start.
 */
public class SelfieCameraApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        // Initialize Calligraphy
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/HelveticaNeueLTStd-Lt.otf")
                .setFontAttrId(R.attr.fontPath)
                .build());
        Glide.get(this).clearMemory();
        // Glide's disk-cache clear must not run on the main thread, unlike clearMemory.
        Thread thread = new Thread(clearDiskCacheRunnable);
        thread.start();
    }

    Runnable clearDiskCacheRunnable = new Runnable() {
        @Override
        public void run() {
            Glide.get(SelfieCameraApp.this).clearDiskCache();
        }
    };

}
