package dalmevia.dalmevia.dalmevia.photocollage.CrossCollage;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * One cell of a CrossPuzzleLayout: the four-sided shape between its left, top, right and bottom
 * lines, shrunk by the padding and with corners rounded by the radian. update() recomputes the
 * shape after the lines, bounds, padding or radian change.
 */
public class Area {
    final Line left, top, right, bottom;
    float padding, radian;
    private final RectF bounds;
    /** Corners without padding, clockwise from top left. */
    final PointF[] corners = new PointF[4];
    private final Path path = new Path();
    private final RectF rect = new RectF();

    Area(RectF bounds, Line left, Line top, Line right, Line bottom) {
        this.bounds = bounds;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    Line[] lines() {
        return new Line[]{left, top, right, bottom};
    }

    void update() {
        corners[0] = Line.cross(top, left, bounds);
        corners[1] = Line.cross(top, right, bounds);
        corners[2] = Line.cross(bottom, right, bounds);
        corners[3] = Line.cross(bottom, left, bounds);
        PointF[] p = new PointF[4];
        for (int i = 0; i < 4; i++) {
            p[i] = insetCorner(corners[(i + 3) % 4], corners[i], corners[(i + 1) % 4]);
        }
        path.reset();
        rect.set(p[0].x, p[0].y, p[0].x, p[0].y);
        for (int i = 0; i < 4; i++) {
            PointF c = p[i], a = toward(c, p[(i + 3) % 4]), b = toward(c, p[(i + 1) % 4]);
            if (i == 0) {
                path.moveTo(a.x, a.y);
            } else {
                path.lineTo(a.x, a.y);
            }
            path.quadTo(c.x, c.y, b.x, b.y);
            rect.union(c.x, c.y);
        }
        path.close();
    }

    /** The point radian away from corner c on its edge to n, at most half the edge. */
    private PointF toward(PointF c, PointF n) {
        float len = (float) Math.hypot(n.x - c.x, n.y - c.y);
        float r = Math.min(radian, len / 2) / len;
        return new PointF(c.x + (n.x - c.x) * r, c.y + (n.y - c.y) * r);
    }

    /** Corner c moved inward so both its edges (from prev and to next) lie padding further in. */
    private PointF insetCorner(PointF prev, PointF c, PointF next) {
        float ux = c.x - prev.x, uy = c.y - prev.y, vx = next.x - c.x, vy = next.y - c.y;
        float lu = (float) Math.hypot(ux, uy), lv = (float) Math.hypot(vx, vy);
        // Inward normals of clockwise edges (y down) are (-dy, dx).
        float px = prev.x - uy / lu * padding, py = prev.y + ux / lu * padding;
        float qx = c.x - vy / lv * padding, qy = c.y + vx / lv * padding;
        float det = ux * vy - uy * vx;
        float t = ((qx - px) * vy - (qy - py) * vx) / det;
        return new PointF(px + ux * t, py + uy * t);
    }

    public Path getAreaPath() {
        return path;
    }

    public RectF getAreaRect() {
        return rect;
    }

    public boolean contains(float x, float y) {
        for (int i = 0; i < 4; i++) {
            PointF a = corners[i], b = corners[(i + 1) % 4];
            if ((b.x - a.x) * (y - a.y) - (b.y - a.y) * (x - a.x) < 0) {
                return false;
            }
        }
        return true;
    }

    /** True while every side is at least min pixels long across the area. */
    boolean isAtLeast(float min) {
        return corners[1].x - corners[0].x >= min && corners[2].x - corners[3].x >= min
                && corners[3].y - corners[0].y >= min && corners[2].y - corners[1].y >= min;
    }
}
