/*
 * Composes up to nine photos into shaped collage frames: each photo is drawn through a matrix onto
 * a bitmap the size of its mask, cut to the mask's shape with a DST_IN blend, and shown in the
 * matching ImageView. The photos, their filtered variants and the flags that choose between them
 * are static fields in Constants and Editor, so this fragment reads state that other screens
 * write. onActivityCreated composes the first N frames according to no_of_frames, and
 * onActivityResult installs a newly picked photo. Touch listeners report a frame id and matrix to
 * onTouch, which recomposes that frame. The integer onColorEffectChanged flips a per-frame flag so
 * that later compositions use the filtered bitmap.
 */
package dalmevia.dalmevia.dalmevia.photocollage.ShapeCollage;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import dalmevia.dalmevia.dalmevia.photocollage.Normal_Collage.Constants;
import dalmevia.dalmevia.dalmevia.photocollage.Normal_Collage.Editor;
import dalmevia.dalmevia.dalmevia.photocollage.Normal_Collage.OnColorEffectChangedListener;
import dalmevia.dalmevia.dalmevia.photocollage.Normal_Collage.interfaces.OnFrameDoubleTapListener;
import dalmevia.dalmevia.dalmevia.photocollage.scalegesturedetector.ScaleGestureDetector;
import dalmevia.dalmevia.dalmevia.photocollage.scalegesturedetector.Vector2D;

/**
 * Slot N is wired by index across many fields: frameN, touchN, lp(N-1), Constants.imageN,
 * Constants.img_effectsN and Editor.ok_value(N-1). Slot 1 is the exception, using mask, lp and
 * Editor.ok_value without a digit, while slots 2 to 9 use maskN. Adding or renumbering a slot
 * means touching every switch and if-chain below together.
 */
public class SuperFragment extends Fragment implements OnColorEffectChangedListener, GestureDetector.OnGestureListener, OnFrameDoubleTapListener {

    /**
     * Target views for slots 1 to 9; every method here dereferences them, so they must be assigned
     * before any composition or result arrives.
     */
    public ImageView frame1 , frame2 , frame3 , frame4 , frame5 , frame6 , frame7 , frame8 , frame9;
    /**
     * One listener per slot, each built in onCreate with a numeric id that onTouch maps back to
     * its slot.
     */
    public MaskTouchListener touch1 , touch2 , touch3 , touch4 , touch5 , touch6 , touch7 , touch8 , touch9;
    public LinearLayout background;
    /**
     * Each mask's width and height set the size of the composed bitmap, and its alpha channel sets
     * the visible shape of the frame.
     */
    public Bitmap mask , mask2 , mask3 , mask4 , mask5 , mask6 , mask7, mask8 , mask9;

    /**
     * Selects how many leading slots onActivityCreated composes; left at the default, only slot 1
     * is drawn.
     */
    public Constants.Frames no_of_frames = Constants.Frames.SINGLEFRAMES;

    /**
     * Layout params with equal margins on all four sides taken from Constants.count_selection;
     * refreshSize reapplies that value to lp through lp8.
     */
    public RelativeLayout.LayoutParams lp , lp1 , lp2 , lp3 , lp4 , lp5 , lp6 ,lp7, lp8 , lp9;

    /**
     * Holds the last value passed to onDoubleTap; it starts at 1 and is only stored here.
     */
    public int sou = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // touch1 gets id 11 rather than 1, and onTouch tests for 11 to reach frame1, so the two
        // numbers must change together. Each listener receives whatever frame reference its field
        // holds at this moment; assigning the field later does not change what the listener was
        // given.
        touch1 = new MaskTouchListener(11,SuperFragment.this,new ScaleGestureListener(),frame1,SuperFragment.this);
        touch2 = new MaskTouchListener(2,SuperFragment.this,new ScaleGestureListener(),frame2,SuperFragment.this);
        touch3 = new MaskTouchListener(3,SuperFragment.this,new ScaleGestureListener(),frame3,SuperFragment.this);
        touch4 = new MaskTouchListener(4,SuperFragment.this,new ScaleGestureListener(),frame4,SuperFragment.this);
        touch5 = new MaskTouchListener(5,SuperFragment.this,new ScaleGestureListener(),frame5,SuperFragment.this);
        touch6 = new MaskTouchListener(6,SuperFragment.this,new ScaleGestureListener(),frame6,SuperFragment.this);
        touch7 = new MaskTouchListener(7,SuperFragment.this,new ScaleGestureListener(),frame7,SuperFragment.this);
        touch8 = new MaskTouchListener(8,SuperFragment.this,new ScaleGestureListener(),frame8,SuperFragment.this);
        touch9 = new MaskTouchListener(9,SuperFragment.this,new ScaleGestureListener(),frame9,SuperFragment.this);

