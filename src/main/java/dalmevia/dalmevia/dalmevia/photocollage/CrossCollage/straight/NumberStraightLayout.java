/*
 * Holds the straight layout tables and builds a layout from the row for a photo count and theme;
 * themeCount tells callers which themes exist. Every count from 1 to 9 has at least one theme, so
 * CrossPuzzleUtils falls back here when no slant theme exists.
 */
package dalmevia.dalmevia.dalmevia.photocollage.CrossCollage.straight;

import dalmevia.dalmevia.dalmevia.photocollage.CrossCollage.AbstractPuzzleLayout;

/**
 * Layouts of straight horizontal and vertical lines for 1 to 9 photos; the theme picks one of
 * those for the count (layout type 1).
 */
public class NumberStraightLayout extends AbstractPuzzleLayout {
    /**
     * Indexed as THEMES[count - 1][theme]; each row is passed unchanged to AbstractPuzzleLayout as
     * its steps. The single row for one photo is empty.
     */
    private static final float[][][] THEMES = {
            {{}},
            {{H, 0, .5f, .5f}, {V, 0, .5f, .5f}, {V, 0, .33f, .33f}, {H, 0, .33f, .33f}},
            {{HN, 0, 3, 0}, {VN, 0, 3, 0}, {H, 0, .5f, .5f, V, 1, .5f, .5f},
                    {H, 0, .5f, .5f, V, 0, .5f, .5f}, {V, 0, .5f, .5f, H, 1, .5f, .5f},
                    {V, 0, .5f, .5f, H, 0, .5f, .5f}},
            {{H, 0, .5f, .5f, V, 0, .5f, .5f, V, 2, .5f, .5f}, {HN, 0, 4, 0}, {VN, 0, 4, 0},
                    {H, 0, .6f, .6f, VN, 1, 3, 0}, {V, 0, .6f, .6f, HN, 1, 3, 0}},
            {{H, 0, .5f, .5f, V, 0, .5f, .5f, VN, 2, 3, 0}, {H, 0, .5f, .5f, VN, 0, 3, 0, V, 3, .5f, .5f},
                    {V, 0, .5f, .5f, H, 0, .5f, .5f, HN, 2, 3, 0}, {H, 0, .6f, .6f, VN, 1, 4, 0}},
            {{HN, 0, 2, 0, VN, 0, 3, 0, VN, 3, 3, 0}, {VN, 0, 2, 0, HN, 0, 3, 0, HN, 3, 3, 0},
                    {H, 0, .6f, .6f, VN, 1, 5, 0}, {H, 0, .5f, .5f, VN, 0, 2, 0, VN, 2, 4, 0}},
            {{H, 0, .5f, .5f, VN, 0, 3, 0, VN, 3, 4, 0},
                    {HN, 0, 3, 0, VN, 0, 2, 0, VN, 2, 3, 0, VN, 5, 2, 0},
                    {V, 0, .5f, .5f, HN, 0, 3, 0, HN, 3, 4, 0}},
            {{HN, 0, 2, 0, VN, 0, 4, 0, VN, 4, 4, 0}, {VN, 0, 2, 0, HN, 0, 4, 0, HN, 4, 4, 0},
                    {HN, 0, 3, 0, VN, 0, 3, 0, VN, 3, 2, 0, VN, 5, 3, 0}},
            {{HN, 0, 3, 0, VN, 0, 3, 0, VN, 3, 3, 0, VN, 6, 3, 0},
                    {H, 0, .5f, .5f, VN, 0, 4, 0, VN, 4, 5, 0},
                    {V, 0, .5f, .5f, HN, 0, 4, 0, HN, 4, 5, 0}}};

    public NumberStraightLayout(int count, int theme) {
        // count must be 1 to 9 and theme below themeCount(count), or the array lookup throws.
        super(theme, THEMES[count - 1][theme]);
    }

    /** How many straight layouts there are for count photos. */
    public static int themeCount(int count) {
        // Example: count 3 gives 6 and count 1 gives 1; counts below 1 or above 9 give 0.
        return count >= 1 && count <= THEMES.length ? THEMES[count - 1].length : 0;
    }
}
