/*
 * Builds a nine-panel masked collage view from the fragment's arguments bundle, following the same
 * steps as the eight-panel variant with one more frame, mask and corner overlay. It decodes nine
 * masks, optionally mirrors them with one matrix, styles the background from static Constants
 * values and scales the zoom container by a static factor. Each corner overlay gets a
 * MaskTouchListener bound to its numbered frame. The inherited frame, mask, touch and background
 * fields are valid only after onCreateView has run, and the dummy bitmap is sized from the first
 * mask.
 */
package dalmevia.dalmevia.dalmevia.photocollage.cross;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import dalmevia.dalmevia.dalmevia.R;
import dalmevia.dalmevia.dalmevia.photocollage.Normal_Collage.Constants;
import dalmevia.dalmevia.dalmevia.photocollage.ShapeCollage.MaskTouchListener;
import dalmevia.dalmevia.dalmevia.photocollage.ShapeCollage.PhotoMaskCollageActivity;
import dalmevia.dalmevia.dalmevia.photocollage.ShapeCollage.SuperFragment;

public class Cross_Nine_Fragment extends SuperFragment {


    /**
     * Corner overlays that receive touches for the nine frames and display the shared dummy bitmap
     * instead of a photo.
     */
    public ImageView frame1_corner;
    public ImageView frame2_corner;
    public ImageView frame3_corner;
    public ImageView frame4_corner;
    public ImageView frame5_corner;
    public ImageView frame6_corner;
    public ImageView frame7_corner;
    public ImageView frame8_corner;
    public ImageView frame9_corner;
    /**
     * Shared by all nine overlays, with the first mask's width and height. Mirroring keeps those
     * dimensions, so the size stays correct after a flip.
     */
    Bitmap dummy;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The variable named getActivity holds the arguments Bundle, which must be non-null.
        // Missing keys fall back to the nine-mask defaults and to no flip.
        Bundle getActivity = getArguments();
        int frameLayout = getActivity.getInt("layout", R.layout.nine_shape_9_fragment_layout);
        int maskLayout1 = getActivity.getInt("frame1", R.drawable.mask_91_1);
        int maskLayout2 = getActivity.getInt("frame2", R.drawable.mask_91_2);
        int maskLayout3 = getActivity.getInt("frame3", R.drawable.mask_91_3);
        int maskLayout4 = getActivity.getInt("frame4", R.drawable.mask_91_4);
        int maskLayout5 = getActivity.getInt("frame5", R.drawable.mask_91_5);
        int maskLayout6 = getActivity.getInt("frame6", R.drawable.mask_91_6);
        int maskLayout7 = getActivity.getInt("frame7", R.drawable.mask_91_7);
        int maskLayout8 = getActivity.getInt("frame8", R.drawable.mask_91_8);
        int maskLayout9 = getActivity.getInt("frame9", R.drawable.mask_91_9);
        // flip_vert is read only when flip is true: it chooses a top-bottom mirror when true and a
        // left-right mirror when false.
        boolean flippy = getActivity.getBoolean("flip", false);
        boolean vert = getActivity.getBoolean("flip_vert", false);