        // All ten params are built identically, each with its margin set to the current
        // Constants.count_selection, so the frame inset matches the selected border width at
        // creation.
        lp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp.setMargins(Constants.count_selection ,  Constants.count_selection ,  Constants.count_selection ,  Constants.count_selection );

        lp1 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp1.setMargins(Constants.count_selection ,  Constants.count_selection ,  Constants.count_selection ,  Constants.count_selection );

        lp2 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp2.setMargins(Constants.count_selection ,  Constants.count_selection ,  Constants.count_selection ,  Constants.count_selection );

        lp3 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp3.setMargins(Constants.count_selection ,  Constants.count_selection ,  Constants.count_selection ,  Constants.count_selection );

        lp4 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp4.setMargins(Constants.count_selection ,  Constants.count_selection ,  Constants.count_selection ,  Constants.count_selection );

        lp5 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp5.setMargins(Constants.count_selection ,  Constants.count_selection ,  Constants.count_selection ,  Constants.count_selection );

        lp6 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp6.setMargins(Constants.count_selection ,  Constants.count_selection ,  Constants.count_selection ,  Constants.count_selection );

        lp7 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp7.setMargins(Constants.count_selection ,  Constants.count_selection ,  Constants.count_selection ,  Constants.count_selection );

        lp8 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp8.setMargins(Constants.count_selection ,  Constants.count_selection ,  Constants.count_selection ,  Constants.count_selection );

