/*
 * Shows 72 remote frame images in a two-column grid and opens EffectActivity for the tapped one,
 * after recording its index in HomeActivity.position. Item taps and back presses both advance the
 * shared counter Glob.start_savebutton_click. When it equals Glob.ad_show_position, an
 * interstitial is shown and a timer waits on its flags before moving on. When it equals
 * Glob.click_count, it is reset to 0; otherwise the action happens at once.
 */
package dalmevia.dalmevia.dalmevia.PhotoArt;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dalmevia.dalmevia.dalmevia.Glob;
import dalmevia.dalmevia.dalmevia.R;
import dalmevia.dalmevia.dalmevia.ads.Google_Intertitial;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class SetEffect extends AppCompatActivity implements
        MyRecyclerViewAdapter.ItemClickListener {

    MyRecyclerViewAdapter adapter;
    ArrayList<String> mylist = new ArrayList<>();
    private ImageView back;
    /**
     * Set to each new instance in onCreate.
     */
    public static Activity seteffect;
    Uri main;
    Dialog exit_dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window changes come before setContentView, which requestWindowFeature requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_set_effect);
        seteffect = this;

        // Builds f1.png to f72.png in order, so grid position p shows f(p+1): position 0 is f1,
        // position 71 is f72.
        for (int i = 1; i <= 72; i++) {
            mylist.add("http://photoart-server.example/Frames/photo_art_effect/f" + i + ".png");
        }

        back = findViewById(R.id.ic_back);

        RecyclerView recyclerView = findViewById(R.id.rvNumbers);
        // Two columns, so the 72 items fill 36 rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        adapter = new MyRecyclerViewAdapter(this, mylist);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {

        // Zero-based grid index, not the number in the file name.
        HomeActivity.position = position;

        // Checked before click_count, so when the new count equals both values the ad branch wins,
        // and that branch does not reset the counter.
        Glob.start_savebutton_click=Glob.start_savebutton_click + 1;
        if (Glob.start_savebutton_click == Glob.ad_show_position) {
            Google_Intertitial.Show_Intertitial_Ad(this);
            final Timer timer = new Timer();
            // Runs on the Timer's own thread every 5 ms, starting at once. While Load is true and
            // close is false it only logs. Once close turns true, or at once if Load is false, it
            // clears both flags, cancels itself and opens EffectActivity.
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    if (Google_Intertitial.Load) {
                        if (Google_Intertitial.close) {
                            Log.d("AAA", "" + Google_Intertitial.close);
                            Google_Intertitial.close = false;
                            Google_Intertitial.Load = false;
                            timer.cancel();
                            Intent mainsaveScreen = new Intent(SetEffect.this, EffectActivity.class);
                            mainsaveScreen.putExtra("uri", main);
                            startActivity(mainsaveScreen);
                        } else {
                            Log.d("AAA", "" + Google_Intertitial.close);
                        }
                    } else {
                        Google_Intertitial.close = false;
                        Google_Intertitial.Load = false;
                        timer.cancel();
                        Intent mainsaveScreen = new Intent(SetEffect.this, EffectActivity.class);
                        mainsaveScreen.putExtra("uri", main);
                        startActivity(mainsaveScreen);
                    }
                }
            }, 0, 5);

        } else if (Glob.start_savebutton_click == Glob.click_count) {
            // The counter reached click_count: the effect opens and the count starts over from 0.
            Intent intent = new Intent(this, EffectActivity.class);
            intent.putExtra("uri", main);
            startActivity(intent);
            Glob.start_savebutton_click = 0;
        } else {
            Intent intent = new Intent(this, EffectActivity.class);
            intent.putExtra("uri", main);
            startActivity(intent);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onBackPressed() {

        // Back presses share the counter with item taps, so they also bring the interstitial and
        // the reset closer. Every branch ends in finish; in the ad branch, finish comes from the
        // timer thread once the ad closes or was never loaded.
        Glob.start_savebutton_click=Glob.start_savebutton_click + 1;
        if (Glob.start_savebutton_click == Glob.ad_show_position) {
            Google_Intertitial.Show_Intertitial_Ad(this);
            final Timer timer = new Timer();
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    if (Google_Intertitial.Load) {
                        if (Google_Intertitial.close) {
                            Log.d("AAA", "" + Google_Intertitial.close);
                            Google_Intertitial.close = false;
                            Google_Intertitial.Load = false;
                            timer.cancel();
                            finish();

                        } else {
                            Log.d("AAA", "" + Google_Intertitial.close);
                        }
                    } else {
                        Google_Intertitial.close = false;
                        Google_Intertitial.Load = false;
                        timer.cancel();
                        finish();
                    }
                }
            }, 0, 5);

        } else if (Glob.start_savebutton_click == Glob.click_count) {
            finish();
            Glob.start_savebutton_click = 0;
        } else {
            finish();
        }
    }

}
