/*
 * Sets up a collage cell of four masked photo frames whose layout, mask drawables and mirroring
 * come from fragment arguments, with defaults. It follows the same sequence as the five-frame
 * cell. First it inflates and binds the frames, then decodes masks into fields inherited from
 * SuperFragment. Next it picks a background from static Constants, applies the activity-wide zoom
 * factor, and routes touches from overlay corner views to per-frame MaskTouchListeners. State is
 * shared through those inherited fields and the static values.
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

public class CrossFourFragment extends SuperFragment {

    /**
     * Blank transparent bitmap sized from the first mask before any mirroring, reused by all four
     * corner views.
     */
    Bitmap dummy;

    /**
     * Frames
     */
    public  ImageView frame1_corner, frame2_corner, frame3_corner, frame4_corner;

    /**
     * Returns a root inflated with attachToRoot false, leaving the container to add it. The
     * fragment must be attached, because getActivity() is used to reach resources.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Bundle args = getArguments();
        int layoutRes = args.getInt("layout", R.layout.fourshape1_fragment_layout);
        int mask = args.getInt("frame1", R.drawable.mask4_1);
        int mask2 = args.getInt("frame2", R.drawable.mask4_2);
        int mask3 = args.getInt("frame3", R.drawable.mask4_3);
        int mask4 = args.getInt("frame4", R.drawable.mask4_4);

        boolean flip = args.getBoolean("flip", false);
        boolean flipVert = args.getBoolean("flip_vert", false);

        View v = inflater.inflate(layoutRes, container, false);
        frame1 = v.findViewById(R.id.image_division2_firstframe_1);
        frame2 = v.findViewById(R.id.image_division2_firstframe_2);
        frame3 = v.findViewById(R.id.image_division2_firstframe_3);
        frame4 = v.findViewById(R.id.image_division2_firstframe_4);

        RelativeLayout layout = v.findViewById(R.id.zoomIn);
        // Locals named mask to mask4 hide the inherited Bitmap fields, hence the explicit this on
        // each field assignment.
        this.mask = BitmapFactory.decodeResource(getActivity().getResources(), mask);
        this.mask2 = BitmapFactory.decodeResource(getActivity().getResources(), mask2);
        this.mask3 = BitmapFactory.decodeResource(getActivity().getResources(), mask3);
        this.mask4 = BitmapFactory.decodeResource(getActivity().getResources(), mask4);
        dummy = Bitmap.createBitmap(this.mask.getWidth(),
                this.mask.getHeight(), Bitmap.Config.ARGB_8888);
        // The matrix is chosen once and reused for all four masks, so they always mirror the same
        // way; flip_vert only matters when flip is true.
        if (flip) {
            Matrix matrix = new Matrix();
            if (!flipVert) {
                matrix.setScale(-1, 1);
            } else {
                matrix.setScale(1, -1);
            }
            // With filter true the mirrored copy is smoothed; the field then points at the new
            // bitmap, not the decoded one.
            this.mask = Bitmap.createBitmap(this.mask, 0, 0,
                    this.mask.getWidth(), this.mask.getHeight(), matrix, true);
            this.mask2 = Bitmap.createBitmap(this.mask2, 0, 0,
                    this.mask2.getWidth(), this.mask2.getHeight(), matrix, true);
            this.mask3 = Bitmap.createBitmap(this.mask3, 0, 0,
                    this.mask3.getWidth(), this.mask3.getHeight(), matrix, true);
            this.mask4 = Bitmap.createBitmap(this.mask4, 0, 0,
                    this.mask4.getWidth(), this.mask4.getHeight(), matrix, true);
        }
        frame1_corner = v.findViewById(R.id.image_division2_secondframe_corner);
        frame2_corner = v.findViewById(R.id.image_division2_secondframe_corner1);
        frame3_corner = v.findViewById(R.id.image_division2_secondframe_corner2);
        frame4_corner = v.findViewById(R.id.image_division2_secondframe_corner3);

        background = v.findViewById(R.id.linny);

        // Reads static state set elsewhere in the app; unknown flag values get the same plain
        // color as flag 0.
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
        // layout is itself the zoomIn view, and findViewById returns a view whose own id matches,
        // so both calls scale the container.
        layout.findViewById(R.id.zoomIn).setScaleX(PhotoMaskCollageActivity.m);
        layout.findViewById(R.id.zoomIn).setScaleY(PhotoMaskCollageActivity.m);

        touch1 = new MaskTouchListener(11, this, new
                ScaleGestureListener(), frame1, this);
        touch2 = new MaskTouchListener(2, this, new
                ScaleGestureListener(), frame2, this);
        touch3 = new MaskTouchListener(3, this, new
                ScaleGestureListener(), frame3, this);
        touch4 = new MaskTouchListener(4, this, new
                ScaleGestureListener(), frame4, this);
        // Touch handling is on the corner overlays, but each listener received its frame view
        // above, so gestures there act on that frame.
        frame1_corner.setOnTouchListener(touch1);
        frame2_corner.setOnTouchListener(touch2);
        frame3_corner.setOnTouchListener(touch3);
        frame4_corner.setOnTouchListener(touch4);
        // The transparent bitmap gives each overlay content of the mask's size without hiding the
        // photo beneath.
        frame1_corner.setImageBitmap(dummy);
        frame2_corner.setImageBitmap(dummy);
        frame3_corner.setImageBitmap(dummy);
        frame4_corner.setImageBitmap(dummy);

        // CENTER_CROP scales each image uniformly until both sides fill the frame, then trims
        // whatever overflows.
        frame1.setScaleType(ScaleType.CENTER_CROP);
        frame2.setScaleType(ScaleType.CENTER_CROP);
        frame3.setScaleType(ScaleType.CENTER_CROP);
        frame4.setScaleType(ScaleType.CENTER_CROP);
        frame1.invalidate();
        frame2.invalidate();
        frame3.invalidate();
        frame4.invalidate();
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only asks the VM for a collection; nothing here recycles the mask bitmaps.
        System.gc();
    }
}