        lp9 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp9.setMargins(Constants.count_selection ,  Constants.count_selection ,  Constants.count_selection ,  Constants.count_selection );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent mDataIntent) {
        super.onActivityResult(requestCode, resultCode, mDataIntent);
        // Only a successful result is handled; a cancelled or failed pick leaves every frame
        // unchanged. The request code is the slot number from 1 to 9, and any other code changes
        // nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The picked photo is read from a static field rather than from the intent; if
                    // it is still null, the frame keeps its old content but is redrawn anyway.
                    if (Constants.image1 != null) {
                        frame1.setImageBitmap(Constants.image1);
                        // CENTER_CROP scales the photo uniformly until it fills the view and crops
                        // the overflow. The photo is shown as-is here, without the mask
                        // composition used elsewhere.
                        frame1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                    // Runs whether or not a new bitmap was set.
                    frame1.invalidate();
                    break;
                case 2:
                    if (Constants.image2 != null) {
                        frame2.setImageBitmap(Constants.image2);
                        frame2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                    frame2.invalidate();
                    break;
                case 3:
                    if (Constants.image3 != null) {
                        frame3.setImageBitmap(Constants.image3);
                        frame3.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                    frame3.invalidate();
                    break;
                case 4:
                    if (Constants.image4 != null) {
                        frame4.setImageBitmap(Constants.image4);
                        frame4.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                    frame4.invalidate();
                    break;
                case 5:
                    if (Constants.image5 != null) {
                        frame5.setImageBitmap(Constants.image5);
                        frame5.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                    frame5.invalidate();
                    break;
                case 6:
                    if (Constants.image6 != null) {
                        frame6.setImageBitmap(Constants.image6);
                        frame6.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                    frame6.invalidate();
                    break;
                case 7:
                    if (Constants.image7 != null) {
                        frame7.setImageBitmap(Constants.image7);
                        frame7.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                    frame7.invalidate();
                    break;
                case 8:
                    if (Constants.image8 != null) {
                        frame8.setImageBitmap(Constants.image8);
                        frame8.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                    frame8.invalidate();
                    break;
                case 9:
                    if (Constants.image9 != null) {
                        frame9.setImageBitmap(Constants.image9);
                        frame9.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                    frame9.invalidate();
                    break;
            }
            // Asks the VM to collect garbage after bitmaps may have been replaced; it is a hint
            // and not guaranteed to run.
            System.gc();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each case composes slots 1 through N in order, so NINEFRAMES draws all nine and
        // SINGLEFRAMES only slot 1; a null no_of_frames would throw here. Slot N passes maskN,
        // frameN, the matrix from touchN, the raw and filtered photos, and the flag
        // Editor.ok_value(N-1).
        switch (no_of_frames) {
            case NINEFRAMES:
                // Composition starts with slot 1; each call is independent, and a failure in one
                // is caught inside the call, so later slots still draw.
                this.onColorEffectChanged(mask, frame1, touch1.getMatrix(), Constants.image1, Constants.img_effects1 , Editor.ok_value);
                this.onColorEffectChanged(mask2, frame2, touch2.getMatrix(), Constants.image2, Constants.img_effects2 , Editor.ok_value1);
                this.onColorEffectChanged(mask3, frame3, touch3.getMatrix(), Constants.image3, Constants.img_effects3 , Editor.ok_value2);
                this.onColorEffectChanged(mask4, frame4, touch4.getMatrix(), Constants.image4, Constants.img_effects4 , Editor.ok_value3);
                this.onColorEffectChanged(mask5, frame5, touch5.getMatrix(), Constants.image5, Constants.img_effects5 , Editor.ok_value4);
                this.onColorEffectChanged(mask6, frame6, touch6.getMatrix(), Constants.image6, Constants.img_effects6 , Editor.ok_value5);
                this.onColorEffectChanged(mask7, frame7, touch7.getMatrix(), Constants.image7, Constants.img_effects7 , Editor.ok_value6);
                this.onColorEffectChanged(mask8, frame8, touch8.getMatrix(), Constants.image8, Constants.img_effects8 , Editor.ok_value7);
                this.onColorEffectChanged(mask9, frame9, touch9.getMatrix(), Constants.image9, Constants.img_effects9 , Editor.ok_value8);
                break;
            case EIGHTFRAMES:
                this.onColorEffectChanged(mask, frame1, touch1.getMatrix(), Constants.image1, Constants.img_effects1 , Editor.ok_value);
                this.onColorEffectChanged(mask2, frame2, touch2.getMatrix(), Constants.image2, Constants.img_effects2 , Editor.ok_value1);
                this.onColorEffectChanged(mask3, frame3, touch3.getMatrix(), Constants.image3, Constants.img_effects3 , Editor.ok_value2);
                this.onColorEffectChanged(mask4, frame4, touch4.getMatrix(), Constants.image4, Constants.img_effects4 , Editor.ok_value3);
                this.onColorEffectChanged(mask5, frame5, touch5.getMatrix(), Constants.image5, Constants.img_effects5 , Editor.ok_value4);
                this.onColorEffectChanged(mask6, frame6, touch6.getMatrix(), Constants.image6, Constants.img_effects6 , Editor.ok_value5);
                this.onColorEffectChanged(mask7, frame7, touch7.getMatrix(), Constants.image7, Constants.img_effects7 , Editor.ok_value6);
                this.onColorEffectChanged(mask8, frame8, touch8.getMatrix(), Constants.image8, Constants.img_effects8 , Editor.ok_value7);
                break;
            case SEVENFRAMES:
                this.onColorEffectChanged(mask, frame1, touch1.getMatrix(), Constants.image1, Constants.img_effects1 , Editor.ok_value);
                this.onColorEffectChanged(mask2, frame2, touch2.getMatrix(), Constants.image2, Constants.img_effects2 , Editor.ok_value1);
                this.onColorEffectChanged(mask3, frame3, touch3.getMatrix(), Constants.image3, Constants.img_effects3 , Editor.ok_value2);
                this.onColorEffectChanged(mask4, frame4, touch4.getMatrix(), Constants.image4, Constants.img_effects4 , Editor.ok_value3);
                this.onColorEffectChanged(mask5, frame5, touch5.getMatrix(), Constants.image5, Constants.img_effects5 , Editor.ok_value4);
                this.onColorEffectChanged(mask6, frame6, touch6.getMatrix(), Constants.image6, Constants.img_effects6 , Editor.ok_value5);
                this.onColorEffectChanged(mask7, frame7, touch7.getMatrix(), Constants.image7, Constants.img_effects7 , Editor.ok_value6);
                break;
            case SIXFRAMES:
                this.onColorEffectChanged(mask, frame1, touch1.getMatrix(), Constants.image1, Constants.img_effects1 , Editor.ok_value);
                this.onColorEffectChanged(mask2, frame2, touch2.getMatrix(), Constants.image2, Constants.img_effects2 , Editor.ok_value1);
                this.onColorEffectChanged(mask3, frame3, touch3.getMatrix(), Constants.image3, Constants.img_effects3 , Editor.ok_value2);
                this.onColorEffectChanged(mask4, frame4, touch4.getMatrix(), Constants.image4, Constants.img_effects4 , Editor.ok_value3);
                this.onColorEffectChanged(mask5, frame5, touch5.getMatrix(), Constants.image5, Constants.img_effects5 , Editor.ok_value4);
                this.onColorEffectChanged(mask6, frame6, touch6.getMatrix(), Constants.image6, Constants.img_effects6 , Editor.ok_value5);
                break;
            case FIVEFRAMES:
                this.onColorEffectChanged(mask, frame1, touch1.getMatrix(), Constants.image1, Constants.img_effects1 , Editor.ok_value);
                this.onColorEffectChanged(mask2, frame2, touch2.getMatrix(), Constants.image2, Constants.img_effects2 , Editor.ok_value1);
                this.onColorEffectChanged(mask3, frame3, touch3.getMatrix(), Constants.image3, Constants.img_effects3 , Editor.ok_value2);
                this.onColorEffectChanged(mask4, frame4, touch4.getMatrix(), Constants.image4, Constants.img_effects4 , Editor.ok_value3);
                this.onColorEffectChanged(mask5, frame5, touch5.getMatrix(), Constants.image5, Constants.img_effects5 , Editor.ok_value4);
                break;
            case FOURFRAMES:
                this.onColorEffectChanged(mask, frame1, touch1.getMatrix(), Constants.image1, Constants.img_effects1 , Editor.ok_value);
                this.onColorEffectChanged(mask2, frame2, touch2.getMatrix(), Constants.image2, Constants.img_effects2 , Editor.ok_value1);
                this.onColorEffectChanged(mask3, frame3, touch3.getMatrix(), Constants.image3, Constants.img_effects3 , Editor.ok_value2);
                this.onColorEffectChanged(mask4, frame4, touch4.getMatrix(), Constants.image4, Constants.img_effects4 , Editor.ok_value3);
                break;
            case THREEFRAMES:
                this.onColorEffectChanged(mask, frame1, touch1.getMatrix(), Constants.image1, Constants.img_effects1 , Editor.ok_value);
                this.onColorEffectChanged(mask2, frame2, touch2.getMatrix(), Constants.image2, Constants.img_effects2 , Editor.ok_value1);
                this.onColorEffectChanged(mask3, frame3, touch3.getMatrix(), Constants.image3, Constants.img_effects3 , Editor.ok_value2);
                break;
            case TWOFRAMES:
                this.onColorEffectChanged(mask, frame1, touch1.getMatrix(), Constants.image1, Constants.img_effects1 , Editor.ok_value);
                this.onColorEffectChanged(mask2, frame2, touch2.getMatrix(), Constants.image2, Constants.img_effects2 , Editor.ok_value1);
                break;
            case SINGLEFRAMES:
                this.onColorEffectChanged(mask, frame1, touch1.getMatrix(), Constants.image1, Constants.img_effects1 , Editor.ok_value);
                break;

        }
    }

    @Override
    public void onColorEffectChanged(Bitmap mask, ImageView frame, Matrix matrix, Bitmap image, Bitmap image_fitler , boolean ok_value) {
        try {
            // The output always has the mask's dimensions, whatever the photo's size, so the mask
            // defines both the frame's size and its shape.
            Bitmap resultBitmap = Bitmap.createBitmap(mask.getWidth(),
                    mask.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas mCanvas = new Canvas(resultBitmap);
            Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // With DST_IN, drawing the mask keeps pixels already on the canvas only where the mask
            // is opaque and scales their alpha by the mask's alpha. Transparent mask areas become
            // transparent in the result.
            mPaint.setXfermode(new PorterDuffXfermode(
                    PorterDuff.Mode.DST_IN));

            // A true flag means a filter was chosen for this slot, so img_effects is drawn with
            // the matrix as given and no extra scaling.
            if(ok_value){
                mCanvas.drawBitmap(image_fitler, matrix, null);
            }else {
                // The larger of the two ratios makes the photo cover the whole mask. For example,
                // a 600x400 mask and a 1200x1200 photo give 0.5 and 0.333; 0.5 is chosen, so the
                // photo becomes 600x600, filling the width and overflowing the height.
                float minScale = Math.max(mask.getWidth() / (float)image.getWidth(), mask.getHeight() / (float)image.getHeight());
                // ma is the same object as matrix, so postScale changes the caller's matrix
                // instance rather than a copy. The scale is appended after any transform the
                // matrix already holds.
                Matrix ma = matrix;
                ma.postScale(minScale , minScale);
                mCanvas.drawBitmap(image,ma,null);
            }

            // The mask must be drawn last, because DST_IN keeps only what is already on the
            // canvas; drawing it first would leave nothing to cut.
            mCanvas.drawBitmap(mask, 0, 0, mPaint);
            frame.setImageBitmap(resultBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs outside the try, so a null frame throws here even though failures in the drawing
        // code do not.
        frame.invalidate();
        System.gc();
    }

    @Override
    public void onColorEffectChanged(int color) {
        switch (color) {
            case 1:
                // Setting the flag is what routes later calls of onTouch and onActivityCreated to
                // the filtered bitmap for this slot.
                Editor.ok_value = true;
                frame1.setImageBitmap(Constants.img_effects1);
                frame1.invalidate();
                break;
            case 2:
                Editor.ok_value1 = true;
                frame2.setImageBitmap(Constants.img_effects2);
                frame2.invalidate();
                break;
            case 3:
                Editor.ok_value2 = true;
                frame3.setImageBitmap(Constants.img_effects3);
                frame3.invalidate();
                break;
            case 4:
                Editor.ok_value3 = true;
                frame4.setImageBitmap(Constants.img_effects4);
                frame4.invalidate();
                break;
            case 5:
                Editor.ok_value4 = true;
                frame5.setImageBitmap(Constants.img_effects5);
                frame5.invalidate();
                break;
            case 6:
                Editor.ok_value5 = true;
                frame6.setImageBitmap(Constants.img_effects6);
                frame6.invalidate();
                break;
            case 7:
                Editor.ok_value6 = true;
                frame7.setImageBitmap(Constants.img_effects7);
                frame7.invalidate();
                break;
            case 8:
                Editor.ok_value7 = true;
                frame8.setImageBitmap(Constants.img_effects8);
                frame8.invalidate();
                break;
            case 9:
                Editor.ok_value8 = true;
                frame9.setImageBitmap(Constants.img_effects9);
                frame9.invalidate();
                break;
        }

    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }


    /**
     * Converts a pinch gesture into a TransformInfo holding scale, rotation and translation
     * deltas, each measured against the pivot and span recorded when the gesture began.
     */
    public class ScaleGestureListener extends
            ScaleGestureDetector.SimpleOnScaleGestureListener {

        /**
         * Scale bounds copied into each TransformInfo; they span from a tenfold shrink to a
         * tenfold enlargement.
         */
        float maximumScale = 10;
        float minimumScale = 0.1f;

        private float mPivotX;
        private float mPivotY;
        /**
         * Span vector captured at gesture start; it is not updated in onScale, so the angle is
         * measured from the start of the gesture.
         */
        private Vector2D mPrevSpanVector = new Vector2D();

        @Override
        public boolean onScaleBegin(View view, ScaleGestureDetector detector) {
            // The focus point at the start becomes the pivot, and later focus positions are
            // measured against it to give the translation.
            mPivotX = detector.getFocusX();
            mPivotY = detector.getFocusY();
            mPrevSpanVector.set(detector.getCurrentSpanVector());
            return true;
        }

        @Override
        public boolean onScale(View view, ScaleGestureDetector detector) {
            TransformInfo info = new TransformInfo();
            // Each component falls back to a neutral value when disabled: 1 for scale, and 0 for
            // angle and translation.
            info.deltaScale = isScaleEnabled ? detector.getScaleFactor() : 1.0f;
            // Rotation is the angle between the span vector captured at onScaleBegin and the
            // current span vector between the touch points.
            info.deltaAngle = isRotateEnabled ? Vector2D.getAngle(
                    mPrevSpanVector, detector.getCurrentSpanVector()) : 0.0f;
            // Translation is the focus movement since onScaleBegin. For example, a focus moving
            // from (100, 200) to (130, 180) gives deltaX 30 and deltaY -20.
            info.deltaX = isTranslateEnabled ? detector.getFocusX() - mPivotX
                    : 0.0f;
            info.deltaY = isTranslateEnabled ? detector.getFocusY() - mPivotY
                    : 0.0f;
            info.pivotX = mPivotX;
            info.pivotY = mPivotY;
            info.minimumScale = minimumScale;
            info.maximumScale = maximumScale;

            return false;
        }

        /**
         * Toggles for each transform component, all enabled by default and read on every onScale
         * call.
         */
        boolean isRotateEnabled = true;
        boolean isTranslateEnabled = true;
        boolean isScaleEnabled = true;
    }

    /**
     * Plain holder for one gesture step's transform deltas and the scale bounds that apply to
     * them.
     */
    private class TransformInfo {
        float minimumScale;
        float maximumScale;

        /**
         * Change in X with respect to last points
         */
        float deltaX;

        /**
         * Change in Y with respect to last points
         */
        float deltaY;

        /**
         * Change in scale with respect to last points
         */
        float deltaScale;

        /**
         * Change in angle with respect to last points
         */
        float deltaAngle;

        /**
         * Point in view coordinates about which the scale and rotation deltas are meant to act.
         */
        float pivotX;
        float pivotY;
    }

    /**
     * Reapplies the current Constants.count_selection margin to each existing frame's params and
     * requests a new layout pass. Slot N uses lp(N-1), so frame1 pairs with lp and frame9 with
     * lp8.
     */
    public void refreshSize() {
        // Null checks let this run when fewer frames exist, skipping slots whose view was never
        // assigned.
        if (frame1 != null) {
            lp.setMargins(Constants.count_selection ,  Constants.count_selection ,  Constants.count_selection ,  Constants.count_selection );
            frame1.requestLayout();
        }
        if (frame2 != null) {
            lp1.setMargins(Constants.count_selection ,  Constants.count_selection ,  Constants.count_selection ,  Constants.count_selection );
            frame2.requestLayout();
        }
        if (frame3 != null) {
            lp2.setMargins(Constants.count_selection ,  Constants.count_selection ,  Constants.count_selection ,  Constants.count_selection );
            frame3.requestLayout();
        }
        if (frame4 != null) {
            lp3.setMargins(Constants.count_selection ,  Constants.count_selection ,  Constants.count_selection ,  Constants.count_selection );
            frame4.requestLayout();
        }
        if (frame5 != null) {
            lp4.setMargins(Constants.count_selection ,  Constants.count_selection ,  Constants.count_selection ,  Constants.count_selection );
            frame5.requestLayout();
        }
        if (frame6 != null) {
            lp5.setMargins(Constants.count_selection ,  Constants.count_selection ,  Constants.count_selection ,  Constants.count_selection );
            frame6.requestLayout();
        }
        if (frame7 != null) {
            lp6.setMargins(Constants.count_selection ,  Constants.count_selection ,  Constants.count_selection ,  Constants.count_selection );
            frame7.requestLayout();
        }
        if (frame8 != null) {
            lp7.setMargins(Constants.count_selection ,  Constants.count_selection ,  Constants.count_selection ,  Constants.count_selection );
            frame8.requestLayout();
        }
        if (frame9 != null) {
            lp8.setMargins(Constants.count_selection ,  Constants.count_selection ,  Constants.count_selection ,  Constants.count_selection );
            frame9.requestLayout();
        }
    }


    /**
     * Recomposes one frame after a touch, drawing the filtered or raw photo through the matrix
     * exactly as given, then cutting it to the mask shape. Unlike onColorEffectChanged, it applies
     * no cover scaling and catches nothing, so a null mask or photo throws to the caller.
     */
    public void createMaskedImage(ImageView frame, Bitmap mask, Matrix matrix, boolean ok_value, Bitmap image_fitler, Bitmap image) {
        Bitmap resultBitmap = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(),
                Bitmap.Config.ARGB_8888);
        // The bitmap is first filled gray, so any mask area the photo does not reach shows gray
        // instead of being transparent.
        new Canvas(resultBitmap)
                .drawColor(android.graphics.Color.GRAY);

        // This second canvas wraps the same bitmap, so the gray fill remains beneath the photo.
        Canvas mCanvas = new Canvas(resultBitmap);
        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setXfermode(new PorterDuffXfermode(
                PorterDuff.Mode.DST_IN));

        // The flag picks the filtered bitmap when a filter has been applied to this slot, matching
        // the choice made in onColorEffectChanged.
        if (ok_value) {
            mCanvas.drawBitmap(image_fitler, matrix, null);
        }else {
            mCanvas.drawBitmap(image, matrix, null);
        }

        // Drawn last with DST_IN so that the gray and photo layers are trimmed to the mask's
        // opaque area.
        mCanvas.drawBitmap(mask, 0, 0, mPaint);
        // Clears the blend mode on the paint after use.
        mPaint.setXfermode(null);

        frame.setImageBitmap(resultBitmap);
        frame.invalidate();
        System.gc();

    }


    @Override
    public void onDoubleTap(int v) {
            sou = v;
    }

    @Override
    public void onTouch(int value, Matrix matrix) {
        if (value == 11) {
            System.out.println("on touchhhhh workingg");
            this.createMaskedImage(frame1, this.mask, matrix, Editor.ok_value, Constants.img_effects1 , Constants.image1);
        } else if (value == 2) {
            this.createMaskedImage(frame2, this.mask2, matrix, Editor.ok_value1, Constants.img_effects2, Constants.image2);
        } else if (value == 3) {
            this.createMaskedImage(frame3, this.mask3, matrix, Editor.ok_value2, Constants.img_effects3 , Constants.image3);
        } else if (value == 4) {
            this.createMaskedImage(frame4, this.mask4, matrix, Editor.ok_value3, Constants.img_effects4 , Constants.image4);
        } else if (value == 5) {
            this.createMaskedImage(frame5, this.mask5, matrix, Editor.ok_value4, Constants.img_effects5 , Constants.image5);
        } else if (value == 6) {
            this.createMaskedImage(frame6, this.mask6, matrix, Editor.ok_value5, Constants.img_effects6 , Constants.image6);
        } else if (value == 7) {
            this.createMaskedImage(frame7, this.mask7, matrix, Editor.ok_value6, Constants.img_effects7, Constants.image7);
        } else if (value == 8) {
            this.createMaskedImage(frame8, this.mask8, matrix, Editor.ok_value7, Constants.img_effects8, Constants.image8);
        } else if (value == 9) {
            this.createMaskedImage(frame9, this.mask9, matrix, Editor.ok_value8, Constants.img_effects9 ,Constants.image9);
        }
    }
}
