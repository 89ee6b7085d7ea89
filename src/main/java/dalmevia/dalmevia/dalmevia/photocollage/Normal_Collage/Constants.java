package dalmevia.dalmevia.dalmevia.photocollage.Normal_Collage;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * State the collage screens share: the picked photos, their colour-effect copies, the border
 * width and the background choice.
 */
public class Constants {
    public enum Frames {
        SINGLEFRAMES, TWOFRAMES, THREEFRAMES, FOURFRAMES, FIVEFRAMES, SIXFRAMES, SEVENFRAMES, EIGHTFRAMES, NINEFRAMES
    }

    public enum ItemType {
        BACKGROUND, FRAMES, GRADIENTS, EFFECTS, OVERLAYS
    }

    /** Border (margin) around each photo, in pixels. */
    public static int count_selection = 5;
    public static int image_size_progress = 10;
    public static boolean paint;

    /** Background of the grid collage: none (null) or the kind chosen, told by bgFlag1. */
    public static String bgFlag;
    /** 1 image (backgroundDrawable), 2 gradient (grade_pos_nor), 3 colour (colors_pos). */
    public static int bgFlag1;
    /** Background of the shape collage: 0 colour (present_color), 1 image, 2 gradient. */
    public static int bgFlag_mask;
    public static Drawable backgroundDrawable;
    public static int present_color = Color.WHITE;
    public static int colors_pos = Color.WHITE;
    public static int grade_pos_nor;
    public static int gradient_pos;

    public static Bitmap image1, image2, image3, image4, image5, image6, image7, image8, image9;
    public static Bitmap img_effects1, img_effects2, img_effects3, img_effects4, img_effects5, img_effects6,
            img_effects7, img_effects8, img_effects9;

    /** Puts a photo in the slot of frame n (1 to 9), as a replaced photo does. */
    public static void setImage(int n, Bitmap photo) {
        switch (n) {
            case 1: image1 = photo; break;
            case 2: image2 = photo; break;
            case 3: image3 = photo; break;
            case 4: image4 = photo; break;
            case 5: image5 = photo; break;
            case 6: image6 = photo; break;
            case 7: image7 = photo; break;
            case 8: image8 = photo; break;
            default: image9 = photo; break;
        }
    }
}
