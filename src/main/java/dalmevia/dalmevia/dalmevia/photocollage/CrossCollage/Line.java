package dalmevia.dalmevia.dalmevia.photocollage.CrossCollage;

import android.graphics.PointF;
import android.graphics.RectF;

/**
 * A dividing line of a CrossPuzzleLayout, kept as fractions of the outer bounds so it follows
 * them: a horizontal line by its height at the left and at the right edge, a vertical line by its
 * x at the top and at the bottom edge. Equal ends give a straight line, unequal a slant one. It
 * is drawn between the two lines it meets, attachStart and attachEnd.
 */
public class Line {
    public enum Direction {HORIZONTAL, VERTICAL}

    final Direction direction;
    float start, end;
    Line attachStart, attachEnd;
    private final RectF bounds;

    Line(RectF bounds, Direction direction, float start, float end) {
        this.bounds = bounds;
        this.direction = direction;
        this.start = start;
        this.end = end;
    }

    public Direction direction() {
        return direction;
    }

    public PointF startPoint() {
        return cross(this, attachStart, bounds);
    }

    public PointF endPoint() {
        return cross(this, attachEnd, bounds);
    }

    /** Shifts the line across its direction by offset pixels. */
    void move(float offset) {
        float size = direction == Direction.HORIZONTAL ? bounds.height() : bounds.width();
        start += offset / size;
        end += offset / size;
    }

    /** True when (x, y) lies within tolerance of the drawn segment. */
    boolean near(float x, float y, float tolerance) {
        PointF a = startPoint(), b = endPoint();
        float dx = b.x - a.x, dy = b.y - a.y;
        float t = ((x - a.x) * dx + (y - a.y) * dy) / (dx * dx + dy * dy);
        t = Math.max(0, Math.min(1, t));
        return Math.hypot(a.x + t * dx - x, a.y + t * dy - y) <= tolerance;
    }

    /**
     * Crossing point of two lines of different directions inside rect r. A horizontal line is
     * y = a0 + a1 * x there, a vertical one x = b0 + b1 * y.
     */
    static PointF cross(Line one, Line two, RectF r) {
        Line h = one.direction == Direction.HORIZONTAL ? one : two;
        Line v = h == one ? two : one;
        float a1 = r.height() * (h.end - h.start) / r.width();
        float a0 = r.top + r.height() * h.start - a1 * r.left;
        float b1 = r.width() * (v.end - v.start) / r.height();
        float b0 = r.left + r.width() * v.start - b1 * r.top;
        float x = (b0 + b1 * a0) / (1 - a1 * b1);
        return new PointF(x, a0 + a1 * x);
    }
}
