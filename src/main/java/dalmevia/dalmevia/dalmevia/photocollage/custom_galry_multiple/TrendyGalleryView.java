/*
 * Builds a photo picker from the device's MediaStore images. On construction it groups every
 * external image into albums by bucket id, picks a starting album and fills a grid with that
 * album's non-empty files. Tapping an album reloads the grid. Tapping a grid image appends its
 * path to a horizontal strip and reports the new count to the hosting CrossCollageGalleryActivity,
 * and tapping a strip item removes it and reports again. The done button plays an animation, then
 * a task shows a progress dialog for two seconds before flagging that photos were picked or
 * briefly showing a prompt dialog.
 */
package dalmevia.dalmevia.dalmevia.photocollage.custom_galry_multiple;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.MediaColumns;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import dalmevia.dalmevia.dalmevia.R;
import dalmevia.dalmevia.dalmevia.hlistview.widget.HListView;
import dalmevia.dalmevia.dalmevia.photocollage.Normal_Collage.Editor;
import dalmevia.dalmevia.dalmevia.photocollage.custom_progressbar.ProgDialog;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Timer;
import java.util.TimerTask;

public class TrendyGalleryView implements View.OnClickListener{
	private AlbumAdapter albumAdapter;
	private GridAdapter gridAdapter;
	protected ImageLoader imageLoader;
	private LinearLayout mView,mLinearBottom;
	private GridView mGridView;
	private ListView listView;

	/**
	 * Cap on the strip size, enforced in SubAlbumAdapter.addElements_two; grid taps first check a
	 * fixed limit of 9, so the effective cap is the smaller of the two.
	 */
	private int mMaxPhotoSelection;
	private TextView textViewEmpty;
	/**
	 * Album clicks only reload the grid while this is true; fillAlbums and onBackPressed set it.
	 */
	private boolean isAlbumView;
	private SubAlbumAdapter mAdapter;
	private ArrayList<Album> mAlbumsList;
	/**
	 * imageUrls holds the paths of the album currently in the grid and is replaced by each
	 * fillGallery call; GridAdapter reads this outer field directly for its count and paths.
	 */
	private ArrayList<String> mArrayUrl, imageUrls;
	public static ArrayList<String> selectedPhotos;
	private DisplayImageOptions options;
	private CrossCollageGalleryActivity galleryActivity;

	public static ProgDialog colorEffectsDialog;
	public static int mani;
	/**
	 * Index of the highlighted album row, compared against each position in AlbumAdapter.getView;
	 * fillAlbumFirst overwrites the initial 3 during construction, with -1 when no album was
	 * chosen.
	 */
	public int clickpos = 3;
	private HListView mViewBottom;
	private DisplayMetrics displayMetrics = null;
	/**
	 * Gates thumbnail loading in AlbumAdapter; an album click clears it, while a fresh row
	 * inflation or any scroll-state change sets it again.
	 */
	boolean imageLoadEnabled = true;

