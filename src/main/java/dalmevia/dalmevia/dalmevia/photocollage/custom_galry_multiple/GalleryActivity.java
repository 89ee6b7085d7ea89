/*
 * Runs a photo picker for building a collage. onCreate copies the launch extras into static
 * fields, builds a GalleryView over the layout's containers, and shows a counter of photos picked
 * against the frame total. onPhotoSelection redraws that counter from a given count. The back key,
 * the back button and the toolbar home item all lead to onBackPressed, which bumps a click counter
 * held in Glob and may show an interstitial ad before finishing. onResume refreshes the gallery
 * and closes the screen once the static finish flag is -1.
 */
package dalmevia.dalmevia.dalmevia.photocollage.custom_galry_multiple;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import dalmevia.dalmevia.dalmevia.Glob;
import dalmevia.dalmevia.dalmevia.R;
import dalmevia.dalmevia.dalmevia.ads.Google_Intertitial;
import dalmevia.dalmevia.dalmevia.hlistview.widget.HListView;
import dalmevia.dalmevia.dalmevia.photocollage.CrossGridFrames;
import dalmevia.dalmevia.dalmevia.photocollage.Normal_Collage.Constants.Frames;

import java.util.Timer;
import java.util.TimerTask;

import static dalmevia.dalmevia.dalmevia.photocollage.Normal_Collage.Constants.Frames.EIGHTFRAMES;
import static dalmevia.dalmevia.dalmevia.photocollage.Normal_Collage.Constants.Frames.FIVEFRAMES;
import static dalmevia.dalmevia.dalmevia.photocollage.Normal_Collage.Constants.Frames.FOURFRAMES;
import static dalmevia.dalmevia.dalmevia.photocollage.Normal_Collage.Constants.Frames.NINEFRAMES;
import static dalmevia.dalmevia.dalmevia.photocollage.Normal_Collage.Constants.Frames.SEVENFRAMES;
import static dalmevia.dalmevia.dalmevia.photocollage.Normal_Collage.Constants.Frames.SINGLEFRAMES;
import static dalmevia.dalmevia.dalmevia.photocollage.Normal_Collage.Constants.Frames.SIXFRAMES;
import static dalmevia.dalmevia.dalmevia.photocollage.Normal_Collage.Constants.Frames.THREEFRAMES;
import static dalmevia.dalmevia.dalmevia.photocollage.Normal_Collage.Constants.Frames.TWOFRAMES;

public class GalleryActivity extends AppCompatActivity{

