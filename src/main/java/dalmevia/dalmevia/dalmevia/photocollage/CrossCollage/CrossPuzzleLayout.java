/*
 * Describes a collage layout as numbered areas and dividing lines inside outer bounds, which the
 * adapter counts and SquarePuzzleView draws.
 */
package dalmevia.dalmevia.dalmevia.photocollage.CrossCollage;

import android.graphics.RectF;

import java.util.List;

public interface CrossPuzzleLayout {
    Area getArea(int i);

    int getAreaCount();

    List<Line> getLines();

    Area getOuterArea();

    List<Line> getOuterLines();

    float height();

    void layout();

    void reset();

    void setOuterBounds(RectF rectF);

    void update();

    float width();
}