        View view = inflater.inflate(frameLayout, container, false);
        frame1 = view.findViewById(R.id.image_division9_firstframe_1);
        frame2 = view.findViewById(R.id.image_division9_firstframe_2);
        frame3 = view.findViewById(R.id.image_division9_firstframe_3);
        frame4 = view.findViewById(R.id.image_division9_firstframe_4);
        frame5 = view.findViewById(R.id.image_division9_firstframe_5);
        frame6 = view.findViewById(R.id.image_division9_firstframe_6);
        frame7 = view.findViewById(R.id.image_division9_firstframe_7);
        frame8 = view.findViewById(R.id.image_division9_firstframe_8);
        frame9 = view.findViewById(R.id.image_division9_firstframe_9);
        RelativeLayout zoomLayout = view.findViewById(R.id.zoomIn);
        // A drawable id that cannot be decoded makes decodeResource return null. The first mask
        // must decode, because its width and height size the dummy bitmap.
        mask = BitmapFactory.decodeResource(getActivity().getResources(), maskLayout1);
        mask2 = BitmapFactory.decodeResource(getActivity().getResources(), maskLayout2);
        mask3 = BitmapFactory.decodeResource(getActivity().getResources(), maskLayout3);
        mask4 = BitmapFactory.decodeResource(getActivity().getResources(), maskLayout4);
        mask5 = BitmapFactory.decodeResource(getActivity().getResources(), maskLayout5);
        mask6 = BitmapFactory.decodeResource(getActivity().getResources(), maskLayout6);
        mask7 = BitmapFactory.decodeResource(getActivity().getResources(), maskLayout7);
        mask8 = BitmapFactory.decodeResource(getActivity().getResources(), maskLayout8);
        mask9 = BitmapFactory.decodeResource(getActivity().getResources(), maskLayout9);
        dummy = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);


        // Created on every call, but applied only when flip is true; otherwise it stays the
        // identity matrix and is never used.
        Matrix matrix = new Matrix();
        if (flippy) {
            if (!vert) {
                // With scale (-1, 1), a pixel at x=0 of a 150-wide mask moves to x=149.
                // createBitmap translates the mirrored bounds so the result is again 150 wide
                // starting at zero.
                matrix.setScale(-1, 1);


            } else {
                matrix.setScale(1, -1);

            }
            // All nine masks pass through the same matrix, so the mirrored shapes still fit
            // together as one layout.
            mask = Bitmap.createBitmap(mask, 0, 0, mask.getWidth(), mask.getHeight(), matrix, true);
            mask2 = Bitmap.createBitmap(mask2, 0, 0, mask2.getWidth(), mask2.getHeight(), matrix, true);
            mask3 = Bitmap.createBitmap(mask3, 0, 0, mask3.getWidth(), mask3.getHeight(), matrix, true);
            mask4 = Bitmap.createBitmap(mask4, 0, 0, mask4.getWidth(), mask4.getHeight(), matrix, true);
            mask5 = Bitmap.createBitmap(mask5, 0, 0, mask5.getWidth(), mask5.getHeight(), matrix, true);
            mask6 = Bitmap.createBitmap(mask6, 0, 0, mask6.getWidth(), mask6.getHeight(), matrix, true);
            mask7 = Bitmap.createBitmap(mask7, 0, 0, mask7.getWidth(), mask7.getHeight(), matrix, true);
            mask8 = Bitmap.createBitmap(mask8, 0, 0, mask8.getWidth(), mask8.getHeight(), matrix, true);
            mask9 = Bitmap.createBitmap(mask9, 0, 0, mask9.getWidth(), mask9.getHeight(), matrix, true);
        }

        frame1_corner = view.findViewById(R.id.image_division9_secondframe_corner0);
        frame2_corner = view.findViewById(R.id.image_division9_secondframe_corner1);
        frame3_corner = view.findViewById(R.id.image_division9_secondframe_corner2);
        frame4_corner = view.findViewById(R.id.image_division9_secondframe_corner3);
        frame5_corner = view.findViewById(R.id.image_division9_secondframe_corner4);
        frame6_corner = view.findViewById(R.id.image_division9_secondframe_corner5);
        frame7_corner = view.findViewById(R.id.image_division9_secondframe_corner6);
        frame8_corner = view.findViewById(R.id.image_division9_secondframe_corner7);
        frame9_corner = view.findViewById(R.id.image_division9_secondframe_corner8);
        background = view.findViewById(R.id.linny);
        // bgFlag_mask selects the background: 0 is present_color, 1 is backgroundDrawable, and 2
        // is gradient_pos as a resource. Values such as -1 or 3 fall back to present_color.
        if (Constants.bgFlag_mask == 0) {
            background.setBackgroundColor(Constants.present_color);
        } else if (Constants.bgFlag_mask == 1) {
            background.setBackground(Constants.backgroundDrawable);
        } else if (Constants.bgFlag_mask == 2) {
            background.setBackgroundResource(Constants.gradient_pos);
        } else {
            background.setBackgroundColor(Constants.present_color);
        }
        // findViewById matches zoomLayout's own id first, so both scale calls act on zoomLayout. A
        // factor of 1 leaves it unscaled.
        zoomLayout.findViewById(R.id.zoomIn).setScaleX(PhotoMaskCollageActivity.m);
        zoomLayout.findViewById(R.id.zoomIn).setScaleY(PhotoMaskCollageActivity.m);
        // Index 11 goes to the first frame's listener and 2 to 9 to the rest. Each listener also
        // gets this fragment twice and the frame it drives.
        touch1 = new MaskTouchListener(1 + 10, this, new SuperFragment.ScaleGestureListener(), frame1, this);
        touch2 = new MaskTouchListener(2, this, new SuperFragment.ScaleGestureListener(), frame2, this);
        touch3 = new MaskTouchListener(3, this, new SuperFragment.ScaleGestureListener(), frame3, this);
        touch4 = new MaskTouchListener(4, this, new SuperFragment.ScaleGestureListener(), frame4, this);
        touch5 = new MaskTouchListener(5, this, new SuperFragment.ScaleGestureListener(), frame5, this);
        touch6 = new MaskTouchListener(6, this, new SuperFragment.ScaleGestureListener(), frame6, this);
        touch7 = new MaskTouchListener(7, this, new SuperFragment.ScaleGestureListener(), frame7, this);
        touch8 = new MaskTouchListener(8, this, new SuperFragment.ScaleGestureListener(), frame8, this);
        touch9 = new MaskTouchListener(9, this, new SuperFragment.ScaleGestureListener(), frame9, this);
        // The overlays, not the frames, receive touch events. Overlay k uses the listener built
        // for frame k.
        frame1_corner.setOnTouchListener(touch1);
        frame2_corner.setOnTouchListener(touch2);
        frame3_corner.setOnTouchListener(touch3);
        frame4_corner.setOnTouchListener(touch4);
        frame5_corner.setOnTouchListener(touch5);
        frame6_corner.setOnTouchListener(touch6);
        frame7_corner.setOnTouchListener(touch7);
        frame8_corner.setOnTouchListener(touch8);
        frame9_corner.setOnTouchListener(touch9);
        frame1_corner.setImageBitmap(dummy);
        frame2_corner.setImageBitmap(dummy);
        frame3_corner.setImageBitmap(dummy);
        frame4_corner.setImageBitmap(dummy);
        frame5_corner.setImageBitmap(dummy);
        frame6_corner.setImageBitmap(dummy);
        frame7_corner.setImageBitmap(dummy);
        frame8_corner.setImageBitmap(dummy);
        frame9_corner.setImageBitmap(dummy);
        // CENTER_CROP fills the frame and crops what spills over. A 300x600 image in a 150x150
        // frame scales to 150x300 and loses 75 pixels at the top and bottom.
        frame1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frame2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frame3.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frame4.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frame5.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frame6.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frame7.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frame8.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frame9.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Invalidating each frame schedules a redraw with the scale type just set.
        frame1.invalidate();
        frame2.invalidate();
        frame3.invalidate();
        frame4.invalidate();
        frame5.invalidate();
        frame6.invalidate();
        frame7.invalidate();
        frame8.invalidate();
        frame9.invalidate();


        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after base teardown and only requests a collection, so the nine mask bitmaps may be
        // freed sooner but are not guaranteed to be.
        System.gc();
    }
}
