/*
 * Lists the app's picture folder, keeps the files whose names start with EffectActivity's prefix,
 * and shows them in a two-column grid. A tap opens the viewer with the file's path. When the
 * viewer returns RESULT_OK, the folder is read again and a new adapter is set.
 */
package dalmevia.dalmevia.dalmevia.PhotoArt;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import dalmevia.dalmevia.dalmevia.Activity.ViewPhotoCreatedActivity;
import dalmevia.dalmevia.dalmevia.Adapter.PhotoCreatedAdapter;
import dalmevia.dalmevia.dalmevia.CallBack.PhotoPixClickListener;
import dalmevia.dalmevia.dalmevia.Model.VideoData;
import dalmevia.dalmevia.dalmevia.R;
import dalmevia.dalmevia.dalmevia.Util.Constant;

/**
 * The photos EffectActivity saved, newest first; a tap opens one in the viewer, which can share
 * or delete it.
 */
public class AlbumeActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    ArrayList<VideoData> albumList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.albume);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        loadAlbum();
    }

    private void loadAlbum() {
        // Cleared first so a reload after a delete does not show entries twice.
        albumList.clear();
        // listFiles gives null when the folder does not exist or cannot be read, which leaves the
        // grid empty.
        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), Constant.Foldername).listFiles();
        if (files != null) {
            // The names hold the save time, so reverse name order is newest first.
            Arrays.sort(files, Collections.reverseOrder());
            for (File file : files) {
                // Other files in the shared folder are skipped.
                if (file.getName().startsWith(EffectActivity.FILE_PREFIX)) {
                    VideoData videoData = new VideoData();
                    videoData.setVideoName(file.getName());
                    videoData.setVideoFullPath(file.getAbsolutePath());
                    albumList.add(videoData);
                }
            }
        }
        // Each load builds a new adapter over the refilled list.
        recyclerView.setAdapter(new PhotoCreatedAdapter(this, albumList, new PhotoPixClickListener() {
            @Override
            public void onPhotoPixClick(String path) {
                // Request code 1 is the one onActivityResult checks before reloading.
                startActivityForResult(new Intent(AlbumeActivity.this, ViewPhotoCreatedActivity.class).putExtra("uriImage", path), 1);
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK: the viewer deleted the photo.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            loadAlbum();
        }
    }
}
