/*
 * Shows the images that the media store lists under the app's save folder in a two-column grid,
 * and opens a viewer for the one tapped. getListFile refills the static list from a MediaStore
 * query, and setAdapter reverses it and binds it. onActivityResult repeats both steps when the
 * viewer returns RESULT_OK. Photo taps and back presses share Glob's click counter; on the ad
 * count an interstitial is shown, and a timer polls its static flags before the viewer opens or
 * the activity finishes.
 */
package dalmevia.dalmevia.dalmevia.Activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dalmevia.dalmevia.dalmevia.Adapter.PhotoCreatedAdapter;
import dalmevia.dalmevia.dalmevia.CallBack.PhotoPixClickListener;
import dalmevia.dalmevia.dalmevia.Glob;
import dalmevia.dalmevia.dalmevia.Model.VideoData;
import dalmevia.dalmevia.dalmevia.R;
import dalmevia.dalmevia.dalmevia.Util.Constant;
import dalmevia.dalmevia.dalmevia.ads.Google_Intertitial;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

public class PhotoCreatedActivity extends AppCompatActivity {
    RecyclerView rcPhotoCreated;
    PhotoCreatedAdapter photoCreatedAdapter = null;

    /**
     * Static, so the list outlives this activity and is shared by every instance; getListFile
     * clears it before each fill.
     */
    public static ArrayList<VideoData> savevideolist = new ArrayList<>();
    private LinearLayout bannead;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_photo_created);
        bannead = findViewById(R.id.Banner_ad);
        findViewById(R.id.data_not_found).setVisibility(View.GONE);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        getListFile();
        // Must be set before setAdapter runs, since setAdapter attaches the adapter to this view.
        rcPhotoCreated = findViewById(R.id.recyclerView);
        rcPhotoCreated.setLayoutManager(new GridLayoutManager(this, 2));
        setAdapter();
    }

    private void setAdapter() {
        // Reverses in place, so each call must follow a fresh getListFile; reversing the same fill
        // twice would restore query order.
        Collections.reverse(savevideolist);
        findViewById(R.id.data_not_found).setVisibility(savevideolist.isEmpty() ? View.VISIBLE : View.GONE);
        photoCreatedAdapter = new PhotoCreatedAdapter(PhotoCreatedActivity.this, savevideolist, new PhotoPixClickListener() {
            @Override
            public void onPhotoPixClick(String path) {
                // With Glob's defaults (counter 1, ad_show_position 1, click_count 3), the first
                // tap makes it 2 and opens directly. The second makes it 3, opens and resets to 0.
                // The third makes it 1 and shows the ad. After that the ad comes every third tap
                // or back press.
                Glob.start_savebutton_click++;
                if(Glob.start_savebutton_click == Glob.ad_show_position){
                    Google_Intertitial.Show_Intertitial_Ad(PhotoCreatedActivity.this);
                    // Poll until the interstitial is closed or failed to load, then open the photo
                    Timer timer = new Timer();
                    // The task first runs with no delay, then every 5 ms on the Timer's own
                    // thread. While Load is true and close is false it only logs. Once close is
                    // true, or if Load is false on any run including the first, both flags are
                    // cleared, the timer is cancelled and the viewer starts.
                    timer.scheduleAtFixedRate(new TimerTask() {
                        @Override
                        public void run() {
                            if (Google_Intertitial.Load) {
                                if (Google_Intertitial.close) {
                                    Log.d("AAA", Google_Intertitial.close+"");
                                    Google_Intertitial.close = false;
                                    Google_Intertitial.Load = false;
                                    timer.cancel();
                                    Intent intent = new Intent(PhotoCreatedActivity.this, ViewPhotoCreatedActivity.class);
                                    intent.putExtra("uriImage", path.toString());
                                    startActivityForResult(intent, 1);
                                }else {
                                    Log.d("AAA", Google_Intertitial.close+"");
                                }

                            }else {
                                Google_Intertitial.close = false;
                                Google_Intertitial.Load = false;
                                timer.cancel();
                                Intent intent = new Intent(PhotoCreatedActivity.this, ViewPhotoCreatedActivity.class);
                                intent.putExtra("uriImage", path.toString());
                                startActivityForResult(intent, 1);

                            }

                        }
                    }, 0, 5);

                }else if(Glob.start_savebutton_click == Glob.click_count){
                    Intent intent = new Intent(PhotoCreatedActivity.this, ViewPhotoCreatedActivity.class);
                    intent.putExtra("uriImage", path.toString());
                    startActivityForResult(intent, 1);
                    // Resetting to 0 means the next tap lands on 1, the ad position under the
                    // default values.
                    Glob.start_savebutton_click = 0;
                }else{
                    Intent intent = new Intent(PhotoCreatedActivity.this, ViewPhotoCreatedActivity.class);
                    intent.putExtra("uriImage", path.toString());
                    startActivityForResult(intent, 1);
                }

            }
        });
        rcPhotoCreated.setAdapter(photoCreatedAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The viewer answers RESULT_OK after deleting a photo: the list is read again.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            getListFile();
            setAdapter();
        }
    }


    /**
     * Rebuilds savevideolist from MediaStore image rows whose _data path contains a directory
     * named Constant.Foldername, storing each row's title and file path on a VideoData.
     */
    public void getListFile() {
        savevideolist.clear();
        String Foldername = Constant.Foldername;
        ContentResolver contentResolver = getContentResolver();
        // The pattern "%/name/%" matches the folder as a whole path segment anywhere in the path,
        // including its subfolders. The null sort order leaves row order to the provider.
        Cursor audiocursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "_data like?", new String[]{"%/" + Foldername + "/%"}, null);
        // A null cursor or one with no rows leaves the list empty, which setAdapter turns into the
        // empty-state view.
        if (audiocursor != null && audiocursor.moveToFirst()) {
            do {
                int titleColumn = audiocursor.getColumnIndex(MediaStore.Images.Media.TITLE);
                // This index is of the DATA column, the file path.
                int idColumn = audiocursor.getColumnIndex(MediaStore.Images.Media.DATA);

                String thistitle = audiocursor.getString(titleColumn);
                String thisPath = audiocursor.getString(idColumn);
                Log.e("photoadapter", "-title---" + thistitle);
                VideoData videoData = new VideoData();

                videoData.setVideoName(thistitle);
                videoData.setVideoFullPath(thisPath);
                savevideolist.add(videoData);
            } while (audiocursor.moveToNext());

        }
        if (audiocursor != null)
            audiocursor.close();
    }

    @Override
    public void onBackPressed() {
        // Counts the same way as a photo tap, but every branch ends in finish(). On the ad count,
        // finish waits for the polling timer.
        Glob.start_savebutton_click++;
        if(Glob.start_savebutton_click == Glob.ad_show_position){
            Google_Intertitial.Show_Intertitial_Ad(PhotoCreatedActivity.this);
            Timer timer = new Timer();
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    if (Google_Intertitial.Load) {
                        if (Google_Intertitial.close) {
                            Log.d("AAA", Google_Intertitial.close+"");
                            Google_Intertitial.close = false;
                            Google_Intertitial.Load = false;
                            timer.cancel();
                            finish();
                        }else {
                            Log.d("AAA", Google_Intertitial.close+"");
                        }

                    }else {
                        Google_Intertitial.close = false;
                        Google_Intertitial.Load = false;
                        timer.cancel();
                        finish();


                    }

                }
            }, 0, 5);

        }else if(Glob.start_savebutton_click == Glob.click_count){
            finish();
            Glob.start_savebutton_click = 0;
        }else{
            finish();
        }
    }
}
