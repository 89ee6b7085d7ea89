/*
 * Creates a collage cell with seven photo frames, each shaped by its own mask drawable. The
 * layout, the masks and an optional mirror flip can be supplied as fragment arguments. The masks
 * are decoded into fields inherited from SuperFragment, and one transparent placeholder bitmap
 * sized from the first mask is put on seven overlay corner views. The background follows a static
 * Constants flag and the container takes the activity's static zoom factor. Each corner gets a
 * MaskTouchListener bound to the matching frame. Every view id used must exist in whichever layout
 * is passed, or the lookups return null and later calls throw.
 */
package dalmevia.dalmevia.dalmevia.photocollage.cross;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import dalmevia.dalmevia.dalmevia.R;
import dalmevia.dalmevia.dalmevia.photocollage.Normal_Collage.Constants;
import dalmevia.dalmevia.dalmevia.photocollage.ShapeCollage.MaskTouchListener;
import dalmevia.dalmevia.dalmevia.photocollage.ShapeCollage.PhotoMaskCollageActivity;
import dalmevia.dalmevia.dalmevia.photocollage.ShapeCollage.SuperFragment;

public class CrossSevenFragment extends SuperFragment {

    /**
     * Transparent placeholder with the first mask's original dimensions, shared by all seven
     * corner overlays.
     */
    Bitmap dummy;

    /**
     * Frames
     */
    public  ImageView frame1_corner, frame2_corner, frame3_corner, frame4_corner, frame5_corner, frame6_corner, frame7_corner;

