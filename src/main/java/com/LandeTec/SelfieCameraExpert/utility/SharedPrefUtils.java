package com.LandeTec.SelfieCameraExpert.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's on/off settings, kept in the default SharedPreferences.
 */
public class SharedPrefUtils {

    private static final String KEY_TOUCH_CLICK = "touchClick";
    private static final String KEY_BLUR = "blur";
    private static final String KEY_VIGNETTE = "vignette";
    private static final String KEY_FIRST_LAUNCH = "firstLaunch";

    private static SharedPrefUtils sharedPrefUtils = null;

    private SharedPrefUtils() {
    }

    public static SharedPrefUtils getInstance() {
        if (sharedPrefUtils == null) {
            sharedPrefUtils = new SharedPrefUtils();
        }
        return sharedPrefUtils;
    }

    /**
     * Whether a touch on the camera preview takes the picture. Off by default.
     */
    public boolean isTouchClick(Context context) {
        return getPrefs(context).getBoolean(KEY_TOUCH_CLICK, false);
    }

    public void setTouchClick(Context context, boolean value) {
        getPrefs(context).edit().putBoolean(KEY_TOUCH_CLICK, value).apply();
    }

    /**
     * Whether the camera adds its blur effect. Off by default.
     */
    public boolean isBlur(Context context) {
        return getPrefs(context).getBoolean(KEY_BLUR, false);
    }

    public void setBlur(Context context, boolean value) {
        getPrefs(context).edit().putBoolean(KEY_BLUR, value).apply();
    }

    /**
     * Whether the camera adds its vignette effect. Off by default.
     */
    public boolean isVignette(Context context) {
        return getPrefs(context).getBoolean(KEY_VIGNETTE, false);
    }

    public void setVignette(Context context, boolean value) {
        getPrefs(context).edit().putBoolean(KEY_VIGNETTE, value).apply();
    }

    /**
     * True until setFirstLaunch(context, false) is called.
     */
    public boolean isFirstLaunch(Context context) {
        return getPrefs(context).getBoolean(KEY_FIRST_LAUNCH, true);
    }

    public void setFirstLaunch(Context context, boolean value) {
        getPrefs(context).edit().putBoolean(KEY_FIRST_LAUNCH, value).apply();
    }

    private SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
