package com.LandeTec.SelfieCameraExpert.utility;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Decoding, rotating, saving and locating the app's images.
 */
public class ImageUtility {

    /**
     * The app's folder under the shared Pictures directory.
     */
    private static final String APP_FOLDER = "SelfieCameraExpert";
    private static final int QUALITY = 95;

    private static ImageUtility imageUtility = null;

    /**
     * Appended to each file name so several names made in one millisecond differ.
     */
    private int fileCounter = 0;

    private ImageUtility() {
    }

    public static ImageUtility getInstance() {
        if (imageUtility == null) {
            imageUtility = new ImageUtility();
        }
        return imageUtility;
    }

    /**
     * Writes the bitmap as a JPEG, or as a PNG when the path ends in .png. Missing folders are
     * created.
     *
     * @return the path, or null when nothing could be written
     */
    public String saveBitmapToPath(Bitmap bitmap, String path) {
        if (bitmap == null || bitmap.isRecycled() || path == null) {
            return null;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return null;
        }
        Bitmap.CompressFormat format = path.toLowerCase(Locale.US).endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        boolean written;
        try (OutputStream out = new FileOutputStream(file)) {
            written = bitmap.compress(format, QUALITY, out);
        } catch (IOException e) {
            written = false;
        }
        if (!written) {
            file.delete();
            return null;
        }
        return path;
    }

    /**
     * A new file in the app's Pictures folder. The context is not used.
     */
    public File getOutputMediaFile(Context context, String ext) {
        return getOutputMediaFile(context, null, ext);
    }

    /**
     * A new file with a unique name in the app's Pictures folder, or in its sub-folder when folder
     * is given. The folders are created; the file itself is not. The context is not used.
     */
    public synchronized File getOutputMediaFile(Context context, String folder, String ext) {
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES + "/" + APP_FOLDER);
        if (folder != null && folder.length() > 0) {
            dir = new File(dir, folder);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        String extension = ext != null ? ext : "";
        File file;
        do {
            file = new File(dir, "IMG_" + timeStamp + "_" + (fileCounter++) + extension);
        } while (file.exists());
        return file;
    }

    /**
     * A copy turned clockwise by the given degrees. The source is returned as is for whole turns.
     */
    public Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Decodes the file sampled down by a power of two to about the requested size (never below
     * it), then turns it upright by its EXIF orientation.
     *
     * @return the bitmap, or null when the file can't be decoded
     */
    public Bitmap checkExifAndManageRotation(String path, int reqWidth, int reqHeight) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        int orientation = getExifOrientation(path);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        // For a quarter turn the stored width becomes the shown height.
        boolean quarterTurn = orientation == ExifInterface.ORIENTATION_ROTATE_90
                || orientation == ExifInterface.ORIENTATION_ROTATE_270
                || orientation == ExifInterface.ORIENTATION_TRANSPOSE
                || orientation == ExifInterface.ORIENTATION_TRANSVERSE;
        int storedReqWidth = quarterTurn ? reqHeight : reqWidth;
        int storedReqHeight = quarterTurn ? reqWidth : reqHeight;

        int inSampleSize = 1;
        if (storedReqWidth > 0 && storedReqHeight > 0) {
            int halfWidth = options.outWidth / 2;
            int halfHeight = options.outHeight / 2;
            while (halfWidth / inSampleSize >= storedReqWidth && halfHeight / inSampleSize >= storedReqHeight) {
                inSampleSize *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }

        Matrix matrix = new Matrix();
        switch (orientation) {
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.setScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.setRotate(180);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.setScale(1, -1);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                matrix.setRotate(90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.setRotate(90);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                matrix.setRotate(-90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.setRotate(-90);
                break;
            default:
                return bitmap;
        }
        Bitmap upright = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (upright != bitmap) {
            bitmap.recycle();
        }
        return upright;
    }

    /**
     * Decodes with checkExifAndManageRotation off the main thread and hands the bitmap (or null)
     * to the callback on the main thread.
     *
     * @return the started task
     */
    public AsyncTask<Void, Void, Bitmap> fetchBitmapInBackground(final ICallBack iCallBack, final String path,
                                                                  final int reqWidth, final int reqHeight) {
        AsyncTask<Void, Void, Bitmap> task = new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... voids) {
                return checkExifAndManageRotation(path, reqWidth, reqHeight);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (iCallBack != null) {
                    iCallBack.onComplete(bitmap);
                }
            }
        };
        return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The file decoded upright and scaled to exactly width x height, or null when it can't be
     * decoded or a size is not positive.
     */
    public Bitmap getExactSizeBitmap(String path, int width, int height) {
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = checkExifAndManageRotation(path, width, height);
        if (bitmap == null) {
            return null;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    /**
     * The view drawn into a bitmap of its size, or null when it has no size yet.
     */
    public Bitmap loadBitmapFromView(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Asks the media scanner to add the file, so galleries show it.
     */
    public void updateGallery(Context context, String path) {
        if (context == null || path == null) {
            return;
        }
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }

    public Bitmap decodeBitmap(Resources resources, int resId) {
        return BitmapFactory.decodeResource(resources, resId);
    }

    /**
     * @return true when the file existed and was deleted
     */
    public boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.delete();
    }

    private int getExifOrientation(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            return exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException | RuntimeException e) {
            // Missing file or no readable EXIF data: treated as already upright.
            return ExifInterface.ORIENTATION_NORMAL;
        }
    }
}
