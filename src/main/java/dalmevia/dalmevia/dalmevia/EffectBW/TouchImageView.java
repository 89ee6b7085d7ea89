package dalmevia.dalmevia.dalmevia.EffectBW;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Drawing view of the B/W screen. It shows drawingBitmap, which starts as a copy of the gray
 * photo, and in mode 0 paints splashBitmap onto it through a round brush of radius and opacity;
 * in mode 1 one finger moves the photo and two fingers zoom it (saveScale, 1..5).
 * radius is in screen pixels at saveScale 1; the brush point sits offsetBar's progress above the
 * finger, and the preview view shows the area under the finger while painting.
 * initDrawing writes tempDrawPath/canvasLog0.jpg and every finished stroke the next canvasLog,
 * which the activity's undo reads back.
 */
public class TouchImageView extends ImageView {

    public float radius = 100;
    public int opacity = 255;
    public int mode = 0;
    public int coloring = -1;
    public int currentImageIndex = 0;
    public float saveScale = 1;
    public Bitmap splashBitmap;
    public Bitmap drawingBitmap;
    public Canvas canvas;

    private static final float MAX_SCALE = 5;
    private final Matrix matrix = new Matrix();
    private final Matrix refMatrix = new Matrix();
    private final Paint brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint copyPaint = new Paint();
    private final Paint previewPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final ScaleGestureDetector scaleDetector;
    private float fitScale = 1, previewScale = 1, lastX, lastY;
    private Bitmap strokeBase;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        copyPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        previewPaint.setStyle(Paint.Style.STROKE);
        previewPaint.setColor(Color.WHITE);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = Math.max(1, Math.min(MAX_SCALE, saveScale * detector.getScaleFactor()));
                matrix.postScale(scale / saveScale, scale / saveScale, detector.getFocusX(), detector.getFocusY());
                saveScale = scale;
                setImageMatrix(matrix);
                // Same radius formula as the activity's size bar, so the brush keeps its size on
                // screen while zooming.
                radius = (float) (radiusProgress() + 50) / saveScale;
                updatePaintBrush();
                updatePreviewPaint();
                return true;
            }
        });
    }

    /** The layer the drawing starts from. */
    protected Bitmap baseLayer() {
        return EffectBWActivity.grayBitmap;
    }

    /** The layer the brush paints after a start or reset. */
    protected Bitmap paintLayer() {
        return EffectBWActivity.colorBitmap;
    }

    protected String tempDrawPath() {
        return EffectBWActivity.tempDrawPath;
    }

    protected int offset() {
        return EffectBWActivity.offsetBar.getProgress();
    }

    protected int radiusProgress() {
        return EffectBWActivity.radiusBar.getProgress();
    }

    protected ImageView preview() {
        return EffectBWActivity.prView;
    }

    protected int brushAlpha() {
        return opacity;
    }

    /** Called with each stroke's canvasLog path; the activity's undo pops one entry a step. */
    protected void onStrokeSaved(String canvasLog) {
        EffectBWActivity.vector.add(canvasLog);
    }

    /**
     * Starts a new drawing from the base layer, paints the activity's original layer, and writes
     * it as canvasLog0, the oldest state undo can go back to.
     */
    public void initDrawing() {
        drawingBitmap = baseLayer().copy(Bitmap.Config.ARGB_8888, true);
        canvas = new Canvas(drawingBitmap);
        setImageBitmap(drawingBitmap);
        splashBitmap = paintLayer();
        updateRefMetrix();
        changeShaderBitmap();
        updatePaintBrush();
        currentImageIndex = 0;
        saveCanvasLog();
    }

    /** Maps splashBitmap onto drawingBitmap's pixels, whatever its own size. */
    public void updateRefMetrix() {
        refMatrix.setScale((float) drawingBitmap.getWidth() / splashBitmap.getWidth(),
                (float) drawingBitmap.getHeight() / splashBitmap.getHeight());
    }

    public void changeShaderBitmap() {
        BitmapShader shader = new BitmapShader(splashBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(refMatrix);
        brushPaint.setShader(shader);
    }

    public void updatePaintBrush() {
        brushPaint.setStrokeWidth(2 * radius / fitScale);
        brushPaint.setAlpha(brushAlpha());
    }

    public void updatePreviewPaint() {
        previewScale = fitScale * saveScale;
        // The preview canvas is scaled by previewScale: the outline stays 2 screen pixels wide.
        previewPaint.setStrokeWidth(2 / previewScale);
    }

    /** Centres the whole drawing in the view (zoom 1). */
    public void fitScreen() {
        fitScale = Math.min((float) getWidth() / drawingBitmap.getWidth(), (float) getHeight() / drawingBitmap.getHeight());
        matrix.setScale(fitScale, fitScale);
        matrix.postTranslate((getWidth() - fitScale * drawingBitmap.getWidth()) / 2,
                (getHeight() - fitScale * drawingBitmap.getHeight()) / 2);
        setImageMatrix(matrix);
        updatePaintBrush();
        updatePreviewPaint();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitScreen();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == 1) {
            moveZoom(event);
            return true;
        }
        float[] point = {event.getX(), event.getY() - offset()};
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        inverse.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                strokeBase = drawingBitmap.copy(Bitmap.Config.ARGB_8888, false);
                path.reset();
                path.moveTo(point[0], point[1]);
                path.lineTo(point[0], point[1]);
                preview().setVisibility(View.VISIBLE);
                break;
            case MotionEvent.ACTION_MOVE:
                if (strokeBase == null) {
                    return true;
                }
                path.lineTo(point[0], point[1]);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (strokeBase == null) {
                    return true;
                }
                strokeBase = null;
                preview().setVisibility(View.INVISIBLE);
                currentImageIndex++;
                onStrokeSaved(saveCanvasLog());
                return true;
            default:
                return true;
        }
        // The whole stroke is drawn again over the canvas as it was at touch down, so the
        // brush opacity does not build up where the stroke crosses itself.
        canvas.drawBitmap(strokeBase, 0, 0, copyPaint);
        canvas.drawPath(path, brushPaint);
        invalidate();
        showPreview(point[0], point[1]);
        return true;
    }

    private void moveZoom(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        int index = action == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
        if (action == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            setImageMatrix(matrix);
        }
        lastX = event.getX(index);
        lastY = event.getY(index);
    }

    /** Shows the drawing around the brush point at screen scale, with the brush outline. */
    private void showPreview(float x, float y) {
        ImageView preview = preview();
        int w = Math.max(1, preview.getWidth()), h = Math.max(1, preview.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        c.translate(w / 2f, h / 2f);
        c.scale(previewScale, previewScale);
        c.translate(-x, -y);
        c.drawBitmap(drawingBitmap, 0, 0, null);
        c.drawCircle(x, y, radius / fitScale, previewPaint);
        preview.setImageBitmap(bitmap);
    }

    private String saveCanvasLog() {
        File file = new File(tempDrawPath() + "/canvasLog" + currentImageIndex + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            drawingBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }
}
