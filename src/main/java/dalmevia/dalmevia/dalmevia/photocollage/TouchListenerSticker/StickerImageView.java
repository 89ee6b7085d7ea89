/*
 * Image sticker that supplies an ImageView as the content the base sticker frames with its border
 * and handles, and keeps a mutable copy of the bitmap it is given. The base constructor calls
 * getMainView, so the ImageView exists before any setter here runs. The activity constructor also
 * stores the shared layout that the base touch listener uses to deselect other stickers.
 */
package dalmevia.dalmevia.dalmevia.photocollage.TouchListenerSticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import dalmevia.dalmevia.dalmevia.photocollage.Normal_Collage.PhotoCollageActivity;

public class  StickerImageView extends StickerView1 {
    /**
     * Static, so one layout is shared by every instance; each activity-constructor call replaces
     * it, and the base touch listener reads it on every touch.
     */
    public static MaintouchLayout main;
    public Paint border_paint;
    public Bitmap effects;
    public Bitmap frame;
    public ImageView iv_main;
    public Bitmap shape;
    public Bitmap src;

    /**
     * -1 has every bit set, which as an ARGB int is opaque white; this initializer runs after the
     * super constructor and before createPaint, so the paint gets it.
     */
    int color1 = -1;

    public StickerImageView(Context context) {
        super(context);
        createPaint();

    }

    public StickerImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        createPaint();
    }

    public StickerImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        createPaint();
    }

    public StickerImageView(PhotoCollageActivity editPhoto, MaintouchLayout maintouchLayout) {
        super(editPhoto);
        main = maintouchLayout;
        createPaint();
    }

    @Override
    public MaintouchLayout getmain() {
        return main;
    }

    @Override
    public View getMainView() {
        // Lazy creation is needed because this is first called from the base constructor, before
        // this class's field initializers run; iv_main has no initializer, so the view made here
        // is kept.
        if (this.iv_main == null) {
            this.iv_main = new ImageView(getContext());
            this.iv_main.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        return this.iv_main;
    }

    public void setImageBitmap(Bitmap bitmap) {
        // The mutable ARGB_8888 copy goes into source and src (the same object), while the view
        // shows the bitmap passed in.
        this.source = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        this.src = this.source;
        this.iv_main.setImageBitmap(bitmap);
    }

    public void setImageBitmap(Bitmap bitmap, FrameLayout.LayoutParams layoutParams) {
        // Unlike the one-argument form, src is left as it was.
        this.source = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        this.iv_main.setImageBitmap(bitmap);
        setLayoutParams(layoutParams);
    }

    public void setImageResource(int resId) {
        this.iv_main.setImageResource(resId);
    }

    public void setImageDrawable(Drawable drawable, FrameLayout.LayoutParams layoutParams) {
        this.iv_main.setImageDrawable(drawable);

        setLayoutParams(layoutParams);

    }

    private void createPaint() {
        this.border_paint = new Paint();
        this.border_paint.setAntiAlias(true);
        this.border_paint.setStyle(Paint.Style.STROKE);
        this.border_paint.setStrokeWidth(15.0f);
        this.border_paint.setColor(this.color1);
    }

}
