package dalmevia.dalmevia.dalmevia.photocollage.CrossCollage.slant;

import dalmevia.dalmevia.dalmevia.photocollage.CrossCollage.AbstractPuzzleLayout;

/**
 * Layouts whose dividing lines may slant. The editor tells them from straight ones by this type
 * (layout type 0).
 */
public abstract class SlantPuzzleLayout extends AbstractPuzzleLayout {
    protected SlantPuzzleLayout(int theme, float[] steps) {
        super(theme, steps);
    }
}
