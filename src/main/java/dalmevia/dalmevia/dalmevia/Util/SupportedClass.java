package dalmevia.dalmevia.dalmevia.Util;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SupportedClass {
    public static boolean stringIsNotEmpty(String string) {
        return string != null && !string.trim().isEmpty();
    }

    /** Registers a saved JPEG with MediaStore so that the gallery and My Photos list it. */
    public static void addImageToGallery(Context context, String filePath) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.DATA, filePath);
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Writes the bitmap as a JPEG named prefix + time into Pictures/<Constant.Foldername>/, the
     * folder My Photos lists, and registers it with MediaStore.
     */
    public static File saveToPhotoFolder(Context context, Bitmap bitmap, String prefix, int quality) throws IOException {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), Constant.Foldername);
        folder.mkdirs();
        File file = new File(folder, prefix + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        addImageToGallery(context, file.getAbsolutePath());
        return file;
    }
}
