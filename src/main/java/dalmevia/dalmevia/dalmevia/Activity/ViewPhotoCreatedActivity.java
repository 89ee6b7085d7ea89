/*
 * Decodes the saved image from its path and wires back, share and delete. Share wraps the file
 * through the app's FileProvider and sends it as a JPEG via a chooser. Delete first asks through a
 * dialog. Yes removes the MediaStore row whose DATA column equals the path, then the file, then
 * shows a toast. No, or cancelling, only closes the dialog. Back goes through onBackPressed and
 * sets no result.
 */
package dalmevia.dalmevia.dalmevia.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;

import dalmevia.dalmevia.dalmevia.R;
import dalmevia.dalmevia.dalmevia.ads.Google_Banner;

/**
 * One saved photo (extra "uriImage", its absolute path): shows it, shares it, and deletes the file
 * and its MediaStore row after a confirmation, then finishes with RESULT_OK so that the list
 * reloads.
 */
public class ViewPhotoCreatedActivity extends AppCompatActivity {
    /**
     * Absolute path from the intent; it is also the value matched against the DATA column on
     * delete.
     */
    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_photo_created);
        imagePath = getIntent().getStringExtra("uriImage");
        ((ImageView) findViewById(R.id.iv_image)).setImageBitmap(BitmapFactory.decodeFile(imagePath));
        Google_Banner.Load_Google_Banner(this, (LinearLayout) findViewById(R.id.layout_banner_view));
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves with the default canceled result, so the caller has no RESULT_OK to
                // reload on.
                onBackPressed();
            }
        });
        findViewById(R.id.img_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same sharing route as the result screen: a FileProvider content URI with
                // temporary read access for the chosen app.
                Uri uri = FileProvider.getUriForFile(ViewPhotoCreatedActivity.this, "dalmevia.dalmevia.dalmevia.provider", new File(imagePath));
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                share.putExtra(Intent.EXTRA_STREAM, uri);
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(share, getString(R.string.txt_share_with)));
            }
        });
        findViewById(R.id.img_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDeleteDialog();
            }
        });
    }

    private void showDeleteDialog() {
        // A plain Dialog with the dialog_delete layout, cancelable by back or an outside tap.
        final Dialog dialog = new Dialog(this);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_delete);
        // Stretched to full width over a transparent window background, so only the layout's own
        // background shows.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView btnYes = dialog.findViewById(R.id.btn_yes);
        TextView btnNo = dialog.findViewById(R.id.btn_no);

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before deleting. The toast and RESULT_OK follow whatever the
                // row deletion and the file deletion return.
                dialog.dismiss();
                // The row goes with the file, or the list would still find the path.
                getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media.DATA + "=?", new String[]{imagePath});
                new File(imagePath).delete();
                Toast.makeText(ViewPhotoCreatedActivity.this, R.string.txt_file_delete_successfully, Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                finish();
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
