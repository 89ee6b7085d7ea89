package dalmevia.dalmevia.dalmevia.Util;

import android.content.ContentValues;
import android.content.Context;
import android.provider.MediaStore;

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
}
