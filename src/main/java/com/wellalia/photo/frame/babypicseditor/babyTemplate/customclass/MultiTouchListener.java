/*
 * Each event goes first to the optional GestureDetector, then to TouchMoveListener.onTouchDown,
 * whose true result freezes the view for that move. The first one or two pointers are mapped into
 * parent space and compared with the previous event's points. move turns the difference into
 * translation, and with two fingers also into scale and rotation. Down and up/cancel events are
 * reported through TouchCallbackListener.
 */
package com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger; with two fingers it also scales (when zoom is enabled)
 * and rotates it (when rotation is enabled). Finger positions are taken in the parent's
 * coordinates, so the view's own transform does not distort the gesture.
 */
public class MultiTouchListener implements View.OnTouchListener {
    private boolean isRotateEnabled = false;
    private boolean isZoomEnabled = false;
    private GestureDetector gestureDetector;
    private TouchCallbackListener touchCallbackListener;
    private TouchMoveListener touchMoveListener;
    /**
     * Points from the previous event, two or four floats. Set to null after a finger lifts, so the
     * next move starts fresh.
     */
    private float[] prevPoints;

    public interface TouchCallbackListener {
        void onTouchCallback(View view);

        void onTouchUpCallback(View view);
    }

    public interface TouchMoveListener {
        /**
         * Called for every event, not only for down. Returning true stops this listener from
         * moving the view on that event.
         */
        boolean onTouchDown(View view, MotionEvent motionEvent);

        void onTouchMove(View view, MotionEvent motionEvent);
    }

    public MultiTouchListener enableRotation(boolean enable) {
        this.isRotateEnabled = enable;
        return this;
    }

    public MultiTouchListener enableZoom(boolean enable) {
        this.isZoomEnabled = enable;
        return this;
    }

    public MultiTouchListener setOnTouchCallbackListener(TouchCallbackListener listener) {
        this.touchCallbackListener = listener;
        return this;
    }

    public MultiTouchListener setGestureListener(GestureDetector detector) {
        this.gestureDetector = detector;
        return this;
    }

    public MultiTouchListener setOnTouchMoveListener(TouchMoveListener listener) {
        this.touchMoveListener = listener;
        return this;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        boolean held = touchMoveListener != null && touchMoveListener.onTouchDown(view, event);
        float[] points = new float[Math.min(event.getPointerCount(), 2) * 2];
        for (int i = 0; i < points.length / 2; i++) {
            points[i * 2] = event.getX(i);
            points[i * 2 + 1] = event.getY(i);
        }
        // Mapping through the view's translation, scale and rotation puts the points relative to
        // the view's layout position in the parent, so they stay steady while the view itself
        // moves.
        view.getMatrix().mapPoints(points);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (touchCallbackListener != null) {
                    touchCallbackListener.onTouchCallback(view);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!held) {
                    // When the pointer count has changed since the last event, for example because
                    // a second finger just landed, the lengths differ and this event only records
                    // the new points.
                    if (prevPoints != null && prevPoints.length == points.length) {
                        move(view, prevPoints, points);
                    }
                    if (touchMoveListener != null) {
                        touchMoveListener.onTouchMove(view, event);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchCallbackListener != null) {
                    touchCallbackListener.onTouchUpCallback(view);
                }
                break;
        }
        // After a pointer lifts, the pointer indices shift. Dropping the old points keeps the view
        // from jumping toward the remaining finger.
        prevPoints = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? null : points;
        // Consuming every event keeps the move and up events coming to this view.
        return true;
    }

    private void move(View view, float[] prev, float[] cur) {
        float dx = cur[0] - prev[0];
        float dy = cur[1] - prev[1];
        if (cur.length == 4) {
            // With two fingers the pan is the shift of their midpoint, so scaling or rotating in
            // place does not drag the view.
            dx = (cur[0] + cur[2] - prev[0] - prev[2]) / 2;
            dy = (cur[1] + cur[3] - prev[1] - prev[3]) / 2;
            float prevX = prev[2] - prev[0], prevY = prev[3] - prev[1];
            float curX = cur[2] - cur[0], curY = cur[3] - cur[1];
            float prevSpan = (float) Math.hypot(prevX, prevY);
            float curSpan = (float) Math.hypot(curX, curY);
            if (isZoomEnabled && prevSpan > 0 && curSpan > 0) {
                // For example, fingers 100 px apart moving to 150 px apart scale the view by 1.5
                // on both axes.
                float scale = curSpan / prevSpan;
                view.setScaleX(view.getScaleX() * scale);
                view.setScaleY(view.getScaleY() * scale);
            }
            if (isRotateEnabled) {
                float angle = (float) Math.toDegrees(Math.atan2(curY, curX) - Math.atan2(prevY, prevX));
                // Brings the step into the range -180..180. If the finger line turns from 179° to
                // -179°, the raw -358 becomes +2.
                if (angle > 180) {
                    angle -= 360;
                } else if (angle < -180) {
                    angle += 360;
                }
                view.setRotation(view.getRotation() + angle);
            }
        }
        view.setTranslationX(view.getTranslationX() + dx);
        view.setTranslationY(view.getTranslationY() + dy);
    }
}
