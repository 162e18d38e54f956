// Stand-in for the PhotoDraweeView library: a SimpleDraweeView whose image can be pinch-zoomed, dragged and double-tapped.
package me.relex.photodraweeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.view.SimpleDraweeView;

public class PhotoDraweeView extends SimpleDraweeView {
    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 1.75f;
    private static final float MAX_SCALE = 3f;

    private final Matrix drawMatrix = new Matrix();
    private boolean enableDraweeMatrix = true;
    private int imageInfoWidth = -1;
    private int imageInfoHeight = -1;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoDraweeView(Context context) {
        super(context);
        init(context);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float current = getScale();
                float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, current * detector.getScaleFactor()));
                float factor = target / current;
                drawMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                fixBounds();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            // Drags move the image, but nothing carries on after the finger lifts: onFling is not
            // handled, while the library animates a fling.
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                drawMatrix.postTranslate(-dx, -dy);
                fixBounds();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float current = getScale();
                float target = current < MID_SCALE ? MID_SCALE : (current < MAX_SCALE ? MAX_SCALE : MIN_SCALE);
                float factor = target / current;
                drawMatrix.postScale(factor, factor, e.getX(), e.getY());
                fixBounds();
                return true;
            }
        });
    }

    /** When off, the image is drawn as the drawee hierarchy lays it out and gestures are ignored. */
    public void setEnableDraweeMatrix(boolean enable) {
        enableDraweeMatrix = enable;
        if (!enable) drawMatrix.reset();
        invalidate();
    }

    public boolean isEnableDraweeMatrix() {
        return enableDraweeMatrix;
    }

    /** A new image of this size is shown: the zoom starts over. */
    public void update(int imageInfoWidth, int imageInfoHeight) {
        this.imageInfoWidth = imageInfoWidth;
        this.imageInfoHeight = imageInfoHeight;
        drawMatrix.reset();
        invalidate();
    }

    public float getScale() {
        float[] values = new float[9];
        drawMatrix.getValues(values);
        return values[Matrix.MSCALE_X] == 0 ? 1f : values[Matrix.MSCALE_X];
    }

    public int getImageInfoWidth() {
        return imageInfoWidth;
    }

    public int getImageInfoHeight() {
        return imageInfoHeight;
    }

    /** Keeps the zoomed view covering the view: no translation past the edges. */
    private void fixBounds() {
        float[] v = new float[9];
        drawMatrix.getValues(v);
        float scale = v[Matrix.MSCALE_X];
        // The limits come from the view's own size times the scale, and the image size passed to
        // update() plays no part, while the library clamps to the image's displayed rectangle.
        float minX = getWidth() - getWidth() * scale;
        float minY = getHeight() - getHeight() * scale;
        float tx = Math.min(0, Math.max(minX, v[Matrix.MTRANS_X]));
        float ty = Math.min(0, Math.max(minY, v[Matrix.MTRANS_Y]));
        drawMatrix.postTranslate(tx - v[Matrix.MTRANS_X], ty - v[Matrix.MTRANS_Y]);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!enableDraweeMatrix) {
            super.onDraw(canvas);
            return;
        }
        int save = canvas.save();
        canvas.concat(drawMatrix);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableDraweeMatrix) return super.onTouchEvent(event);
        boolean handled = scaleDetector.onTouchEvent(event);
        handled |= gestureDetector.onTouchEvent(event);
        if (getScale() > MIN_SCALE && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return handled || super.onTouchEvent(event);
    }
}
