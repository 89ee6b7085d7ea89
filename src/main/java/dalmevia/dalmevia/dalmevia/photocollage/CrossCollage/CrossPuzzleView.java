/*
 * Binds a CrossPuzzleLayout to this view's padded bounds and keeps one CrossPuzzlePiece per area,
 * in area order. setPuzzleLayout must run before addPiece or addPieces, which otherwise do
 * nothing, and each call clears the pieces again. Size, padding, radian and line changes each end
 * in the layout's update, after which every piece's matrix is refitted to its new area.
 * onTouchEvent picks a Mode on ACTION_DOWN or ACTION_POINTER_DOWN and saves the piece's matrix
 * from that moment in downMatrix. On ACTION_UP it swaps photos or eases the photo back.
 */
package dalmevia.dalmevia.dalmevia.photocollage.CrossCollage;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows photos in the areas of a CrossPuzzleLayout. With touch on: a tap selects a piece, a drag
 * moves its photo (released over another piece it swaps the two photos), two fingers zoom it, and
 * a drag on a dividing line moves the line while every area keeps a minimum size. After a gesture
 * the photo eases back so that it covers its area again.
 */
public class CrossPuzzleView extends View {

    /**
     * position is the index in pieces, which is also the area index, since the nth added bitmap
     * gets area n.
     */
    public interface OnPieceSelectedListener {
        void onPieceSelected(CrossPuzzlePiece piece, int position);
    }

    /**
     * The gesture of the current touch sequence. ACTION_UP always resets it to NONE, and
     * ACTION_POINTER_UP does so only after a zoom.
     */
    private enum Mode {NONE, DRAG, ZOOM, MOVE_LINE}

    /**
     * Null until setPuzzleLayout; while null, onDraw draws no pieces and touches go to the default
     * View handling.
     */
    CrossPuzzleLayout puzzleLayout;
    /**
     * Entry i always uses area i of the layout; there are never more entries than areas.
     */
    final List<CrossPuzzlePiece> pieces = new ArrayList<>();
    /**
     * The selected piece, which rotate, flipHorizontally and the selection frame act on; a tap on
     * empty space keeps it.
     */
    CrossPuzzlePiece handlingPiece;
    private Line handlingLine;
    private OnPieceSelectedListener onPieceSelectedListener;
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint linePaint = stroke(Color.WHITE);
    private final Paint selectedPaint = stroke(Color.BLACK);
    private final Paint handleBarPaint = stroke(Color.BLACK);
    private boolean touchEnable = true, needDrawLine, needDrawOuterLine;
    private int duration = 300;
    private float piecePadding, pieceRadian;
    private Mode mode = Mode.NONE;
    /**
     * DRAG and ZOOM rebuild the matrix from this on every move, so each move applies the total
     * offset or scale since the gesture began, not a running sum.
     */
    private final Matrix downMatrix = new Matrix();
    /**
     * down* feed the absolute drag offset; last* feed the per-event delta that moveLine needs,
     * because a line move is cumulative.
     */
    private float downX, downY, lastX, lastY, downDistance;
    /**
     * Zoom pivot, fixed when the second finger lands.
     */
    private final PointF midPoint = new PointF();

