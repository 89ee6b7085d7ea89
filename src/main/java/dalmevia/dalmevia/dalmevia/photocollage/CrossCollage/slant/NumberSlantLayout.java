/*
 * Holds the slant layout tables and builds a SlantPuzzleLayout from the row for a photo count and
 * theme. themeCount returns 0 for one photo and for counts outside the table.
 */
package dalmevia.dalmevia.dalmevia.photocollage.CrossCollage.slant;

/**
 * Slant layouts for 2 to 9 photos; the theme picks one of those for the count.
 */
public class NumberSlantLayout extends SlantPuzzleLayout {
    /**
     * Outer index is the count minus 1 and inner index the theme; each row goes to the superclass
     * as its steps.
     */
    private static final float[][][] THEMES = {
            {},
            {{V, 0, .6f, .4f}, {H, 0, .6f, .4f}},
            {{H, 0, .55f, .45f, V, 1, .6f, .4f}, {V, 0, .4f, .6f, H, 1, .6f, .4f}},
            {{H, 0, .55f, .45f, V, 0, .4f, .6f, V, 2, .6f, .4f},
                    {V, 0, .3f, .2f, V, 1, .4f, .6f, V, 2, .6f, .4f}},
            {{H, 0, .55f, .45f, V, 0, .4f, .6f, V, 2, .3f, .4f, V, 3, .6f, .4f},
                    {V, 0, .55f, .45f, H, 0, .4f, .6f, H, 2, .3f, .4f, H, 3, .6f, .4f}},
            {{H, 0, .55f, .45f, V, 0, .3f, .4f, V, 1, .6f, .4f, V, 3, .3f, .4f, V, 4, .6f, .4f},
                    {V, 0, .55f, .45f, H, 0, .3f, .4f, H, 1, .6f, .4f, H, 3, .3f, .4f, H, 4, .6f, .4f}},
            {{H, 0, .4f, .3f, H, 1, .55f, .45f, V, 0, .6f, .4f, V, 2, .3f, .4f, V, 3, .6f, .4f,
                    V, 5, .6f, .4f}},
            {{H, 0, .55f, .45f, V, 0, .3f, .2f, V, 1, .4f, .6f, V, 2, .6f, .4f,
                    V, 4, .2f, .3f, V, 5, .6f, .4f, V, 6, .4f, .6f}},
            {{H, 0, .4f, .3f, H, 1, .55f, .45f, V, 0, .3f, .4f, V, 1, .6f, .4f,
                    V, 3, .4f, .3f, V, 4, .4f, .6f, V, 6, .3f, .4f, V, 7, .6f, .4f}}};

    public NumberSlantLayout(int count, int theme) {
        // count must be 1 to 9 and theme below themeCount(count), or the array lookup throws.
        super(theme, THEMES[count - 1][theme]);
    }

    /** How many slant layouts there are for count photos. */
    public static int themeCount(int count) {
        // Example: count 2 gives 2, count 9 gives 1, and counts 1 and 10 give 0.
        return count >= 1 && count <= THEMES.length ? THEMES[count - 1].length : 0;
    }
}
