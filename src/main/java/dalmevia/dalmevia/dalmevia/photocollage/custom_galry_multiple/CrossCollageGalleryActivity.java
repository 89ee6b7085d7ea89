/*
 * Lets the user pick photos and a collage layout, then opens CrossCollageActivity with them. Picks
 * arrive through onPhotoSelection and onPhotodeSelection, which keep a bitmap list and a path list
 * in step and update the "n/no_of_frames" counter. A PuzzleHandler then loads a small preview and
 * refreshes the horizontal list of layouts that fit the current photo count. Tapping a layout
 * stores its row, theme id and layout through onItemClick, and the OK button sends these with the
 * paths, sometimes after an interstitial ad. Several values are kept in public static fields.
 */
package dalmevia.dalmevia.dalmevia.photocollage.custom_galry_multiple;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dalmevia.dalmevia.dalmevia.Glob;
import dalmevia.dalmevia.dalmevia.R;
import dalmevia.dalmevia.dalmevia.ads.Google_Intertitial;
import dalmevia.dalmevia.dalmevia.hlistview.widget.HListView;
import dalmevia.dalmevia.dalmevia.photocollage.CrossCollage.CrossCollageActivity;
import dalmevia.dalmevia.dalmevia.photocollage.CrossCollage.CrossPuzzleAdapter;
import dalmevia.dalmevia.dalmevia.photocollage.CrossCollage.CrossPuzzleLayout;
import dalmevia.dalmevia.dalmevia.photocollage.CrossCollage.CrossPuzzleUtils;
import dalmevia.dalmevia.dalmevia.photocollage.CrossCollage.slant.SlantPuzzleLayout;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CrossCollageGalleryActivity extends AppCompatActivity  implements CrossPuzzleAdapter.OnItemClickListener{

private boolean IsNativeAdVisible=false;
/**
 * Keyed by file path, so picking the same path twice leaves one map entry but two entries in
 * bitmaps and selectedPath.
 */
private ArrayMap<String, Bitmap> arrayBitmaps = new ArrayMap<>();
/**
 * Kept index-parallel with bitmaps: onPhotodeSelection removes the same position from both lists.
 */
private ArrayList<String> selectedPath = new ArrayList<>();
private CardView pzcard;
/**
 * item_pos, themeId_clk and puzzle_lyt hold the last values from onItemClick and are read only
 * when the OK button builds the Intent.
 */
private int item_pos;
private CrossPuzzleAdapter puzzleAdapter;
private RecyclerView puzzleList;
/**
 * Screen width in pixels, used as the square size for the full-size Picasso prefetch.
 */
private int deviceWidth;

/**
 * Strong references to pending Picasso targets, which Picasso holds only weakly; a target leaves
 * the list only when its bitmap loads.
 */
private List<Target> targets = new ArrayList<>();
LinearLayout back;
boolean isNativeInstall;

private TextView textviewCounterlive;
private PuzzleHandler puzzleHandler;
public static int image_pos;
public static boolean is_from_home;
public static String frametype;
public static int no_of_frames,photosPicked;
LinearLayout ok_btn;
private TextView textviewCounter,selecthint;
private int themeId_clk;
private CrossPuzzleLayout puzzle_lyt;

    RelativeLayout layoutContainer;
    FrameLayout frameLayout;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first, non-repeated back press is considered; every other key returns false
        // without reaching super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            // While the ad container is shown, back only empties and hides it, and the activity
            // stays open.
            if (layoutContainer != null && layoutContainer.getVisibility() == View.VISIBLE) {
                this.frameLayout.removeAllViews();
                layoutContainer.setVisibility(View.GONE);
                this.IsNativeAdVisible = false;
                return false;
            }

            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

public static int home_pos,tab_pos,count,finish;
/**
 * Decoded bitmaps of the current picks, in pick order; its size decides which layouts
 * CrossPuzzleUtils offers.
 */
public static List<Bitmap> bitmaps;
private TrendyGalleryView mGalleryPhoto;

	@Override
	  public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

	    setContentView(R.layout.trendy_grid_collage_gallery);

	    Bundle b=getIntent().getExtras();
	    // Reads the launch extras; missing keys fall back to 0, false or an empty string.
	    home_pos=b.getInt("from",0);
	    image_pos = b.getInt("key_image_pos",0);
	    is_from_home =b.getBoolean("home", false);
	    frametype = b.getString("key_frame_type", "");
	    no_of_frames = b.getInt("no_of_frames",0);
	    // Must run before any selection callback, since it creates puzzleHandler, the adapter and
	    // the static bitmaps list that they use.
	    addpuzzle();
	    tab_pos = b.getInt("key_tab_pos",0);
	    pzcard = findViewById(R.id.pzcard);

	    selecthint = findViewById(R.id.selecthint);
	    selecthint.setText("Please Select Your Desired Collage");
        selecthint.setVisibility(View.GONE);

	    HListView hListView = findViewById(R.id.hListView1);
	     LinearLayout template_view = findViewById(R.id.layoutGalleryPhoto);
	      LinearLayout bottom_view = findViewById(R.id.scollBottom);
          ok_btn = findViewById(R.id.ok_btn);
          textviewCounter = findViewById(R.id.textview_photo_counter);
        textviewCounterlive = findViewById(R.id.textview_photo_counterliv);
        back = findViewById(R.id.back);
        // The counter starts at 0 out of no_of_frames and is rewritten on every selection or
        // deselection.
        textviewCounterlive.setText(0 + "/" + no_of_frames);
	      boolean isMultiSelect = getIntent().getBooleanExtra("multi_selection", false); 
		  // Upper limit on picks handed to the gallery view, 9 when the extra is absent.
		  int max = getIntent().getIntExtra("max", 9);
           mGalleryPhoto = new TrendyGalleryView(this, template_view, hListView,bottom_view, max);
	      mGalleryPhoto.setMultiSelection(isMultiSelect);
		  // Reset on each creation; onResume closes the screen only when this static field holds
		  // -1.
		  finish=0;

        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // An empty selection only shows a toast; the collage screen needs at least one
                // path.
                if (selectedPath.size() == 0) {
                    Toast.makeText(CrossCollageGalleryActivity.this, "Please select At least one Image", Toast.LENGTH_SHORT).show();
                } else {
                    // Glob.start_savebutton_click counts OK presses across screens; the ad branch
                    // fires only when it equals Glob.ad_show_position.
                    Glob.start_savebutton_click++;

                    if (Glob.start_savebutton_click == Glob.ad_show_position) {
                        final Google_Intertitial google_intertitial = null;
                        google_intertitial.Show_Intertitial_Ad(CrossCollageGalleryActivity.this);
                        // The task starts at once and repeats every 5 ms. Each branch that opens
                        // the collage screen first cancels the timer, so the screen opens once.
                        final Timer timer = new Timer();

                        // poll until the interstitial is closed or failed to load, then open the collage screen
                        timer.scheduleAtFixedRate(new TimerTask() {
                            @Override
                            public void run() {

                                if (google_intertitial.Load) {


                                    if (google_intertitial.close) {
                                        Log.d("AAA", "" + google_intertitial.close);
                                        google_intertitial.close = false;
                                        google_intertitial.Load = false;
                                        timer.cancel();
                                        Intent it = new Intent(CrossCollageGalleryActivity.this, CrossCollageActivity.class);
                                        it.putStringArrayListExtra("photo_path", selectedPath);
                                        // The "type" extra of 0 is added only for a
                                        // SlantPuzzleLayout; for any other layout, or none, the
                                        // extra is absent.
                                        if (puzzle_lyt instanceof SlantPuzzleLayout) {
                                            it.putExtra("type", 0);
                                        }
                                        int clickpos = CrossPuzzleAdapter.layoutData.size();

                                        // clickpos is the tapped preview's row. piece_size is the
                                        // number of picked paths, and theme_id is whatever
                                        // onItemClick last stored (0 if no layout was tapped).
                                        it.putExtra("clickpos", item_pos);


                                        it.putExtra("piece_size", selectedPath.size());
                                        it.putExtra("theme_id", themeId_clk);

                                        startActivity(it);
                                    } else {
                                        Log.d("AAA", "" + google_intertitial.close);
                                    }
                                } else {

                                    // Clears both flags before leaving, so the next ad round
                                    // starts from false.
                                    google_intertitial.close = false;
                                    google_intertitial.Load = false;
                                    timer.cancel();
                                    Intent it = new Intent(CrossCollageGalleryActivity.this, CrossCollageActivity.class);
                                    it.putStringArrayListExtra("photo_path", selectedPath);
                                    if (puzzle_lyt instanceof SlantPuzzleLayout) {
                                        it.putExtra("type", 0);
                                    }
                                    int clickpos = CrossPuzzleAdapter.layoutData.size();

                                    it.putExtra("clickpos", item_pos);


                                    it.putExtra("piece_size", selectedPath.size());
                                    it.putExtra("theme_id", themeId_clk);

                                    startActivity(it);
                                }

                            }
                        }, 0, 5);

                    } else if (Glob.start_savebutton_click == Glob.click_count) {

                        Intent it = new Intent(CrossCollageGalleryActivity.this, CrossCollageActivity.class);
                        it.putStringArrayListExtra("photo_path", selectedPath);
                        if (puzzle_lyt instanceof SlantPuzzleLayout) {
                            it.putExtra("type", 0);
                        }
                        int clickpos = CrossPuzzleAdapter.layoutData.size();

                        it.putExtra("clickpos", item_pos);


                        it.putExtra("piece_size", selectedPath.size());
                        it.putExtra("theme_id", themeId_clk);

                        startActivity(it);

                        Glob.start_savebutton_click=0;

                    } else {

                        Intent it = new Intent(CrossCollageGalleryActivity.this, CrossCollageActivity.class);
                        it.putStringArrayListExtra("photo_path", selectedPath);
                        if (puzzle_lyt instanceof SlantPuzzleLayout) {
                            it.putExtra("type", 0);
                        }
                        int clickpos = CrossPuzzleAdapter.layoutData.size();

                        it.putExtra("clickpos", item_pos);


                        it.putExtra("piece_size", selectedPath.size());
                        it.putExtra("theme_id", themeId_clk);

                        startActivity(it);
                    }
                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

	  }
	
    private void addpuzzle(){

	    // A horizontal, fixed-size RecyclerView of layout previews, filled later through
	    // refreshData.
	    puzzleList = findViewById(R.id.puzzle_list_trendy);
	    DisplayMetrics dm = getResources().getDisplayMetrics();
	     deviceWidth = dm.widthPixels;
	    puzzleHandler = new PuzzleHandler(this);
	    puzzleAdapter = new CrossPuzzleAdapter(this);
	    bitmaps = new ArrayList<>();
	    puzzleList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
	    puzzleList.setHasFixedSize(true);
	    puzzleList.setAdapter(puzzleAdapter);
	}
	
	
   /**
    * The bitmap is decoded right away on the calling thread, and the three lists are updated
    * together at once, so a deselection right after finds the pick. 100 ms later message 120 loads
    * a 300x300 preview, and the Picasso fetch warms a deviceWidth-square copy without using the
    * memory cache.
    */
   public void onPhotoSelection(int add_pieces, final String path){


       final Bitmap bitmap = getBitmap(path);

       selecthint.setVisibility(View.VISIBLE);


       // add_pieces is the pick count after this change, and it picks the singular or plural
       // wording.
       if (add_pieces <= 1) {
           textviewCounter.setText(" Photo is selected.");
       } else {
           textviewCounter.setText(" Photos are selected.");
       }

       textviewCounterlive.setText(add_pieces+"/"+no_of_frames);


       // All three collections are updated together before any refresh, so a bitmap and its path
       // share one index. If decoding failed, a null bitmap is stored.
       arrayBitmaps.put(path, bitmap);
       bitmaps.add(bitmap);
       selectedPath.add(path);

       new Handler().postDelayed(new Runnable() {
           @Override
           public void run() {

               Message message = Message.obtain();
               message.what = 120;
               message.obj = path;
               puzzleHandler.sendMessage(message);

               Picasso.get().load("file:///" + path).resize(deviceWidth, deviceWidth).centerInside().memoryPolicy(MemoryPolicy.NO_CACHE).fetch();
           }
       }, 100);


   }

   /**
    * Returns null if either stream cannot be opened or read. The first pass reads only the bounds;
    * the stream is then reopened for the real decode.
    */
   private Bitmap getBitmap(String path) {

       Uri uri = getImageUri(path);
       InputStream in = null;
       try {
           final int IMAGE_MAX_SIZE = 1200000; // 1.2MP
           in = getContentResolver().openInputStream(uri);

           // Decode image size
           BitmapFactory.Options o = new BitmapFactory.Options();
           o.inJustDecodeBounds = true;
           BitmapFactory.decodeStream(in, null, o);
           if (in != null) {
               in.close();
           }


           // Finds the smallest integer scale that brings the pixel count to 1.2 MP or less. For a
           // 4000x3000 image, 12 MP gives 3 MP at scale 2, 1.33 MP at scale 3 and 0.75 MP at scale
           // 4, so the loop stops at 4.
           int scale = 1;
           while ((o.outWidth * o.outHeight) * (1 / Math.pow(scale, 2)) >
                   IMAGE_MAX_SIZE) {
               scale++;
           }

           Bitmap b = null;
           in = getContentResolver().openInputStream(uri);
           if (scale > 1) {
               // Steps back one, to 3 in that example, so the sampled decode stays above 1.2 MP
               // before the exact resize.
               scale--;
               // scale to max possible inSampleSize that still yields an image
               // larger than target
               o = new BitmapFactory.Options();
               o.inSampleSize = scale;
               b = BitmapFactory.decodeStream(in, null, o);

               // resize to desired dimensions
               int height = b.getHeight();
               int width = b.getWidth();

               // Solves x*y = 1.2 MP with the same aspect ratio. For 4:3, y = sqrt(1,200,000 /
               // 1.333) ≈ 948 and x ≈ 1264.
               double y = Math.sqrt(IMAGE_MAX_SIZE
                       / (((double) width) / height));
               double x = (y / height) * width;

               Bitmap scaledBitmap = Bitmap.createScaledBitmap(b, (int) x,
                       (int) y, true);
               // The sampled bitmap is no longer needed once the scaled copy exists.
               b.recycle();
               b = scaledBitmap;

               System.gc();
           } else {
               // Images already at or under 1.2 MP are decoded at full size.
               b = BitmapFactory.decodeStream(in);
           }
           if (in != null) {
               in.close();
           }

           return b;
       } catch (IOException e) {
           return null;
       }
   }


    private Uri getImageUri(String path) {
        return Uri.fromFile(new File(path));
    }

    public void onPhotodeSelection(int add_pieces,int position){


        if (add_pieces <= 1) {
            textviewCounter.setText(" Photo is selected.");
        } else {
            textviewCounter.setText(" Photos are selected.");
        }
        textviewCounterlive.setText(add_pieces+"/"+no_of_frames);
        // A count of 0 clears every collection and refreshes the layouts through message 119,
        // skipping the index-based removal below.
        if(add_pieces == 0)
        {
            arrayBitmaps.clear();
            bitmaps.clear();
            selectedPath.clear();
            puzzleHandler.sendEmptyMessage(119);
            selecthint.setVisibility(View.VISIBLE);
            return;
        }
        selecthint.setVisibility(View.VISIBLE);
        // The map entry must go first, because its key is read from selectedPath before that list
        // drops the same position. position must lie within the current lists.
        arrayBitmaps.remove(selectedPath.get(position));
        bitmaps.remove(position);
        selectedPath.remove(position);
        // Unlike message 119, this rebuilds the layout list at once on the calling thread.
        puzzleAdapter.refreshData(CrossPuzzleUtils.getPuzzleLayouts(bitmaps.size()), bitmaps);
    }

    
	  @Override
	  public void onResume() {
		  // Refreshes the gallery each time the screen returns to the front.
		  mGalleryPhoto.refresh();
	    if(finish==-1)
	    	finish();
	    super.onResume();
	  }
	  @Override
	  public void onPause() {
		 
	    super.onPause();
	  }
  
	  @Override
	  public void onBackPressed() {
	    // Closes this screen directly.
	    finish();
	  }
  	
	    @Override
	    public void onDestroy() {

	    	super.onDestroy();

		}

	@Override
	public void onItemClick(CrossPuzzleLayout puzzle_lyt, int themeId_clk, int item_pos) {
		// Only stores the choice; nothing opens until OK is pressed.
		this.item_pos = item_pos;
		this.themeId_clk = themeId_clk;
		this.puzzle_lyt = puzzle_lyt;

	}

    private void refreshLayout() {
        // Posted to the list's queue, so the rebuild runs after the current message. It offers
        // layouts for the current bitmap count.
        puzzleList.post(new Runnable() {
            @Override
            public void run() {
                puzzleAdapter.refreshData(CrossPuzzleUtils.getPuzzleLayouts(bitmaps.size()), bitmaps);
            }
        });
    }

/**
 * Static, with only a weak link to the activity, so queued messages do not hold the activity. Code
 * 119 rebuilds the layout list, 120 loads a preview for the path in obj, and other codes do
 * nothing.
 */
public static class PuzzleHandler extends Handler{
	
	
	public WeakReference<CrossCollageGalleryActivity> mReference;
	PuzzleHandler(CrossCollageGalleryActivity activity){
		mReference = new WeakReference<CrossCollageGalleryActivity>(activity);
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if(msg.what == 119)
			mReference.get().refreshLayout();
		else if(msg.what == 120)
			mReference.get().fetchBitmap((String) msg.obj);
	}
}
	/**
	 * Loads a 300x300 RGB_565 preview. The loaded bitmap itself is not kept; success only triggers
	 * a layout refresh through message 119.
	 */
	public void fetchBitmap(final String path)
    {
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {


                puzzleHandler.sendEmptyMessage(119);
                // Releases the strong reference once loading is done. A failed load leaves its
                // target in the list.
                targets.remove(this);
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        };
        Picasso.get().load("file:///" + path).resize(300,300).centerInside().config( Bitmap.Config.RGB_565).into(target);
        // Added after into() is called. A load answered at once from Picasso's memory cache runs
        // onBitmapLoaded first, and that target then stays in the list.
        targets.add(target);
    }

}
