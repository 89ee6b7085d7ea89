/*
 * Builds one collage cell holding five photo frames, each clipped by a mask drawable, using a
 * layout and masks that the fragment arguments can override. onCreateView reads the arguments,
 * inflates the layout, and decodes the masks into inherited fields, mirroring them if asked. It
 * then paints the background from static Constants state, scales the zoom container, and wires a
 * MaskTouchListener per frame. Those listeners go on overlay corner views rather than on the
 * frames. Masks must be decoded before dummy is sized, since dummy takes the first mask's
 * dimensions.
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

public class CrossFiveFragment extends SuperFragment {

    /**
     * Fully transparent ARGB_8888 bitmap with the first mask's unflipped size; this one instance
     * is shown by all five corner views.
     */
    Bitmap dummy;

    /**
     * Frames
     */
    public  ImageView frame1_corner, frame2_corner, frame3_corner, frame4_corner, frame5_corner;

    /**
     * Each argument falls back to a bundled default when absent, but getArguments() must return a
     * bundle, since args is used without a null check.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Bundle args = getArguments();
        int layoutRes = args.getInt("layout", R.layout.fivehape1_fragment_layout);
        int mask = args.getInt("frame1", R.drawable.mask51_3);
        int mask2 = args.getInt("frame2", R.drawable.mask51_1);
        int mask3 = args.getInt("frame3", R.drawable.mask51_2);
        int mask4 = args.getInt("frame4", R.drawable.mask51_4);
        int mask5 = args.getInt("frame5", R.drawable.mask51_5);

        boolean flip = args.getBoolean("flip", false);
        boolean flipVert = args.getBoolean("flip_vert", false);

        View v = inflater.inflate(layoutRes, container, false);
        frame1 = v.findViewById(R.id.image_division1_firstframe_5);
        frame2 = v.findViewById(R.id.image_division2_firstframe_1);
        frame3 = v.findViewById(R.id.image_division2_firstframe_2);
        frame4 = v.findViewById(R.id.image_division2_firstframe_3);
        frame5 = v.findViewById(R.id.image_division2_firstframe_4);

        RelativeLayout layout = v.findViewById(R.id.zoomIn);
        // The int locals mask through mask5 shadow the inherited Bitmap fields of the same names,
        // so every field write here needs this.
        this.mask = BitmapFactory.decodeResource(getActivity().getResources(), mask);
        this.mask2 = BitmapFactory.decodeResource(getActivity().getResources(), mask2);
        this.mask3 = BitmapFactory.decodeResource(getActivity().getResources(), mask3);
        this.mask4 = BitmapFactory.decodeResource(getActivity().getResources(), mask4);
        this.mask5 = BitmapFactory.decodeResource(getActivity().getResources(), mask5);
        // Must run after this.mask is decoded; if that resource fails to decode, decodeResource
        // returns null and this line throws.
        dummy = Bitmap.createBitmap(this.mask.getWidth(),
                this.mask.getHeight(), Bitmap.Config.ARGB_8888);
        // Mirroring happens only when flip is true, and flipVert alone changes nothing: flip=true
        // with flipVert=false gives scale(-1,1), a left-right mirror, while flip=true with
        // flipVert=true gives scale(1,-1), top-bottom. A pure mirror keeps width and height, so
        // dummy still matches.
        if (flip) {
            Matrix matrix = new Matrix();
            if (!flipVert) {
                matrix.setScale(-1, 1);
            } else {
                matrix.setScale(1, -1);
            }
            this.mask = Bitmap.createBitmap(this.mask, 0, 0,
                    this.mask.getWidth(), this.mask.getHeight(), matrix, true);
            this.mask2 = Bitmap.createBitmap(this.mask2, 0, 0,
                    this.mask2.getWidth(), this.mask2.getHeight(), matrix, true);
            this.mask3 = Bitmap.createBitmap(this.mask3, 0, 0,
                    this.mask3.getWidth(), this.mask3.getHeight(), matrix, true);
            this.mask4 = Bitmap.createBitmap(this.mask4, 0, 0,
                    this.mask4.getWidth(), this.mask4.getHeight(), matrix, true);
            this.mask5 = Bitmap.createBitmap(this.mask5, 0, 0,
                    this.mask5.getWidth(), this.mask5.getHeight(), matrix, true);
        }
        frame1_corner = v.findViewById(R.id.image_division3_secondframe_corner_3);
        frame2_corner = v.findViewById(R.id.image_division2_secondframe_corner);
        frame3_corner = v.findViewById(R.id.image_division2_secondframe_corner1);
        frame4_corner = v.findViewById(R.id.image_division2_secondframe_corner2);
        frame5_corner = v.findViewById(R.id.image_division2_secondframe_corner3);

        background = v.findViewById(R.id.linny);

        // Flag 0 paints a plain color, 1 a shared Drawable instance, and 2 a drawable resource id;
        // any other value falls back to the plain color.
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


        background.invalidate();
        // findViewById on a view matches the view itself first, so this scales layout itself,
        // equally on both axes, by the activity's static factor m.
        layout.findViewById(R.id.zoomIn).setScaleX(PhotoMaskCollageActivity.m);
        layout.findViewById(R.id.zoomIn).setScaleY(PhotoMaskCollageActivity.m);

        // Each listener is built with the frame view it drives and a fresh ScaleGestureListener,
        // and is then attached to the matching corner view.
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
        frame1_corner.setOnTouchListener(touch1);
        frame2_corner.setOnTouchListener(touch2);
        frame3_corner.setOnTouchListener(touch3);
        frame4_corner.setOnTouchListener(touch4);
        frame5_corner.setOnTouchListener(touch5);
        frame1_corner.setImageBitmap(dummy);
        frame2_corner.setImageBitmap(dummy);
        frame3_corner.setImageBitmap(dummy);
        frame4_corner.setImageBitmap(dummy);
        frame5_corner.setImageBitmap(dummy);

        frame1.setScaleType(ScaleType.CENTER_CROP);
        frame2.setScaleType(ScaleType.CENTER_CROP);
        frame3.setScaleType(ScaleType.CENTER_CROP);
        frame4.setScaleType(ScaleType.CENTER_CROP);
        frame5.setScaleType(ScaleType.CENTER_CROP);
        frame1.invalidate();
        frame2.invalidate();
        frame3.invalidate();
        frame4.invalidate();
        frame5.invalidate();
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // System.gc is only a request to the VM and does not guarantee the mask bitmaps are
        // reclaimed.
        System.gc();
    }
}