	private GalleryView mGalleryPhoto;
	/**
	 * Static, so this keeps the value from an earlier launch whenever the current intent leaves it
	 * unset or the cast in onCreate fails.
	 */
	public static Frames no_of_frames_1;
	String frameNumber;
	public static int no_of_frames;
	private TextView textviewCounter,textviewCounterlive;
	public static int image_pos;
	public static int tab_pos;
	public static int count;
	public static int home_pos;
	/**
	 * Set to 0 in onCreate; onResume finishes the activity when it holds -1.
	 */
	public static int finish;
	public static boolean is_from_home;
	FrameLayout frameLayout;
	RelativeLayout layoutContainer;
	public static int photosPicked;
	public static String frametype;
	ImageView back;
    private Google_Intertitial Google_Intertitial_2;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first key-down of a back press counts; repeats from holding the key fall
		// through and return false.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			// While the overlay container is showing, back clears and hides it and keeps the
			// activity open.
			if (layoutContainer != null
					&& layoutContainer.getVisibility() == View.VISIBLE) {
				frameLayout.removeAllViews();
				layoutContainer.setVisibility(View.GONE);
			} else {
					return super.onKeyDown(keyCode, event);
			}
			return false;
		}

		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE); //will hide the title
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); // hide status bar


		setContentView(R.layout.grid_collage_gallery1);
		TextView title= findViewById(R.id.multiim);
		title.setText(getResources().getString(R.string.choose_image));

		textviewCounter = findViewById(R.id.textview_photo_counter);

		Bundle extras = getIntent().getExtras();
		// A missing key gives 0, or false or "" for the later reads.
		home_pos = extras.getInt("from", 0);
		image_pos = extras.getInt("key_image_pos", 0);
		no_of_frames = extras.getInt("no_of_frames", 0);

		System.out.println("number of frames"+no_of_frames +"  " + image_pos);
		tab_pos = extras.getInt("key_tab_pos", 0);
		is_from_home = extras.getBoolean("home", false);
		frametype = extras.getString("key_frame_type", "");
		try {
			// The same key is also read as an int above. If the extra is not a Frames value, the
			// cast throws, the catch logs it, and the old static value stays.
			no_of_frames_1 = (Frames) extras.getSerializable("no_of_frames");
			System.out.println("number of frames"+no_of_frames +"  " + image_pos + "  " +no_of_frames_1);
		}
		catch (Exception e){
			e.printStackTrace();
		}

		HListView listview = findViewById(R.id.hListView1);
		LinearLayout llContainer = findViewById(R.id.layoutGalleryPhoto);
		LinearLayout scollBottom = findViewById(R.id.scollBottom);
		textviewCounterlive=findViewById(R.id.textview_photo_counterliv);
		back=findViewById(R.id.back_page);

		// This local hides the static field of the same name, so the static count is never set
		// here.
		int count = no_of_frames;
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		textviewCounterlive.setText("0/"+ count);
		// In mode 3 the counter's total comes from the Frames constant, e.g. FOURFRAMES gives
		// "0/4". If no constant matches, frameNumber stays null and the text reads "0/null".
		if(CrossGridFrames.valueclik==3){
			textviewCounterlive=findViewById(R.id.textview_photo_counterliv);
			if(no_of_frames_1==SINGLEFRAMES){

				frameNumber="1";
			}
			if(no_of_frames_1==TWOFRAMES){

				frameNumber="2";
			}
			if(no_of_frames_1==THREEFRAMES){

				frameNumber="3";
			}
			if(no_of_frames_1==FOURFRAMES){

				frameNumber="4";
			}
			if(no_of_frames_1==FIVEFRAMES){

				frameNumber="5";
			}
			if(no_of_frames_1==SIXFRAMES){

				frameNumber="6";
			}
			if(no_of_frames_1==SEVENFRAMES){

				frameNumber="7";
			}
			if(no_of_frames_1==EIGHTFRAMES){

				frameNumber="8";
			}
			if(no_of_frames_1==NINEFRAMES){

				frameNumber="9";
			}
			textviewCounterlive.setText("0/"+frameNumber);
		}else {
			textviewCounterlive.setVisibility(View.VISIBLE);
		}
		// The extra defaults to 9 and is passed to GalleryView as its limit.
		int maxCount = getIntent().getIntExtra("max", 9);
		if (maxCount==10){
			title.setText(getResources().getString(R.string.choose_image));
		}
		mGalleryPhoto = new GalleryView(this, llContainer, listview,scollBottom,maxCount);
		// Reset on each create so onResume does not close a fresh screen.
		finish = 0;

	}

	/**
	 * Counts of 0 and 1 both take the singular wording, e.g. "0 Photo is selected."
	 */
	public void onPhotoSelection(int nCount) {

		String sCountDisplay;
		if (nCount <= 1)
			sCountDisplay = nCount + " Photo is selected.";
		else
			sCountDisplay = nCount + " Photos are selected.";

		textviewCounter.setText(sCountDisplay);
		if(CrossGridFrames.valueclik==3){
			if(no_of_frames_1==SINGLEFRAMES){

				frameNumber="1";
			}
			if(no_of_frames_1==TWOFRAMES){

				frameNumber="2";
			}
			if(no_of_frames_1==THREEFRAMES){

				frameNumber="3";
			}
			if(no_of_frames_1==FOURFRAMES){

				frameNumber="4";
			}
			if(no_of_frames_1==FIVEFRAMES){

				frameNumber="5";
			}
			if(no_of_frames_1==SIXFRAMES){

				frameNumber="6";
			}
			if(no_of_frames_1==SEVENFRAMES){

				frameNumber="7";
			}
			if(no_of_frames_1==EIGHTFRAMES){

				frameNumber="8";
			}
			if(no_of_frames_1==NINEFRAMES){

				frameNumber="9";
			}
			// Uses the same constant-to-digit mapping as onCreate, e.g. 2 picks on SIXFRAMES gives
			// "2/6".
			textviewCounterlive.setText(nCount+"/"+frameNumber);
		}
		else {
			// Otherwise the total is the int extra, e.g. 3 picks of 5 gives "3/5".
			textviewCounterlive.setText(nCount + "/" + no_of_frames);
		}
	}


	@Override
	public void onResume() {
		// The gallery is refreshed before the finish check, so it refreshes even when the screen
		// is about to close.
		mGalleryPhoto.refresh();

		if (finish == -1) {
			finish();
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		// Each back press adds one to the shared counter. The ad is shown only on the press where
		// it equals Glob.ad_show_position.
		Glob.start_savebutton_click++;
		if (Glob.start_savebutton_click == Glob.ad_show_position) {
			Google_Intertitial.Show_Intertitial_Ad(GalleryActivity.this);
			final Timer timer = new Timer();
			// Polls every 5 ms with no delay on a Timer thread. It finishes once the ad reports
			// closed, or at once if no ad was loaded, and clears both flags each time.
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
		}else if (Glob.start_savebutton_click == Glob.click_count) {
			finish();
			Glob.start_savebutton_click = 0;
		}else{ finish(); }
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar home item acts like back, and the event still goes on to super.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
        }
		return super.onOptionsItemSelected(item);
	}
}
