/*
 * Shows up to nine photo frames of a collage and keeps what each frame displays in step with
 * static state held in Constants and Editor. A photo picked through an activity result goes into
 * the frame whose number equals the request code, and that frame's Editor flag is cleared. An
 * applied effect sets the flag instead, and onActivityCreated reads the flags to choose between
 * the effect bitmap and the plain photo when the views come back. Another callback masks a source
 * photo through a shape bitmap so the frame shows only the shape's area. refreshSize reapplies the
 * shared margin value to the frames' layout params, and a scale listener computes scale, rotation
 * and shift amounts from two-finger gestures.
 */
package dalmevia.dalmevia.dalmevia.photocollage.Normal_Collage;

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
import android.widget.TextView;

import dalmevia.dalmevia.dalmevia.photocollage.Normal_Collage.interfaces.OnFrameDoubleTapListener;
import dalmevia.dalmevia.dalmevia.photocollage.Normal_Collage.listener.FrameTouchListener;
import dalmevia.dalmevia.dalmevia.photocollage.scalegesturedetector.ScaleGestureDetector;
import dalmevia.dalmevia.dalmevia.photocollage.scalegesturedetector.Vector2D;

public class PhotoCollageSuperFragment extends Fragment implements
		OnColorEffectChangedListener, GestureDetector.OnGestureListener, OnFrameDoubleTapListener {

	/**
	 * Static, so one LinearLayout is shared by every instance of this class and its subclasses.
	 */
	public static LinearLayout background;

	public TextView textview3_1;
	public RelativeLayout.LayoutParams lp;
	public RelativeLayout.LayoutParams lp1;
	public RelativeLayout.LayoutParams lp2;
	public RelativeLayout.LayoutParams lp3;
	public RelativeLayout.LayoutParams lp4;
	public RelativeLayout.LayoutParams lp5;
	public RelativeLayout.LayoutParams lp6;
	public RelativeLayout.LayoutParams lp7;
	public RelativeLayout.LayoutParams lp8;
	public LinearLayout.LayoutParams lp_lay;

	public int lastPos = 0;
	public Integer no_of_frames = 1;
	public FrameTouchListener touch1;
	public FrameTouchListener touch2;
	public FrameTouchListener touch3;
	public FrameTouchListener touch4;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Each listener gets its frame number, its own ScaleGestureListener so pivot and span
		// state stay per frame, and the frame field's value at the moment onCreate runs; a later
		// assignment to frame1 to frame4 does not reach the listener.
		touch1 = new FrameTouchListener(1,this, new ScaleGestureListener(),
				frame1,this);
		touch2 = new FrameTouchListener(2, this, new ScaleGestureListener(),
				frame2,this);
		touch3 = new FrameTouchListener(3, this, new ScaleGestureListener(),
				frame3,this);
		touch4 = new FrameTouchListener(4, this, new ScaleGestureListener(),
				frame4,this);

		// All nine RelativeLayout params and lp_lay start as MATCH_PARENT with an equal margin of
		// Constants.count_selection in pixels on every side; refreshSize pairs lp with frame1, lp1
		// with frame2 and so on to lp8 with frame9, and lp_lay with linny.
		lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		lp.setMargins(Constants.count_selection, Constants.count_selection,
				Constants.count_selection, Constants.count_selection);

		lp1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		lp1.setMargins(Constants.count_selection, Constants.count_selection,
				Constants.count_selection, Constants.count_selection);

		lp2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		lp2.setMargins(Constants.count_selection, Constants.count_selection,
				Constants.count_selection, Constants.count_selection);

		lp3 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		lp3.setMargins(Constants.count_selection, Constants.count_selection,
				Constants.count_selection, Constants.count_selection);

		lp4 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		lp4.setMargins(Constants.count_selection, Constants.count_selection,
				Constants.count_selection, Constants.count_selection);

		lp5 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		lp5.setMargins(Constants.count_selection, Constants.count_selection,
				Constants.count_selection, Constants.count_selection);

		lp6 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		lp6.setMargins(Constants.count_selection, Constants.count_selection,
				Constants.count_selection, Constants.count_selection);

		lp7 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		lp7.setMargins(Constants.count_selection, Constants.count_selection,
				Constants.count_selection, Constants.count_selection);

		lp8 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		lp8.setMargins(Constants.count_selection, Constants.count_selection,
				Constants.count_selection, Constants.count_selection);

		lp_lay = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		lp_lay.setMargins(Constants.count_selection, Constants.count_selection,
				Constants.count_selection, Constants.count_selection);

	}

	/**
	 * Holds the gesture's starting focus point and finger span per instance, so each frame's
	 * gesture is measured from its own start.
	 */
	public class ScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		private float mPivotX;
		private float mPivotY;
		private Vector2D mPrevSpanVector = new Vector2D();
		float minimumScale = 0.1f;
		float maximumScale = 10.0f;

		@Override
		public boolean onScaleBegin(View view, ScaleGestureDetector detector) {
			// Pivot and span are captured once per gesture and onScale never updates them, so
			// every delta and angle is measured from the gesture's start, not from the previous
			// event.
			mPivotX = detector.getFocusX();
			mPivotY = detector.getFocusY();
			mPrevSpanVector.set(detector.getCurrentSpanVector());
			return true;
		}

		boolean isRotateEnabled = true;
		boolean isScaleEnabled = true;
		boolean isTranslateEnabled = true;

		@Override
		public boolean onScale(View view, ScaleGestureDetector detector) {
			// Each disabled component falls back to its identity value: scale 1, angle 0, shift 0.
			// Example: pivot (100, 200) and current focus (130, 180) give deltaX 30 and deltaY
			// -20.
			TransformInfo info = new TransformInfo();
			info.deltaScale = isScaleEnabled ? detector.getScaleFactor() : 1.0f;
			info.deltaAngle = isRotateEnabled ? Vector2D.getAngle(
					mPrevSpanVector, detector.getCurrentSpanVector()) : 0.0f;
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
	}

	/**
	 * One step of a gesture: shift, scale change and angle change around the pivot, plus the scale
	 * bounds copied from the listener (0.1 to 10).
	 */
	private class TransformInfo {
		float deltaX;
		float deltaY;
		float deltaScale;
		float deltaAngle;

		float pivotX;
		float pivotY;
		float minimumScale;
		float maximumScale;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_OK is handled. Request codes 1 to 9 select frame1 to frame9 and image1 to
		// image9, and any other code is ignored.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1: {
				// Clearing the flag makes a later onActivityCreated show the new photo rather than
				// an older effect bitmap for this frame.
				Editor.ok_value = false;
				if (Constants.image1 != null) {
					frame1.setImageBitmap(Constants.image1);
					// Each frame goes back to CENTER_CROP, so the new photo is fitted afresh.
					frame1.setScaleType(ImageView.ScaleType.CENTER_CROP);

				}

				// Runs even when no image came back, so the frame just redraws its current
				// content.
				frame1.invalidate();
			}
				break;
			case 2: {
				Editor.ok_value1 = false;
				if (Constants.image2 != null) {
					frame2.setImageBitmap(Constants.image2);
					frame2.setScaleType(ImageView.ScaleType.CENTER_CROP);
				}

				frame2.invalidate();
			}
				break;
			case 3: {
				Editor.ok_value2 = false;
				if (Constants.image3 != null) {
					frame3.setImageBitmap(Constants.image3);
					frame3.setScaleType(ImageView.ScaleType.CENTER_CROP);

				}

				frame3.invalidate();
			}
				break;
			case 4: {
				Editor.ok_value3 = false;
				if (Constants.image4 != null) {
					frame4.setImageBitmap(Constants.image4);
					frame4.setScaleType(ImageView.ScaleType.CENTER_CROP);

				}

				frame4.invalidate();
			}
				break;
			case 5: {
				Editor.ok_value4 = false;
				if (Constants.image5 != null) {
					frame5.setImageBitmap(Constants.image5);
					frame5.setScaleType(ImageView.ScaleType.CENTER_CROP);
				}

				frame5.invalidate();
			}
				break;
			case 6: {
				Editor.ok_value5 = false;
				if (Constants.image6 != null) {
					frame6.setImageBitmap(Constants.image6);
					frame6.setScaleType(ImageView.ScaleType.CENTER_CROP);
					frame6.invalidate();
				}
			}
				break;
			case 7:
				Editor.ok_value6 = false;
				if (Constants.image7 != null) {
					frame7.setImageBitmap(Constants.image7);
					frame7.setScaleType(ImageView.ScaleType.CENTER_CROP);
				}
				frame7.invalidate();
				break;
			case 8:
				Editor.ok_value7 = false;
				if (Constants.image8 != null) {
					frame8.setImageBitmap(Constants.image8);
					frame8.setScaleType(ImageView.ScaleType.CENTER_CROP);
				}
				frame8.invalidate();
				break;
			case 9:
				Editor.ok_value8 = false;
				if (Constants.image9 != null) {
					frame9.setImageBitmap(Constants.image9);
					frame9.setScaleType(ImageView.ScaleType.CENTER_CROP);
				}
				frame9.invalidate();
				break;
			}

			// Only a request to the VM to collect the replaced bitmaps; it may do nothing.
			System.gc();
		}
	}

	/**
	 * Frames 1 to 9 may be null. onActivityCreated and refreshSize skip null frames, while
	 * onActivityResult and onColorEffectChanged(int) use the chosen frame directly.
	 */
	public ImageView frame1;
	public ImageView frame2;
	public ImageView frame3;
	public ImageView frame4;
	public ImageView frame5;
	public ImageView frame6;
	public ImageView frame7;
	public ImageView frame8;
	public ImageView frame9;
	public LinearLayout linny;

	public ImageView frame1_corner;
	public ImageView frame2_corner;
	public ImageView frame3_corner;
	public ImageView frame4_corner;
	public ImageView frame5_corner;
	public ImageView frame6_corner;
	public ImageView frame7_corner;
	public ImageView frame8_corner;
	public ImageView frame9_corner;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Per frame: the effect bitmap when its flag is set, otherwise the plain photo if one
		// exists, otherwise the current drawable stays. Flag names run one behind frame numbers,
		// so ok_value1 belongs to frame2 and ok_value8 to frame9.
		if (frame1 != null) {
			if (Editor.ok_value) {
				frame1.setImageBitmap(Constants.img_effects1);
			} else if (Constants.image1 != null) {
				frame1.setImageBitmap(Constants.image1);
			}
			// CENTER_CROP is set in every branch, so even a kept drawable is refitted to the
			// frame.
			frame1.setScaleType(ImageView.ScaleType.CENTER_CROP);
			frame1.invalidate();
		}

		if (frame2 != null) {
			if (Editor.ok_value1) {
				frame2.setImageBitmap(Constants.img_effects2);
			} else if (Constants.image2 != null) {
				frame2.setImageBitmap(Constants.image2);
			}
			frame2.setScaleType(ImageView.ScaleType.CENTER_CROP);
			frame2.invalidate();
		}

		if (frame3 != null) {
			if (Editor.ok_value2) {
				frame3.setImageBitmap(Constants.img_effects3);
			} else if (Constants.image3 != null) {
				frame3.setImageBitmap(Constants.image3);
			}
			frame3.setScaleType(ImageView.ScaleType.CENTER_CROP);
			frame3.invalidate();
		}

		if (frame4 != null) {
			if (Editor.ok_value3) {
				frame4.setImageBitmap(Constants.img_effects4);
			} else if (Constants.image4 != null) {
				frame4.setImageBitmap(Constants.image4);
			}

			frame4.setScaleType(ImageView.ScaleType.CENTER_CROP);
			frame4.invalidate();
		}

		if (frame5 != null) {
			if (Editor.ok_value4) {
				frame5.setImageBitmap(Constants.img_effects5);
			} else if (Constants.image5 != null) {
				frame5.setImageBitmap(Constants.image5);
			}
			frame5.setScaleType(ImageView.ScaleType.CENTER_CROP);
			frame5.invalidate();
		}

		if (frame6 != null) {
			if (Editor.ok_value5) {
				frame6.setImageBitmap(Constants.img_effects6);
			} else if (Constants.image6 != null) {
				frame6.setImageBitmap(Constants.image6);
			}
			frame6.setScaleType(ImageView.ScaleType.CENTER_CROP);
			frame6.invalidate();
		}

		if (frame7 != null) {
			if (Editor.ok_value6) {
				frame7.setImageBitmap(Constants.img_effects7);
			} else if (Constants.image7 != null) {
				frame7.setImageBitmap(Constants.image7);
			}
			frame7.setScaleType(ImageView.ScaleType.CENTER_CROP);
			frame7.invalidate();
		}

		if (frame8 != null) {
			if (Editor.ok_value7) {
				frame8.setImageBitmap(Constants.img_effects8);
			} else if (Constants.image8 != null) {
				frame8.setImageBitmap(Constants.image8);
			}
			frame8.setScaleType(ImageView.ScaleType.CENTER_CROP);
			frame8.invalidate();
		}

		if (frame9 != null) {
			if (Editor.ok_value8) {
				frame9.setImageBitmap(Constants.img_effects9);
			} else if (Constants.image9 != null) {
				frame9.setImageBitmap(Constants.image9);
			}
			frame9.setScaleType(ImageView.ScaleType.CENTER_CROP);
			frame9.invalidate();
		}

	}

	@Override
	public void onDoubleTap(int viewId) {
	}

	/**
	 * Numbers 1 to 9 select a frame, and other values are ignored. Setting the flag makes
	 * onActivityCreated restore the effect bitmap later. The selected frame must be non-null.
	 */
	@Override
	public void onColorEffectChanged(int color) {

		switch (color) {

		case 1:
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

	/**
	 * Every GestureDetector callback reports the event as not consumed, so the fragment itself
	 * reacts to no press, scroll, fling or tap through this interface.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public void onTouch(int viewId, Matrix matrix) {
	}

	/**
	 * bitmap is the mask and fixes the output size. The source photo is drawn first, then the mask
	 * with DST_IN on top. With isResized the original source is drawn under the caller's matrix as
	 * given; otherwise a fitting scale is added so the source covers the mask.
	 */
	@Override
	public void onColorEffectChanged(Bitmap bitmap, final ImageView view,
			final Matrix matrix, final Bitmap srcBitmap,
			final Bitmap srcOriBitmap, boolean isResized) {

		try {
			// ARGB_8888 keeps an alpha channel, so the area outside the mask can stay transparent.
			final Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
					bitmap.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(output);

			final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			// DST_IN multiplies the already drawn photo by the mask's alpha, so half-transparent
			// mask pixels leave a half-transparent photo; anti-aliasing smooths the mask's edges.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

			if (isResized) {
				canvas.drawBitmap(srcOriBitmap, matrix, null);
			} else {

				// The float cast avoids integer division. Example: a 400x300 mask over an 800x400
				// source gives 0.5 and 0.75; the larger, 0.75, makes the source 600x300, and with
				// an identity matrix it covers the mask with the extra 200 pixels of width cut off
				// on the right.
				float widthScale = (float) bitmap.getWidth()
						/ srcBitmap.getWidth();
				float heightScale = (float) bitmap.getHeight()
						/ srcBitmap.getHeight();
				float maxScale = Math.max(widthScale, heightScale);

				// postScale changes the caller's Matrix object itself, so the added scale remains
				// in it after this method returns.
				matrix.postScale(maxScale, maxScale);

				canvas.drawBitmap(srcBitmap, matrix, null);
			}

			// Keep the drawn image only where the mask bitmap is opaque
			canvas.drawBitmap(bitmap, 0, 0, paint);
			view.setImageBitmap(output);

		} catch (Exception e) {
			// Any Exception, such as from a null bitmap, is only logged; the view then keeps its
			// old image but is still invalidated below.
			e.printStackTrace();
		}

		view.invalidate();
		System.gc();
	}

	/**
	 * Only the shared params objects get the new margin. A frame picks it up only if that object
	 * is its own layout params, and requestLayout then remeasures it. Example: count_selection 12
	 * leaves a 12-pixel gap on every side of each MATCH_PARENT frame.
	 */
	public void refreshSize() {
		if (frame1 != null) {

			lp.setMargins(Constants.count_selection, Constants.count_selection,
					Constants.count_selection, Constants.count_selection);
			frame1.requestLayout();

		}
		if (frame2 != null) {

			lp1.setMargins(Constants.count_selection, Constants.count_selection,
					Constants.count_selection, Constants.count_selection);
			frame2.requestLayout();
		}
		if (frame3 != null) {
			lp2.setMargins(Constants.count_selection, Constants.count_selection,
					Constants.count_selection, Constants.count_selection);
			frame3.requestLayout();
		}
		if (frame4 != null) {
			lp3.setMargins(Constants.count_selection, Constants.count_selection,
					Constants.count_selection, Constants.count_selection);
			frame4.requestLayout();

		}
		if (frame5 != null) {

			lp4.setMargins(Constants.count_selection, Constants.count_selection,
					Constants.count_selection, Constants.count_selection);
			frame5.requestLayout();
		}

		if (frame6 != null) {

			lp5.setMargins(Constants.count_selection, Constants.count_selection,
					Constants.count_selection, Constants.count_selection);
			frame6.requestLayout();
		}
		if (frame7 != null) {
			lp6.setMargins(Constants.count_selection, Constants.count_selection,
					Constants.count_selection, Constants.count_selection);
			frame7.requestLayout();
		}
		if (frame8 != null) {
			lp7.setMargins(Constants.count_selection, Constants.count_selection,
					Constants.count_selection, Constants.count_selection);
			frame8.requestLayout();
		}
		if (frame9 != null) {
			lp8.setMargins(Constants.count_selection, Constants.count_selection,
					Constants.count_selection, Constants.count_selection);
			frame9.requestLayout();
		}
		if (linny != null) {
			lp_lay.setMargins(Constants.count_selection, Constants.count_selection,
					Constants.count_selection, Constants.count_selection);
			linny.requestLayout();
		}
	}

}
