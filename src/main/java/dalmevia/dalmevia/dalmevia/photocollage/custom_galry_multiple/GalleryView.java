/*
 * Drives a multi-photo picker. It reads external images from MediaStore, groups them into albums
 * by bucket, shows the chosen album's images in a grid, and collects tapped images into a
 * horizontal tray whose size is capped by the current frame count. The constructor scans the
 * albums, opens a default album and wires the album list, grid, tray and done button, so the views
 * looked up first must exist before that scan runs. Grid taps append paths to the tray adapter,
 * and tray taps remove them and report the new count to the host activity. The done button runs a
 * task that shows a spinner, waits, decodes each tray image (downsampled and turned upright per
 * EXIF) into numbered static bitmap slots in Constants, and starts the editor chosen by static
 * flags in CrossGridFrames and GalleryActivity, sometimes after an interstitial ad. Much of this
 * state is static and shared with those classes, so the tray order, tab position and frame counts
 * must agree when the task runs.
 */
package dalmevia.dalmevia.dalmevia.photocollage.custom_galry_multiple;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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

import dalmevia.dalmevia.dalmevia.Glob;
import dalmevia.dalmevia.dalmevia.R;
import dalmevia.dalmevia.dalmevia.ads.Google_Intertitial;
import dalmevia.dalmevia.dalmevia.hlistview.widget.HListView;
import dalmevia.dalmevia.dalmevia.photocollage.CrossGridFrames;
import dalmevia.dalmevia.dalmevia.photocollage.Normal_Collage.Constants;
import dalmevia.dalmevia.dalmevia.photocollage.Normal_Collage.Editor;
import dalmevia.dalmevia.dalmevia.photocollage.Normal_Collage.PhotoCollageActivity;
import dalmevia.dalmevia.dalmevia.photocollage.ShapeCollage.PhotoMaskCollageActivity;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements View.OnClickListener, but its own onClick ignores clicks; every interactive view here
 * gets a dedicated listener object instead. The context passed to the constructor must be the
 * GalleryActivity hosting the picker's views.
 */
public class GalleryView implements View.OnClickListener {

    /**
     * Progress spinner shown while the done task runs. Because it is static, a later tap or a
     * second picker replaces the reference, and each task's final dismiss acts on whichever
     * spinner was stored last.
     */
    public static KProgressHUD dialog;
    /**
     * One row of the album list. It holds a bucket's display name, the file path of its cover
     * image, the bucket id used to query that bucket's images, and a selection flag set by
     * refreshAlbumListSelection and fillAlbumFirst.
     */
    public class Album {

        public String albumName;
        public String imageUrl;

        /**
         * refreshAlbumListSelection clears this flag on every album and then sets it on one. The
         * shown adapters draw their highlight from clickpos, not from this flag.
         */
        private boolean selected;
        /**
         * MediaStore bucket id. fillAlbums uses it as the deduplication key, and fillGallery and
         * getAlbumImageCount pass it as the bucket_id selection argument, so two folders with the
         * same display name stay apart.
         */
        public String albumId;

        public String getAlbumName() {
            return albumName;
        }