	public TrendyGalleryView(final Context context, LinearLayout mView,
			HListView mViewBottom, LinearLayout bottomLine_left,
			int mMaxPhotoSelection) {

		this.mMaxPhotoSelection = mMaxPhotoSelection;
		this.mView = mView;
		this.mViewBottom = mViewBottom;
		// The context must be a CrossCollageGalleryActivity, otherwise this cast throws
		// ClassCastException.
		galleryActivity = (CrossCollageGalleryActivity) context;
		imageLoader = ImageLoader.getInstance();

		listView = this.mView.findViewById(R.id.listViewImage);
		textViewEmpty = (TextView) this.mView
				.findViewById(R.id.textview_no_gallery_image);

		// Missing or empty URIs show the platform gallery icon, EXIF orientation is applied and
		// decoded images are cached on disk.
		options = new DisplayImageOptions.Builder()
				.showStubImage(android.R.drawable.ic_menu_gallery)
				.showImageForEmptyUri(android.R.drawable.ic_menu_gallery)
				.considerExifParams(true).cacheOnDisk(true).build();

		HListView mListViewBottom = (HListView) this.mViewBottom
				.findViewById(R.id.hListView1);
		mListViewBottom.setHeaderDividersEnabled(true);
		mListViewBottom.setFooterDividersEnabled(true);

		mGridView = this.mView.findViewById(R.id.gridGallery);

		mLinearBottom = (LinearLayout) this.mViewBottom
				.findViewById(R.id.linearBottom);
		// fillAlbums must follow the view lookups above because, through fillAlbumFirst, it calls
		// fillGallery, which uses mGridView and textViewEmpty, and it checks listView before
		// scrolling.
		fillAlbums();
		// The adapter shares the mAlbumsList instance, so setSelected calls made later on albums
		// are visible to it.
		albumAdapter = new AlbumAdapter(this.mView.getContext(), mAlbumsList);
		// The strip starts empty; grid taps fill it through addElementstwo.
		mAdapter = new SubAlbumAdapter(context,new ArrayList<String>());

		mListViewBottom.setAdapter(mAdapter);
		listView.setAdapter(albumAdapter);
		listView.setOnItemClickListener(new AlbumItemClickListener());
		listView.setOnScrollListener(new ListScrollListener());

		mGridView.setOnItemClickListener(new GridItemClickListener(context));

		final Animation myAnim = AnimationUtils.loadAnimation(this.mView.getContext(),R.anim.scale);
		LinearLayout b_done_collage = bottomLine_left.findViewById(R.id.imageDone1);
		b_done_collage.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				v.startAnimation(myAnim);
				// A fresh listener replaces the previous one on each tap, so one animation end
				// starts exactly one task.
				myAnim.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation arg0) {
					}
					@Override
					public void onAnimationRepeat(Animation arg0) {						
					}
					@Override
					public void onAnimationEnd(Animation arg0) {
						// The dialog goes into the static field before execute because
						// MyCustomAsyncTask shows it in onPreExecute and dismisses it in
						// onPostExecute.
						colorEffectsDialog = new ProgDialog(context);
						new MyCustomAsyncTask().execute();
					}
				});					
			}
		});
	}
	public class AlbumAdapter extends BaseAdapter {

		ArrayList<Album> mList = new ArrayList<Album>();
		Context mContext;
		LayoutInflater mInflater;

		public AlbumAdapter(Context c, ArrayList<Album> list) {
			mContext = c;
			mInflater = LayoutInflater.from(mContext);
			mList = list;
			// Writes the outer displayMetrics field as a side effect of building the adapter.
			displayMetrics = mContext.getResources().getDisplayMetrics();
		}

		public int getCount() {
			return mList.size();
		}

		public Album getItem(int position) {
			return mList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View row = convertView;

			if (row == null) {
				row = mInflater.inflate(
						R.layout.grid_collage_row_album_item1, null);
				// A newly inflated row has no thumbnail yet, so loading is re-enabled even if an
				// album click had disabled it.
				imageLoadEnabled = true;
			}

			ImageView imageView = (ImageView) row
					.findViewById(R.id.imageView1);
			TextView albumName = row.findViewById(R.id.albumName);
			// Only the row at clickpos gets the orange background; recycled rows are reset to
			// transparent so the highlight does not carry over.
			if (clickpos == position) {
				row.setBackgroundColor(Color.parseColor("#feb74a"));
			} else {
				row.setBackgroundColor(Color.TRANSPARENT);
			}
			// When disabled, a recycled row keeps the bitmap it already shows, so redrawing after
			// an album click does not reload every visible thumbnail.
			if (imageLoadEnabled) {
				// The loader singleton is configured right before each display so the call does
				// not depend on earlier setup.
				imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
				imageLoader.displayImage(
						"file://" + mList.get(position).imageUrl, imageView,
						options, new AlbumImageLoadingListener());
			}

			albumName.setText(mList.get(position).albumName);

			return row;
		}

		class AlbumImageLoadingListener extends SimpleImageLoadingListener {

			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				super.onLoadingComplete(imageUri, view, loadedImage);
			}
		}
	}

	class ListScrollListener implements AbsListView.OnScrollListener {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Any scroll-state change, including returning to idle, turns thumbnail loading back
			// on.
			imageLoadEnabled = true;

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

		}

	}

	class AlbumItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// clickpos changes even when not in album view, but the grid reloads only when
			// isAlbumView is true.
			clickpos = position;
			if (isAlbumView) {
				refreshAlbumListSelection(position);
				fillGallery(mAlbumsList.get(position).albumId);
				// Cleared after fillGallery so the notifyDataSetChanged redraw from
				// refreshAlbumListSelection skips reloading thumbnails.
				imageLoadEnabled = false;
			}
		}

	}

	@Override
	public void onClick(View v) {

	}

	public void onBackPressed() {
		isAlbumView = true;
		// Reattaching the adapter redraws the album list from mAlbumsList.
		listView.setAdapter(albumAdapter);

	}

	public void setMultiSelection(boolean multi) {

	}

	private void fillGallery(String albumId) {
		// Selects image paths in the given bucket, newest DATE_TAKEN first, so the grid shows
		// recent photos at the top.
		String[] projection = new String[] { MediaColumns.DATA, BaseColumns._ID };
		Cursor c = mView.getContext()
				.getContentResolver()
				.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						projection, MediaStore.Images.Media.BUCKET_ID + "=?",
						new String[] { albumId }, Images.Media.DATE_TAKEN + " DESC");
		imageUrls = new ArrayList<String>();
		// Each row's path goes through checkCorruptImages, which keeps only files with a non-zero
		// length.
		for (int i = 0; i < c.getCount(); i++) {
			c.moveToPosition(i);
			int dataColumn = c.getColumnIndex(MediaColumns.DATA);
			checkCorruptImages(c, dataColumn);			
		}
		c.close();
		textViewEmpty.setVisibility(View.GONE);
		mGridView.setVisibility(View.VISIBLE);
		// A new GridAdapter each time means checked toggles from the previous album are discarded.
		gridAdapter = new GridAdapter(mView.getContext(), imageUrls);
		mGridView.setAdapter(gridAdapter);
		// An album whose files were all skipped shows the empty-text view in place of the grid.
		if (imageUrls == null || imageUrls.size() <= 0) {
			textViewEmpty.setVisibility(View.VISIBLE);
			mGridView.setVisibility(View.INVISIBLE);			
		}
	}

	private void checkCorruptImages(Cursor c, int dataColumn) {
		File f = new File(c.getString(dataColumn));
		// File.length returns 0 for a missing file as well as an empty one, so both kinds of path
		// are dropped.
		if (f.length() != 0)
			imageUrls.add(c.getString(dataColumn));
	}

	private void fillAlbums() {
		isAlbumView = true;
		mAlbumsList = new ArrayList<Album>();
		Album album;
		// DATA supplies the album cover path, and BUCKET_ID and BUCKET_DISPLAY_NAME identify and
		// label the album.
		String[] projection = new String[] {
				MediaColumns.DATA,
				BaseColumns._ID,
				MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
				MediaStore.Images.ImageColumns.BUCKET_ID };
		Cursor c = mView
				.getContext()
				.getContentResolver()
				.query(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						projection,
						null,
						null,
						MediaStore.Images.ImageColumns.DATE_MODIFIED + " DESC");
		HashSet<String> albumSet = new HashSet<String>();

		for (int i = 0; i < c.getCount(); i++) {
			album = new Album();
			c.moveToPosition(i);
			int dataColumn = c.getColumnIndex(MediaColumns.DATA);
			int bucketDisplayName = c
					.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
			int bucketId = c
					.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID);
			int id = c.getColumnIndex(BaseColumns._ID);
			String name = c.getString(bucketDisplayName);
			album.setAlbumName(name);
			album.setImageUrl(c.getString(dataColumn));
			album.albumId = c.getString(bucketId);
			// Albums are deduplicated by bucket id, and only the first row for each bucket is
			// kept. Rows arrive newest DATE_MODIFIED first, so each album's imageUrl is its most
			// recently modified image. Two buckets sharing a name stay two entries.
			if (albumSet.add(album.albumId)) {
				mAlbumsList.add(album);
			}
		}
		c.close();
		// Chooses and loads the initial album once the list is complete.
		fillAlbumFirst();
	}

	public void setVisibility(boolean show) {
		if (show) {
			mView.setVisibility(View.VISIBLE);
		} else {
			mView.setVisibility(View.GONE);
		}
	}

	public class Album {

		public String imageUrl, albumId, albumName;
		private boolean selected;

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public void setAlbumName(String albumName) {
			this.albumName = albumName;
		}

		public String getAlbumName() {
			return albumName;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public boolean isSelected() {
			return selected;
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}
	}

	public void refresh() {
		// Both fields are null-checked because refresh may run when neither has been set.
		if (mArrayUrl != null)
			mArrayUrl.clear();

		if (mLinearBottom != null)
			mLinearBottom.removeAllViews();

	}

	/**
	 * Checked state is kept per grid position in a SparseBooleanArray, not per path.
	 */
	public class GridAdapter extends BaseAdapter {
		Context mContext;
		LayoutInflater mInflater;
		SparseBooleanArray mSparseBooleanArray;
		ArrayList<String> mList;

		public GridAdapter(Context context, ArrayList<String> list) {
			mContext = context;
			mInflater = LayoutInflater.from(mContext);
			mSparseBooleanArray = new SparseBooleanArray();
			new ArrayList<String>();
			mList = list;
		}

		public ArrayList<String> getCheckedItems() {
			// Walks every position of mList; positions never toggled read as false from the sparse
			// array and are left out.
			ArrayList<String> mTempArry = new ArrayList<String>();
			for (int i = 0; i < mList.size(); i++) {
				if (mSparseBooleanArray.get(i)) {
					mTempArry.add(mList.get(i));
				}
			}

			return mTempArry;
		}

		class GridImageLoadingListener extends SimpleImageLoadingListener {

			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				super.onLoadingComplete(imageUri, view, loadedImage);

			}
		}

		public int getCount() {
			// fillGallery passes imageUrls as the list, so this count and mList refer to the same
			// list.
			return imageUrls.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView,
				final ViewGroup parent) {

			View row = convertView;

			if (row == null) {
				row = mInflater.inflate(R.layout.grid_collage_row_multiphoto_item,
						null);
			}
			ToggleButton mToggleButton = (ToggleButton) row
					.findViewById(R.id.toggleButton1);
			ImageView mImageView = row.findViewById(R.id.imageView1);

			imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
			imageLoader.displayImage("file://" + imageUrls.get(position),
					mImageView, options, new GridImageLoadingListener());

			// The tag is set before setChecked because a recycled button still has the listener
			// from its last bind; setChecked can fire it, and it must write to the new position.
			mToggleButton.setTag(position);
			mToggleButton.setChecked(mSparseBooleanArray.get(position));
			mToggleButton.setOnCheckedChangeListener(mCheckedChangeListener);

			return row;
		}

		CompoundButton.OnCheckedChangeListener mCheckedChangeListener = new GridCheckedChangeListener();

		class GridCheckedChangeListener implements
				CompoundButton.OnCheckedChangeListener {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// The tag holds the row position, so the value stored here is what getCheckedItems
				// reports later.
				mSparseBooleanArray.put((Integer) buttonView.getTag(), isChecked);
				int size = gridAdapter.getCheckedItems().size();
			}
		}
	}

	/**
	 * Posted to listView so the smooth scroll runs after pending layout, once the rows exist.
	 */
	public class AlbumScrollRunnable implements Runnable {
		AlbumScrollRunnable(int position) {
			this.position = position;
		}

		private final int position;

		@Override
		public void run() {

			listView.smoothScrollToPosition(position);

		}
	}

	public class SelectionScrollRunnable implements Runnable {
		SelectionScrollRunnable(int position) {
			this.position = position;
		}

		private final int position;

		@Override
		public void run() {

			listView.smoothScrollToPosition(position);
		}
	}

	private void refreshAlbumListSelection(int position) {
		// position must be a valid index into mAlbumsList; all flags are cleared first so only one
		// album stays selected.
		if (mAlbumsList != null && mAlbumsList.size() > 0) {
			for (int i = 0; i < mAlbumsList.size(); i++) {
				mAlbumsList.get(i).setSelected(false);
			}
			mAlbumsList.get(position).setSelected(true);
			if (albumAdapter != null) {
				albumAdapter.notifyDataSetChanged();
				listView.post(new SelectionScrollRunnable(position));
			}
		}
	}

	// add element two
	private void addElementstwo(String images) {

		mAdapter.addElements_two(images);

	}

	// remove element
	private void removeElements(int position) {
		// The activity gets the remaining count and the index that was removed.
		mAdapter.remove(position);
		mAdapter.notifyDataSetChanged();
		galleryActivity.onPhotodeSelection(mAdapter.getCount(), position);
	}

	public class SubAlbumAdapter extends BaseAdapter {

		ArrayList<String> mList = new ArrayList<String>();
		Context mContext;
		LayoutInflater mInflater;

		public SubAlbumAdapter(Context c, ArrayList<String> list) {
			mContext = c;
			mInflater = LayoutInflater.from(mContext);
			mList = list;
		}

		private void addElements_two(String images) {

			// When the strip is full, the path is not added and a padded toast with a custom
			// background is shown.
			if (mList.size() < mMaxPhotoSelection 
					) {
				mList.add(images);
				this.notifyDataSetChanged();
				
			} else {
				Toast toast = Toast.makeText(mContext,
						"Maximum 2 photos can be selected.", Toast.LENGTH_SHORT);
				View toastView = toast.getView();
				toastView.setPadding(30, 30, 30, 30);
				toastView.setBackgroundResource(R.drawable.custom_toast);
				toast.show();
			}
		}

		private void remove(int position) {
			// Removing shifts later entries left; notifyDataSetChanged rebinds rows so each
			// removal listener gets its new position.
			mList.remove(position);
			this.notifyDataSetChanged();
		}

		public int getCount() {
			return mList.size();
		}

		public String getItem(int position) {
			return mList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;

			if (row == null) {
				row = mInflater.inflate(
						R.layout.grid_collage_test_item_3, null);
			}

			ImageView imageViewAlbum = (ImageView) row
					.findViewById(R.id.image);

			imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
			imageLoader.displayImage("file://" + mList.get(position),
					imageViewAlbum, options, new SubAlbumImageLoadingListener());
			// The listener captures the position at bind time, so a tap removes whichever entry
			// that row showed when it was last bound.
			row.setOnClickListener(new RemoveItemClickListener(position));

			return row;
		}

		class SubAlbumImageLoadingListener extends SimpleImageLoadingListener {

			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				super.onLoadingComplete(imageUri, view, loadedImage);
			}

		}

		class RemoveItemClickListener implements View.OnClickListener {
			RemoveItemClickListener(int position) {
				this.position = position;
			}

			private final int position;

			@Override
			public void onClick(View v) {
				removeElements(position);
			}

		}

	}

	class GridItemClickListener implements AdapterView.OnItemClickListener {
		GridItemClickListener(Context context) {
			this.context = context;
		}

		private final Context context;

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The shared counter goes up on every grid tap, including taps rejected by the limit.
			CrossCollageGalleryActivity.count++;
			// The limit of 9 is checked first; addElements_two then applies mMaxPhotoSelection as
			// a second cap.
			if (mAdapter.mList.size() < 9
					) {	
				String path = imageUrls.get(position);
				addElementstwo(path);
				((CrossCollageGalleryActivity) context).onPhotoSelection(
						mAdapter.getCount(), path);
				Editor.ok_value = false;
			} else {
				Toast.makeText(context, "Maximum 9 Photos can be selected",
						Toast.LENGTH_SHORT).show();
			}

		}
	}

	private void fillAlbumFirst() {
		// Returns the first album named "camera" (any case) in list order, otherwise the album
		// with the most images. Example: [A:5, Camera:2] gives Camera; [A:5, B:8, C:8] gives B,
		// because the strict > keeps the earlier album on a tie.
		int sIndex = -1;
		if (mAlbumsList != null) {
			int max = 0;
			for (int i = 0; i < mAlbumsList.size(); i++) {	
				try {
					// An album with a null name throws here; the exception is caught and the loop
					// still compares its image count.
					if (mAlbumsList.get(i).getAlbumName().equalsIgnoreCase("camera")) {
						sIndex = i;
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// Each new maximum queries the MediaStore twice for the same album.
				if (getAlbumImageCount(mAlbumsList.get(i).albumId) > max) {
					max = getAlbumImageCount(mAlbumsList.get(i).albumId);
					sIndex = i;
				} 
				 
			}
		}
		// With no albums, sIndex stays -1, the grid is not filled and clickpos becomes -1, so no
		// row is highlighted.
		if (sIndex != -1 && listView != null) {
			mAlbumsList.get(sIndex).setSelected(true);
			fillGallery(mAlbumsList.get(sIndex).albumId);
			listView.post(new AlbumScrollRunnable(sIndex));
		}
		
		clickpos = sIndex;
	} 
	private int getAlbumImageCount(String albumId) {
		String[] projection = new String[] { MediaColumns.DATA, BaseColumns._ID };
		Cursor c = mView
				.getContext()
				.getContentResolver()
				.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						projection, MediaStore.Images.Media.BUCKET_ID + "=?",
						new String[] { albumId }, Images.Media.DATE_TAKEN + " DESC");
		// A null cursor yields -1, which can never beat max since max starts at 0.
		if (c==null)
			return -1;
		int count = c.getCount();
		c.close();
		return count;
	}

/**
 * Waits two seconds on a background thread while the progress dialog shows, then decides on the UI
 * thread based on the strip contents.
 */
public class MyCustomAsyncTask extends AsyncTask<Void, Void, Void> {

		@Override
		public void onPreExecute() {
			colorEffectsDialog.show();
		}

		@Override
		public Void doInBackground(Void... params) {

			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		public void onPostExecute(Void result) {
			super.onPostExecute(result);

			try {
					if (mAdapter.mList.size() > 0) {
						// A non-empty strip sets the activity's static photosPicked flag to 1.
						CrossCollageGalleryActivity.photosPicked = 1; 
					} else if (mAdapter.mList.size() == 0) {
						
						
						// An empty strip instead shows a full-screen, non-cancelable,
						// transparent-background dialog that a timer closes after one second.
						final Dialog d= new Dialog(mView.getContext());
						d.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
						d.getWindow().setFlags(
					                WindowManager.LayoutParams.FLAG_FULLSCREEN,
					                WindowManager.LayoutParams.FLAG_FULLSCREEN);

						d.setContentView(R.layout.custom_dialog_please);d.setCancelable(false);d.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
						d.show();
						
						final Timer t =new Timer();	
						t.schedule(new TimerTask() {
						public void run() {
						d.dismiss();
						// Cancelling the timer after its single run stops the timer's background
						// thread.
						t.cancel();
						}
						}, 1000);
					}
					
				} catch (Exception e) {
				}
			
			// The empty catch above lets the progress dialog be dismissed even if building the
			// prompt dialog throws.
			colorEffectsDialog.dismiss();
		}
	}

}
