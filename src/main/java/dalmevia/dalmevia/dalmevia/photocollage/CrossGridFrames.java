/*
 * Menu screen offering three collage modes and a back button, each sent through the same ad pacing
 * before leaving. Every tap increments the shared counter Glob.start_savebutton_click. When the
 * counter equals Glob.ad_show_position, an interstitial is requested and a Timer polls the
 * Google_Intertitial Load and close flags every 5 ms until it can navigate. When the counter
 * equals Glob.click_count, it navigates and sets the counter back to zero. Any other value
 * navigates at once. valueclik records the chosen mode before the next screen opens.
 */
package dalmevia.dalmevia.dalmevia.photocollage;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import dalmevia.dalmevia.dalmevia.Glob;
import dalmevia.dalmevia.dalmevia.R;
import dalmevia.dalmevia.dalmevia.ads.Google_Intertitial;
import dalmevia.dalmevia.dalmevia.ads.Google_Native_banner;
import dalmevia.dalmevia.dalmevia.photocollage.Normal_Collage.NormalCollageActivity;
import dalmevia.dalmevia.dalmevia.photocollage.ShapeCollage.ShapeFramesActivity;
import dalmevia.dalmevia.dalmevia.photocollage.custom_galry_multiple.CrossCollageGalleryActivity;

import java.util.Timer;
import java.util.TimerTask;

public class CrossGridFrames extends AppCompatActivity implements View.OnClickListener {

