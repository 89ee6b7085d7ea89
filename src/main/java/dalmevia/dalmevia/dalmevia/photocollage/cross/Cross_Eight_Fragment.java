/*
 * Builds an eight-panel masked collage view from the fragment's arguments bundle. It inflates the
 * layout, decodes eight mask bitmaps and can mirror all of them with one shared matrix. It then
 * binds each corner overlay view to a MaskTouchListener tied to the photo frame of the same
 * number. The frames, masks, listeners and background view are inherited fields that onCreateView
 * fills, so code reading them must run after the view exists. The background style comes from
 * static values in Constants, and the zoom scale from a static field on PhotoMaskCollageActivity;
 * both are read once, at creation.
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

public class Cross_Eight_Fragment extends SuperFragment {

    /**
     * Overlay views found by the corner ids. They carry the touch listeners and all show the
     * shared dummy bitmap, while the photos go into the inherited frame views.
     */
    public ImageView frame1_corner;
    public ImageView frame2_corner;
    public ImageView frame3_corner;
    public ImageView frame4_corner;
    public ImageView frame5_corner;
    public ImageView frame6_corner;
    public ImageView frame7_corner;
    public ImageView frame8_corner;
    /**
     * One bitmap shared by all eight corner views, sized from the first mask before any flip. A
     * mirror keeps width and height, so the size still matches the flipped masks.
     */
    Bitmap dummy;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The local named getActivity is the arguments Bundle, not the activity, and it must be
        // non-null or the first getInt throws. Each key falls back to the eight-mask defaults, so
        // an empty bundle still yields the standard unflipped layout.
        Bundle getActivity = getArguments();
        int frameLayout = getActivity.getInt("layout", R.layout.eight_shape_8_fragment_layout);
        int maskLayout1 = getActivity.getInt("frame1", R.drawable.mask_81_1);
        int maskLayout2 = getActivity.getInt("frame2", R.drawable.mask_81_2);
        int maskLayout3 = getActivity.getInt("frame3", R.drawable.mask_81_3);
        int maskLayout4 = getActivity.getInt("frame4", R.drawable.mask_81_4);
        int maskLayout5 = getActivity.getInt("frame5", R.drawable.mask_81_5);
        int maskLayout6 = getActivity.getInt("frame6", R.drawable.mask_81_6);
        int maskLayout7 = getActivity.getInt("frame7", R.drawable.mask_81_7);
        int maskLayout8 = getActivity.getInt("frame8", R.drawable.mask_81_8);
        // flip_vert matters only when flip is true. If flip is false, flip_vert is ignored; if
        // flip is true and flip_vert is false, the masks mirror left-right; if both are true, they
        // mirror top-bottom.
        boolean flippy = getActivity.getBoolean("flip", false);
        boolean vert = getActivity.getBoolean("flip_vert", false);
        View view = inflater.inflate(frameLayout, container, false);
        frame1 = view.findViewById(R.id.image_division8_firstframe_1);
        frame2 = view.findViewById(R.id.image_division8_firstframe_2);
        frame3 = view.findViewById(R.id.image_division8_firstframe_3);
        frame4 = view.findViewById(R.id.image_division8_firstframe_4);
        frame5 = view.findViewById(R.id.image_division8_firstframe_5);
        frame6 = view.findViewById(R.id.image_division8_firstframe_6);
        frame7 = view.findViewById(R.id.image_division8_firstframe_7);
        frame8 = view.findViewById(R.id.image_division8_firstframe_8);

        RelativeLayout zoomLayout = view.findViewById(R.id.zoomIn);
        // decodeResource returns null for a resource it cannot decode, so each frameN id must name
        // a decodable drawable. A null first mask makes the dummy sizing below throw.
        mask = BitmapFactory.decodeResource(getActivity().getResources(), maskLayout1);
        mask2 = BitmapFactory.decodeResource(getActivity().getResources(), maskLayout2);
        mask3 = BitmapFactory.decodeResource(getActivity().getResources(), maskLayout3);
        mask4 = BitmapFactory.decodeResource(getActivity().getResources(), maskLayout4);
        mask5 = BitmapFactory.decodeResource(getActivity().getResources(), maskLayout5);
        mask6 = BitmapFactory.decodeResource(getActivity().getResources(), maskLayout6);
        mask7 = BitmapFactory.decodeResource(getActivity().getResources(), maskLayout7);
        mask8 = BitmapFactory.decodeResource(getActivity().getResources(), maskLayout8);
        dummy = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
        // Assigned and used only inside the flip branch.
        Matrix matrix;
        if (flippy) {
            matrix = new Matrix();
            if (!vert) {

                // Scale (-1, 1) mirrors across the vertical axis. In a 200-wide mask, a pixel at
                // x=10 ends up at x=189, because createBitmap shifts the mirrored bounds back to
                // start at zero.
                matrix.setScale(-1, 1);


            } else {
                matrix.setScale(1, -1);

            }
            // Each mask is replaced by a new filtered bitmap built with the same matrix, so all
            // eight shapes flip together and stay aligned.
            mask = Bitmap.createBitmap(mask, 0, 0, mask.getWidth(), mask.getHeight(), matrix, true);
            mask2 = Bitmap.createBitmap(mask2, 0, 0, mask2.getWidth(), mask2.getHeight(), matrix, true);
            mask3 = Bitmap.createBitmap(mask3, 0, 0, mask3.getWidth(), mask3.getHeight(), matrix, true);
            mask4 = Bitmap.createBitmap(mask4, 0, 0, mask4.getWidth(), mask4.getHeight(), matrix, true);
            mask5 = Bitmap.createBitmap(mask5, 0, 0, mask5.getWidth(), mask5.getHeight(), matrix, true);
            mask6 = Bitmap.createBitmap(mask6, 0, 0, mask6.getWidth(), mask6.getHeight(), matrix, true);
            mask7 = Bitmap.createBitmap(mask7, 0, 0, mask7.getWidth(), mask7.getHeight(), matrix, true);
            mask8 = Bitmap.createBitmap(mask8, 0, 0, mask8.getWidth(), mask8.getHeight(), matrix, true);
        }
        frame1_corner = view.findViewById(R.id.image_division8_secondframe_corner0);
        frame2_corner = view.findViewById(R.id.image_division8_secondframe_corner1);
        frame3_corner = view.findViewById(R.id.image_division8_secondframe_corner2);
        frame4_corner = view.findViewById(R.id.image_division8_secondframe_corner3);
        frame5_corner = view.findViewById(R.id.image_division8_secondframe_corner4);
        frame6_corner = view.findViewById(R.id.image_division8_secondframe_corner5);
        frame7_corner = view.findViewById(R.id.image_division8_secondframe_corner6);
        frame8_corner = view.findViewById(R.id.image_division8_secondframe_corner7);
        background = view.findViewById(R.id.linny);
        // An empty click listener makes the background clickable, so taps that land on it are
        // taken there and do nothing.
        background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // bgFlag_mask picks the background source: 0 is solid present_color, 1 is
        // backgroundDrawable, and 2 is the gradient_pos resource. Any other value, for example 5,
        // falls back to present_color.
        if (Constants.bgFlag_mask == 0) {
            background.setBackgroundColor(Constants.present_color);
        } else if (Constants.bgFlag_mask == 1) {
            background.setBackground(Constants.backgroundDrawable);
        } else if (Constants.bgFlag_mask == 2) {
            background.setBackgroundResource(Constants.gradient_pos);
        } else {
            background.setBackgroundColor(Constants.present_color);
        }
        // findViewById checks the view's own id first, so this returns zoomLayout itself and
        // scales it on both axes by PhotoMaskCollageActivity.m.
        zoomLayout.findViewById(R.id.zoomIn).setScaleX(PhotoMaskCollageActivity.m);
        zoomLayout.findViewById(R.id.zoomIn).setScaleY(PhotoMaskCollageActivity.m);
        // The first frame's listener gets index 1 + 10 = 11, while frames 2 to 8 get their own
        // numbers, so code keyed on these indexes must expect 11 for the first frame.
        touch1 = new MaskTouchListener(1 + 10, this, new SuperFragment.ScaleGestureListener(), frame1, this);
        touch2 = new MaskTouchListener(2, this, new SuperFragment.ScaleGestureListener(), frame2, this);
        touch3 = new MaskTouchListener(3, this, new SuperFragment.ScaleGestureListener(), frame3, this);
        touch4 = new MaskTouchListener(4, this, new SuperFragment.ScaleGestureListener(), frame4, this);
        touch5 = new MaskTouchListener(5, this, new SuperFragment.ScaleGestureListener(), frame5, this);
        touch6 = new MaskTouchListener(6, this, new SuperFragment.ScaleGestureListener(), frame6, this);
        touch7 = new MaskTouchListener(7, this, new SuperFragment.ScaleGestureListener(), frame7, this);
        touch8 = new MaskTouchListener(8, this, new SuperFragment.ScaleGestureListener(), frame8, this);
        // Touches are taken on the corner overlays, not on the frames. Each overlay's listener was
        // built with the frame of the same number.
        frame1_corner.setOnTouchListener(touch1);
        frame2_corner.setOnTouchListener(touch2);
        frame3_corner.setOnTouchListener(touch3);
        frame4_corner.setOnTouchListener(touch4);
        frame5_corner.setOnTouchListener(touch5);
        frame6_corner.setOnTouchListener(touch6);
        frame7_corner.setOnTouchListener(touch7);
        frame8_corner.setOnTouchListener(touch8);
        frame1_corner.setImageBitmap(dummy);
        frame2_corner.setImageBitmap(dummy);
        frame3_corner.setImageBitmap(dummy);
        frame4_corner.setImageBitmap(dummy);
        frame5_corner.setImageBitmap(dummy);
        frame6_corner.setImageBitmap(dummy);
        frame7_corner.setImageBitmap(dummy);
        frame8_corner.setImageBitmap(dummy);
        // CENTER_CROP scales the photo evenly until it covers the frame, then trims the overflow.
        // For example, a 400x300 image in a 200x200 frame becomes about 267x200 and loses its
        // sides.
        frame1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frame2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frame3.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frame4.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frame5.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frame6.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frame7.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frame8.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Requests a redraw so the new scale type takes effect.
        frame1.invalidate();
        frame2.invalidate();
        frame3.invalidate();
        frame4.invalidate();
        frame5.invalidate();
        frame6.invalidate();
        frame7.invalidate();
        frame8.invalidate();


        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Asks the runtime to collect garbage after base teardown, so the decoded mask bitmaps can
        // be reclaimed sooner; the call is only a hint.
        System.gc();
    }
}
