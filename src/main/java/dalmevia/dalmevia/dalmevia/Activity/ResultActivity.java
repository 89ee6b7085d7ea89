/*
 * Decodes the file at the uriImage path straight into the image view and keeps the path for
 * sharing. Sharing wraps the file in a content URI from the app's FileProvider authority. It then
 * sends it as a JPEG through a chooser and grants the receiver read access to that URI.
 */
package dalmevia.dalmevia.dalmevia.Activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;

import dalmevia.dalmevia.dalmevia.R;
import dalmevia.dalmevia.dalmevia.ads.Google_Banner;

/**
 * Shows a photo the app has just saved (extra "uriImage", its absolute path) and shares it.
 */
public class ResultActivity extends AppCompatActivity {
    /**
     * Absolute file path read once from the starting intent.
     */
    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        imagePath = getIntent().getStringExtra("uriImage");
        ((ImageView) findViewById(R.id.finalimg)).setImageBitmap(BitmapFactory.decodeFile(imagePath));
        Google_Banner.Load_Google_Banner(this, (LinearLayout) findViewById(R.id.layout_banner_result));
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.img_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // FileProvider.getUriForFile throws if the path lies outside the paths configured
                // for that authority.
                Uri uri = FileProvider.getUriForFile(ResultActivity.this, "dalmevia.dalmevia.dalmevia.provider", new File(imagePath));
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                share.putExtra(Intent.EXTRA_STREAM, uri);
                // Without this flag the receiving app could not open the content URI.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(share, getString(R.string.txt_share_with)));
            }
        });
    }
}