    LinearLayout  photo_college, trendy_collage,  cross_mask_collage;
    ImageView back_page;
    TextView main_text;
    /**
     * Static and set to 0, 1 or 3 by the three mode buttons before navigation. Nothing in this
     * class reads it, and its value outlives this activity.
     */
    public static int valueclik = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, because Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_cross_grid_frames);

        photo_college = findViewById(R.id.photo_college);
        trendy_collage = findViewById(R.id.trendy_collage);
        cross_mask_collage = findViewById(R.id.cross_mask_collage);
        back_page = findViewById(R.id.back_page);
        main_text = findViewById(R.id.main_text);


        photo_college.setOnClickListener(this);
        trendy_collage.setOnClickListener(this);
        cross_mask_collage.setOnClickListener(this);
        back_page.setOnClickListener(this);

        // Fills the nativead container with a native ad while the menu is shown.
        Google_Native_banner.Load_Google_Native(CrossGridFrames.this,(LinearLayout)findViewById(R.id.nativead));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photo_college:
                CrossGridFrames.valueclik = 0;
                // The counter lives in Glob, so taps on these buttons and back presses all add to
                // the same count.
                Glob.start_savebutton_click++;
                // Example: with ad_show_position 2 and click_count 4, the second tap shows the ad,
                // the fourth navigates and resets the count to 0, and the first and third navigate
                // at once.
                if (Glob.start_savebutton_click == Glob.ad_show_position) {
                    Google_Intertitial.Show_Intertitial_Ad(CrossGridFrames.this);
                    final Timer timer=new Timer();
                    // The task starts at once and repeats every 5 ms. It runs on the Timer's own
                    // thread, not the UI thread, and keeps firing until one of its branches calls
                    // cancel.
                    timer.scheduleAtFixedRate(new TimerTask() {
                        @Override
                        public void run() {
                            // While Load is true, the task waits for close to become true. It then
                            // clears both flags so the next ad cycle starts from false, cancels
                            // the timer and navigates. When Load is false, it navigates at once.
                            if (Google_Intertitial.Load) {
                                if(Google_Intertitial.close){
                                    Log.d("AAA",""+Google_Intertitial.close);
                                    Google_Intertitial.close = false ;
                                    Google_Intertitial.Load = false ;
                                    timer.cancel();
                                    startActivity(new Intent(CrossGridFrames.this, NormalCollageActivity.class));
                                }else{
                                    // Logs on each 5 ms tick while waiting, so this tag repeats
                                    // for as long as close stays false.
                                    Log.d("AAA",""+Google_Intertitial.close);
                                }
                            } else {
                                // close is cleared here too, so a leftover true value cannot cut
                                // short the wait during a later ad.
                                Google_Intertitial.close = false ;
                                Google_Intertitial.Load = false ;
                                timer.cancel();
                                startActivity(new Intent(CrossGridFrames.this, NormalCollageActivity.class));
                            }
                        }
                    },0,5);
                } else if (Glob.start_savebutton_click == Glob.click_count) {
                    startActivity(new Intent(CrossGridFrames.this, NormalCollageActivity.class));
                    // The reset runs after startActivity, so the count starts again from zero and
                    // the ad position is reached again on later taps.
                    Glob.start_savebutton_click = 0;
                } else {
                    startActivity(new Intent(CrossGridFrames.this, NormalCollageActivity.class));
                }
                break;
            case R.id.trendy_collage:
                // Marks the gallery mode. The buttons here use only 0, 1 and 3.
                CrossGridFrames.valueclik = 1;
                Glob.start_savebutton_click++;
                if (Glob.start_savebutton_click == Glob.ad_show_position) {
                    Google_Intertitial.Show_Intertitial_Ad(CrossGridFrames.this);
                    final Timer timer=new Timer();
                    timer.scheduleAtFixedRate(new TimerTask() {
                        @Override
                        public void run() {
                            if (Google_Intertitial.Load) {
                                if(Google_Intertitial.close){
                                    Log.d("AAA",""+Google_Intertitial.close);
                                    Google_Intertitial.close = false ;
                                    Google_Intertitial.Load = false ;
                                    timer.cancel();
                                    // Opens the multi-image gallery with home false, no_of_frames
                                    // 9, frame type col, and image and tab positions 0. The same
                                    // five extras are built in four places, so a change must be
                                    // made in each.
                                    Intent intent = new Intent(CrossGridFrames.this, CrossCollageGalleryActivity.class);
                                    intent.putExtra("home",false);
                                    intent.putExtra("no_of_frames", 9);
                                    intent.putExtra("key_frame_type","col");
                                    intent.putExtra("key_image_pos",0);
                                    intent.putExtra("key_tab_pos",0);
                                    startActivity(intent);

                                }else{
                                    Log.d("AAA",""+Google_Intertitial.close);
                                }
                            } else {
                                Google_Intertitial.close = false ;
                                Google_Intertitial.Load = false ;
                                timer.cancel();
                                Intent intent = new Intent(CrossGridFrames.this, CrossCollageGalleryActivity.class);
                                intent.putExtra("home",false);
                                intent.putExtra("no_of_frames", 9);
                                intent.putExtra("key_frame_type","col");
                                intent.putExtra("key_image_pos",0);
                                intent.putExtra("key_tab_pos",0);
                                startActivity(intent);
                            }
                        }
                    },0,5);

                } else if (Glob.start_savebutton_click == Glob.click_count) {

                    // Same extras as the ad path above, started without waiting, followed by the
                    // counter reset.
                    Intent intent = new Intent(CrossGridFrames.this, CrossCollageGalleryActivity.class);
                    intent.putExtra("home",false);
                    intent.putExtra("no_of_frames", 9);
                    intent.putExtra("key_frame_type","col");
                    intent.putExtra("key_image_pos",0);
                    intent.putExtra("key_tab_pos",0);

                    startActivity(intent);

                    Glob.start_savebutton_click = 0;
                } else {

                    // The ordinary tap: same gallery intent, started immediately, with the counter
                    // left as it is.
                    Intent intent = new Intent(CrossGridFrames.this, CrossCollageGalleryActivity.class);
                    intent.putExtra("home",false);
                    intent.putExtra("no_of_frames", 9);
                    intent.putExtra("key_frame_type","col");
                    intent.putExtra("key_image_pos",0);
                    intent.putExtra("key_tab_pos",0);

                    startActivity(intent);
                }
                break;
            case R.id.cross_mask_collage:
                // Marks the shape collage mode, which opens ShapeFramesActivity in every branch
                // below.
                CrossGridFrames.valueclik = 3;
                Glob.start_savebutton_click++;
                if (Glob.start_savebutton_click == Glob.ad_show_position) {
                    Google_Intertitial.Show_Intertitial_Ad(CrossGridFrames.this);
                    final Timer timer=new Timer();
                    // Same 5 ms polling as the other buttons, with ShapeFramesActivity as the
                    // target in both exits.
                    timer.scheduleAtFixedRate(new TimerTask() {
                        @Override
                        public void run() {
                            if (Google_Intertitial.Load) {
                                if(Google_Intertitial.close){
                                    Log.d("AAA",""+Google_Intertitial.close);
                                    Google_Intertitial.close = false ;
                                    Google_Intertitial.Load = false ;
                                    timer.cancel();
                                    startActivity(new Intent(CrossGridFrames.this, ShapeFramesActivity.class));
                                }else{
                                    Log.d("AAA",""+Google_Intertitial.close);
                                }
                            } else {
                                Google_Intertitial.close = false ;
                                Google_Intertitial.Load = false ;
                                timer.cancel();
                                startActivity(new Intent(CrossGridFrames.this, ShapeFramesActivity.class));
                            }
                        }
                    },0,5);

                } else if (Glob.start_savebutton_click == Glob.click_count) {

                    startActivity(new Intent(CrossGridFrames.this, ShapeFramesActivity.class));
                    Glob.start_savebutton_click = 0;
                } else {

                    // The ordinary tap goes straight to the shape screen and keeps the counter.
                    startActivity(new Intent(CrossGridFrames.this, ShapeFramesActivity.class));
                }
                break;

            case R.id.back_page:
                // Goes through onBackPressed, so the on-screen back button and the system back key
                // share one counter and one ad path.
                onBackPressed();
                break;
        }
    }

    /**
     * Does not call the superclass: the activity closes through finish in one of three branches,
     * which in the ad branch can come only after the timer sees the ad closed or not loaded.
     */
    @Override
    public void onBackPressed() {
        // Back presses count toward the same ad position as the mode buttons.
        Glob.start_savebutton_click++;
        if (Glob.start_savebutton_click == Glob.ad_show_position) {
            Google_Intertitial.Show_Intertitial_Ad(CrossGridFrames.this);
       final         Timer timer=new Timer();
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    if (Google_Intertitial.Load) {
                        if(Google_Intertitial.close){
                            Log.d("AAA",""+Google_Intertitial.close);
                            Google_Intertitial.close = false ;
                            Google_Intertitial.Load = false ;
                            timer.cancel();
                            // finish is called from the timer thread after the ad closes, so the
                            // screen stays open until then.
                            finish();
                        }else{
                            Log.d("AAA",""+Google_Intertitial.close);
                        }
                    } else {
                        Google_Intertitial.close = false ;
                        Google_Intertitial.Load = false ;
                        timer.cancel();
                        finish();
                    }
                }
            },0,5);

        } else if (Glob.start_savebutton_click == Glob.click_count) {
            // finish only schedules the close, so the counter reset on the next line still runs.
            finish();
            Glob.start_savebutton_click = 0;
        } else {
            // Any other count simply closes the screen without touching the counter.
            finish();
        }
    }
}
