package com.LandeTec.SelfieCameraExpert;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.LandeTec.SelfieCameraExpert.utility.AnimUtils;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import mediastore.MediaStoreProvider;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for the tests: the system media store, permission answers, photos on storage and
 * the passing of time on the main thread.
 */
public final class TestHost {
    private TestHost() {
    }

    /**
     * Clears the static state a test leaves behind in the libraries: a pulse still running, the
     * click debouncer waiting for a re-enable that the next test's looper never runs, and the
     * file provider's roots of the previous test's storage.
     */
    public static void reset() throws Exception {
        AnimUtils.getInstance().animationRunning = false;
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    public static void registerMediaStore() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    public static void grantPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Writes a solid-coloured JPEG photo of the given size under the storage's DCIM folder. */
    public static String writePhoto(String name, int width, int height, int color) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    public static String writePhoto(String name) throws IOException {
        return writePhoto(name, 300, 400, Color.BLUE);
    }

    /** Lets the main thread run what is due within the given time (animations, posted work). */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
