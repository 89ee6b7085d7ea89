/*
 * Holds the state ResizableStickerView reads: size, position, rotation, bitmap and opacity when
 * setComponentInfo runs, and STKR_PATH, parsed as a Uri, on a double tap. The fields are
 * package-private and read directly; the setters store values without checks.
 */
package dalmevia.dalmevia.dalmevia.photocollage.stickerviewnew;

import android.graphics.Bitmap;

/**
 * What a ResizableStickerView shows and where: position and size in pixels, rotation, the sticker
 * bitmap and its opacity (0..255), and where it came from (resource id, path, type).
 */
public class ComponentInfo {
    float POS_X, POS_Y, ROTATION;
    /**
     * STC_OPACITY defaults to 255, so a sticker whose opacity is never set is drawn fully opaque;
     * it goes to setImageAlpha, range 0..255.
     */
    int WIDTH, HEIGHT, STC_OPACITY = 255, feather;
    Bitmap BITMAP;
    String RES_ID, COLORTYPE, TYPE, STKR_PATH, FIELD_TWO;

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

    public void setROTATION(float ROTATION) {
        this.ROTATION = ROTATION;
    }

    public void setRES_ID(String RES_ID) {
        this.RES_ID = RES_ID;
    }

    public void setBITMAP(Bitmap BITMAP) {
        this.BITMAP = BITMAP;
    }

    public void setCOLORTYPE(String COLORTYPE) {
        this.COLORTYPE = COLORTYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    public void setSTC_OPACITY(int STC_OPACITY) {
        this.STC_OPACITY = STC_OPACITY;
    }

    public void setfeather(int feather) {
        this.feather = feather;
    }

    public void setSTKR_PATH(String STKR_PATH) {
        this.STKR_PATH = STKR_PATH;
    }

    public void setFIELD_TWO(String FIELD_TWO) {
        this.FIELD_TWO = FIELD_TWO;
    }
}
