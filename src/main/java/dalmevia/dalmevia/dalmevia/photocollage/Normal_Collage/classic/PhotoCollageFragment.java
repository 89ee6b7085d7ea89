/*
 * Builds one collage page and, for text layouts, a text editing dialog. onCreateView reads three
 * arguments: a layout resource id, a frame count under "tab" and a grid position. It wires frames
 * 1 up to that count with a FrameTouchListener on the frame and a FrameDragListener on the
 * matching corner view, then paints the background chosen through the Constants flags. For grid
 * positions 17 to 20, tapping textview3_1 opens a dialog that previews text, one of eight asset
 * fonts and a color, and copies them back only when ok is pressed. The font index, the static
 * color and the preview view are shared between the grid, text and ok handlers. onLongPress starts
 * a drag of the frame numbered by PhotoCollageActivity.clicked_frame_number.
 */
package dalmevia.dalmevia.dalmevia.photocollage.Normal_Collage.classic;

import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import dalmevia.dalmevia.dalmevia.R;
import dalmevia.dalmevia.dalmevia.photocollage.Normal_Collage.Constants;
import dalmevia.dalmevia.dalmevia.photocollage.Normal_Collage.PhotoCollageActivity;
import dalmevia.dalmevia.dalmevia.photocollage.Normal_Collage.PhotoCollageSuperFragment;
import dalmevia.dalmevia.dalmevia.photocollage.Normal_Collage.listener.FrameDragListener;
import dalmevia.dalmevia.dalmevia.photocollage.Normal_Collage.listener.FrameTouchListener;

/**
 * Fragment that shows the collage frames of the selected layout, wires touch and drag
 * listeners to each frame, applies the chosen background and, for text layouts,
 * offers a dialog to edit the text, its font and its color.
 */

public class PhotoCollageFragment extends PhotoCollageSuperFragment{

    /**
     * Labels for the font grid. The adapter reads fontValues[position], so this must be set before
     * showTextDialog builds the adapter and must hold one entry per grid cell.
     */
    String[] fontValues;
    /**
     * Static, so it is shared by every instance of this fragment and survives from one dialog to
     * the next. It starts white, is changed by the color bar and is copied to textview3_1 only by
     * the ok handler.
     */
    static int textColors= Color.WHITE;

    /**
     * Holds whichever typeface was loaded last. The text watcher, the grid clicks and the
     * adapter's cell drawing all overwrite it, which is why the ok handler rebuilds it from font
     * instead of trusting its current value.
     */
    Typeface mFont;

    Animation doneSlideDown;
    Animation doneSlideUp;

    /**
     * One listener per frame, numbered 1 to 9. onCreateView creates only those up to the "tab"
     * count, and onLongPress reads pointerCount from the listener that matches the clicked frame.
     */
    public FrameTouchListener frameTouch1;
    public FrameTouchListener frameTouch2;
    public FrameTouchListener frameTouch3;
    public FrameTouchListener frameTouch4;
    public FrameTouchListener frameTouch5;
    public FrameTouchListener frameTouch6;
    public FrameTouchListener frameTouch7;
    public FrameTouchListener frameTouch8;
    public FrameTouchListener frameTouch9;

    /**
     * A new dialog is created on each showTextDialog call. The color card and the ok button both
     * close it through dismiss.
     */
    private Dialog dialog;
    /**
     * Color bar inside the dialog. Its callback writes the picked color into textColors and onto
     * the preview.
     */
    private NewColorSeekBar horizontalPicker;
    private CardView text_color_picker;
    private CardView ok;
    /**
     * Preview text view of the open dialog, kept in a field so the anonymous listeners can update
     * it.
     */
    private TextView preview1;


    /**
     * Guards the global layout callback so the first font cell is highlighted only once per
     * dialog. showTextDialog resets it to true each time it runs.
     */
    private boolean firstItemInGridSelected = true;

