/*
 * Builds the view for a six-photo masked collage cell. It reads a layout and six mask drawables
 * from the fragment arguments and decodes them into the inherited mask fields. It mirrors all six
 * with one matrix when asked, applies the background mode from Constants and scales the zoomIn
 * container. Each photo frame gets its own MaskTouchListener, attached to a matching corner
 * overlay that shows a shared blank bitmap. The frames are then set to center-crop.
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

public class CrossSixFragment extends SuperFragment {
	/**
	 * A single blank bitmap shown by all six overlays, sized from the first mask only, so the
	 * other masks may differ in size from it.
	 */
	Bitmap dummy;


    public ImageView frame1_corner;
    public ImageView frame2_corner;
    public ImageView frame3_corner;
    public ImageView frame4_corner;
    public ImageView frame5_corner;
    public ImageView frame6_corner;

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// getArguments() must be non-null; each of the keys read below has a default, so a Bundle
		// holding only "layout" still yields the six mask60 drawables and no flip.
		Bundle b = getArguments();

        int viewID = b.getInt("layout", R.layout.sixshape_6_fragment_layout);
        int frame1Res = b.getInt("frame1", R.drawable.mask60_1);
        int frame2Res = b.getInt("frame2", R.drawable.mask60_2);
        int frame3Res = b.getInt("frame3", R.drawable.mask60_3);
        int frame4Res = b.getInt("frame4", R.drawable.mask60_4);
        int frame5Res = b.getInt("frame5", R.drawable.mask60_5);
        int frame6Res = b.getInt("frame6", R.drawable.mask60_6);

        boolean needFlip = b.getBoolean("flip", false);
        boolean flip_vert = b.getBoolean("flip_vert", false);


		View layout = inflater.inflate(viewID, container, false);
		
		frame1 = layout.findViewById(R.id.image_division2_firstframe_1);
		frame2 = layout.findViewById(R.id.image_division2_firstframe_2);
		frame3 = layout.findViewById(R.id.image_division2_firstframe_3);
		frame4 = layout.findViewById(R.id.image_division2_firstframe_4);
		frame5 = layout.findViewById(R.id.image_division2_firstframe_5);
		frame6 = layout.findViewById(R.id.image_division2_firstframe_6);

        RelativeLayout relative = layout.findViewById(R.id.zoomIn);
		// All six resources must decode to bitmaps; a missing one only fails later, when its size
		// is read for a flip, while the first is read right away for the blank bitmap.
		mask = BitmapFactory.decodeResource(getActivity().getResources(), frame1Res);
		mask2 = BitmapFactory.decodeResource(getActivity().getResources(), frame2Res);
		mask3 = BitmapFactory.decodeResource(getActivity().getResources(), frame3Res);
		mask4 = BitmapFactory.decodeResource(getActivity().getResources(), frame4Res);
		mask5 = BitmapFactory.decodeResource(getActivity().getResources(), frame5Res);
		mask6 = BitmapFactory.decodeResource(getActivity().getResources(), frame6Res);


        // empty bitmap the size of the first mask, shown on the touch overlays
        dummy = Bitmap.createBitmap(mask.getWidth(),mask.getHeight(),Bitmap.Config.ARGB_8888);



        // One matrix serves all six masks, so they always flip the same way; with flip true and
        // flip_vert false, each mask is mirrored left to right and keeps its width and height.
        if(needFlip) {
            Matrix matrix = new Matrix();
            if(!flip_vert) {
                matrix.setScale(-1, 1);
            }
            else {
                matrix.setScale(1, -1);
            }

            mask = Bitmap.createBitmap(mask, 0, 0, mask.getWidth(), mask.getHeight(), matrix, true);
            mask2 = Bitmap.createBitmap(mask2, 0, 0, mask2.getWidth(), mask2.getHeight(), matrix, true);
            mask3 = Bitmap.createBitmap(mask3, 0, 0, mask3.getWidth(), mask3.getHeight(), matrix, true);
            mask4 = Bitmap.createBitmap(mask4, 0, 0, mask4.getWidth(), mask4.getHeight(), matrix, true);
            mask5 = Bitmap.createBitmap(mask5, 0, 0, mask5.getWidth(), mask5.getHeight(), matrix, true);
            mask6 = Bitmap.createBitmap(mask6, 0, 0, mask6.getWidth(), mask6.getHeight(), matrix, true);

        }

		
		// The overlays are looked up in frame order, pairing corner_0 with frame1 and corner1 to
		// corner5 with frame2 to frame6; this pairing decides which photo each touch reaches.
		frame1_corner = layout.findViewById(R.id.image_division2_secondframe_corner_0);
		frame2_corner = layout.findViewById(R.id.image_division2_secondframe_corner1);
		frame3_corner = layout.findViewById(R.id.image_division2_secondframe_corner2);
		frame4_corner = layout.findViewById(R.id.image_division2_secondframe_corner3);
		frame5_corner = layout.findViewById(R.id.image_division2_secondframe_corner4);
		frame6_corner = layout.findViewById(R.id.image_division2_secondframe_corner5);

		background = layout.findViewById(R.id.linny);


        // Mode 1 reuses the single drawable held in Constants and mode 2 reads gradient_pos as a
        // resource id; 0 and any other value fall back to the solid color.
        if (Constants.bgFlag_mask == 0) {
            background.setBackgroundColor(Constants.present_color);
        } else if (Constants.bgFlag_mask == 1) {
            background.setBackground(Constants.backgroundDrawable);
        } else if (Constants.bgFlag_mask == 2) {
            background.setBackgroundResource(Constants.gradient_pos);
        } else {
            background.setBackgroundColor(Constants.present_color);
        }

        // The view found here is relative itself, since it carries the zoomIn id; the same factor
        // on both axes keeps its aspect ratio.
        relative.findViewById(R.id.zoomIn).setScaleX(PhotoMaskCollageActivity.m);
        relative.findViewById(R.id.zoomIn).setScaleY(PhotoMaskCollageActivity.m);

		// The first listener gets 11 and the others get 2 to 6; each has its own
		// ScaleGestureListener, so gesture state is not shared between frames.
		touch1 = new MaskTouchListener(11,this,new ScaleGestureListener(),frame1, this);
		touch2 = new MaskTouchListener(2,this,new ScaleGestureListener(),frame2, this);
		touch3 = new MaskTouchListener(3,this,new ScaleGestureListener(),frame3, this);
		touch4 = new MaskTouchListener(4,this,new ScaleGestureListener(),frame4, this);
		touch5 = new MaskTouchListener(5,this,new ScaleGestureListener(),frame5, this);
		touch6 = new MaskTouchListener(6,this,new ScaleGestureListener(),frame6, this);
		
		// Touches are caught by the overlays, not by the frames; each overlay hands them to the
		// listener that holds the frame with the same number.
		frame1_corner.setOnTouchListener(touch1);
		frame2_corner.setOnTouchListener(touch2);
		frame3_corner.setOnTouchListener(touch3);
		frame4_corner.setOnTouchListener(touch4);
		frame5_corner.setOnTouchListener(touch5);
		frame6_corner.setOnTouchListener(touch6);
		// The same bitmap instance goes into all six overlays, so drawing into it would show on
		// every overlay.
		frame1_corner.setImageBitmap(dummy);
		frame2_corner.setImageBitmap(dummy);
		frame3_corner.setImageBitmap(dummy);
		frame4_corner.setImageBitmap(dummy);
		frame5_corner.setImageBitmap(dummy);
		frame6_corner.setImageBitmap(dummy);
		
		// CENTER_CROP scales uniformly until both sides fill the view: a 1000x500 photo in a
		// 300x300 frame is scaled by 0.6 to 600x300, and 150 px are cut from each side.
		frame1.setScaleType(ImageView.ScaleType.CENTER_CROP);
		frame2.setScaleType(ImageView.ScaleType.CENTER_CROP);
		frame3.setScaleType(ImageView.ScaleType.CENTER_CROP);
		frame4.setScaleType(ImageView.ScaleType.CENTER_CROP);
		frame5.setScaleType(ImageView.ScaleType.CENTER_CROP);
		frame6.setScaleType(ImageView.ScaleType.CENTER_CROP);
		frame1.invalidate();
		frame2.invalidate();
		frame3.invalidate();
		frame4.invalidate();
		frame5.invalidate();
		frame6.invalidate();

		return layout;
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The call is only a hint to the VM to reclaim memory after teardown.
        System.gc();
    }

}
