package com.LandeTec.SelfieCameraExpert.utility;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.design.widget.Snackbar;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.LandeTec.SelfieCameraExpert.R;

import java.io.File;
import java.util.Random;

/**
 * Small helpers: random numbers, sizes and sharing a saved image.
 */
public class AppUtilityMethods {

    private static AppUtilityMethods appUtilityMethods = null;

    private final Random random = new Random();

    private AppUtilityMethods() {
    }

    public static AppUtilityMethods getInstance() {
        if (appUtilityMethods == null) {
            appUtilityMethods = new AppUtilityMethods();
        }
        return appUtilityMethods;
    }

    /**
     * A random number from min to max, both included.
     */
    public int randInt(int min, int max) {
        return random.nextInt((max - min) + 1) + min;
    }

    public int dipToPixels(Context context, int dip) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * The height given by the theme's actionBarSize attribute, or 0 when the theme has none.
     */
    public int getActionBarHeight(Context context) {
        TypedValue typedValue = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            return TypedValue.complexToDimensionPixelSize(typedValue.data,
                    context.getResources().getDisplayMetrics());
        }
        return 0;
    }

    public DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    /**
     * Offers the image to every app that takes one. A null title gives a default chooser title.
     * Nothing happens without a path.
     */
    public void shareImage(Activity activity, String path, String title) {
        Intent intent = getShareIntent(activity, path);
        if (intent == null) {
            return;
        }
        activity.startActivity(Intent.createChooser(intent, title != null ? title : "Share image"));
    }

    public void shareImageOnFacebook(Activity activity, String path, View view) {
        shareImageOnApp(activity, path, view, "com.facebook.katana", "Facebook");
    }

    public void shareImageOnTwitter(Activity activity, String path, View view) {
        shareImageOnApp(activity, path, view, "com.twitter.android", "Twitter");
    }

    public void shareImageOnWhatsApp(Activity activity, String path, View view) {
        shareImageOnApp(activity, path, view, "com.whatsapp", "WhatsApp");
    }

    public void shareImageOnInstagram(Activity activity, String path, View view) {
        shareImageOnApp(activity, path, view, "com.instagram.android", "Instagram");
    }

    /**
     * Sends the image straight to the given app. If that app is not installed, a Snackbar on view
     * says so.
     */
    private void shareImageOnApp(Activity activity, String path, View view, String packageName, String appName) {
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Snackbar.make(view, activity.getString(R.string.appNotInstalled, appName), Snackbar.LENGTH_LONG).show();
            return;
        }
        Intent intent = getShareIntent(activity, path);
        if (intent == null) {
            return;
        }
        intent.setPackage(packageName);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Installed, but it takes no shared image.
            Snackbar.make(view, activity.getString(R.string.appNotInstalled, appName), Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * An ACTION_SEND intent carrying the file through the app's FileProvider, or null when there
     * is no path or the provider cannot serve the file.
     */
    private Intent getShareIntent(Activity activity, String path) {
        if (path == null) {
            return null;
        }
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(path));
        } catch (IllegalArgumentException e) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
