package dalmevia.dalmevia.dalmevia.photocollage.scalegesturedetector;

import android.graphics.PointF;

/**
 * A 2D vector, e.g. the span from one finger to the other.
 */
public class Vector2D extends PointF {

    /**
     * Signed angle in degrees that turns vector1 onto vector2, in -180..180; positive is from +x
     * towards +y (clockwise on screen).
     */
    public static float getAngle(Vector2D vector1, Vector2D vector2) {
        double cross = vector1.x * vector2.y - vector1.y * vector2.x;
        double dot = vector1.x * vector2.x + vector1.y * vector2.y;
        return (float) Math.toDegrees(Math.atan2(cross, dot));
    }
}
