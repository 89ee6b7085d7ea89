package dalmevia.dalmevia.dalmevia.photocollage.CrossCollage;

import dalmevia.dalmevia.dalmevia.photocollage.CrossCollage.slant.NumberSlantLayout;
import dalmevia.dalmevia.dalmevia.photocollage.CrossCollage.straight.NumberStraightLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the layouts for a number of photos: the straight ones first, then the slant ones, each
 * in theme order.
 */
public class CrossPuzzleUtils {

    /**
     * Type 0 asks for a slant layout, any other type for a straight one. A count without that
     * slant theme (one photo has none) gets the straight layout, and an unknown theme the first.
     */
    public static CrossPuzzleLayout getPuzzleLayout(int type, int pieceCount, int themeId) {
        if (type == 0 && themeId < NumberSlantLayout.themeCount(pieceCount)) {
            return new NumberSlantLayout(pieceCount, themeId);
        }
        return new NumberStraightLayout(pieceCount, themeId < NumberStraightLayout.themeCount(pieceCount) ? themeId : 0);
    }

    public static List<CrossPuzzleLayout> getPuzzleLayouts(int pieceCount) {
        List<CrossPuzzleLayout> list = new ArrayList<>();
        for (int i = 0; i < NumberStraightLayout.themeCount(pieceCount); i++) {
            list.add(new NumberStraightLayout(pieceCount, i));
        }
        for (int i = 0; i < NumberSlantLayout.themeCount(pieceCount); i++) {
            list.add(new NumberSlantLayout(pieceCount, i));
        }
        return list;
    }
}