    public CrossPuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handleBarPaint.setStrokeCap(Paint.Cap.ROUND);
        // Default widths: 4 px for the lines and 12 px for the handle bars.
        setLineSize(4);
    }

    private static Paint stroke(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        return paint;
    }

    public void setPuzzleLayout(CrossPuzzleLayout puzzleLayout) {
        this.puzzleLayout = puzzleLayout;
        // Old pieces belong to the old layout's areas, so photos must be added again after each
        // layout change.
        pieces.clear();
        handlingPiece = null;
        for (int i = 0; i < puzzleLayout.getAreaCount(); i++) {
            // Copied before layoutAreas so that the first update already uses this view's padding
            // and radian.
            puzzleLayout.getArea(i).padding = piecePadding;
            puzzleLayout.getArea(i).radian = pieceRadian;
        }
        layoutAreas();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Areas are laid out first so that fill centre-crops into the new rects; this drops any
        // zoom or pan the user made.
        layoutAreas();
        for (CrossPuzzlePiece piece : pieces) {
            piece.fill();
        }
    }

    private void layoutAreas() {
        // Before the first layout the width is 0, and the areas would get empty bounds;
        // onSizeChanged lays them out later.
        if (puzzleLayout != null && getWidth() > 0) {
            puzzleLayout.setOuterBounds(new RectF(getPaddingLeft(), getPaddingTop(),
                    getWidth() - getPaddingRight(), getHeight() - getPaddingBottom()));
            puzzleLayout.update();
        }
        invalidate();
    }

    public void addPiece(Bitmap bitmap) {
        if (puzzleLayout == null || pieces.size() >= puzzleLayout.getAreaCount()) {
            return;
        }
        // The next free area, so photos fill the areas in order; bitmaps beyond the area count are
        // dropped above.
        CrossPuzzlePiece piece = new CrossPuzzlePiece(bitmap, puzzleLayout.getArea(pieces.size()));
        // fill needs a real area rect; without a size yet, onSizeChanged fills the piece later.
        if (getWidth() > 0) {
            piece.fill();
        }
        pieces.add(piece);
        invalidate();
    }

    public void addPieces(List<Bitmap> bitmaps) {
        for (Bitmap bitmap : bitmaps) {
            addPiece(bitmap);
        }
    }

    public void setTouchEnable(boolean touchEnable) {
        this.touchEnable = touchEnable;
    }

    public void setNeedDrawLine(boolean needDrawLine) {
        this.needDrawLine = needDrawLine;
        invalidate();
    }

    public void setNeedDrawOuterLine(boolean needDrawOuterLine) {
        this.needDrawOuterLine = needDrawOuterLine;
        invalidate();
    }

    public void setLineSize(int lineSize) {
        linePaint.setStrokeWidth(lineSize);
        selectedPaint.setStrokeWidth(lineSize);
        // Handle bars are three times the line width.
        handleBarPaint.setStrokeWidth(lineSize * 3);
        invalidate();
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    public void setSelectedLineColor(int color) {
        selectedPaint.setColor(color);
        invalidate();
    }

    public void setHandleBarColor(int color) {
        handleBarPaint.setColor(color);
        invalidate();
    }

    public void setAnimateDuration(int duration) {
        this.duration = duration;
    }

    /** Space between the pieces and around them, in pixels. */
    public void setPiecePadding(float padding) {
        piecePadding = padding;
        if (puzzleLayout != null) {
            for (int i = 0; i < puzzleLayout.getAreaCount(); i++) {
                puzzleLayout.getArea(i).padding = padding;
            }
            // Padding changes the area shapes, so areas are relaid and photos re-covered without
            // resetting their zoom.
            areasChanged();
        }
    }

    /** Corner radius of the pieces, in pixels. */
    public void setPieceRadian(float radian) {
        pieceRadian = radian;
        if (puzzleLayout != null) {
            for (int i = 0; i < puzzleLayout.getAreaCount(); i++) {
                puzzleLayout.getArea(i).radian = radian;
            }
            areasChanged();
        }
    }

    private void areasChanged() {
        layoutAreas();
        for (CrossPuzzlePiece piece : pieces) {
            // Unlike fill, covering keeps the user's zoom and position and only scales or shifts
            // as far as needed.
            piece.matrix.set(piece.covering(piece.matrix));
        }
    }

    public void setOnPieceSelectedListener(OnPieceSelectedListener onPieceSelectedListener) {
        this.onPieceSelectedListener = onPieceSelectedListener;
    }

    /** Drops the selection, so no frame or handle is drawn (e.g. before the view is saved). */
    public void clearHandling() {
        handlingPiece = null;
        handlingLine = null;
        mode = Mode.NONE;
        invalidate();
    }

    /** Turns the selected photo by degrees about its area's centre. */
    public void rotate(float degrees) {
        if (handlingPiece != null) {
            RectF r = handlingPiece.area.getAreaRect();
            handlingPiece.matrix.postRotate(degrees, r.centerX(), r.centerY());
            // A rotated photo's mapped box can leave the area rect, so it is re-covered at once,
            // without animation.
            handlingPiece.matrix.set(handlingPiece.covering(handlingPiece.matrix));
            invalidate();
        }
    }

    /** Mirrors the selected photo left to right within its area. */
    public void flipHorizontally() {
        if (handlingPiece != null) {
            RectF r = handlingPiece.area.getAreaRect();
            // Mirroring about the area centre reflects the photo's mapped box about that centre; a
            // box that covered the rect still does, so no re-cover is needed.
            handlingPiece.matrix.postScale(-1, 1, r.centerX(), r.centerY());
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (puzzleLayout == null) {
            return;
        }
        // Order: photos, then outer lines, inner lines, and the selection frame with handle bars
        // on top.
        for (CrossPuzzlePiece piece : pieces) {
            piece.draw(canvas, bitmapPaint);
        }
        if (needDrawOuterLine) {
            drawLines(canvas, puzzleLayout.getOuterLines());
        }
        if (needDrawLine) {
            drawLines(canvas, puzzleLayout.getLines());
        }
        if (handlingPiece != null) {
            canvas.drawPath(handlingPiece.area.getAreaPath(), selectedPaint);
            for (Line line : handlingPiece.area.lines()) {
                // Only inner lines get a bar, as only they can be dragged; Line shows no equals,
                // so contains matches the same object.
                if (puzzleLayout.getLines().contains(line)) {
                    PointF a = line.startPoint(), b = line.endPoint();
                    // The bar spans the middle fifth of the line. Example: (0,100) to (500,100)
                    // gives mx 250, dx 50, a bar from x 200 to 300.
                    float mx = (a.x + b.x) / 2, my = (a.y + b.y) / 2, dx = (b.x - a.x) / 10, dy = (b.y - a.y) / 10;
                    canvas.drawLine(mx - dx, my - dy, mx + dx, my + dy, handleBarPaint);
                }
            }
        }
    }

    private void drawLines(Canvas canvas, List<Line> lines) {
        for (Line line : lines) {
            PointF a = line.startPoint(), b = line.endPoint();
            canvas.drawLine(a.x, a.y, b.x, b.y, linePaint);
        }
    }

    /**
     * Tests the unpadded corners, so a tap in the padding gap still finds a piece; the earliest
     * piece wins on a shared edge.
     */
    private CrossPuzzlePiece pieceAt(float x, float y) {
        for (CrossPuzzlePiece piece : pieces) {
            if (piece.area.contains(x, y)) {
                return piece;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnable || puzzleLayout == null) {
            return super.onTouchEvent(event);
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                mode = Mode.NONE;
                // 12 dp in pixels; at density 2 a line within 24 px is grabbed.
                float tolerance = 12 * getResources().getDisplayMetrics().density;
                // Lines are tested before pieces, so a touch near a line moves it instead of
                // selecting a photo.
                for (Line line : puzzleLayout.getLines()) {
                    if (line.near(x, y, tolerance)) {
                        handlingLine = line;
                        mode = Mode.MOVE_LINE;
                        return true;
                    }
                }
                CrossPuzzlePiece piece = pieceAt(x, y);
                if (piece != null) {
                    handlingPiece = piece;
                    downMatrix.set(piece.matrix);
                    mode = Mode.DRAG;
                    if (onPieceSelectedListener != null) {
                        onPieceSelectedListener.onPieceSelected(piece, pieces.indexOf(piece));
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Zooms only with a selected piece and exactly two fingers down; the current
                // matrix becomes the new base.
                if (handlingPiece != null && event.getPointerCount() == 2) {
                    downDistance = distance(event);
                    midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    downMatrix.set(handlingPiece.matrix);
                    mode = Mode.ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == Mode.MOVE_LINE) {
                    // Horizontal lines follow the y delta, vertical ones the x delta.
                    moveLine(handlingLine, handlingLine.direction == Line.Direction.HORIZONTAL ? y - lastY : x - lastX);
                } else if (mode == Mode.DRAG) {
                    handlingPiece.matrix.set(downMatrix);
                    handlingPiece.matrix.postTranslate(x - downX, y - downY);
                } else if (mode == Mode.ZOOM && event.getPointerCount() >= 2) {
                    // Example: fingers 100 px apart at the start and 150 px now give a scale of
                    // 1.5.
                    float scale = distance(event) / downDistance;
                    handlingPiece.matrix.set(downMatrix);
                    handlingPiece.matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                }
                lastX = x;
                lastY = y;
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The remaining finger does not resume a drag, because the mode is now NONE.
                if (mode == Mode.ZOOM) {
                    ease(handlingPiece);
                    mode = Mode.NONE;
                }
                break;
            case MotionEvent.ACTION_UP:
                // The drop target is the piece under the lifted finger. Dropping on another piece
                // swaps the photos; otherwise the dragged photo eases back.
                CrossPuzzlePiece target = pieceAt(x, y);
                if (mode == Mode.DRAG && target != null && target != handlingPiece) {
                    swap(handlingPiece, target);
                } else if (mode == Mode.DRAG) {
                    ease(handlingPiece);
                }
                handlingLine = null;
                mode = Mode.NONE;
                invalidate();
                break;
        }
        return true;
    }

    /**
     * Distance between the first two pointers.
     */
    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    /** Moves line by offset pixels unless that would make an area smaller than a tenth of the view. */
    void moveLine(Line line, float offset) {
        // The move is tried and the layout updated before the size check, since area corners only
        // change in update.
        line.move(offset);
        puzzleLayout.update();
        // Example: a 1000 by 800 layout needs every area at least 80 px wide and high.
        float min = Math.min(puzzleLayout.width(), puzzleLayout.height()) / 10;
        for (int i = 0; i < puzzleLayout.getAreaCount(); i++) {
            if (!puzzleLayout.getArea(i).isAtLeast(min)) {
                // Undoes the step, so the line stops at its last valid place and later moves
                // continue from there.
                line.move(-offset);
                puzzleLayout.update();
                return;
            }
        }
        // A line bounds several areas, so every photo is re-covered.
        for (CrossPuzzlePiece piece : pieces) {
            piece.matrix.set(piece.covering(piece.matrix));
        }
    }

    /** The two pieces exchange their photos; each then fills its area. */
    void swap(CrossPuzzlePiece one, CrossPuzzlePiece two) {
        // Only the bitmaps move; each piece keeps its area, and both matrices are reset to centre
        // crop.
        Bitmap bitmap = one.bitmap;
        one.bitmap = two.bitmap;
        two.bitmap = bitmap;
        one.fill();
        two.fill();
        // The selection follows the dragged photo to its new area.
        handlingPiece = two;
        invalidate();
    }

    /** Animates the piece's matrix to one that covers its area again. */
    private void ease(final CrossPuzzlePiece piece) {
        // Each of the nine matrix values is interpolated linearly; the target comes from covering
        // once, at the start.
        final float[] from = new float[9], to = new float[9], now = new float[9];
        piece.matrix.getValues(from);
        piece.covering(piece.matrix).getValues(to);
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = animation.getAnimatedFraction();
                for (int i = 0; i < 9; i++) {
                    // Example: a translate of -40 eased to 0 is -20 at fraction 0.5.
                    now[i] = from[i] + (to[i] - from[i]) * f;
                }
                piece.matrix.setValues(now);
                invalidate();
            }
        });
        animator.start();
    }
}
