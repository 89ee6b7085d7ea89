package dalmevia.dalmevia.dalmevia.photocollage.CrossCollage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * A photo placed in one area of the puzzle: the bitmap and the matrix that maps it into the view,
 * drawn clipped to the area's shape.
 */
public class CrossPuzzlePiece {
    Bitmap bitmap;
    final Area area;
    final Matrix matrix = new Matrix();

    CrossPuzzlePiece(Bitmap bitmap, Area area) {
        this.bitmap = bitmap;
        this.area = area;
    }

    /** Scales the photo to cover the area and centres it there (centre crop). */
    void fill() {
        RectF r = area.getAreaRect();
        float scale = Math.max(r.width() / bitmap.getWidth(), r.height() / bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate(r.centerX() - bitmap.getWidth() * scale / 2, r.centerY() - bitmap.getHeight() * scale / 2);
    }

    /** The matrix that keeps m's zoom and position but leaves no part of the area uncovered. */
    Matrix covering(Matrix m) {
        Matrix result = new Matrix(m);
        RectF r = area.getAreaRect();
        RectF b = mapped(result);
        float scale = Math.max(1, Math.max(r.width() / b.width(), r.height() / b.height()));
        result.postScale(scale, scale, r.centerX(), r.centerY());
        b = mapped(result);
        result.postTranslate(b.left > r.left ? r.left - b.left : Math.max(0, r.right - b.right),
                b.top > r.top ? r.top - b.top : Math.max(0, r.bottom - b.bottom));
        return result;
    }

    private RectF mapped(Matrix m) {
        RectF b = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        m.mapRect(b);
        return b;
    }

    void draw(Canvas canvas, Paint paint) {
        canvas.save();
        canvas.clipPath(area.getAreaPath());
        canvas.drawBitmap(bitmap, matrix, paint);
        canvas.restore();
    }
}
