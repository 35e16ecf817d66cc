/*
 * Stand-in for the system media store, the host's part (tests and the start example register it
 * for authority "media" with Robolectric, the app never does). It answers image queries
 * (MediaStore.Images.Media.EXTERNAL_CONTENT_URI and a single image .../<id>) from the .jpg, .jpeg
 * and .png files found under external storage, skipping folders whose name starts with "." as the
 * real scanner does. Selection is ignored; a sort order "<column> ASC|DESC" is honoured.
 */
package mediastore;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore.Images.Media;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MediaStoreProvider extends ContentProvider {

    private static final String[] COLUMNS = { Media._ID, Media.DATA, Media.BUCKET_DISPLAY_NAME,
            Media.DATE_TAKEN, Media.MIME_TYPE, Media.DISPLAY_NAME };
    private static final List<String> COLUMN_LIST = Arrays.asList(COLUMNS);

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Paths are <volume>/images/media and <volume>/images/media/<id>.
        List<String> seg = uri.getPathSegments();
        if (seg.size() < 3 || seg.size() > 4 || !"images".equals(seg.get(1)) || !"media".equals(seg.get(2)))
            return null;
        if (seg.size() == 4 && !seg.get(3).matches("\\d+")) return null;
        Long id = seg.size() == 4 ? Long.valueOf(seg.get(3)) : null;
        List<Object[]> rows = new ArrayList<>();
        for (File file : images(Environment.getExternalStorageDirectory(), new ArrayList<File>())) {
            Object[] row = row(file);
            if (id == null || id.equals(row[0])) rows.add(row);
        }
        if (sortOrder != null && !sortOrder.trim().isEmpty()) {
            String[] parts = sortOrder.trim().split("\\s+");
            final int col = COLUMN_LIST.indexOf(parts[0]);
            final boolean desc = parts.length > 1 && parts[1].equalsIgnoreCase("DESC");
            if (col >= 0) Collections.sort(rows, new Comparator<Object[]>() {
                @SuppressWarnings("unchecked")
                @Override
                public int compare(Object[] a, Object[] b) {
                    int c = ((Comparable<Object>) a[col]).compareTo(b[col]);
                    return desc ? -c : c;
                }
            });
        }
        String[] cols = projection != null ? projection : COLUMNS;
        int[] index = new int[cols.length];
        for (int i = 0; i < cols.length; i++) {
            index[i] = COLUMN_LIST.indexOf(cols[i]);
            if (index[i] < 0) throw new IllegalArgumentException("no such column: " + cols[i]);
        }
        MatrixCursor cursor = new MatrixCursor(cols);
        for (Object[] row : rows) {
            Object[] out = new Object[cols.length];
            for (int i = 0; i < cols.length; i++) out[i] = row[index[i]];
            cursor.addRow(out);
        }
        return cursor;
    }

    /** Image files under dir, depth first in name order, so the walk is the same every time. */
    private static List<File> images(File dir, List<File> found) {
        File[] files = dir.listFiles();
        if (files == null) return found;
        Arrays.sort(files);
        for (File f : files) {
            if (f.isDirectory()) {
                if (!f.getName().startsWith(".")) images(f, found);
            } else if (mimeType(f) != null) {
                found.add(f);
            }
        }
        return found;
    }

    /** Values in COLUMNS order; the id is the path's hash as a positive long. */
    private static Object[] row(File f) {
        String path = f.getAbsolutePath();
        return new Object[] { (long) (path.hashCode() & 0x7fffffff), path, f.getParentFile().getName(),
                f.lastModified(), mimeType(f), f.getName() };
    }

    private static String mimeType(File f) {
        String name = f.getName().toLowerCase();
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) return "image/jpeg";
        if (name.endsWith(".png")) return "image/png";
        return null;
    }

    /** The MIME type of a single image; null for anything else. */
    @Override
    public String getType(Uri uri) {
        Cursor c = uri.getPathSegments().size() == 4
                ? query(uri, new String[] { Media.MIME_TYPE }, null, null, null) : null;
        if (c == null) return null;
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
