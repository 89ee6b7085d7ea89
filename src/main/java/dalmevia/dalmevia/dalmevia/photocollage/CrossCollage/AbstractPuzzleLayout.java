package dalmevia.dalmevia.dalmevia.photocollage.CrossCollage;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shared body of the straight and slant layouts, built from the cut steps of one theme. layout()
 * starts from one area filling the outer bounds and applies the steps, each {kind, area, a, b}:
 * H or V cuts the area at the fractions a (of its left or top side) and b (of its right or bottom
 * side), HN or VN cuts it into a equal parts. A cut area keeps its index for its first part.
 */
public abstract class AbstractPuzzleLayout implements CrossPuzzleLayout {
    protected static final int H = 0, V = 1, HN = 2, VN = 3;
    private static final RectF UNIT = new RectF(0, 0, 1, 1);

    private final RectF bounds = new RectF();
    private final List<Area> areas = new ArrayList<>();
    private final List<Line> lines = new ArrayList<>();
    private final List<Line> outerLines = new ArrayList<>();
    private Area outerArea;
    private final int theme;
    private final float[] steps;

    protected AbstractPuzzleLayout(int theme, float[] steps) {
        this.theme = theme;
        this.steps = steps;
        layout();
    }

    public int getTheme() {
        return theme;
    }

    @Override
    public void layout() {
        // Cuts are worked out in the unit square, as the bounds may not be set yet.
        RectF outer = new RectF(bounds);
        bounds.set(UNIT);
        reset();
        float[] s = steps;
        for (int i = 0; i < s.length; i += 4) {
            int kind = (int) s[i], index = (int) s[i + 1];
            if (kind >= HN) {
                for (int n = (int) s[i + 2]; n > 1; n--, index++) {
                    cut(index, kind - HN, 1f / n, 1f / n);
                }
            } else {
                cut(index, kind, s[i + 2], s[i + 3]);
            }
        }
        bounds.set(outer);
        update();
    }

    private void cut(int index, int kind, float a, float b) {
        Area area = areas.get(index);
        area.update();
        PointF[] c = area.corners;
        Line line;
        Area first, second;
        if (kind == H) {
            PointF p = lerp(c[0], c[3], a), q = lerp(c[1], c[2], b);
            float k = (q.y - p.y) / (q.x - p.x);
            line = new Line(bounds, Line.Direction.HORIZONTAL, p.y - k * p.x, p.y + k * (1 - p.x));
            line.attachStart = area.left;
            line.attachEnd = area.right;
            first = new Area(bounds, area.left, area.top, area.right, line);
            second = new Area(bounds, area.left, line, area.right, area.bottom);
        } else {
            PointF p = lerp(c[0], c[1], a), q = lerp(c[3], c[2], b);
            float k = (q.x - p.x) / (q.y - p.y);
            line = new Line(bounds, Line.Direction.VERTICAL, p.x - k * p.y, p.x + k * (1 - p.y));
            line.attachStart = area.top;
            line.attachEnd = area.bottom;
            first = new Area(bounds, area.left, area.top, line, area.bottom);
            second = new Area(bounds, line, area.top, area.right, area.bottom);
        }
        lines.add(line);
        areas.set(index, first);
        areas.add(index + 1, second);
    }

    private static PointF lerp(PointF from, PointF to, float t) {
        return new PointF(from.x + (to.x - from.x) * t, from.y + (to.y - from.y) * t);
    }

    @Override
    public void reset() {
        lines.clear();
        areas.clear();
        outerLines.clear();
        Line left = new Line(bounds, Line.Direction.VERTICAL, 0, 0);
        Line top = new Line(bounds, Line.Direction.HORIZONTAL, 0, 0);
        Line right = new Line(bounds, Line.Direction.VERTICAL, 1, 1);
        Line bottom = new Line(bounds, Line.Direction.HORIZONTAL, 1, 1);
        left.attachStart = right.attachStart = top;
        left.attachEnd = right.attachEnd = bottom;
        top.attachStart = bottom.attachStart = left;
        top.attachEnd = bottom.attachEnd = right;
        outerLines.addAll(Arrays.asList(left, top, right, bottom));
        outerArea = new Area(bounds, left, top, right, bottom);
        areas.add(outerArea);
    }

    @Override
    public void update() {
        if (bounds.isEmpty()) {
            return;
        }
        outerArea.update();
        for (Area area : areas) {
            area.update();
        }
    }

    @Override
    public void setOuterBounds(RectF rectF) {
        bounds.set(rectF);
    }

    @Override
    public Area getArea(int i) {
        return areas.get(i);
    }

    @Override
    public int getAreaCount() {
        return areas.size();
    }

    @Override
    public List<Line> getLines() {
        return lines;
    }

    @Override
    public Area getOuterArea() {
        return outerArea;
    }

    @Override
    public List<Line> getOuterLines() {
        return outerLines;
    }

    @Override
    public float width() {
        return bounds.width();
    }

    @Override
    public float height() {
        return bounds.height();
    }
}
