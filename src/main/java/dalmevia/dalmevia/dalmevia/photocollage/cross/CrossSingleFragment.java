/*
 * Builds the view for a one-photo masked collage cell from its fragment arguments. It inflates the
 * chosen layout, decodes the mask drawable into the inherited mask field and can mirror it,
 * applies the background mode stored in Constants, and scales the zoomIn container. Touches land
 * on a corner overlay showing a blank bitmap and go to a MaskTouchListener built with the photo
 * frame. A double tap stores the given position in the inherited sou field.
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

public class CrossSingleFragment extends SuperFragment {

    Bitmap dummy;
    public ImageView frame1_corner;

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		// Arguments must be set before the view is built; any missing key falls back to its
		// default, so an empty Bundle gives the single_1 layout, the grid11 mask and no flip.
		Bundle b = getArguments();

        int viewID = b.getInt("layout", R.layout.single_1_fragment_layout);
        int frame1Res = b.getInt("frame1", R.mipmap.grid11);
        boolean needFlip = b.getBoolean("flip", false);
        boolean flip_vert = b.getBoolean("flip_vert", false);

        View layout = inflater.inflate(viewID, container, false);
        frame1 = layout.findViewById(R.id.image_division2_firstframe_1);
        RelativeLayout relative = layout.findViewById(R.id.zoomIn);
		// The resource must decode to a bitmap, because its width and height are read on the next
		// statement.
		mask = BitmapFactory.decodeResource(getActivity().getResources(), frame1Res);
        // empty bitmap the size of the mask, shown on the touch overlay
        dummy = Bitmap.createBitmap(mask.getWidth(),mask.getHeight(),Bitmap.Config.ARGB_8888);

        // flip_vert only counts when flip is true: scale (-1, 1) mirrors left to right and (1, -1)
        // top to bottom; a 400x300 mask stays 400x300, so the blank overlay bitmap made above
        // still matches it.
        if(needFlip) {
            Matrix matrix = new Matrix();
            if(!flip_vert) {
                matrix.setScale(-1, 1);
            }
            else {
                matrix.setScale(1, -1);
            }
            mask = Bitmap.createBitmap(mask, 0, 0, mask.getWidth(), mask.getHeight(), matrix, true);
        }

        frame1_corner = layout.findViewById(R.id.image_division2_secondframe_corner);
        background = layout.findViewById(R.id.linny);

        // Flag 0, and any value other than 1 or 2, gives a solid color; 1 uses the shared drawable
        // and 2 treats gradient_pos as a resource id.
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
        // relative already is the zoomIn view, so this lookup returns it; both axes get the same
        // factor, which keeps its proportions.
        relative.findViewById(R.id.zoomIn).setScaleX(PhotoMaskCollageActivity.m);
        relative.findViewById(R.id.zoomIn).setScaleY(PhotoMaskCollageActivity.m);
		touch1 = new MaskTouchListener(11,this,new ScaleGestureListener(),frame1, this);
        frame1_corner.setOnTouchListener(touch1);
        frame1_corner.setImageBitmap(dummy);
        System.out.println("vvvvv " + dummy);

        frame1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frame1.invalidate();
        return layout;
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This only asks the VM to collect garbage; the VM may not do it.
        System.gc();
    }

    @Override
    public void onDoubleTap(int position) {
        sou = position;
    }
}
