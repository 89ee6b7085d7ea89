/*
 * Builds the view for a two-photo masked collage cell. It takes the layout, two mask drawables and
 * the flip options from the fragment arguments, decodes and can mirror the masks into inherited
 * fields, and applies the background mode from Constants. It also scales the zoomIn container.
 * Each frame is bound to a MaskTouchListener attached to its corner overlay, which shows a shared
 * blank bitmap. A double tap writes the given position into the inherited sou field.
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

public class CrossTwoFragment extends SuperFragment {

	/**
	 * A blank bitmap shared by both overlays; its size comes from the first mask.
	 */
	Bitmap dummy;





    public ImageView frame1_corner;
    public ImageView frame2_corner;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The arguments must be present; missing keys fall back to doubleshape1, mask2_1, mask2_2
        // and no flip.
        Bundle b = getArguments();

        int viewID = b.getInt("layout", R.layout.doubleshape1_fragment_layout);
        int frame1Res = b.getInt("frame1", R.drawable.mask2_1);
        int frame2Res = b.getInt("frame2", R.drawable.mask2_2);


        boolean needFlip = b.getBoolean("flip", false);
        boolean flip_vert = b.getBoolean("flip_vert", false);


        View layout = inflater.inflate(viewID, container, false);

        frame1 = layout.findViewById(R.id.image_division2_firstframe_1);
        frame2 = layout.findViewById(R.id.image_division2_firstframe_2);


        RelativeLayout relative = layout.findViewById(R.id.zoomIn);
        // Both drawables must decode; the first one's width and height are read right away for the
        // blank bitmap.
        mask = BitmapFactory.decodeResource(getActivity().getResources(), frame1Res);
        mask2 = BitmapFactory.decodeResource(getActivity().getResources(), frame2Res);


        // empty bitmap the size of the first mask, shown on the touch overlays
        dummy = Bitmap.createBitmap(mask.getWidth(),mask.getHeight(),Bitmap.Config.ARGB_8888);



        // One matrix mirrors both masks the same way, left to right unless flip_vert is true; a
        // 300x500 mask stays 300x500 after mirroring.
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

        }


        frame1_corner = layout.findViewById(R.id.image_division2_secondframe_corner);
        frame2_corner = layout.findViewById(R.id.image_division2_secondframe_corner1);

        background = layout.findViewById(R.id.linny);


        // Mode 1 uses the shared drawable from Constants and mode 2 uses gradient_pos as a
        // resource id; 0 and unknown values use the solid color.
        if (Constants.bgFlag_mask == 0) {
            background.setBackgroundColor(Constants.present_color);
        } else if (Constants.bgFlag_mask == 1) {
            background.setBackground(Constants.backgroundDrawable);
        } else if (Constants.bgFlag_mask == 2) {
            background.setBackgroundResource(Constants.gradient_pos);
        } else {
            background.setBackgroundColor(Constants.present_color);
        }
        background.invalidate();

        // relative is the zoomIn view, so this lookup returns it; one factor on both axes keeps
        // its proportions.
        relative.findViewById(R.id.zoomIn).setScaleX(PhotoMaskCollageActivity.m);
        relative.findViewById(R.id.zoomIn).setScaleY(PhotoMaskCollageActivity.m);

        // The first frame's listener is built with 11 and the second with 2, each with its own
        // ScaleGestureListener.
        touch1 = new MaskTouchListener(11,this,new ScaleGestureListener(),frame1, this);
        touch2 = new MaskTouchListener(2,this,new ScaleGestureListener(),frame2, this);


        // Touches arrive on the overlays; corner goes with frame1 and corner1 with frame2, so
        // swapping these lookups would swap which photo responds.
        frame1_corner.setOnTouchListener(touch1);
        frame2_corner.setOnTouchListener(touch2);


        // Both overlays hold the same bitmap instance.
        frame1_corner.setImageBitmap(dummy);
        frame2_corner.setImageBitmap(dummy);
        System.out.println("vvvvv "+dummy);

        // With center-crop, a 500x1000 photo in a 200x200 frame is scaled by 0.4 to 200x400, and
        // 100 px are cut from the top and the bottom.
        frame1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frame2.setScaleType(ImageView.ScaleType.CENTER_CROP);


        frame1.invalidate();
        frame2.invalidate();
        return layout;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This only asks the VM for a collection after the fragment is destroyed.
        System.gc();
    }

    @Override
    public void onDoubleTap(int position) {
        // Overrides the inherited hook and only records the position in sou; any use of it happens
        // outside this class.
        sou = position;
    }
}
