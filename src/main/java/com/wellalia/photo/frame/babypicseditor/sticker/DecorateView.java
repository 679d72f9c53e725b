/*
 * An abstract full-size overlay item. Subclasses give a content size and draw in content
 * coordinates, and data.matrix maps that content onto the view. The content is placed once on the
 * first usable size. It is then drawn through the matrix, with a border and two handles at the
 * mapped corners while selected. Touches hit-test the handles first, then the content body, and
 * change the matrix in place. mode and the last* fields carry state from one touch event to the
 * next, and every gesture ends by passing data to the touch-up listener.
 */
package com.wellalia.photo.frame.babypicseditor.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.wellalia.photo.frame.babypicseditor.R;

/**
 * One movable item of the text and sticker container, as big as the container. Its content is
 * drawn through data.matrix: dragged by its body, scaled and rotated by the handle at the bottom
 * right and deleted by the one at the top left; both show only while it is selected.
 */
public abstract class DecorateView extends View {
    private static final int NONE = 0, DRAG = 1, SCALE_ROTATE = 2;
    /**
     * Set before the view is removed and before touchUp runs, so onTouchUp already sees true for a
     * delete.
     */
    public boolean is_delete = false;
    protected BaseData data;
    private boolean selected = false, placed = false;
    private int mode = NONE;
    /**
     * Pointer position, plus distance and angle from the content centre, saved after each event.
     * The next move works from the change against these.
     */
    private float lastX, lastY, lastDist, lastAngle;
    private final float handle;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Bitmap deleteIcon, scaleIcon;
    private OnDecorateViewTouchUp onDecorateViewTouchUp;

    public interface OnDecorateViewTouchUp {
        void onTouchUp(BaseData data);
    }

    public DecorateView(Context context, BaseData data) {
        super(context);
        this.data = data;
        // 30 dp is both the icon size and the touch radius of the handles.
        handle = 30 * getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        // The border is handle / 15, which is 2 dp.
        borderPaint.setStrokeWidth(handle / 15);
        borderPaint.setColor(Color.WHITE);
        deleteIcon = BitmapFactory.decodeResource(getResources(), R.drawable.delete);
        scaleIcon = BitmapFactory.decodeResource(getResources(), R.drawable.scale);
    }

    protected abstract float contentWidth();

    protected abstract float contentHeight();

    protected abstract void drawContent(Canvas canvas);

    public void setOnDecorateViewTouchUp(OnDecorateViewTouchUp onDecorateViewTouchUp) {
        this.onDecorateViewTouchUp = onDecorateViewTouchUp;
    }

    public void setDecorateViewSelected(boolean selected) {
        this.selected = selected;
        invalidate();
    }

    public boolean getViewSelected() {
        return selected;
    }

    // selects this item and clears the selection of the other items of the container
    void select() {
        // Every DecorateView sibling is deselected, this one included, before this one is selected
        // again. There is no parent before addView, so callers add the view first.
        ViewGroup parent = (ViewGroup) getParent();
        for (int i = 0; parent != null && i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof DecorateView) {
                ((DecorateView) parent.getChildAt(i)).setDecorateViewSelected(false);
            }
        }
        setDecorateViewSelected(true);
    }

    // the content's corners top left, top right, bottom right, bottom left, then its centre
    private float[] mappedPoints() {
        float w = contentWidth(), h = contentHeight();
        // Corners in the order top left, top right, bottom right, bottom left, then the centre at
        // indexes 8 and 9, all mapped to view coordinates.
        float[] points = {0, 0, w, 0, w, h, 0, h, w / 2, h / 2};
        data.matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // placed keeps later resizes from undoing the user's moves. Empty content, such as an
        // image that failed to load, is never placed.
        if (!placed && w > 0 && contentWidth() > 0 && contentHeight() > 0) {
            // Fits the content into half the view, never enlarging it. In a 1080x1920 view,
            // 1500x1000 content gets min(540/1500, 960/1000) = 0.36.
            float scale = Math.min(1f, Math.min(w / 2f / contentWidth(), h / 2f / contentHeight()));
            data.matrix.setScale(scale, scale);
            // Centres the scaled content in the view.
            data.matrix.postTranslate((w - contentWidth() * scale) / 2, (h - contentHeight() * scale) / 2);
            placed = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // Concatenating the matrix lets subclasses draw at the content origin without knowing
        // about the transform.
        canvas.concat(data.matrix);
        drawContent(canvas);
        canvas.restore();
        if (selected) {
            float[] p = mappedPoints();
            // i runs over 0, 2, 4 and 6, joining each corner to the next. The modulo wraps the
            // bottom left corner back to the top left.
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], borderPaint);
            }
            drawIcon(canvas, deleteIcon, p[0], p[1]);
            drawIcon(canvas, scaleIcon, p[4], p[5]);
        }
    }

    private void drawIcon(Canvas canvas, Bitmap icon, float x, float y) {
        if (icon != null) {
            canvas.drawBitmap(icon, null, new RectF(x - handle / 2, y - handle / 2, x + handle / 2, y + handle / 2), null);
        }
    }

    private boolean near(float x, float y, float px, float py) {
        // A touch counts as on a handle within one full handle size of its centre, twice the
        // icon's half-width.
        return Math.hypot(x - px, y - py) <= handle;
    }

    private boolean insideContent(float x, float y) {
        Matrix inverse = new Matrix();
        float[] point = {x, y};
        data.matrix.invert(inverse);
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= contentWidth() && point[1] <= contentHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        // Mapped once, before this event changes the matrix, so the scale and rotate pivot is the
        // centre as it was at the previous event.
        float[] p = mappedPoints();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Handles work only while the item is selected. Delete is tested first, so it wins
                // where both handles overlap on a tiny item.
                if (selected && near(x, y, p[0], p[1])) {
                    is_delete = true;
                    ((ViewGroup) getParent()).removeView(this);
                    touchUp();
                    return true;
                } else if (selected && near(x, y, p[4], p[5])) {
                    mode = SCALE_ROTATE;
                } else if (insideContent(x, y)) {
                    mode = DRAG;
                    select();
                } else {
                    // Returning false on ACTION_DOWN refuses the gesture. Since every item covers
                    // the whole container, the touch can then reach the items beneath.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    // Dragging moves the content by the pointer's change since the last event.
                    data.matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == SCALE_ROTATE && lastDist > 0) {
                    float dist = (float) Math.hypot(x - p[8], y - p[9]);
                    float angle = (float) Math.toDegrees(Math.atan2(y - p[9], x - p[8]));
                    // The ratio of distances scales about the centre: a distance going from 100 to
                    // 120 scales by 1.2.
                    data.matrix.postScale(dist / lastDist, dist / lastDist, p[8], p[9]);
                    // Crossing the ±180 degree line gives a change near ±360 degrees, which
                    // amounts to the same small turn.
                    data.matrix.postRotate(angle - lastAngle, p[8], p[9]);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                touchUp();
                break;
        }
        // Saved on every event, ACTION_DOWN included, so the first move has a baseline.
        lastX = x;
        lastY = y;
        lastDist = (float) Math.hypot(x - p[8], y - p[9]);
        lastAngle = (float) Math.toDegrees(Math.atan2(y - p[9], x - p[8]));
        return true;
    }

    /**
     * Reports the item's data when a gesture ends or the item is deleted.
     */
    private void touchUp() {
        if (onDecorateViewTouchUp != null) {
            onDecorateViewTouchUp.onTouchUp(data);
        }
    }
}