    /**
     * getArguments must be non-null here. "layout" defaults to single_frst_frag, "tab" to 1 and
     * "gridpos" to 1.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // 1)Get layout name from the bundle input, inflate view with the corresponding layout name from R.xml

        Bundle bundle = getArguments();
        // Layout resource to inflate. The chosen layout must contain the frame and corner ids for
        // every frame up to the tab count, and the linny and zoming views.
        int layout = bundle.getInt("layout", R.layout.single_frst_frag);
        // Number of frames to wire. For example, tab 3 passes the checks for 1 and 2 below, so
        // frames 2 and 3 are wired in addition to frame 1.
        int scale = bundle.getInt("tab",1);
        int gridpos = bundle.getInt("gridpos",1);

        View fragmentview = inflater.inflate(layout, container, false);

       // 2)Find the frames and attach touch and drag listeners to each one present in the layout

        frame1 = fragmentview.findViewById(R.id.image_division2_firstframe_1);
        // Container view whose layout params may be replaced from lp_lay below.
        linny = fragmentview.findViewById(R.id.zoming);
        frame1_corner = fragmentview.findViewById(R.id.image_division2_secondframe_corner);

        // When the inherited params are non-null they override the params from the XML. Frame 1
        // and the zoom container are the only views checked for null this way.
        if (lp!=null){
            frame1.setLayoutParams(lp);
        }

        if (lp_lay!=null){
            linny.setLayoutParams(lp_lay);
        }

        // Each frame gets its own ScaleGestureListener. The number passed first identifies the
        // frame, and this fragment is passed both as a context and as the gesture owner whose
        // onLongPress runs.
        frameTouch1 = new FrameTouchListener(1, this, new ScaleGestureListener(), frame1, this);
        frame1.setOnTouchListener(frameTouch1);

        //adding new dragListener to frames
        frame1_corner.setOnDragListener(new FrameDragListener(frame1));

        // Each threshold adds one frame, so scale greater than n wires frame n+1 with params lp(n)
        // and its corner drag target.
        if (scale>1) {
            frame2 = fragmentview.findViewById(R.id.image_division2_firstframe_2);
            frame2_corner = fragmentview.findViewById(R.id.image_division2_secondframe_corner1);

            // Unlike frame 1, the params for frames 2 to 9 are applied with no null check, so lp1
            // to lp8 must be set before a layout with that many frames is inflated.
            frame2.setLayoutParams(lp1);

            frameTouch2 = new FrameTouchListener(2, this, new ScaleGestureListener(), frame2, this);
            frame2.setOnTouchListener(frameTouch2);
            frame2_corner.setOnDragListener(new FrameDragListener(frame2));


        }
        if (scale>2) {
            frame3 = fragmentview.findViewById(R.id.image_division2_firstframe_3);
            frame3_corner = fragmentview.findViewById(R.id.image_division2_secondframe_corner2);

            frame3.setLayoutParams(lp2);

            frameTouch3 = new FrameTouchListener(3, this, new ScaleGestureListener(), frame3, this);
            frame3.setOnTouchListener(frameTouch3);
            frame3_corner.setOnDragListener(new FrameDragListener(frame3));


        }

        if (scale>3) {
            frame4 = fragmentview.findViewById(R.id.image_division2_firstframe_4);
            frame4_corner = fragmentview.findViewById(R.id.image_division2_secondframe_corner3);

            frame4.setLayoutParams(lp3);

            frameTouch4 = new FrameTouchListener(4, this, new ScaleGestureListener(), frame4, this);
            frame4.setOnTouchListener(frameTouch4);
            frame4_corner.setOnDragListener(new FrameDragListener(frame4));


        }
        if (scale>4) {
            frame5 = fragmentview.findViewById(R.id.image_division2_firstframe_5);
            frame5_corner = fragmentview.findViewById(R.id.image_division2_secondframe_corner4);

            frame5.setLayoutParams(lp4);

            frameTouch5 = new FrameTouchListener(5, this, new ScaleGestureListener(), frame5, this);
            frame5.setOnTouchListener(frameTouch5);
            frame5_corner.setOnDragListener(new FrameDragListener(frame5));


        }
        if (scale>5) {
            frame6 = fragmentview.findViewById(R.id.image_division2_firstframe_6);
            frame6_corner = fragmentview.findViewById(R.id.image_division2_secondframe_corner5);

            frame6.setLayoutParams(lp5);

            frameTouch6 = new FrameTouchListener(6, this, new ScaleGestureListener(), frame6, this);
            frame6.setOnTouchListener(frameTouch6);
            frame6_corner.setOnDragListener(new FrameDragListener(frame6));

        }

        if (scale>6) {
            frame7 = fragmentview.findViewById(R.id.image_division2_firstframe_7);
            frame7_corner = fragmentview.findViewById(R.id.image_division2_secondframe_corner6);

            frame7.setLayoutParams(lp6);

            frameTouch7 = new FrameTouchListener(7, this, new ScaleGestureListener(), frame7, this);
            frame7.setOnTouchListener(frameTouch7);
            frame7_corner.setOnDragListener(new FrameDragListener(frame7));

        }
        if (scale>7) {
            frame8 = fragmentview.findViewById(R.id.image_division2_firstframe_8);
            frame8_corner = fragmentview.findViewById(R.id.image_division2_secondframe_corner7);

            frame8.setLayoutParams(lp7);

            frameTouch8 = new FrameTouchListener(8, this, new ScaleGestureListener(), frame8, this);
            frame8.setOnTouchListener(frameTouch8);
            frame8_corner.setOnDragListener(new FrameDragListener(frame8));

        }
        // Nine is the most that is wired. Any count of nine or more gives the same nine frames.
        if (scale>8) {
            frame9 = fragmentview.findViewById(R.id.image_division2_firstframe_9);
            frame9_corner = fragmentview.findViewById(R.id.image_division2_secondframe_corner8);

            frame9.setLayoutParams(lp8);

            frameTouch9 = new FrameTouchListener(9, this, new ScaleGestureListener(), frame9, this);
            frame9.setOnTouchListener(frameTouch9);
            frame9_corner.setOnDragListener(new FrameDragListener(frame9));

        }

        // 3) getting container frame's layout
        background = fragmentview.findViewById(R.id.linny);

        // Background choice: a null bgFlag uses present_color. Otherwise bgFlag1 2 uses the
        // grade_pos_nor resource, 3 uses colors_pos, and 1 or any other value uses
        // backgroundDrawable. For example, bgFlag set and bgFlag1 equal to 3 paints the container
        // with colors_pos.
        if (Constants.bgFlag == null){
            background.setBackgroundColor(Constants.present_color);
        }
        else {

            if(Constants.bgFlag1==2) {
                background.setBackgroundResource(Constants.grade_pos_nor);
            }
            else {

                if (Constants.bgFlag1==1) {
                    background.setBackground(Constants.backgroundDrawable);
                }

                else {
                    if(Constants.bgFlag1==3) {
                        background.setBackgroundColor(Constants.colors_pos);
                    }
                    else {
                        background.setBackground(Constants.backgroundDrawable);
                    }
                }
            }
        }
        // Requests a redraw so the new background shows at once.
        background.invalidate();


        // Only these four grid positions take the text path, so their layouts must contain
        // textview3_1.
        if (gridpos == 17 || gridpos == 18 || gridpos == 19 || gridpos == 20) {

            textview3_1 = fragmentview.findViewById(R.id.textview3_1);
            // The default font is fn1, which matches font index 1, the value the dialog starts
            // from.
            textview3_1.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/fn1.ttf"));

            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(textview3_1, InputMethodManager.SHOW_IMPLICIT);

            // Each tap rebuilds the label array and loads the slide animation, then opens the
            // dialog. fontValues is set first because the dialog's adapter reads it.
            textview3_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Eight identical labels, one per font file fn1 to fn8, so each grid cell
                    // shows the same sample in a different face.
                    String[] values = {"ABC", "ABC", "ABC", "ABC", "ABC", "ABC", "ABC", "ABC"};
                    fontValues = values;

                    doneSlideUp = AnimationUtils.loadAnimation(getActivity(),
                            R.anim.done_layout_up);

                    // The dialog is built and shown first, then the keyboard toggle runs.
                    showTextDialog();
                    showKeyboard();

                }
            });
        }

        return fragmentview;
    }

    /**
     * Toggles the soft keyboard rather than simply showing it, so the result depends on whether
     * the dialog's showSoftInput call has already opened it.
     */
    public void  showKeyboard() {

        InputMethodManager imm =(InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }//show keyboard

    /**
     * One-based index of the selected font file, so fnN.ttf pairs with font N. The grid maps cell
     * pos to font pos+1, for example cell 2 to fn3 and font 3.
     */
    private int font=1;

    /**
     * Builds and shows a fresh dialog each call. It seeds the preview and the edit box from
     * textview3_1 and resets the font index and the highlight flag, so each session starts at fn1
     * with the first cell highlighted.
     */
    public void showTextDialog() {

        firstItemInGridSelected = true;
        font=1;

        dialog = new Dialog(getActivity(), R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.custext_dialog_text, null);
        dialog.setContentView(view);

        // Full screen, centered, with a transparent window background so only the inflated layout
        // is visible.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().setGravity(Gravity.CENTER);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);

        TextView preview;
        EditText myEditText ;

        preview = dialog.findViewById(R.id.preview);
        myEditText = dialog.findViewById(R.id.text_enter);
        // Focus goes to the edit box before the keyboard is requested, so the keys type into it.
        myEditText.requestFocus();

        InputMethodManager imm =(InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(myEditText, InputMethodManager.SHOW_IMPLICIT);

        preview1 = preview;
        // The preview starts as a copy of textview3_1's text, colors and typeface.
        preview1.setText(textview3_1.getText().toString());
        preview1.setTextColor(textview3_1.getTextColors());
        preview1.setTypeface(textview3_1.getTypeface());

        myEditText.setText(textview3_1.getText().toString());
        // Puts the cursor after the copied text.
        myEditText.setSelection(myEditText.getText().length());

        // font was just reset to 1, so the preview starts in fn1 whatever typeface the text view
        // had.
        if(font==1 ){
            mFont = Typeface.createFromAsset(getActivity().getAssets(),"fonts/fn1.ttf");
            preview1.setTypeface(mFont);
        }

        horizontalPicker = dialog.findViewById(R.id.picker123);
        // The color goes into the static field as well as the preview, so the ok handler and later
        // dialogs see it.
        horizontalPicker.setOnColorChangeListener(new NewColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {

                textColors = color;
                preview1.setTextColor(textColors);
            }
        });

        myEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                preview1.setText("");
                preview1.setText(myEditText.getText().toString());

                if (font == 1) {
                    mFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/fn1.ttf");
                    preview1.setTypeface(mFont);
                } else if (font == 2) {
                    mFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/fn2.ttf");
                    preview1.setTypeface(mFont);
                } else if (font == 3) {
                    mFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/fn3.ttf");
                    preview1.setTypeface(mFont);
                } else if (font == 4) {
                    mFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/fn4.ttf");
                    preview1.setTypeface(mFont);
                } else if (font == 5) {
                    mFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/fn5.ttf");
                    preview1.setTypeface(mFont);
                } else if (font == 6) {
                    mFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/fn6.ttf");
                    preview1.setTypeface(mFont);
                } else if (font == 7) {
                    mFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/fn7.ttf");
                    preview1.setTypeface(mFont);
                } else if (font == 8) {
                    mFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/fn8.ttf");
                    preview1.setTypeface(mFont);
                }

                // Color is reapplied after the typeface so the preview keeps the chosen color
                // after every edit.
                preview1.setTextColor(textColors);

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        // This card only closes the dialog. textview3_1 keeps its old text and font, though
        // textColors keeps any color already picked on the bar.
        text_color_picker = dialog.findViewById(R.id.colorPickerForText);
        text_color_picker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        // Grid of font samples backed by fontValues. Its cells are created by
        // MyAdapter_For_Font_Style.
        GridView gridView=dialog.findViewById(R.id.gridView);
        MyAdapter_For_Font_Style adapetr=new MyAdapter_For_Font_Style(getActivity(), R.layout.custom_spinner,fontValues);
        gridView.setAdapter(adapetr);
        gridView.setSelected(true);

        // highlight the first font once the grid has been laid out
        gridView.getViewTreeObserver().addOnGlobalLayoutListener( new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Global layout fires on every layout pass, so the flag limits the highlight to
                // the first pass. getChildAt(0) needs at least one cell to exist, and lastPos is
                // set to 0 so the first click can clear that cell.
                if (firstItemInGridSelected) {
                    lastPos = 0;
                    gridView.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.selctd1));
                    firstItemInGridSelected = false;
                }
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick   (AdapterView<?> parent, View view, int pos, long id) {

                // Clears the previously highlighted cell through lastPos and then highlights the
                // clicked one. getChildAt indexes the grid's current child views.
                gridView.getChildAt(lastPos).setBackgroundColor(getResources().getColor(R.color.common_google_signin_btn_text_light_default));
                lastPos = pos;

                gridView.getChildAt(pos).setBackgroundColor(getResources().getColor(R.color.selctd1));

                // Cell pos loads fn(pos+1) and sets font to pos+1. For example, pos 4 loads
                // fn5.ttf and sets font 5.
                if (pos == 0){

                    mFont = Typeface.createFromAsset(getActivity().getAssets(),"fonts/fn1.ttf");
                    preview1.setTypeface(mFont);
                    font = 1;

                }
                else if (pos == 1) {

                    mFont = Typeface.createFromAsset(getActivity().getAssets(),"fonts/fn2.ttf");
                    preview1.setTypeface(mFont);
                    font = 2;


                }
                else if (pos == 2) {

                    mFont = Typeface.createFromAsset(getActivity().getAssets(),"fonts/fn3.ttf");
                    preview1.setTypeface(mFont);
                    font = 3;


                }
                else if (pos == 3) {

                    mFont = Typeface.createFromAsset(getActivity().getAssets(),"fonts/fn4.ttf");
                    preview1.setTypeface(mFont);
                    font = 4;

                }
                else if (pos == 4) {

                    mFont = Typeface.createFromAsset(getActivity().getAssets(),"fonts/fn5.ttf");
                    preview1.setTypeface(mFont);
                    font = 5;

                }
                else if (pos == 5) {

                    mFont = Typeface.createFromAsset(getActivity().getAssets(),"fonts/fn6.ttf");
                    preview1.setTypeface(mFont);
                    font = 6;

                }
                else if (pos == 6) {

                    mFont = Typeface.createFromAsset(getActivity().getAssets(),"fonts/fn7.ttf");
                    preview1.setTypeface(mFont);
                    font = 7;

                }
                else if (pos == 7) {

                    mFont = Typeface.createFromAsset(getActivity().getAssets(),"fonts/fn8.ttf");
                    preview1.setTypeface(mFont);
                    font = 8;

                }

                // The color is reapplied after the typeface change and the preview is redrawn.
                preview1.setTextColor(textColors);
                preview1.invalidate();

            }});


        // Ok commits the session. It reloads the typeface from font because the adapter may have
        // overwritten mFont while drawing cells, then copies the text, typeface and static color
        // to textview3_1 and closes the dialog.
        ok = dialog.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (font == 1){
                    mFont = Typeface.createFromAsset(getActivity().getAssets(),"fonts/fn1.ttf");
                }
                else if (font == 2){
                    mFont = Typeface.createFromAsset(getActivity().getAssets(),"fonts/fn2.ttf");
                }
                else if (font == 3){
                    mFont = Typeface.createFromAsset(getActivity().getAssets(),"fonts/fn3.ttf");
                }
                else if (font == 4){
                    mFont = Typeface.createFromAsset(getActivity().getAssets(),"fonts/fn4.ttf");
                }
                else if (font == 5){
                    mFont = Typeface.createFromAsset(getActivity().getAssets(),"fonts/fn5.ttf");
                }
                else if (font == 6){
                    mFont = Typeface.createFromAsset(getActivity().getAssets(),"fonts/fn6.ttf");
                }
                else if (font == 7){
                    mFont = Typeface.createFromAsset(getActivity().getAssets(),"fonts/fn7.ttf");
                }
                else if (font == 8){
                    mFont = Typeface.createFromAsset(getActivity().getAssets(),"fonts/fn8.ttf");
                }

                textview3_1.setText(myEditText.getText());
                textview3_1.setTypeface(mFont);
                textview3_1.setTextColor(textColors);

                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Asks the runtime for a garbage collection after the fragment stops. System.gc is only a
        // request.
        System.gc();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Makes the same collection request when the fragment is destroyed.
        System.gc();
    }

    // starts dragging the touched frame on a single-finger long press
   @Override
    public void onLongPress(MotionEvent motionEvent) {

        // The clicked frame number must name a frame that onCreateView wired, since its listener
        // is read here. Requiring exactly one pointer keeps a two-finger pinch from starting a
        // drag.
        if (PhotoCollageActivity.clicked_frame_number == 1 && frameTouch1.pointerCount == 1) {

            // The clip carries no data. The frame view itself is passed as the drag's local state,
            // so drop handlers can find the dragged frame from the event.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(frame1);
            frame1.startDrag(data, shadowBuilder, frame1, 0);

        } else if (PhotoCollageActivity.clicked_frame_number == 2 && frameTouch2.pointerCount == 1) {

            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(frame2);
            frame2.startDrag(data, shadowBuilder, frame2, 0);
        } else if (PhotoCollageActivity.clicked_frame_number == 3 && frameTouch3.pointerCount == 1) {

            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(frame3);
            frame3.startDrag(data, shadowBuilder, frame3, 0);
        } else if (PhotoCollageActivity.clicked_frame_number == 4 && frameTouch4.pointerCount == 1) {

            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(frame4);
            frame4.startDrag(data, shadowBuilder, frame4, 0);
        } else if (PhotoCollageActivity.clicked_frame_number == 5 && frameTouch5.pointerCount == 1) {

            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(frame5);
            frame5.startDrag(data, shadowBuilder, frame5, 0);
        } else if (PhotoCollageActivity.clicked_frame_number == 6 && frameTouch6.pointerCount == 1) {

            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(frame6);
            frame6.startDrag(data, shadowBuilder, frame6, 0);
        } else if (PhotoCollageActivity.clicked_frame_number == 7 && frameTouch7.pointerCount == 1) {

            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(frame7);
            frame7.startDrag(data, shadowBuilder, frame7, 0);
        } else if (PhotoCollageActivity.clicked_frame_number == 8 && frameTouch8.pointerCount == 1) {

            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(frame8);
            frame8.startDrag(data, shadowBuilder, frame8, 0);
        } else if (PhotoCollageActivity.clicked_frame_number == 9 && frameTouch9.pointerCount == 1) {

            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(frame9);
            frame9.startDrag(data, shadowBuilder, frame9, 0);
        }

    }

     /**
      * Inner adapter that draws each font cell in its own face. It reads the enclosing fontValues
      * and writes the enclosing mFont.
      */
     public class MyAdapter_For_Font_Style extends ArrayAdapter<String> {
        public MyAdapter_For_Font_Style(Context context, int simpleSpinnerItem, String[] mylist) {
            super(context, simpleSpinnerItem, mylist);
        }

        /**
         * The dropdown and the normal cell share one rendering path.
         */
        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            return getCustomView(position, cnvtView, prnt);
        }

        @Override
        public View getView(int pos, View cnvtView, ViewGroup prnt) {
            return getCustomView(pos, cnvtView, prnt);
        }

        /**
         * A new custom_spinner view is inflated for every call and convertView is ignored.
         * position must be below fontValues.length.
         */
        public View getCustomView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View mySpinner = inflater.inflate(R.layout.custom_spinner, parent, false);
            TextView main_text = mySpinner.findViewById(R.id.gridbutton);
            main_text.setText(fontValues[position]);
            main_text.setTextSize(14);

            // Case n loads fn(n+1), matching the grid click mapping, so cell 3 is drawn in fn4.
            // Positions past 7 keep the layout's default face.
            switch (position) {

                case 0:

                    mFont = Typeface.createFromAsset(getActivity().getAssets(),"fonts/fn1.ttf");
                    main_text.setTypeface(mFont);

                    break;

                case 1:

                    mFont = Typeface.createFromAsset(getActivity().getAssets(),"fonts/fn2.ttf");
                    main_text.setTypeface(mFont);
                    break;

                case 2:

                    mFont = Typeface.createFromAsset(getActivity().getAssets(),"fonts/fn3.ttf");
                    main_text.setTypeface(mFont);
                    break;

                case 3:

                    mFont = Typeface.createFromAsset(getActivity().getAssets(),"fonts/fn4.ttf");
                    main_text.setTypeface(mFont);
                    break;

                case 4:

                    mFont = Typeface.createFromAsset(getActivity().getAssets(),"fonts/fn5.ttf");
                    main_text.setTypeface(mFont);
                    break;

                case 5:

                    mFont = Typeface.createFromAsset(getActivity().getAssets(),"fonts/fn6.ttf");
                    main_text.setTypeface(mFont);
                    break;

                case 6:

                    mFont = Typeface.createFromAsset(getActivity().getAssets(),"fonts/fn7.ttf");
                    main_text.setTypeface(mFont);
                    break;

                case 7:

                    mFont = Typeface.createFromAsset(getActivity().getAssets(),"fonts/fn8.ttf");
                    main_text.setTypeface(mFont);
                    break;

            }

            return mySpinner;
        }
    }
}
