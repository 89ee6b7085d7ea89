/*
 * AutofitTextRel.setTextInfo reads these package-private fields directly; the setters store values
 * without checks or conversion. ROTATION is in degrees and goes to View.setRotation.
 */
package dalmevia.dalmevia.dalmevia.photocollage.stickerviewnew;

/**
 * What an AutofitTextRel shows and where: box position and size in pixels, text, font file in
 * assets/fonts, colours, text alpha and background alpha in percent (0..100), shadow radius.
 */
public class TextInfo {
    float POS_X, POS_Y, ROTATION;
    /**
     * Defaults: TEXT_ALPHA 100 makes unset text fully opaque, while BG_ALPHA 0 leaves the
     * background colour fully transparent; the percents become 0..1 or 0..255 only when shown.
     */
    int WIDTH, HEIGHT, TEXT_COLOR, TEXT_ALPHA = 100, SHADOW_COLOR, SHADOW_PROG, BG_COLOR, BG_ALPHA;
    /**
     * TEXT starts empty rather than null, so showing a fresh info sets an empty line.
     */
    String TEXT = "", FONT_NAME, BG_DRAWABLE, FIELD_TWO;

    public void setPOS_X(float POS_X) {
        this.POS_X = POS_X;
    }

    public void setPOS_Y(float POS_Y) {
        this.POS_Y = POS_Y;
    }

    public void setWIDTH(int WIDTH) {
        this.WIDTH = WIDTH;
    }

    public void setHEIGHT(int HEIGHT) {
        this.HEIGHT = HEIGHT;
    }

    public void setTEXT(String TEXT) {
        this.TEXT = TEXT;
    }

    public void setFONT_NAME(String FONT_NAME) {
        this.FONT_NAME = FONT_NAME;
    }

    public void setTEXT_COLOR(int TEXT_COLOR) {
        this.TEXT_COLOR = TEXT_COLOR;
    }

    public void setTEXT_ALPHA(int TEXT_ALPHA) {
        this.TEXT_ALPHA = TEXT_ALPHA;
    }

    public void setSHADOW_COLOR(int SHADOW_COLOR) {
        this.SHADOW_COLOR = SHADOW_COLOR;
    }

    public void setSHADOW_PROG(int SHADOW_PROG) {
        this.SHADOW_PROG = SHADOW_PROG;
    }

    public void setBG_COLOR(int BG_COLOR) {
        this.BG_COLOR = BG_COLOR;
    }

    /** "0" for none. */
    public void setBG_DRAWABLE(String BG_DRAWABLE) {
        this.BG_DRAWABLE = BG_DRAWABLE;
    }

    public void setBG_ALPHA(int BG_ALPHA) {
        this.BG_ALPHA = BG_ALPHA;
    }

    public void setROTATION(float ROTATION) {
        this.ROTATION = ROTATION;
    }

    public void setFIELD_TWO(String FIELD_TWO) {
        this.FIELD_TWO = FIELD_TWO;
    }
}
