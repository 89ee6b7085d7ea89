/*
 * Shrinks an edit field's text so its widest line fits: every text change and size change reruns
 * fit, which starts from the layout's size and steps down one pixel at a time, never below a third
 * of it.
 */
package dalmevia.dalmevia.dalmevia.photocollage.resource;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Text entry whose text size shrinks, down to a third of the size the layout gives, so the longest
 * line fits the field's width.
 */
public class AutoFitEditText extends AppCompatEditText {
    /**
     * The layout's text size, captured once in the constructor as the ceiling.
     */
    private final float maxTextSize;

    public AutoFitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    private void fit() {
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        // Before layout the width is 0, so nothing is measured until onSizeChanged.
        if (width <= 0 || maxTextSize == 0) {
            return;
        }
        float size = maxTextSize;
        getPaint().setTextSize(size);
        // size carries over from line to line, so the result is what the widest line needs; with a
        // 60 px ceiling it stops at 20 px however long a line is.
        for (String line : getText().toString().split("\n")) {
            while (size > maxTextSize / 3 && getPaint().measureText(line) > width) {
                getPaint().setTextSize(--size);
            }
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
