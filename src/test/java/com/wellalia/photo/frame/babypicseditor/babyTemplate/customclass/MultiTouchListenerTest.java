/*
 * Sends synthetic one- and two-finger touches through a laid-out parent to a view carrying a
 * MultiTouchListener and reads the view's translation, scale and rotation back. view builds the
 * parent and child and must be called before touch, which dispatches through the parent it stored.
 * Callbacks and gestures are recorded in calls, which is empty at the start of each test, so the
 * order they fire in can be checked.
 */
package com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MultiTouchListenerTest {
    final List<String> calls = new ArrayList<>();
    final Context context = RuntimeEnvironment.getApplication();
    FrameLayout parent;

    // a 200 x 200 view at the top left of a laid-out parent, touched through the parent
    View view(MultiTouchListener listener) {
        parent = new FrameLayout(context);
        View view = new View(context);
        parent.addView(view, new FrameLayout.LayoutParams(200, 200));
        view.setOnTouchListener(listener);
        parent.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 400, 400);
        return view;
    }

    void touch(int action, float... xy) {
        // Coordinates come as x,y pairs, one pair per pointer, with pointer ids 0 to n-1.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Dispatching through the parent lets normal hit-testing route the event to the child's
        // touch listener.
        parent.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    // two fingers 80 apart across the centre turn a quarter and spread to 160 apart
    void pinch() {
        // Pointer index 1 goes into the action's index bits, so the pointer down and up events
        // refer to the second finger.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        touch(MotionEvent.ACTION_DOWN, 60, 100);
        // The fingers start at (60,100) and (140,100): 80 apart, horizontal, centred on (100,100).
        touch(MotionEvent.ACTION_POINTER_DOWN | second, 60, 100, 140, 100);
        // They move to (100,20) and (100,180): 160 apart, vertical, same centre, so scale 2, a
        // 90-degree turn and no net shift.
        touch(MotionEvent.ACTION_MOVE, 100, 20, 100, 180);
        touch(MotionEvent.ACTION_POINTER_UP | second, 100, 20, 100, 180);
        touch(MotionEvent.ACTION_UP, 100, 20);
    }

    MultiTouchListener.TouchCallbackListener recorder() {
        return new MultiTouchListener.TouchCallbackListener() {
            public void onTouchCallback(View view) {
                calls.add("down");
            }

            public void onTouchUpCallback(View view) {
                calls.add("up");
            }
        };
    }

    @Test
    public void oneFingerDragsAndTwoFingersScaleAndRotateWhenEnabled() {
        GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            public boolean onDown(MotionEvent e) {
                calls.add("gesture");
                return true;
            }
        });
        // The setters chain, so one expression gives a listener with rotation, zoom, callbacks and
        // a gesture detector.
        View view = view(new MultiTouchListener().enableRotation(true).enableZoom(true).setOnTouchCallbackListener(recorder()).setGestureListener(detector));
        // A drag from (50,50) to (80,90) gives a translation of 30 and 40.
        touch(MotionEvent.ACTION_DOWN, 50, 50);
        touch(MotionEvent.ACTION_MOVE, 80, 90);
        touch(MotionEvent.ACTION_UP, 80, 90);
        assertEquals(30f, view.getTranslationX(), 0.01f);
        assertEquals(40f, view.getTranslationY(), 0.01f);
        // The gesture detector sees the down before the down callback, and the up callback comes
        // last.
        assertEquals(List.of("gesture", "down", "up"), calls);

        // Translation is reset so the pinch's near-zero shift can be checked on its own.
        view.setTranslationX(0);
        view.setTranslationY(0);
        pinch();
        assertEquals(2f, view.getScaleX(), 0.01f);
        assertEquals(2f, view.getScaleY(), 0.01f);
        assertEquals(90f, view.getRotation(), 0.1f);
        assertEquals(0f, view.getTranslationX(), 0.5f);
    }

    @Test
    public void withoutZoomOrRotationPinchOnlyMovesAndHeldDownKeepsViewStill() {
        // With zoom and rotation left off, the same pinch changes neither scale nor rotation.
        View plain = view(new MultiTouchListener());
        pinch();
        assertEquals(1f, plain.getScaleX(), 0f);
        assertEquals(0f, plain.getRotation(), 0f);

        // Returning true from onTouchDown keeps the view still for the drag, and onTouchMove is
        // not reached.
        View held = view(new MultiTouchListener().enableZoom(true).setOnTouchMoveListener(new MultiTouchListener.TouchMoveListener() {
            public boolean onTouchDown(View view, MotionEvent event) {
                return true;
            }

            public void onTouchMove(View view, MotionEvent event) {
                calls.add("move");
            }
        }));
        touch(MotionEvent.ACTION_DOWN, 50, 50);
        touch(MotionEvent.ACTION_MOVE, 80, 90);
        touch(MotionEvent.ACTION_UP, 80, 90);
        assertEquals(0f, held.getTranslationX(), 0f);
        assertEquals(List.of(), calls);
    }
}
