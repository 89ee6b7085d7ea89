/*
 * install registers this provider under MediaStore.AUTHORITY, and its onCreate builds a fresh
 * in-memory table, so each install starts empty. addImage writes a file and inserts a row giving
 * only its path and mime type; insert derives the name, title, bucket and date columns from the
 * path. query, update and delete share where and args, which narrow the statement to a single row
 * when the Uri ends in a numeric id.
 */
package dalmevia.dalmevia.dalmevia;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The images table of MediaStore for tests (Robolectric has none): rows with a file path, their
 * folder as bucket, dates and mime type, queried with the app's own selections and sort orders.
 */
public class TestMediaStore extends ContentProvider {
    /**
     * The in-memory database exists only for the lifetime of this provider instance.
     */
    private SQLiteDatabase db;

    /**
     * Must run before app code queries MediaStore; a later call registers a new provider with an
     * empty table.
     */
    public static void install() {
        Robolectric.setupContentProvider(TestMediaStore.class, MediaStore.AUTHORITY);
    }

    /** Writes a JPEG of the bitmap to the file and adds its row, as the gallery would. */
    public static Uri addImage(File file, Bitmap bitmap) throws IOException {
        // Parent folders are created first. JPEG at quality 95 is lossy, so colours read back can
        // drift slightly.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        return RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, title TEXT,"
                + " _display_name TEXT, bucket_id TEXT, bucket_display_name TEXT, mime_type TEXT,"
                + " date_added INTEGER, datetaken INTEGER, date_modified INTEGER, orientation INTEGER DEFAULT 0)");
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The row is a copy, so the caller's values are not changed.
        ContentValues row = new ContentValues(values);
        File file = new File(values.getAsString(MediaStore.MediaColumns.DATA));
        String name = file.getName();
        long now = System.currentTimeMillis();
        row.put("_display_name", name);
        // The title is the file name without its last extension: "photo0.jpg" becomes "photo0",
        // and a name with no dot stays whole.
        if (!row.containsKey("title")) row.put("title", name.replaceFirst("\\.[^.]*$", ""));
        // bucket_id is the hash of the lower-cased parent path, as text, so all images in one
        // folder, for example DCIM/Camera, share a bucket.
        row.put("bucket_id", String.valueOf(file.getParent().toLowerCase().hashCode()));
        row.put("bucket_display_name", file.getParentFile().getName());
        // date_added and date_modified are in seconds, while datetaken is in milliseconds.
        row.put("date_added", now / 1000);
        row.put("date_modified", now / 1000);
        if (!row.containsKey("datetaken")) row.put("datetaken", now);
        // db.insert returns the new row id, or -1 if the insert fails, and that id is appended to
        // the images Uri.
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, db.insert("images", null, row));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return db.query("images", projection, where(uri, selection), args(uri, args), null, null, sortOrder);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete("images", where(uri, selection), args(uri, args));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update("images", values, where(uri, selection), args(uri, args));
    }

    @Override
    public String getType(Uri uri) {
        // Every Uri reports image/jpeg.
        return "image/jpeg";
    }

    /** A Uri that ends in a row id (content://media/external/images/media/7) names that row. */
    private static boolean hasId(Uri uri) {
        String last = uri.getLastPathSegment();
        // Only an all-digit last segment counts as an id, so ".../images/media" addresses the
        // whole table.
        return last != null && last.matches("\\d+");
    }

    private static String where(Uri uri, String selection) {
        if (!hasId(uri)) return selection;
        // The caller's selection is parenthesised so an OR in it cannot escape the id filter: "a=?
        // OR b=?" becomes "(a=? OR b=?) AND _id = ?".
        return selection == null ? "_id = ?" : "(" + selection + ") AND _id = ?";
    }

    private static String[] args(Uri uri, String[] args) {
        if (!hasId(uri)) return args;
        // The id goes in as the last argument to match the trailing ? added by where; both methods
        // test hasId the same way, so the counts stay equal.
        String[] all = args == null ? new String[1] : java.util.Arrays.copyOf(args, args.length + 1);
        all[all.length - 1] = uri.getLastPathSegment();
        return all;
    }

}
