/*
 * Shows the photo at once, then downloads a frame in the background and draws it over a copy of
 * the photo when it arrives. The field result links the two steps: it holds the plain photo until
 * the download finishes, so saving early or after a failed download writes the photo without a
 * frame. The save button passes result to SupportedClass.saveToPhotoFolder, hands the saved file's
 * path to ResultActivity and closes this screen.
 */
package dalmevia.dalmevia.dalmevia.PhotoArt;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import dalmevia.dalmevia.dalmevia.Activity.ResultActivity;
import dalmevia.dalmevia.dalmevia.R;
import dalmevia.dalmevia.dalmevia.ToolCrop.NewCrop.StoreManager;
import dalmevia.dalmevia.dalmevia.Util.Constant;
import dalmevia.dalmevia.dalmevia.Util.SupportedClass;

/**
 * Lays frame f(HomeActivity.position + 1) of the photo-art server over the photo (the "uri" extra
 * when one is given, else the crop in StoreManager), saves the result as a JPEG in the app's photo
 * folder and shows it in ResultActivity.
 */
public class EffectActivity extends AppCompatActivity {
    /** Start of the names of this screen's saves, which AlbumeActivity lists. */
    public static final String FILE_PREFIX = "PhotoArt_";

    ImageView effectImage;
    View progressBar;
    Bitmap photo;
    /**
     * The bitmap that saving writes: the photo itself until a frame has been drawn, then the
     * framed copy.
     */
    Bitmap result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.effect_activity);
        effectImage = findViewById(R.id.effect_image);
        progressBar = findViewById(R.id.progressBar);

        Uri uri = getIntent().getParcelableExtra("uri");
        try {
            // A Uri is decoded to fit inside 1080x1080. The decode throws IOException when the
            // stream is not an image, and the catch then leaves photo null.
            photo = uri != null ? Constant.getBitmapFromUri(this, uri, 1080, 1080) : StoreManager.getCurrentCropedBitmap();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A failed decode and an empty StoreManager both end here. The screen closes before any
        // listener or download is set up, so the code after this point can take photo as non-null.
        if (photo == null) {
            Toast.makeText(this, R.string.txt_image_is_not_load_yet, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Set before the download starts, so that saving at any time has a bitmap to write.
        result = photo;
        effectImage.setImageBitmap(photo);

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.img_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveImage();
            }
        });
        // The frame number is position plus one: position 0 asks for f1.png. The download runs off
        // the main thread, and onPostExecute then runs back on it.
        new FrameTask().execute("http://photoart-server.example/Frames/photo_art_effect/f" + (HomeActivity.position + 1) + ".png");
    }

    /** Downloads the frame; null when it cannot be had. */
    private class FrameTask extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... urls) {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(urls[0]).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                // Any answer other than 200, including a redirect, gives null, just as an
                // IOException does. decodeStream can also give null for a body that is not an
                // image, and onPostExecute treats every null the same way.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                try (InputStream in = conn.getInputStream()) {
                    return BitmapFactory.decodeStream(in);
                }
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                // Runs on every return path, including the early null and the decoded result.
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        @Override
        protected void onPostExecute(Bitmap frame) {
            // Hidden before the null check, so the spinner stops whether or not a frame came.
            progressBar.setVisibility(View.GONE);
            if (frame == null) {
                Toast.makeText(EffectActivity.this, R.string.txt_no_internet_connection, Toast.LENGTH_SHORT).show();
                return;
            }
            // The frame is stretched over the whole photo; its transparent middle lets the photo show.
            result = photo.copy(Bitmap.Config.ARGB_8888, true);
            // Drawing needs a mutable bitmap, which the copy just above supplies, so photo itself
            // stays unchanged. The null source rectangle takes the whole frame, and
            // FILTER_BITMAP_FLAG smooths its scaling.
            new Canvas(result).drawBitmap(frame, null, new Rect(0, 0, result.getWidth(), result.getHeight()),
                    new Paint(Paint.FILTER_BITMAP_FLAG));
            effectImage.setImageBitmap(result);
        }
    }

    private void saveImage() {
        File file;
        try {
            // Quality 100 is the top JPEG setting. If the write fails, the exception text is shown
            // and the screen stays open.
            file = SupportedClass.saveToPhotoFolder(this, result, FILE_PREFIX, 100);
        } catch (IOException e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
            return;
        }
        // The path goes in the "uriImage" extra. finish() removes this screen, so going back from
        // the result does not return here.
        startActivity(new Intent(this, ResultActivity.class).putExtra("uriImage", file.getAbsolutePath()));
        finish();
    }
}