        public void setAlbumName(String albumName) {
            this.albumName = albumName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * Paths of the open album's non-empty image files, newest first. fillGallery replaces it with
     * a new list each time, and GridAdapter and GridItemClickListener both index it by grid
     * position, so a cell's position is its index here.
     */
    private ArrayList<String> imageUrls;
    /**
     * Rebuilt by fillGallery each time an album opens, so the toggle states it records are
     * discarded when the user moves to another album.
     */
    private GridAdapter gridAdapter;
    /**
     * Filled from the context's resources when AlbumAdapter is constructed.
     */
    private DisplayMetrics displayMetrics = null;
    /**
     * Host activity, cast from the constructor's context; any other context type makes the cast
     * throw ClassCastException. It receives tray counts through onPhotoSelection and hosts the
     * spinner and toasts.
     */
    private GalleryActivity galleryActivity;
    /**
     * Root layout holding the album list, grid and empty-state text. Its context is used for
     * content queries, layout inflation and the activity launches in the done task.
     */
    private LinearLayout mView;
    private ListView listView;

    /**
     * Gates cover loading in AlbumAdapter.getView. It is cleared after an album tap, then set
     * again when a row is newly inflated or when the list's scroll state changes.
     */
    private boolean loadImages = true;
    /**
     * Index of the highlighted album row. fillAlbumFirst sets it to the default album, or to -1
     * when no album was chosen; AlbumItemClickListener sets it to the tapped row.
     */
    private int clickpos;
    /**
     * Tray cap enforced in SubAlbumAdapter.addElements_two, in addition to the per-frame limit
     * checked in GridItemClickListener; whichever limit is smaller stops the tray first.
     */
    private int mMaxPhotoSelection;
    /**
     * Album taps open a gallery only while this is true. fillAlbums and onBackPressed set it.
     */
    private boolean isAlbumView;
    /**
     * Process-wide Universal Image Loader singleton, shared by the album, grid and tray adapters.
     */
    private ImageLoader imageLoader;
    private GridView mGridView;
    /**
     * Works on the same list object as mAlbumsList, so changes to Album objects show up after
     * notifyDataSetChanged.
     */
    private AlbumAdapter albumAdapter;
    private DisplayImageOptions options;
    /**
     * Container inside the tray view; refresh empties it.
     */
    private LinearLayout mLinearBottom;
    /**
     * Tray of chosen image paths in tap order. That order decides the Constants slot each image is
     * decoded into: the first entry goes to image1, the second to image2, and so on.
     */
    private SubAlbumAdapter mAdapter;
    /**
     * Shown in place of the grid when the open album has no usable images.
     */
    private TextView textViewEmpty;

    /**
     * One entry per distinct bucket, built once in fillAlbums. Its indexes match the rows of the
     * album list and are what clickpos refers to.
     */
    private ArrayList<Album> mAlbumsList;

    /**
     * The host passes three parts of its layout. mView_ holds the album list and grid, mHListView
     * holds the tray list and its bottom container, and imageDone1 holds the done button.
     * max_photo_selection caps the tray regardless of the frame type.
     */
    public GalleryView(Context context, LinearLayout mView_, HListView mHListView,
                       LinearLayout imageDone1, int max_photo_selection) {
        this.mMaxPhotoSelection = max_photo_selection;
        this.mView = mView_;
        galleryActivity = (GalleryActivity) context;
        imageLoader = ImageLoader.getInstance();

        listView = mView.findViewById(R.id.listViewImage);
        textViewEmpty = mView.findViewById(R.id.textview_no_gallery_image);

        // Thumbnails show the platform gallery icon while loading and for empty URIs, are rotated
        // by the loader according to their EXIF orientation, and are cached on disk.
        options = new DisplayImageOptions.Builder()
                .showStubImage(android.R.drawable.ic_menu_gallery)
                .showImageForEmptyUri(android.R.drawable.ic_menu_gallery)
                .considerExifParams(true).cacheOnDisk(true).build();
        // The tray is a horizontal list found inside the tray container. Dividers are enabled for
        // any header and footer views added to it.
        HListView view=((HListView) mHListView.findViewById(R.id.hListView1));
        view.setHeaderDividersEnabled(true);
        view.setFooterDividersEnabled(true);


        // The grid and the empty-state text must be found before fillAlbums runs. fillAlbums opens
        // the default album through fillGallery, which sets the grid's adapter and toggles both
        // views' visibility.
        mGridView = mView.findViewById(R.id.gridGallery);
        mLinearBottom = mHListView.findViewById(R.id.linearBottom);
        // Scans every external image, builds mAlbumsList and opens a default album. It must run
        // before AlbumAdapter is created, because that adapter takes this list.
        fillAlbums();
        albumAdapter = new AlbumAdapter(mView.getContext(), mAlbumsList);


        // The tray starts empty. Its list grows only through grid taps and shrinks only through
        // taps on tray cells.
        mAdapter = new SubAlbumAdapter(context, new ArrayList<String>());
        view.setAdapter(mAdapter);

        // Album rows open their bucket in the grid, scroll state changes turn cover loading back
        // on, and grid taps add images to the tray.
        listView.setAdapter(albumAdapter);
        listView.setOnItemClickListener(new AlbumItemClickListener());
        listView.setOnScrollListener(new AlbumScrollListener());
        mGridView.setOnItemClickListener(new GridItemClickListener(context));


        AnimationUtils.loadAnimation(mView.getContext(), R.anim.scale);
        // The done button lives in a separate container supplied by the host.
        LinearLayout imageDone = imageDone1.findViewById(R.id.imageDone1);

        imageDone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Each tap creates a new task, because an AsyncTask instance can execute only
                // once. Taps made during the two-second wait start further tasks, and each of them
                // decodes and launches on its own.
                new MyCustomAsyncTask().execute();



            }
        });


    }


    /**
     * Decodes the image at path into the Constants slot image1 through image9 selected by
     * CLICK_POS 0 through 8, downsampled and rotated upright. A CLICK_POS outside 0 to 8 still
     * reads the bounds and EXIF data but stores nothing. A missing file, an I/O error or an
     * out-of-memory error is printed, and the slot keeps whatever it held before the failing step.
     */
    private void decodeFile(int CLICK_POS, String path) {


        // Turns off density scaling and dithering, and decodes pixels as ARGB_8888 at four bytes
        // each, so memory use depends directly on the sample size chosen below.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inScaled = false;
        opts.inDither = false;
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;

        try {
            // Decode image size only
            opts.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixel
            // memory is allocated. The stream is opened again for the real decode further down.
            BitmapFactory.decodeStream(new FileInputStream(path), null, opts);

            // Downsample so that the longer side ends up near 800 px
            int scale;
            // Uses integer division. A 4000 x 3000 photo gives 4000 / 800 = 5, and a side of
            // exactly 1600 gives 2. Any image whose longer side is below 1600 ends up with 1 and
            // is decoded at full size.
            if (Math.max(opts.outWidth, opts.outHeight) > 800) {
                scale = Math.max(opts.outWidth, opts.outHeight) / 800;
            } else {
                scale = 1;
            }

            // Bounds-only mode must be switched off before the real decodes below; otherwise they
            // would return no bitmap.
            opts.inJustDecodeBounds = false;
            opts.inSampleSize = scale;

            // Reads the orientation from the file's EXIF header. A missing tag yields the default
            // 0, which matches none of the cases below, so the image keeps its stored orientation.
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);

            Matrix matrix = new Matrix();
            // These are EXIF orientation codes: 6 needs a 90-degree turn, 3 a half turn and 8 a
            // 270-degree turn to appear upright. Any other code leaves the matrix at identity.
            if (orientation == 6) {
                matrix.postRotate(90);
            } else if (orientation == 3) {
                matrix.postRotate(180);
            } else if (orientation == 8) {
                matrix.postRotate(270);
            }
            // Each slot is filled in two steps: decode with the sample size, then replace the
            // result with a rotated copy. If the copy runs out of memory, the slot keeps the
            // unrotated decode. A file that doesn't decode yields null, and getWidth then throws a
            // NullPointerException, which this method does not catch and which reaches the caller.
            if(CLICK_POS==0){

                Constants.image1 = BitmapFactory.decodeStream(new FileInputStream(path), null, opts);
                Constants.image1 = Bitmap.createBitmap(Constants.image1, 0, 0, Constants.image1.getWidth(), Constants.image1.getHeight(), matrix, true);
            } else if(CLICK_POS==1){
                Constants.image2 = BitmapFactory.decodeStream(new FileInputStream(path), null, opts);
                Constants.image2 = Bitmap.createBitmap(Constants.image2, 0, 0, Constants.image2.getWidth(), Constants.image2.getHeight(), matrix, true);
            }
            else if(CLICK_POS==2){
                Constants.image3 = BitmapFactory.decodeStream(new FileInputStream(path), null, opts);
                Constants.image3 = Bitmap.createBitmap(Constants.image3, 0, 0, Constants.image3.getWidth(), Constants.image3.getHeight(), matrix, true);
            }
            else if(CLICK_POS==3){
                Constants.image4 = BitmapFactory.decodeStream(new FileInputStream(path), null, opts);
                Constants.image4 = Bitmap.createBitmap(Constants.image4, 0, 0, Constants.image4.getWidth(), Constants.image4.getHeight(), matrix, true);
            }
            else if(CLICK_POS==4){
                Constants.image5 = BitmapFactory.decodeStream(new FileInputStream(path), null, opts);
                Constants.image5 = Bitmap.createBitmap(Constants.image5, 0, 0, Constants.image5.getWidth(), Constants.image5.getHeight(), matrix, true);
            }
            else if(CLICK_POS==5){
                Constants.image6 = BitmapFactory.decodeStream(new FileInputStream(path), null, opts);
                Constants.image6 = Bitmap.createBitmap(Constants.image6, 0, 0, Constants.image6.getWidth(), Constants.image6.getHeight(), matrix, true);
            }
            else if(CLICK_POS==6){
                Constants.image7 = BitmapFactory.decodeStream(new FileInputStream(path), null, opts);
                Constants.image7 = Bitmap.createBitmap(Constants.image7, 0, 0, Constants.image7.getWidth(), Constants.image7.getHeight(), matrix, true);
            }
            else if(CLICK_POS==7){
                Constants.image8 = BitmapFactory.decodeStream(new FileInputStream(path), null, opts);
                Constants.image8 = Bitmap.createBitmap(Constants.image8, 0, 0, Constants.image8.getWidth(), Constants.image8.getHeight(), matrix, true);
            }
            else if(CLICK_POS==8){
                Constants.image9 = BitmapFactory.decodeStream(new FileInputStream(path), null, opts);
                Constants.image9 = Bitmap.createBitmap(Constants.image9, 0, 0, Constants.image9.getWidth(), Constants.image9.getHeight(), matrix, true);
            }


        } catch (FileNotFoundException | OutOfMemoryError e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }



    /**
     * Returns the list to album mode by re-attaching the album adapter and re-enabling album taps.
     * The grid contents and the tray are left unchanged.
     */
    public void onBackPressed() {
        isAlbumView = true;
        listView.setAdapter(albumAdapter);

    }

    /**
     * Lists the non-empty images of one bucket, newest first, into a new imageUrls list and a new
     * GridAdapter, then shows either the grid or the empty-state text. id must be a MediaStore
     * bucket id as stored in Album.albumId.
     */
    private void fillGallery(String id) {
        // The bucket id is passed as a selection argument rather than written into the selection
        // string. The datetaken DESC sort is what puts the newest image at grid position 0.
        Cursor imagecursor = mView.getContext().getContentResolver()
                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[] { MediaStore.Images.Media.DATA,
                                MediaStore.Images.Media._ID, }, "bucket_id=?",
                        new String[] { id }, "datetaken DESC");

        imageUrls = new ArrayList<String>();

        // Visits rows by absolute position. Each path that passes the length check keeps the
        // cursor's date order.
        for (int i = 0; i < imagecursor.getCount(); i++) {
            imagecursor.moveToPosition(i);
            int dataColumnIndex = imagecursor.getColumnIndex(MediaStore.Images.Media.DATA);
            checkCorruptImages(imagecursor, dataColumnIndex);
        }
        // The cursor can be closed before the adapter is built, because every path has already
        // been copied out as a String.
        imagecursor.close();

        // Visibility is reset first, because the previously opened album may have been empty and
        // left the grid hidden.
        textViewEmpty.setVisibility(View.GONE);
        mGridView.setVisibility(View.VISIBLE);
        gridAdapter = new GridAdapter(mView.getContext(), imageUrls);
        mGridView.setAdapter(gridAdapter);

        // An empty bucket, or one whose files are all zero-length, hides the grid with INVISIBLE,
        // so the grid keeps its space in the layout, and shows the empty-state text.
        if (imageUrls == null || !(imageUrls.size() > 0)) {
            textViewEmpty.setVisibility(View.VISIBLE);
            mGridView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Appends the row's path to imageUrls only when the file on disk has a non-zero length.
     * File.length returns 0 for a missing file too, so rows whose file has been deleted are also
     * skipped.
     */
    private void checkCorruptImages(Cursor imagecursor, int dataColumnIndex) {
        // skip empty (corrupted) files
        if (new File(imagecursor.getString(dataColumnIndex)).length() != 0) {
            imageUrls.add(imagecursor.getString(dataColumnIndex));
        }
    }

    /**
     * Builds one Album per distinct bucket from all external images, newest first, then opens
     * the default album.
     */
    private void fillAlbums() {
        // Album mode is set before the default album is opened, so album rows respond to taps as
        // soon as the list shows.
        isAlbumView = true;
        // Rebuilt from scratch on each call; AlbumAdapter is handed this list object afterwards.
        mAlbumsList = new ArrayList<Album>();

        // Sorted by date taken, newest first, so the first row seen for a bucket sets that album's
        // cover.
        Cursor imagecursor = mView.getContext().getContentResolver()
                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[] { MediaStore.Images.Media.DATA,
                                MediaStore.Images.Media._ID,
                                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                                MediaStore.Images.Media.BUCKET_ID }, null, null,
                        "datetaken DESC ");

        // Bucket ids seen so far. A hash set keeps each membership check at constant cost, however
        // many images the device holds.
        HashSet<String> tempAlbumsList = new HashSet<String>();

        // An Album is built for every row and dropped when its bucket has already been seen. For
        // example, 1,000 images spread over 12 folders create 1,000 objects, and 12 of them are
        // kept.
        for (int i = 0; i < imagecursor.getCount(); i++) {
            Album album = new Album();
            imagecursor.moveToPosition(i);

            // Column indexes are looked up again on every row, although they are the same for
            // every row of this cursor.
            int dataColumnIndex = imagecursor.getColumnIndex(MediaStore.Images.Media.DATA);
            int bucketColumnIndex = imagecursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);

            // id is the column index of BUCKET_ID; the bucket id string itself is read through it
            // a few steps below.
            int id = imagecursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
            String name = imagecursor.getString(bucketColumnIndex);
            album.setAlbumName(name);
            album.setImageUrl(imagecursor.getString(dataColumnIndex));
            album.albumId = imagecursor.getString(id);
            // Albums are keyed by bucket id, so two folders that share a name stay two albums.
            // Because rows come newest first, each album's cover is its newest image.
            if (tempAlbumsList.add(album.albumId)) {
                mAlbumsList.add(album);
            }

        }
        // Closed before fillAlbumFirst runs, since that method issues its own count query for each
        // album.
        imagecursor.close();

        // Chooses and opens the default album now that the list is complete.
        fillAlbumFirst();

    }

    /**
     * Handles taps on album rows. A tap opens the album only in album mode; otherwise it just
     * records the position.
     */
    class AlbumItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // Stored even outside album mode. AlbumAdapter reads it on its next bind to decide
            // which row gets the highlight.
            clickpos = position;
            if (isAlbumView) {
                // Highlights and scrolls first, then loads the bucket into the grid. The re-bind
                // caused by the notify runs on a later layout pass, after loadImages has been
                // cleared below, so rows redrawn for the highlight keep their current covers
                // instead of loading them again.
                refreshAlbumListSelection(position);
                fillGallery(mAlbumsList.get(position).albumId);
                loadImages = false;
            }
        }

    }

    /**
     * Any scroll state change (starting, flinging or settling) turns cover loading back on, so
     * rows that scroll into view load their covers. Per-frame scroll callbacks are ignored.
     */
    class AlbumScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Written on every state change, including the change to idle, so the flag stays true
            // until the next album tap clears it.
            loadImages = true;
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {

        }

    }

    /**
     * Forwards to the tray adapter, which enforces the mMaxPhotoSelection cap and shows a toast
     * instead of adding when the tray is full.
     */
    private void addElementstwo(String url) {
        mAdapter.addElements_two(url);
    }

    /**
     * Drops the tray entry at index and reports the new count to the host. index comes from the
     * position captured when the tray cell was bound, so it refers to the tray as it was at that
     * bind.
     */
    private void removeElements(int index) {
        mAdapter.remove(index);
        mAdapter.notifyDataSetChanged();
        galleryActivity.onPhotoSelection(mAdapter.getCount());
    }

    /**
     * Backs the horizontal tray of chosen image paths. The list order is the decode order the done
     * task uses. Duplicates are allowed: tapping the same grid image twice adds its path twice,
     * and it is decoded into two slots.
     */
    public class SubAlbumAdapter extends BaseAdapter {

        /**
         * Replaced by the constructor argument, so the adapter works directly on the list object
         * the caller passed in.
         */
        ArrayList<String> mList = new ArrayList<String>();
        Context mContext;
        LayoutInflater mInflater;

        public SubAlbumAdapter(Context context, ArrayList<String> list) {
            super();
            this.mContext = context;
            this.mInflater = LayoutInflater.from(context);
            this.mList = list;

        }

        /**
         * Appends while the tray holds fewer than mMaxPhotoSelection paths. With a cap of 4 and
         * four entries already present, the fifth tap shows a toast and nothing is added.
         */
        private void addElements_two(String url) {
            if (mList.size() < mMaxPhotoSelection) {
                mList.add(url);
                notifyDataSetChanged();
            }else {
                Toast toast = Toast.makeText(mContext, "Maximum "+ 2 +" photos can be selected.", Toast.LENGTH_SHORT);
                View view = toast.getView();
                // Pads the toast's view by 30 pixels on each side and gives it a drawable
                // background before showing it.
                view.setPadding(30, 30, 30, 30);
                view.setBackgroundResource(R.drawable.custom_toast);
                toast.show();
            }
        }

        /**
         * Removes by index, shifting later entries down one place. The notify makes the list
         * re-bind, and the re-bound cells get listeners that carry their new positions.
         */
        private void remove(int index) {
            this.mList.remove(index);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public String getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Binds a new or recycled tray cell. It loads the cell's thumbnail and attaches new click
         * listeners that carry this bind's position, so after a removal shifts the entries, each
         * re-bound cell points at its new index.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            if (v == null) {
                v = mInflater.inflate(R.layout.grid_collage_test_item_2, null);
            }
            // Gives the shared loader a default configuration on each bind, before the display
            // call that needs it.
            imageLoader.init(
                    ImageLoaderConfiguration.createDefault(mContext));
            imageLoader.displayImage(
                    "file://" + mList.get(position),
                    (ImageView) v.findViewById(R.id.image), options,
                    new SubAlbumImageLoadingListener());

            // Both the whole cell and its delete control remove the entry, so a tap anywhere on
            // the cell removes it.
            v.setOnClickListener(new SubAlbumPositionClickListener(position));
            View viewById = v.findViewById(R.id.delete);
            viewById.setOnClickListener(new SubAlbumPositionClickListener(position));
            // Puts the cell's position into its content description for accessibility services.
            v.setContentDescription("Gallery Items Selection " + position);
            return v;
        }

        /**
         * Passes loading results through to the base listener with no extra handling.
         */
        class SubAlbumImageLoadingListener extends SimpleImageLoadingListener {
            @Override
            public void onLoadingComplete(String imageUri, View view,
                                          Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
            }
        }

        /**
         * Holds the tray index captured at bind time and removes that entry on click.
         */
        class SubAlbumPositionClickListener implements View.OnClickListener {
            private final int position;

            SubAlbumPositionClickListener(int p) {
                position = p;
            }

            @Override
            public void onClick(View v) {
                removeElements(position);
            }
        }
    }

    /**
     * Shows or hides the whole picker. Hiding uses GONE, so the picker gives up its layout space
     * instead of leaving a blank area.
     */
    public void setVisibility(boolean visibility) {
        if (visibility) {
            mView.setVisibility(View.VISIBLE);
        } else {
            mView.setVisibility(View.GONE);
        }
    }

    /**
     * Clicks delivered to GalleryView itself are ignored.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Removes every child view from the tray's bottom container, if that container was found. The
     * tray adapter's list of paths is not touched.
     */
    public void refresh() {
        if (mLinearBottom != null) {
            mLinearBottom.removeAllViews();
        }
    }

    /**
     * Backs the album list with one row per Album: cover thumbnail, album name and a background
     * highlight on the row at clickpos. Cover loading can be paused through loadImages, so
     * re-binds after a selection change leave the covers already shown in place.
     */
    public class AlbumAdapter extends BaseAdapter {

        ArrayList<Album> mList = new ArrayList<Album>();
        Context mContext;
        LayoutInflater mInflater;

        public AlbumAdapter(Context context, ArrayList<Album> list) {
            super();
            this.mContext = context;
            this.mInflater = LayoutInflater.from(context);
            this.mList = list;
            // Also records the context's display metrics into the outer displayMetrics field.
            displayMetrics = context.getResources().getDisplayMetrics();

        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Album getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;

            // A newly inflated row has no cover yet, so loading is turned back on. The flag
            // belongs to the outer class, so rows bound after this one in the same pass load too.
            if (v == null) {
                v = mInflater.inflate(R.layout.grid_collage_row_album_item1,
                        null);
                loadImages = true;
            }

            ImageView imageView = v.findViewById(R.id.imageView1);
            TextView albumName = v.findViewById(R.id.albumName);
            // The highlight is decided on each bind. A recycled row must be reset to transparent;
            // otherwise a view reused for another position would keep the highlight colour.
            if (clickpos == position) {
                v.setBackgroundColor(Color.parseColor("#feb74a"));
            } else {
                v.setBackgroundColor(Color.TRANSPARENT);
            }


            // While loading is paused, a recycled row keeps whatever bitmap it already shows. Its
            // name is still updated below, so a row can briefly pair one album's name with
            // another's cover.
            if (loadImages) {
                imageLoader.init(
                        ImageLoaderConfiguration.createDefault(mContext));
                imageLoader.displayImage(
                        "file://" + mList.get(position).imageUrl, imageView,
                        options, new AlbumImageLoadingListener());
            }

            albumName.setText(mList.get(position).albumName);
            return v;
        }

        /**
         * Passes cover loading results through to the base listener with no extra handling.
         */
        class AlbumImageLoadingListener extends SimpleImageLoadingListener {
            @Override
            public void onLoadingComplete(String imageUri, View view,
                                          Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
            }
        }

    }

    /**
     * Backs the image grid for the open album. Each cell shows a thumbnail and a toggle whose
     * state is kept per position in mSparseBooleanArray, so it survives view recycling. The toggle
     * is separate from the tray: tapping a cell adds to the tray through GridItemClickListener,
     * while the toggle changes only this adapter's checked map.
     */
    public class GridAdapter extends BaseAdapter {

        ArrayList<String> mList;
        Context mContext;
        LayoutInflater mInflater;
        /**
         * Maps grid position to checked state. Positions that were never set read back as false.
         */
        SparseBooleanArray mSparseBooleanArray;
        /**
         * A single listener shared by every toggle; it tells toggles apart by the Integer position
         * stored in each toggle's tag.
         */
        CompoundButton.OnCheckedChangeListener mCheckedChangeListener = new GridCheckedChangeListener();

        public GridAdapter(Context context, ArrayList<String> list) {
            super();
            this.mContext = context;
            this.mInflater = LayoutInflater.from(context);
            mSparseBooleanArray = new SparseBooleanArray();
            mList = new ArrayList<String>();
            this.mList = list;

        }

        /**
         * Stores the toggle's new state under its tagged position. The tag must be an Integer, as
         * getView sets it, or the cast throws ClassCastException.
         */
        class GridCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Written for every change, including unchecking, so an unchecked position reads
                // false rather than keeping its earlier true value.
                mSparseBooleanArray.put(
                        (Integer) buttonView.getTag(), isChecked);
                gridAdapter.getCheckedItems().size();

            }
        }

        /**
         * Returns, in grid order, the paths whose positions are checked. For example, checks at 0
         * and 3 in a five-image album give a list holding the paths at positions 0 and 3. A new
         * list is built on every call.
         */
        public ArrayList<String> getCheckedItems() {

            ArrayList<String> mTempArry = new ArrayList<String>();

            for (int i = 0; i < mList.size(); i++) {
                if (mSparseBooleanArray.get(i)) {
                    mTempArry.add(mList.get(i));
                }
            }

            return mTempArry;
        }

        /**
         * Counts the outer imageUrls, which is the same list object fillGallery passes to the
         * constructor. The count therefore agrees with mList as long as imageUrls is not
         * reassigned while this adapter is attached.
         */
        @Override
        public int getCount() {
            return imageUrls.size();
        }

        /**
         * Returns null for every position; the listeners here read paths from imageUrls by
         * position instead.
         */
        @Override
        public Object getItem(int position) {

            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Binds a grid cell: thumbnail from imageUrls, then the toggle's tag and state for this
         * position, then the shared listener.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            if (v == null) {
                v = mInflater.inflate(
                        R.layout.grid_collage_row_multiphoto_item, null);
            }
            ToggleButton ToggButton = v.findViewById(R.id.toggleButton1);
            imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));

            imageLoader.displayImage("file://" + imageUrls.get(position),
                    (ImageView) v.findViewById(R.id.imageView1), options,
                    new GridImageLoadingListener());

            // The tag must be set before setChecked. A recycled toggle still has the shared
            // listener attached, so setChecked can fire it, and the listener must then store the
            // restored value under this cell's position, not under the position the view had
            // before.
            ToggButton.setTag(position);
            ToggButton.setChecked(mSparseBooleanArray.get(position));

            // Re-attaching the same shared listener on each bind is a plain replacement, so each
            // toggle has exactly one listener.
            ToggButton.setOnCheckedChangeListener(mCheckedChangeListener);

            return v;
        }

        class GridImageLoadingListener extends SimpleImageLoadingListener {
            @Override
            public void onLoadingComplete(String imageUri, View view,
                                          Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
            }
        }
    }

    /**
     * Marks only the album at position as selected, refreshes the list and scrolls it to that row.
     * It does nothing when there are no albums; otherwise position must be a valid index, or get
     * throws.
     */
    private void refreshAlbumListSelection(int position) {
        if (mAlbumsList != null && mAlbumsList.size() > 0) {
            for (int i = 0; i < mAlbumsList.size(); i++) {
                mAlbumsList.get(i).setSelected(false);
            }
            mAlbumsList.get(position).setSelected(true);

            if (albumAdapter != null) {
                albumAdapter.notifyDataSetChanged();
                // Posting defers the scroll until the list has handled the data change queued just
                // before.
                listView.post(new AlbumSelectionScrollRunnable(position));
            }
        }
    }

    /**
     * Chooses the album opened at startup. The first album named camera, in any letter case, wins
     * outright and ends the search; until one is found, the album with the most images so far is
     * kept. With albums [Screenshots 5, Camera 2], i=0 picks Screenshots, then i=1 matches Camera
     * and breaks, so Camera opens. With [Screenshots 5, Downloads 7], Downloads opens. On a tie
     * the earlier album stays, because the test is strictly greater.
     */
    private void fillAlbumFirst() {
        // -1 means no album has been chosen. maxCount starts at 0, so an empty bucket, or the -1
        // returned by a failed count query, never wins.
        int maxId = -1;
        int maxCount = 0;

        if (mAlbumsList != null) {
            for (int i = 0; i < mAlbumsList.size(); i++) {
                // A null album name makes the equalsIgnoreCase call throw. That exception is
                // caught and printed, and the album still takes part in the count comparison
                // below.
                try {
                    if (mAlbumsList.get(i).getAlbumName()
                            .equalsIgnoreCase("camera")) {
                        maxId = i;
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // When an album beats the current maximum, it is counted a second time with a
                // separate query before its count is stored.
                int count = getAlbumImageCount(mAlbumsList.get(i).albumId);
                if (count > maxCount) {
                    maxCount = getAlbumImageCount(mAlbumsList.get(i).albumId);
                    maxId = i;
                }
            }
        }

        // With no albums, nothing is opened and clickpos becomes -1, so no row is highlighted. The
        // grid is left without an adapter until the user taps an album.
        if ((maxId != -1) && listView != null) {
            mAlbumsList.get(maxId).setSelected(true);
            fillGallery(mAlbumsList.get(maxId).albumId);
            // Posted so the scroll runs after the list has been laid out with its adapter, which
            // the constructor attaches after this method returns.
            listView.post(new FirstAlbumScrollRunnable(maxId));

        }
        clickpos = maxId;
    }

    /**
     * Returns the number of MediaStore image rows in bucket ID, or -1 when the provider returns no
     * cursor. Zero-length files are included here although fillGallery skips them, so this count
     * can be higher than what the grid shows.
     */
    private int getAlbumImageCount(String ID) {

        Cursor imagecursor = mView.getContext().getContentResolver()
                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {
                                MediaStore.Images.Media.DATA,
                                MediaStore.Images.Media._ID }, "bucket_id=?",
                        new String[] { ID }, "datetaken DESC");

        if (imagecursor == null) {
            return -1;
        }

        int count = imagecursor.getCount();

        imagecursor.close();

        return count;

    }

    /**
     * Smooth-scrolls the album list to the row captured at construction; refreshAlbumListSelection
     * posts it after a tap.
     */
    public class AlbumSelectionScrollRunnable implements Runnable {
        private final int position;

        AlbumSelectionScrollRunnable(int p) {
            position = p;
        }

        @Override
        public void run() {
            listView.smoothScrollToPosition(position);
        }
    }

    /**
     * The same scroll, posted by fillAlbumFirst so that the default album's row comes into view at
     * startup.
     */
    public class FirstAlbumScrollRunnable implements Runnable {
        private final int position;

        FirstAlbumScrollRunnable(int p) {
            position = p;
        }

        @Override
        public void run() {
            listView.smoothScrollToPosition(position);
        }
    }


    /**
     * Runs when done is tapped. It shows a spinner, waits two seconds off the UI thread, then
     * decodes the tray images and launches the matching editor on the UI thread. The decoding
     * therefore happens on the UI thread after the wait, while the spinner is still showing.
     */
    public class MyCustomAsyncTask extends AsyncTask<Void, Void, Void> {
        /**
         * Stores the spinner in the static dialog field. The plain dismiss at the end of
         * onPostExecute refers to that field.
         */
        @Override
        public void onPreExecute() {
            // update the UI immediately after the task is executed
            dialog = KProgressHUD.create(galleryActivity)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("Loading")
                    .setMaxProgress(100)
                    .show();
        }

        /**
         * Sleeps on the worker thread for 2000 ms and produces no data, so the result is always
         * null. An interruption ends the wait early and is only printed.
         */
        @Override
        public Void doInBackground(Void... params) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Branches first on whether the tray holds anything, then on CrossGridFrames.valueclik. A
         * value of 0 uses GalleryActivity.tab_pos to require one to nine images and opens
         * PhotoCollageActivity; a value of 3 uses GalleryActivity.no_of_frames_1 and opens
         * PhotoMaskCollageActivity; any other value launches nothing. Tray entry k is decoded into
         * Constants slot k+1 before the launch, so the editors find the images in tray order.
         */
        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Every exception thrown inside is caught and ignored, so a decode that throws ends
            // this tap without a launch. After an exception, the spinner dismiss that follows the
            // try block still runs.
            try {
                if (mAdapter.mList.size() > 0) {

                    // Set for GalleryActivity before any count check, so it is set even when the
                    // count turns out wrong and nothing is launched.
                    GalleryActivity.photosPicked = 1;
                    // valueclik 0 selects the grid collage path, where the required count follows
                    // tab_pos: tab k needs exactly k+1 images.
                    if (CrossGridFrames.valueclik == 0) {
                        // tab_pos 0 expects exactly one image. With any other count, this branch
                        // shows no message and launches nothing.
                        if (GalleryActivity.tab_pos == 0) {

                            if (mAdapter.mList.size() == 1) {

                                // The only tray entry goes into Constants.image1.
                                decodeFile(0, mAdapter.mList.get(0));


                                // Save-click counter shared through Glob. When it reaches
                                // ad_show_position, an interstitial is shown first; when it
                                // reaches click_count, the editor opens and the counter resets to
                                // 0; any other value opens the editor directly. The ad branch does
                                // not reset the counter.
                                Glob.start_savebutton_click++;

                                if (Glob.start_savebutton_click == Glob.ad_show_position) {
                                    // Shows the interstitial, then polls the ad flags every 5 ms
                                    // on the Timer's own thread until the editor can be opened.
                                    Google_Intertitial.Show_Intertitial_Ad(galleryActivity);

                                    final Timer timer = new Timer();
                                    timer.scheduleAtFixedRate(new TimerTask() {
                                        @Override
                                        public void run() {

                                            // With Google_Intertitial.Load set, each tick waits
                                            // until close is also set; then both flags are
                                            // cleared, polling stops and the editor opens. With
                                            // Load unset, the flags are cleared and the editor
                                            // opens on the first tick.
                                            if (Google_Intertitial.Load) {
                                                if (Google_Intertitial.close) {
                                                    Log.d("AAA", "" + Google_Intertitial.close);

                                                    Google_Intertitial.close = false;
                                                    Google_Intertitial.Load = false;

                                                    timer.cancel();

                                                    // The extras carry the tab position, the from-home
                                                    // flag, the frame count and the image position from
                                                    // GalleryActivity's static fields. NEW_TASK allows
                                                    // starting from a plain context, and CLEAR_TOP
                                                    // closes activities above an existing
                                                    // PhotoCollageActivity in the task.
                                                    Intent intent = new Intent(
                                                            mView.getContext(),
                                                            PhotoCollageActivity.class);
                                                    intent.putExtra("key_tab_pos", GalleryActivity.tab_pos);
                                                    intent.putExtra("home", GalleryActivity.is_from_home);
                                                    intent.putExtra("no_of_frames", GalleryActivity.no_of_frames);
                                                    intent.putExtra("key_image_pos", GalleryActivity.image_pos);
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    mView.getContext().startActivity(intent);
                                                } else {
                                                    // The ad is still open, so nothing is launched and
                                                    // the next tick checks again.
                                                    Log.d("AAA", "" + Google_Intertitial.close);
                                                }
                                            } else {

                                                Google_Intertitial.close = false;
                                                Google_Intertitial.Load = false;

                                                timer.cancel();

                                                Intent intent = new Intent(mView.getContext(),
                                                        PhotoCollageActivity.class);
                                                intent.putExtra("key_tab_pos", GalleryActivity.tab_pos);
                                                intent.putExtra("home", GalleryActivity.is_from_home);
                                                intent.putExtra("no_of_frames", GalleryActivity.no_of_frames);
                                                intent.putExtra("key_image_pos", GalleryActivity.image_pos);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                mView.getContext().startActivity(intent);
                                            }
                                        }
                                    }, 0, 5);
                                } else if (Glob.start_savebutton_click == Glob.click_count) {
                                    // The counter reached click_count, so the editor opens without
                                    // an ad and counting starts again from 0.
                                    Intent intent = new Intent(mView.getContext(),
                                            PhotoCollageActivity.class);
                                    intent.putExtra("key_tab_pos", GalleryActivity.tab_pos);
                                    intent.putExtra("home", GalleryActivity.is_from_home);
                                    intent.putExtra("no_of_frames", GalleryActivity.no_of_frames);
                                    intent.putExtra("key_image_pos", GalleryActivity.image_pos);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    mView.getContext().startActivity(intent);
                                    Glob.start_savebutton_click = 0;
                                } else {
                                    // Neither threshold was reached, so the editor opens directly
                                    // and the counter keeps its new value.
                                    Intent intent = new Intent(mView.getContext(),
                                            PhotoCollageActivity.class);
                                    intent.putExtra("key_tab_pos", GalleryActivity.tab_pos);
                                    intent.putExtra("home", GalleryActivity.is_from_home);
                                    intent.putExtra("no_of_frames", GalleryActivity.no_of_frames);
                                    intent.putExtra("key_image_pos", GalleryActivity.image_pos);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    mView.getContext().startActivity(intent);
                                }



                            }

                        } else if (GalleryActivity.tab_pos == 1) {

                            // tab_pos 1 needs exactly two images; the tray order decides which one
                            // lands in image1 and which in image2.
                            if (mAdapter.mList.size() == 2) {

                                decodeFile(0, mAdapter.mList.get(0));
                                decodeFile(1, mAdapter.mList.get(1));


                                // From here the flow matches the one-image branch, except that
                                // Editor.ok_value is also cleared after each launch, including the
                                // ones made from the timer thread.
                                Glob.start_savebutton_click++;

                                if (Glob.start_savebutton_click == Glob.ad_show_position) {
                                    Google_Intertitial.Show_Intertitial_Ad(galleryActivity);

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

                                                    Intent intent = new Intent(mView.getContext(),
                                                            PhotoCollageActivity.class);
                                                    intent.putExtra("key_tab_pos", GalleryActivity.tab_pos);
                                                    intent.putExtra("home", GalleryActivity.is_from_home);
                                                    intent.putExtra("no_of_frames", GalleryActivity.no_of_frames);
                                                    intent.putExtra("key_image_pos", GalleryActivity.image_pos);
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    mView.getContext().startActivity(intent);
                                                    Editor.ok_value = false;
                                                } else {
                                                    Log.d("AAA", "" + Google_Intertitial.close);
                                                }
                                            } else {

                                                Google_Intertitial.close = false;
                                                Google_Intertitial.Load = false;

                                                timer.cancel();

                                                Intent intent = new Intent(mView.getContext(),
                                                        PhotoCollageActivity.class);
                                                intent.putExtra("key_tab_pos", GalleryActivity.tab_pos);
                                                intent.putExtra("home", GalleryActivity.is_from_home);
                                                intent.putExtra("no_of_frames", GalleryActivity.no_of_frames);
                                                intent.putExtra("key_image_pos", GalleryActivity.image_pos);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                mView.getContext().startActivity(intent);
                                                Editor.ok_value = false;
                                            }
                                        }
                                    }, 0, 5);
                                } else if (Glob.start_savebutton_click == Glob.click_count) {
                                    Intent intent = new Intent(mView.getContext(),
                                            PhotoCollageActivity.class);
                                    intent.putExtra("key_tab_pos", GalleryActivity.tab_pos);
                                    intent.putExtra("home", GalleryActivity.is_from_home);
                                    intent.putExtra("no_of_frames", GalleryActivity.no_of_frames);
                                    intent.putExtra("key_image_pos", GalleryActivity.image_pos);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    mView.getContext().startActivity(intent);
                                    Editor.ok_value = false;
                                    Glob.start_savebutton_click = 0;
                                } else {
                                    Intent intent = new Intent(mView.getContext(),
                                            PhotoCollageActivity.class);
                                    intent.putExtra("key_tab_pos", GalleryActivity.tab_pos);
                                    intent.putExtra("home", GalleryActivity.is_from_home);
                                    intent.putExtra("no_of_frames", GalleryActivity.no_of_frames);
                                    intent.putExtra("key_image_pos", GalleryActivity.image_pos);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    mView.getContext().startActivity(intent);
                                    Editor.ok_value = false;
                                }


                            } else {
                                // A wrong count shows a toast. The tray is kept as it is, so the
                                // user can add or remove images and tap done again.
                                Toast.makeText(galleryActivity, "please select 2 images", Toast.LENGTH_SHORT).show();
                            }

                        } else if (GalleryActivity.tab_pos == 2) {

                            // tab_pos 2 needs exactly three images, decoded into image1 through
                            // image3 before the shared counter and ad logic.
                            if (mAdapter.mList.size() == 3) {

                                decodeFile(0, mAdapter.mList.get(0));
                                decodeFile(1, mAdapter.mList.get(1));
                                decodeFile(2, mAdapter.mList.get(2));




                                // The counter advances only once the count check has passed, so
                                // rejected taps never move it toward the ad threshold.
                                Glob.start_savebutton_click++;

                                if (Glob.start_savebutton_click == Glob.ad_show_position) {
                                    Google_Intertitial.Show_Intertitial_Ad(galleryActivity);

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

                                                    Intent intent = new Intent(mView.getContext(),
                                                            PhotoCollageActivity.class);
                                                    intent.putExtra("key_tab_pos", GalleryActivity.tab_pos);
                                                    intent.putExtra("home", GalleryActivity.is_from_home);
                                                    intent.putExtra("no_of_frames", GalleryActivity.no_of_frames);
                                                    intent.putExtra("key_image_pos", GalleryActivity.image_pos);
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    mView.getContext().startActivity(intent);
                                                    Editor.ok_value = false;
                                                } else {
                                                    Log.d("AAA", "" + Google_Intertitial.close);
                                                }
                                            } else {

                                                Google_Intertitial.close = false;
                                                Google_Intertitial.Load = false;

                                                timer.cancel();

                                                Intent intent = new Intent(mView.getContext(),
                                                        PhotoCollageActivity.class);
                                                intent.putExtra("key_tab_pos", GalleryActivity.tab_pos);
                                                intent.putExtra("home", GalleryActivity.is_from_home);
                                                intent.putExtra("no_of_frames", GalleryActivity.no_of_frames);
                                                intent.putExtra("key_image_pos", GalleryActivity.image_pos);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                mView.getContext().startActivity(intent);
                                                Editor.ok_value = false;
                                            }
                                        }
                                    }, 0, 5);
                                } else if (Glob.start_savebutton_click == Glob.click_count) {
                                    Intent intent = new Intent(mView.getContext(),
                                            PhotoCollageActivity.class);
                                    intent.putExtra("key_tab_pos", GalleryActivity.tab_pos);
                                    intent.putExtra("home", GalleryActivity.is_from_home);
                                    intent.putExtra("no_of_frames", GalleryActivity.no_of_frames);
                                    intent.putExtra("key_image_pos", GalleryActivity.image_pos);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    mView.getContext().startActivity(intent);
                                    Editor.ok_value = false;
                                    Glob.start_savebutton_click = 0;
                                } else {
                                    Intent intent = new Intent(mView.getContext(),
                                            PhotoCollageActivity.class);
                                    intent.putExtra("key_tab_pos", GalleryActivity.tab_pos);
                                    intent.putExtra("home", GalleryActivity.is_from_home);
                                    intent.putExtra("no_of_frames", GalleryActivity.no_of_frames);
                                    intent.putExtra("key_image_pos", GalleryActivity.image_pos);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    mView.getContext().startActivity(intent);
                                    Editor.ok_value = false;
                                }


                            } else {

                                Toast.makeText(galleryActivity, "please select 3 images", Toast.LENGTH_SHORT).show();
                            }

                        } else if (GalleryActivity.tab_pos == 3) {

                            // tab_pos 3 needs exactly four images, decoded into image1 through
                            // image4, followed by the same counter, ad and launch steps.
                            if (mAdapter.mList.size() == 4) {

                                decodeFile(0, mAdapter.mList.get(0));
                                decodeFile(1, mAdapter.mList.get(1));
                                decodeFile(2, mAdapter.mList.get(2));
                                decodeFile(3, mAdapter.mList.get(3));




                                Glob.start_savebutton_click++;

                                if (Glob.start_savebutton_click == Glob.ad_show_position) {
                                    Google_Intertitial.Show_Intertitial_Ad(galleryActivity);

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

                                                    Intent intent = new Intent(mView.getContext(),
                                                            PhotoCollageActivity.class);
                                                    intent.putExtra("key_tab_pos", GalleryActivity.tab_pos);
                                                    intent.putExtra("home", GalleryActivity.is_from_home);
                                                    intent.putExtra("no_of_frames", GalleryActivity.no_of_frames);
                                                    intent.putExtra("key_image_pos", GalleryActivity.image_pos);
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    mView.getContext().startActivity(intent);
                                                    Editor.ok_value = false;
                                                } else {
                                                    Log.d("AAA", "" + Google_Intertitial.close);
                                                }
                                            } else {

                                                Google_Intertitial.close = false;
                                                Google_Intertitial.Load = false;

                                                timer.cancel();

                                                Intent intent = new Intent(mView.getContext(),
                                                        PhotoCollageActivity.class);
                                                intent.putExtra("key_tab_pos", GalleryActivity.tab_pos);
                                                intent.putExtra("home", GalleryActivity.is_from_home);
                                                intent.putExtra("no_of_frames", GalleryActivity.no_of_frames);
                                                intent.putExtra("key_image_pos", GalleryActivity.image_pos);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                mView.getContext().startActivity(intent);
                                                Editor.ok_value = false;
                                            }
                                        }
                                    }, 0, 5);
                                } else if (Glob.start_savebutton_click == Glob.click_count) {
                                    Intent intent = new Intent(mView.getContext(),
                                            PhotoCollageActivity.class);
                                    intent.putExtra("key_tab_pos", GalleryActivity.tab_pos);
                                    intent.putExtra("home", GalleryActivity.is_from_home);
                                    intent.putExtra("no_of_frames", GalleryActivity.no_of_frames);
                                    intent.putExtra("key_image_pos", GalleryActivity.image_pos);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    mView.getContext().startActivity(intent);
                                    Editor.ok_value = false;
                                    Glob.start_savebutton_click = 0;
                                } else {
                                    Intent intent = new Intent(mView.getContext(),
                                            PhotoCollageActivity.class);
                                    intent.putExtra("key_tab_pos", GalleryActivity.tab_pos);
                                    intent.putExtra("home", GalleryActivity.is_from_home);
                                    intent.putExtra("no_of_frames", GalleryActivity.no_of_frames);
                                    intent.putExtra("key_image_pos", GalleryActivity.image_pos);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    mView.getContext().startActivity(intent);
                                    Editor.ok_value = false;
                                }


                            } else {

                                Toast.makeText(galleryActivity, "please select 4 images", Toast.LENGTH_SHORT).show();
                            }

                        } else if (GalleryActivity.tab_pos == 4) {

                            // tab_pos 4 needs exactly five images, decoded into image1 through
                            // image5 in tray order before the launch logic.
                            if (mAdapter.mList.size() == 5) {

                                decodeFile(0, mAdapter.mList.get(0));
                                decodeFile(1, mAdapter.mList.get(1));
                                decodeFile(2, mAdapter.mList.get(2));
                                decodeFile(3, mAdapter.mList.get(3));
                                decodeFile(4, mAdapter.mList.get(4));




                                Glob.start_savebutton_click++;

                                if (Glob.start_savebutton_click == Glob.ad_show_position) {
                                    Google_Intertitial.Show_Intertitial_Ad(galleryActivity);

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

                                                    Intent intent = new Intent(mView.getContext(),
                                                            PhotoCollageActivity.class);
                                                    intent.putExtra("key_tab_pos", GalleryActivity.tab_pos);
                                                    intent.putExtra("home", GalleryActivity.is_from_home);
                                                    intent.putExtra("no_of_frames", GalleryActivity.no_of_frames);
                                                    intent.putExtra("key_image_pos", GalleryActivity.image_pos);
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    mView.getContext().startActivity(intent);
                                                    Editor.ok_value = false;
                                                } else {
                                                    Log.d("AAA", "" + Google_Intertitial.close);
                                                }
                                            } else {

                                                Google_Intertitial.close = false;
                                                Google_Intertitial.Load = false;

                                                timer.cancel();

                                                Intent intent = new Intent(mView.getContext(),
                                                        PhotoCollageActivity.class);
                                                intent.putExtra("key_tab_pos", GalleryActivity.tab_pos);
                                                intent.putExtra("home", GalleryActivity.is_from_home);
                                                intent.putExtra("no_of_frames", GalleryActivity.no_of_frames);
                                                intent.putExtra("key_image_pos", GalleryActivity.image_pos);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                mView.getContext().startActivity(intent);
                                                Editor.ok_value = false;
                                            }
                                        }
                                    }, 0, 5);
                                } else if (Glob.start_savebutton_click == Glob.click_count) {
                                    Intent intent = new Intent(mView.getContext(),
                                            PhotoCollageActivity.class);
                                    intent.putExtra("key_tab_pos", GalleryActivity.tab_pos);
                                    intent.putExtra("home", GalleryActivity.is_from_home);
                                    intent.putExtra("no_of_frames", GalleryActivity.no_of_frames);
                                    intent.putExtra("key_image_pos", GalleryActivity.image_pos);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    mView.getContext().startActivity(intent);
                                    Editor.ok_value = false;
                                    Glob.start_savebutton_click = 0;
                                } else {
                                    Intent intent = new Intent(mView.getContext(),
                                            PhotoCollageActivity.class);
                                    intent.putExtra("key_tab_pos", GalleryActivity.tab_pos);
                                    intent.putExtra("home", GalleryActivity.is_from_home);
                                    intent.putExtra("no_of_frames", GalleryActivity.no_of_frames);
                                    intent.putExtra("key_image_pos", GalleryActivity.image_pos);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    mView.getContext().startActivity(intent);
                                    Editor.ok_value = false;
                                }


                            } else {

                                Toast.makeText(galleryActivity, "please select 5 images", Toast.LENGTH_SHORT).show();
                            }

                        } else if (GalleryActivity.tab_pos == 5) {

                            // tab_pos 5 needs exactly six images. In this branch and the later
                            // ones, Editor.ok_value is left unchanged on launch.
                            if (mAdapter.mList.size() == 6) {

                                decodeFile(0, mAdapter.mList.get(0));
                                decodeFile(1, mAdapter.mList.get(1));
                                decodeFile(2, mAdapter.mList.get(2));
                                decodeFile(3, mAdapter.mList.get(3));
                                decodeFile(4, mAdapter.mList.get(4));
                                decodeFile(5, mAdapter.mList.get(5));




                                Glob.start_savebutton_click++;

                                if (Glob.start_savebutton_click == Glob.ad_show_position) {
                                    Google_Intertitial.Show_Intertitial_Ad(galleryActivity);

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

                                                    Intent intent = new Intent(mView.getContext(),
                                                            PhotoCollageActivity.class);
                                                    intent.putExtra("key_tab_pos", GalleryActivity.tab_pos);
                                                    intent.putExtra("home", GalleryActivity.is_from_home);
                                                    intent.putExtra("no_of_frames", GalleryActivity.no_of_frames);
                                                    intent.putExtra("key_image_pos", GalleryActivity.image_pos);
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    mView.getContext().startActivity(intent);
                                                } else {
                                                    Log.d("AAA", "" + Google_Intertitial.close);
                                                }
                                            } else {

                                                Google_Intertitial.close = false;
                                                Google_Intertitial.Load = false;

                                                timer.cancel();

                                                Intent intent = new Intent(mView.getContext(),
                                                        PhotoCollageActivity.class);
                                                intent.putExtra("key_tab_pos", GalleryActivity.tab_pos);
                                                intent.putExtra("home", GalleryActivity.is_from_home);
                                                intent.putExtra("no_of_frames", GalleryActivity.no_of_frames);
                                                intent.putExtra("key_image_pos", GalleryActivity.image_pos);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                mView.getContext().startActivity(intent);
                                            }
                                        }
                                    }, 0, 5);
                                } else if (Glob.start_savebutton_click == Glob.click_count) {
                                    Intent intent = new Intent(mView.getContext(),
                                            PhotoCollageActivity.class);
                                    intent.putExtra("key_tab_pos", GalleryActivity.tab_pos);
                                    intent.putExtra("home", GalleryActivity.is_from_home);
                                    intent.putExtra("no_of_frames", GalleryActivity.no_of_frames);
                                    intent.putExtra("key_image_pos", GalleryActivity.image_pos);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    mView.getContext().startActivity(intent);
                                    Glob.start_savebutton_click = 0;
                                } else {
                                    Intent intent = new Intent(mView.getContext(),
                                            PhotoCollageActivity.class);
                                    intent.putExtra("key_tab_pos", GalleryActivity.tab_pos);
                                    intent.putExtra("home", GalleryActivity.is_from_home);
                                    intent.putExtra("no_of_frames", GalleryActivity.no_of_frames);
                                    intent.putExtra("key_image_pos", GalleryActivity.image_pos);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    mView.getContext().startActivity(intent);
                                }


                            } else {

                                Toast.makeText(galleryActivity, "please select 6 images", Toast.LENGTH_SHORT).show();
                            }

                        } else if (GalleryActivity.tab_pos == 6) {

                            // tab_pos 6 needs exactly seven images, decoded into image1 through
                            // image7.
                            if (mAdapter.mList.size() == 7) {

                                decodeFile(0, mAdapter.mList.get(0));
                                decodeFile(1, mAdapter.mList.get(1));
                                decodeFile(2, mAdapter.mList.get(2));
                                decodeFile(3, mAdapter.mList.get(3));
                                decodeFile(4, mAdapter.mList.get(4));
                                decodeFile(5, mAdapter.mList.get(5));
                                decodeFile(6, mAdapter.mList.get(6));




                                Glob.start_savebutton_click++;

                                if (Glob.start_savebutton_click == Glob.ad_show_position) {
                                    Google_Intertitial.Show_Intertitial_Ad(galleryActivity);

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

                                                    Intent intent = new Intent(mView.getContext(),
                                                            PhotoCollageActivity.class);
                                                    intent.putExtra("key_tab_pos", GalleryActivity.tab_pos);
                                                    intent.putExtra("home", GalleryActivity.is_from_home);
                                                    intent.putExtra("no_of_frames", GalleryActivity.no_of_frames);
                                                    intent.putExtra("key_image_pos", GalleryActivity.image_pos);
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    mView.getContext().startActivity(intent);
                                                } else {
                                                    Log.d("AAA", "" + Google_Intertitial.close);
                                                }
                                            } else {

                                                Google_Intertitial.close = false;
                                                Google_Intertitial.Load = false;

                                                timer.cancel();

                                                Intent intent = new Intent(mView.getContext(),
                                                        PhotoCollageActivity.class);
                                                intent.putExtra("key_tab_pos", GalleryActivity.tab_pos);
                                                intent.putExtra("home", GalleryActivity.is_from_home);
                                                intent.putExtra("no_of_frames", GalleryActivity.no_of_frames);
                                                intent.putExtra("key_image_pos", GalleryActivity.image_pos);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                mView.getContext().startActivity(intent);
                                            }
                                        }
                                    }, 0, 5);
                                } else if (Glob.start_savebutton_click == Glob.click_count) {
                                    Intent intent = new Intent(mView.getContext(),
                                            PhotoCollageActivity.class);
                                    intent.putExtra("key_tab_pos", GalleryActivity.tab_pos);
                                    intent.putExtra("home", GalleryActivity.is_from_home);
                                    intent.putExtra("no_of_frames", GalleryActivity.no_of_frames);
                                    intent.putExtra("key_image_pos", GalleryActivity.image_pos);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    mView.getContext().startActivity(intent);
                                    Glob.start_savebutton_click = 0;
                                } else {
                                    Intent intent = new Intent(mView.getContext(),
                                            PhotoCollageActivity.class);
                                    intent.putExtra("key_tab_pos", GalleryActivity.tab_pos);
                                    intent.putExtra("home", GalleryActivity.is_from_home);
                                    intent.putExtra("no_of_frames", GalleryActivity.no_of_frames);
                                    intent.putExtra("key_image_pos", GalleryActivity.image_pos);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    mView.getContext().startActivity(intent);
                                }

                            } else {

                                Toast.makeText(galleryActivity, "please select 7 images", Toast.LENGTH_SHORT).show();
                            }

                        } else if (GalleryActivity.tab_pos == 7) {

                            // tab_pos 7 needs exactly eight images, decoded into image1 through
                            // image8.
                            if (mAdapter.mList.size() == 8) {

                                decodeFile(0, mAdapter.mList.get(0));
                                decodeFile(1, mAdapter.mList.get(1));
                                decodeFile(2, mAdapter.mList.get(2));
                                decodeFile(3, mAdapter.mList.get(3));
                                decodeFile(4, mAdapter.mList.get(4));
                                decodeFile(5, mAdapter.mList.get(5));
                                decodeFile(6, mAdapter.mList.get(6));
                                decodeFile(7, mAdapter.mList.get(7));




                                Glob.start_savebutton_click++;

                                if (Glob.start_savebutton_click == Glob.ad_show_position) {
                                    Google_Intertitial.Show_Intertitial_Ad(galleryActivity);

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

                                                    Intent intent = new Intent(mView.getContext(),
                                                            PhotoCollageActivity.class);
                                                    intent.putExtra("key_tab_pos", GalleryActivity.tab_pos);
                                                    intent.putExtra("home", GalleryActivity.is_from_home);
                                                    intent.putExtra("no_of_frames", GalleryActivity.no_of_frames);
                                                    intent.putExtra("key_image_pos", GalleryActivity.image_pos);
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    mView.getContext().startActivity(intent);
                                                } else {
                                                    Log.d("AAA", "" + Google_Intertitial.close);
                                                }
                                            } else {

                                                Google_Intertitial.close = false;
                                                Google_Intertitial.Load = false;

                                                timer.cancel();

                                                Intent intent = new Intent(mView.getContext(),
                                                        PhotoCollageActivity.class);
                                                intent.putExtra("key_tab_pos", GalleryActivity.tab_pos);
                                                intent.putExtra("home", GalleryActivity.is_from_home);
                                                intent.putExtra("no_of_frames", GalleryActivity.no_of_frames);
                                                intent.putExtra("key_image_pos", GalleryActivity.image_pos);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                mView.getContext().startActivity(intent);
                                            }
                                        }
                                    }, 0, 5);
                                } else if (Glob.start_savebutton_click == Glob.click_count) {
                                    Intent intent = new Intent(mView.getContext(),
                                            PhotoCollageActivity.class);
                                    intent.putExtra("key_tab_pos", GalleryActivity.tab_pos);
                                    intent.putExtra("home", GalleryActivity.is_from_home);
                                    intent.putExtra("no_of_frames", GalleryActivity.no_of_frames);
                                    intent.putExtra("key_image_pos", GalleryActivity.image_pos);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    mView.getContext().startActivity(intent);
                                    Glob.start_savebutton_click = 0;
                                } else {
                                    Intent intent = new Intent(mView.getContext(),
                                            PhotoCollageActivity.class);
                                    intent.putExtra("key_tab_pos", GalleryActivity.tab_pos);
                                    intent.putExtra("home", GalleryActivity.is_from_home);
                                    intent.putExtra("no_of_frames", GalleryActivity.no_of_frames);
                                    intent.putExtra("key_image_pos", GalleryActivity.image_pos);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    mView.getContext().startActivity(intent);
                                }


                            } else {

                                Toast.makeText(galleryActivity, "please select 8 images", Toast.LENGTH_SHORT).show();
                            }

                        } else if (GalleryActivity.tab_pos == 8) {

                            // tab_pos 8 needs exactly nine images and fills every slot from image1
                            // to image9; this is the largest count decodeFile can store.
                            if (mAdapter.mList.size() == 9) {

                                decodeFile(0, mAdapter.mList.get(0));
                                decodeFile(1, mAdapter.mList.get(1));
                                decodeFile(2, mAdapter.mList.get(2));
                                decodeFile(3, mAdapter.mList.get(3));
                                decodeFile(4, mAdapter.mList.get(4));
                                decodeFile(5, mAdapter.mList.get(5));
                                decodeFile(6, mAdapter.mList.get(6));
                                decodeFile(7, mAdapter.mList.get(7));
                                decodeFile(8, mAdapter.mList.get(8));




                                Glob.start_savebutton_click++;

                                if (Glob.start_savebutton_click == Glob.ad_show_position) {
                                    Google_Intertitial.Show_Intertitial_Ad(galleryActivity);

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

                                                    Intent intent = new Intent(mView.getContext(),
                                                            PhotoCollageActivity.class);
                                                    intent.putExtra("key_tab_pos", GalleryActivity.tab_pos);
                                                    intent.putExtra("home", GalleryActivity.is_from_home);
                                                    intent.putExtra("no_of_frames", GalleryActivity.no_of_frames);
                                                    intent.putExtra("key_image_pos", GalleryActivity.image_pos);
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    mView.getContext().startActivity(intent);
                                                } else {
                                                    Log.d("AAA", "" + Google_Intertitial.close);
                                                }
                                            } else {

                                                Google_Intertitial.close = false;
                                                Google_Intertitial.Load = false;

                                                timer.cancel();

                                                Intent intent = new Intent(mView.getContext(),
                                                        PhotoCollageActivity.class);
                                                intent.putExtra("key_tab_pos", GalleryActivity.tab_pos);
                                                intent.putExtra("home", GalleryActivity.is_from_home);
                                                intent.putExtra("no_of_frames", GalleryActivity.no_of_frames);
                                                intent.putExtra("key_image_pos", GalleryActivity.image_pos);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                mView.getContext().startActivity(intent);
                                            }
                                        }
                                    }, 0, 5);
                                } else if (Glob.start_savebutton_click == Glob.click_count) {
                                    Intent intent = new Intent(mView.getContext(),
                                            PhotoCollageActivity.class);
                                    intent.putExtra("key_tab_pos", GalleryActivity.tab_pos);
                                    intent.putExtra("home", GalleryActivity.is_from_home);
                                    intent.putExtra("no_of_frames", GalleryActivity.no_of_frames);
                                    intent.putExtra("key_image_pos", GalleryActivity.image_pos);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    mView.getContext().startActivity(intent);
                                    Glob.start_savebutton_click = 0;
                                } else {
                                    Intent intent = new Intent(mView.getContext(),
                                            PhotoCollageActivity.class);
                                    intent.putExtra("key_tab_pos", GalleryActivity.tab_pos);
                                    intent.putExtra("home", GalleryActivity.is_from_home);
                                    intent.putExtra("no_of_frames", GalleryActivity.no_of_frames);
                                    intent.putExtra("key_image_pos", GalleryActivity.image_pos);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    mView.getContext().startActivity(intent);
                                }




                            } else {
                                Toast.makeText(galleryActivity, "please select 9 images", Toast.LENGTH_SHORT).show();
                            }

                        }
                    } else {

                        // valueclik 3 selects the shape-mask path. The save counter and the
                        // interstitial are not involved on this path.
                        if (CrossGridFrames.valueclik == 3) {
                            if (mAdapter.mList.size()==0){
                                Toast.makeText(mView.getContext(), "please select the images", Toast.LENGTH_SHORT).show();
                                return;
                            }


                            // The intent is prepared once, and each case below adds the flags and
                            // launches it only when the count matches. no_of_frames_1 is sent
                            // under the same no_of_frames key the grid path uses, and no home
                            // extra is sent.
                            Intent intent = new Intent(mView.getContext(), PhotoMaskCollageActivity.class);
                            intent.putExtra("key_tab_pos", GalleryActivity.tab_pos);
                            intent.putExtra("no_of_frames", GalleryActivity.no_of_frames_1);
                            intent.putExtra("key_image_pos", GalleryActivity.image_pos);



                            // Each case requires exactly its number of picked images.
                            switch (GalleryActivity.no_of_frames_1) {
                                // A single frame: the one tray image is decoded into image1 before
                                // the mask editor opens.
                                case SINGLEFRAMES: {
                                    if (mAdapter.mList.size() == 1)

                                    {
                                        decodeFile(0, mAdapter.mList.get(0));
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        mView.getContext().startActivity(intent);
                                    } else {
                                        Toast.makeText(galleryActivity, "please select 1 images", Toast.LENGTH_SHORT).show();
                                    }
                                    break;
                                }
                                // Two frames: the first two tray entries fill image1 and image2.
                                case TWOFRAMES:

                                    if (mAdapter.mList.size() == 2) {
                                        decodeFile(0, mAdapter.mList.get(0));
                                        decodeFile(1, mAdapter.mList.get(1));

                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        mView.getContext().startActivity(intent);
                                    } else {
                                        Toast.makeText(galleryActivity, "please select 2 images", Toast.LENGTH_SHORT).show();
                                    }

                                    break;
                                // Three frames: tray entries 0 to 2 fill image1 to image3.
                                case THREEFRAMES:

                                    if (mAdapter.mList.size() == 3) {
                                        decodeFile(0, mAdapter.mList.get(0));
                                        decodeFile(1, mAdapter.mList.get(1));
                                        decodeFile(2, mAdapter.mList.get(2));

                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        mView.getContext().startActivity(intent);
                                    } else {

                                        Toast.makeText(galleryActivity, "please select 3 images", Toast.LENGTH_SHORT).show();
                                    }
                                    break;
                                // Four frames: tray entries 0 to 3 fill image1 to image4.
                                case FOURFRAMES:

                                    if (mAdapter.mList.size() == 4) {
                                        decodeFile(0, mAdapter.mList.get(0));
                                        decodeFile(1, mAdapter.mList.get(1));
                                        decodeFile(2, mAdapter.mList.get(2));
                                        decodeFile(3, mAdapter.mList.get(3));

                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        mView.getContext().startActivity(intent);
                                    } else {
                                        Toast.makeText(galleryActivity, "please select 4 images", Toast.LENGTH_SHORT).show();
                                    }

                                    break;
                                // Five frames: tray entries 0 to 4 fill image1 to image5.
                                case FIVEFRAMES:

                                    if (mAdapter.mList.size() == 5) {
                                        decodeFile(0, mAdapter.mList.get(0));
                                        decodeFile(1, mAdapter.mList.get(1));
                                        decodeFile(2, mAdapter.mList.get(2));
                                        decodeFile(3, mAdapter.mList.get(3));
                                        decodeFile(4, mAdapter.mList.get(4));

                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        mView.getContext().startActivity(intent);
                                    } else {
                                        Toast.makeText(galleryActivity, "please select 5 images", Toast.LENGTH_SHORT).show();
                                    }

                                    break;
                                // Six frames: tray entries 0 to 5 fill image1 to image6.
                                case SIXFRAMES:

                                    if (mAdapter.mList.size() == 6) {
                                        decodeFile(0, mAdapter.mList.get(0));
                                        decodeFile(1, mAdapter.mList.get(1));
                                        decodeFile(2, mAdapter.mList.get(2));
                                        decodeFile(3, mAdapter.mList.get(3));
                                        decodeFile(4, mAdapter.mList.get(4));
                                        decodeFile(5, mAdapter.mList.get(5));

                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        mView.getContext().startActivity(intent);
                                    } else {
                                        Toast.makeText(galleryActivity, "please select 6 images", Toast.LENGTH_SHORT).show();
                                    }

                                    break;
                                // Seven frames: tray entries 0 to 6 fill image1 to image7.
                                case SEVENFRAMES:

                                    if (mAdapter.mList.size() == 7) {
                                        decodeFile(0, mAdapter.mList.get(0));
                                        decodeFile(1, mAdapter.mList.get(1));
                                        decodeFile(2, mAdapter.mList.get(2));
                                        decodeFile(3, mAdapter.mList.get(3));
                                        decodeFile(4, mAdapter.mList.get(4));
                                        decodeFile(5, mAdapter.mList.get(5));
                                        decodeFile(6, mAdapter.mList.get(6));

                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        mView.getContext().startActivity(intent);
                                    } else {
                                        Toast.makeText(galleryActivity, "please select 7 images", Toast.LENGTH_SHORT).show();
                                    }

                                    break;
                                // Eight frames: a fixed marker is logged at error level before the
                                // count check.
                                case EIGHTFRAMES:

                                    Log.e("gallerview", "--valueclik 3---13");
                                    if (mAdapter.mList.size() == 8) {
                                        decodeFile(0, mAdapter.mList.get(0));
                                        decodeFile(1, mAdapter.mList.get(1));
                                        decodeFile(2, mAdapter.mList.get(2));
                                        decodeFile(3, mAdapter.mList.get(3));
                                        decodeFile(4, mAdapter.mList.get(4));
                                        decodeFile(5, mAdapter.mList.get(5));
                                        decodeFile(6, mAdapter.mList.get(6));
                                        decodeFile(7, mAdapter.mList.get(7));

                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        mView.getContext().startActivity(intent);
                                    } else {
                                        Toast.makeText(galleryActivity, "please select 8 images", Toast.LENGTH_SHORT).show();
                                    }

                                    break;
                                // Nine frames: every slot from image1 to image9 is filled.
                                case NINEFRAMES:

                                    if (mAdapter.mList.size() == 9) {
                                        decodeFile(0, mAdapter.mList.get(0));
                                        decodeFile(1, mAdapter.mList.get(1));
                                        decodeFile(2, mAdapter.mList.get(2));
                                        decodeFile(3, mAdapter.mList.get(3));
                                        decodeFile(4, mAdapter.mList.get(4));
                                        decodeFile(5, mAdapter.mList.get(5));
                                        decodeFile(6, mAdapter.mList.get(6));
                                        decodeFile(7, mAdapter.mList.get(7));
                                        decodeFile(8, mAdapter.mList.get(8));

                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        mView.getContext().startActivity(intent);
                                    } else {
                                        Toast.makeText(galleryActivity, "please select 9 images", Toast.LENGTH_SHORT).show();
                                    }


                                    break;
                                // Any other frame value is handled like a single frame, so exactly
                                // one image is required.
                                default: {


                                    if (mAdapter.mList.size() == 1) {
                                        decodeFile(0, mAdapter.mList.get(0));
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        mView.getContext().startActivity(intent);
                                    } else {
                                        Toast.makeText(galleryActivity, "please select 1 images", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }

                        }


                    }

                } else {

                    // The tray is empty: shows a full-screen, title-less prompt with a transparent
                    // window background instead of launching anything.
                    final Dialog dialog = new Dialog(mView.getContext());
                    // requestFeature must come before setContentView; the platform throws if it is
                    // requested after content has been added.
                    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    dialog.setContentView(R.layout.custom_dialog_please);

                    // Not cancelable, so neither back presses nor outside taps close the prompt;
                    // only the timer below does.
                    dialog.setCancelable(false);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                    dialog.show();

                    // Dismisses the prompt after 1000 ms from the Timer's thread, then cancels the
                    // timer so its thread ends.
                    final Timer timer2 = new Timer();
                    timer2.schedule(new TimerTask() {

                        @Override
                        public void run() {

                            dialog.dismiss();

                            timer2.cancel();
                        }
                    }, 1 * 1000);

                }

            } catch (Exception e) {
            }

            // Refers to the static spinner field, because the local Dialog declared above exists
            // only inside the else block.
            dialog.dismiss();
        }
    }
    /**
     * Adds the tapped grid image to the tray while the current frame type still has room. The
     * limit comes from GalleryActivity.no_of_frames_1 when valueclik is 3 and from
     * GalleryActivity.no_of_frames when it is 0; with any other valueclik, nothing is added.
     */
    class GridItemClickListener implements AdapterView.OnItemClickListener {

        private final Context context;

        GridItemClickListener(Context context) {
            this.context = context;

        }

        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position,
                                long id) {
            // Counts every tap, including rejected ones; the rejection path overwrites it with the
            // limit.
            GalleryActivity.count += 1;

            if (CrossGridFrames.valueclik == 3) {
                // Stays 1 when no_of_frames_1 matches none of the listed frame constants.
                int size = 1;

                switch (GalleryActivity.no_of_frames_1) {
                    case SINGLEFRAMES:
                        size = 1;
                        break;
                    case TWOFRAMES:
                        size = 2;
                        break;
                    case THREEFRAMES:
                        size = 3;
                        break;
                    case FOURFRAMES:
                        size = 4;
                        break;
                    case FIVEFRAMES:
                        size = 5;
                        break;
                    case SIXFRAMES:
                        size = 6;
                        break;
                    case SEVENFRAMES:
                        size = 7;
                        break;
                    case EIGHTFRAMES:
                        size = 8;
                        break;
                    case NINEFRAMES:
                        size = 9;
                        break;
                }

                // Equivalent to the tray holding fewer than size paths. With size 3, taps are
                // accepted while the tray holds 0, 1 or 2 paths, and the fourth tap is rejected.
                if (!(mAdapter.mList.size() > (size - 1))) {

                    // The grid position indexes imageUrls directly, because GridAdapter binds from
                    // the same list. The host is then told the tray count, which is unchanged if
                    // the tray's own cap refused the path.
                    addElementstwo(imageUrls.get(position));
                    ((GalleryActivity) context).onPhotoSelection(mAdapter.getCount());
                     // Editor.ok_value is cleared on every accepted tap, whether or not the tray's
                     // own cap let the path in.
                     Editor.ok_value = false;
                } else {
                    // The rejection toast reports the limit, which is copied into
                    // GalleryActivity.count first.
                    GalleryActivity.count = size;
                    Toast.makeText(context, "Maximum " + GalleryActivity.count + " Photos can be selected", Toast.LENGTH_SHORT).show();

                }


            }


            // valueclik 0: the limit follows GalleryActivity.no_of_frames instead.
            if (CrossGridFrames.valueclik == 0 ) {

                // no_of_frames values 1 through 9 map to the same limit; any other value leaves it
                // at 1.
                int size = 1;

                switch (GalleryActivity.no_of_frames) {

                    case 1:
                        size = 1;
                        break;
                    case 2:
                        size = 2;
                        break;
                    case 3:
                        size = 3;
                        break;
                    case 4:
                        size = 4;
                        break;
                    case 5:
                        size = 5;
                        break;
                    case 6:
                        size = 6;
                        break;
                    case 7:
                        size = 7;
                        break;
                    case 8:
                        size = 8;
                        break;
                    case 9:
                        size = 9;
                        break;
                }


                // The same room check as on the mask path; with size 9, a tenth tap is rejected.
                if (!(mAdapter.mList.size() > (size - 1))) {

                    addElementstwo(imageUrls.get(position));
                    ((GalleryActivity) context).onPhotoSelection(mAdapter.getCount());
                    Editor.ok_value = false;
                } else {
                    // As on the mask path, a rejected tap leaves GalleryActivity.count equal to
                    // the limit rather than to the number of taps.
                    GalleryActivity.count = size;
                    Toast.makeText(context, "Maximum " + GalleryActivity.count + " Photos can be selected", Toast.LENGTH_SHORT).show();

                }
            }

        }
    }


}