    /**
     * Only the layout, the seven mask ids and the two flip booleans come from arguments;
     * getArguments() must be non-null, since its result is read directly.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Bundle args = getArguments();
        int layoutRes = args.getInt("layout", R.layout.seven_shape_7_fragment_layout);
        int mask1 = args.getInt("frame1", R.drawable.mask_71_1);
        int mask2 = args.getInt("frame2", R.drawable.mask_71_2);
        int mask3 = args.getInt("frame3", R.drawable.mask_71_3);
        int mask4 = args.getInt("frame4", R.drawable.mask_71_4);
        int mask5 = args.getInt("frame5", R.drawable.mask_71_5);
        int mask6 = args.getInt("frame6", R.drawable.mask_71_6);
        int mask7 = args.getInt("frame7", R.drawable.mask_71_7);

        boolean flip = args.getBoolean("flip", false);
        boolean flipVert = args.getBoolean("flip_vert", false);

        View v = inflater.inflate(layoutRes, container, false);
        frame1 = v.findViewById(R.id.image_division7_firstframe_1);
        frame2 = v.findViewById(R.id.image_division7_firstframe_2);
        frame3 = v.findViewById(R.id.image_division7_firstframe_3);
        frame4 = v.findViewById(R.id.image_division7_firstframe_4);
        frame5 = v.findViewById(R.id.image_division7_firstframe_5);
        frame6 = v.findViewById(R.id.image_division7_firstframe_6);
        frame7 = v.findViewById(R.id.image_division7_firstframe_7);

        RelativeLayout layout = v.findViewById(R.id.zoomIn);

        // The local is named mask1 here, so the bare name mask refers to the inherited field,
        // while the locals mask2 to mask7 still shadow their fields and need this.
        mask = BitmapFactory.decodeResource(getActivity().getResources(), mask1);
        this.mask2 = BitmapFactory.decodeResource(getActivity().getResources(), mask2);
        this.mask3 = BitmapFactory.decodeResource(getActivity().getResources(), mask3);
        this.mask4 = BitmapFactory.decodeResource(getActivity().getResources(), mask4);
        this.mask5 = BitmapFactory.decodeResource(getActivity().getResources(), mask5);
        this.mask6 = BitmapFactory.decodeResource(getActivity().getResources(), mask6);
        this.mask7 = BitmapFactory.decodeResource(getActivity().getResources(), mask7);
        // Width and height come from mask before flipping; this stays correct because a mirror
        // keeps both dimensions, and a null decode would throw here.
        dummy = Bitmap.createBitmap(mask.getWidth(),
                mask.getHeight(), Bitmap.Config.ARGB_8888);
        // Example: flip=true and flipVert=false builds scale(-1,1), mirroring left to right;
        // flip=true and flipVert=true builds scale(1,-1), mirroring top to bottom; flip=false
        // skips the block whatever flipVert says.
        if (flip) {
            Matrix matrix = new Matrix();
            if (!flipVert) {
                matrix.setScale(-1, 1);
            } else {
                matrix.setScale(1, -1);
            }

            // Each createBitmap call makes a new mirrored bitmap with filtering on and stores it
            // back in the same field.
            mask = Bitmap.createBitmap(mask, 0, 0,
                    mask.getWidth(), mask.getHeight(), matrix, true);
            this.mask2 = Bitmap.createBitmap(this.mask2, 0, 0,
                    this.mask2.getWidth(), this.mask2.getHeight(), matrix, true);
            this.mask3 = Bitmap.createBitmap(this.mask3, 0, 0,
                    this.mask3.getWidth(), this.mask3.getHeight(), matrix, true);
            this.mask4 = Bitmap.createBitmap(this.mask4, 0, 0,
                    this.mask4.getWidth(), this.mask4.getHeight(), matrix, true);
            this.mask5 = Bitmap.createBitmap(this.mask5, 0, 0,
                    this.mask5.getWidth(), this.mask5.getHeight(), matrix, true);
            this.mask6 = Bitmap.createBitmap(this.mask6, 0, 0,
                    this.mask6.getWidth(), this.mask6.getHeight(), matrix, true);
            this.mask7 = Bitmap.createBitmap(this.mask7, 0, 0,
                    this.mask7.getWidth(), this.mask7.getHeight(), matrix, true);
        }
        // The overlay ids are looked up in the inflated view, so any layout passed through the
        // layout argument must define all seven, or setOnTouchListener below throws on null.
        frame1_corner = v.findViewById(R.id.image_division7_secondframe_corner_0);
        frame2_corner = v.findViewById(R.id.image_division7_secondframe_corner1);
        frame3_corner = v.findViewById(R.id.image_division7_secondframe_corner2);
        frame4_corner = v.findViewById(R.id.image_division7_secondframe_corner3);
        frame5_corner = v.findViewById(R.id.image_division7_secondframe_corner4);
        frame6_corner = v.findViewById(R.id.image_division7_secondframe_corner5);
        frame7_corner = v.findViewById(R.id.image_division7_secondframe_corner6);


        background = v.findViewById(R.id.linny);

        // 0 is a plain color, 1 the shared backgroundDrawable, 2 a gradient resource id, and
        // anything else the plain color again.
        if(Constants.bgFlag_mask == 0)
        {
            background.setBackgroundColor(Constants.present_color);
        }
        else if(Constants.bgFlag_mask == 1)
        {
            Drawable d = Constants.backgroundDrawable;
            background.setBackground(d);
        }
        else if(Constants.bgFlag_mask == 2)
        {
            background.setBackgroundResource(Constants.gradient_pos);
        }else{
            background.setBackgroundColor(Constants.present_color);
        }

        // The lookup returns layout itself, since a view's findViewById matches its own id, so the
        // container is scaled evenly on X and Y by m.
        layout.findViewById(R.id.zoomIn).setScaleX(PhotoMaskCollageActivity.m);
        layout.findViewById(R.id.zoomIn).setScaleY(PhotoMaskCollageActivity.m);

        // Seven listeners, each holding its frame view and a new ScaleGestureListener, with the
        // fragment passed twice.
        touch1 = new MaskTouchListener(11, this, new
                ScaleGestureListener(), frame1, this);
        touch2 = new MaskTouchListener(2, this, new
                ScaleGestureListener(), frame2, this);
        touch3 = new MaskTouchListener(3, this, new
                ScaleGestureListener(), frame3, this);
        touch4 = new MaskTouchListener(4, this, new
                ScaleGestureListener(), frame4, this);
        touch5 = new MaskTouchListener(5, this, new
                ScaleGestureListener(), frame5, this);
        touch6 = new MaskTouchListener(6, this, new
                ScaleGestureListener(), frame6, this);
        touch7 = new MaskTouchListener(7, this, new
                ScaleGestureListener(), frame7, this);
        // Touches arrive at the corner views, not at the frame views, which receive no listener
        // here.
        frame1_corner.setOnTouchListener(touch1);
        frame2_corner.setOnTouchListener(touch2);
        frame3_corner.setOnTouchListener(touch3);
        frame4_corner.setOnTouchListener(touch4);
        frame5_corner.setOnTouchListener(touch5);
        frame6_corner.setOnTouchListener(touch6);
        frame7_corner.setOnTouchListener(touch7);

        // The empty ARGB_8888 bitmap is fully transparent, so the overlays add mask-sized content
        // while leaving the photos visible.
        frame1_corner.setImageBitmap(dummy);
        frame2_corner.setImageBitmap(dummy);
        frame3_corner.setImageBitmap(dummy);
        frame4_corner.setImageBitmap(dummy);
        frame5_corner.setImageBitmap(dummy);
        frame6_corner.setImageBitmap(dummy);
        frame7_corner.setImageBitmap(dummy);

        // CENTER_CROP fills each frame with no empty bands by scaling the image uniformly and
        // cropping the excess.
        frame1.setScaleType(ScaleType.CENTER_CROP);
        frame2.setScaleType(ScaleType.CENTER_CROP);
        frame3.setScaleType(ScaleType.CENTER_CROP);
        frame4.setScaleType(ScaleType.CENTER_CROP);
        frame5.setScaleType(ScaleType.CENTER_CROP);
        frame6.setScaleType(ScaleType.CENTER_CROP);
        frame7.setScaleType(ScaleType.CENTER_CROP);

        frame1.invalidate();
        frame2.invalidate();
        frame3.invalidate();
        frame4.invalidate();
        frame5.invalidate();
        frame6.invalidate();
        frame7.invalidate();
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A hint to the VM only; collection may or may not follow.
        System.gc();
    }
}
