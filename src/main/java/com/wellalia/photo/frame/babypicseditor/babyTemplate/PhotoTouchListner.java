/*
 * Lets the user drag, pinch-zoom and twist the image in an ImageView by updating a Matrix on each
 * touch event and applying it as the view's image matrix. A drag recomputes from savedMatrix as it
 * was when the first finger went down, and a pinch from its state when the second finger landed,
 * so movements do not compound. After every event the view is also drawn into a new bitmap held in
 * a field.
 */
package com.wellalia.photo.frame.babypicseditor.babyTemplate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class PhotoTouchListner implements View.OnTouchListener {
    private Bitmap bitmap;
    private Context context;
    private ImageView imageView;
    private float[] lastEvent = null;
    private float newAngle = 0.0f;
    private float oldAngle = 0.0f;
    private float oldDistance = 1.0f;
    private Matrix matrix = new Matrix();
    private PointF midPoint = new PointF();
    private Matrix savedMatrix = new Matrix();
    private PointF startPoint = new PointF();
    /**
     * 0 means idle, 1 a one-finger drag and 2 a two-finger pinch. Lifting any finger returns to 0,
     * so the remaining finger does nothing until a new gesture starts.
     */
    private int touchMode = 0;
    
    public PhotoTouchListner(Context context, ImageView imageView) {
        this.context = context;
        this.imageView = imageView;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Masking strips the pointer index, so an extra finger going down or up arrives as a
        // pointer down or up.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                this.savedMatrix.set(this.matrix);
                this.startPoint.set(event.getX(), event.getY());
                this.touchMode = 1;
                this.lastEvent = null;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                this.touchMode = 0;
                this.lastEvent = null;
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.touchMode != 1) {
                    if (this.touchMode == 2) {
                        // The zoom factor is the current finger spacing divided by the spacing at
                        // pointer-down, applied about the midpoint recorded then: fingers that
                        // start 100 px apart and move to 150 px apart give a scale of 1.5.
                        // Readings of 10 px or less are skipped.
                        float newDistance = spacing(event);
                        if (newDistance > 10.0f) {
                            this.matrix.set(this.savedMatrix);
                            float scale = newDistance / this.oldDistance;
                            this.matrix.postScale(scale, scale, this.midPoint.x, this.midPoint.y);
                        }
                        if ((this.lastEvent != null && event.getPointerCount() == 2) || event.getPointerCount() == 3) {
                            this.newAngle = rotation(event);
                            // The turn is the change in angle of the line between the first two
                            // fingers since pointer-down. It is added after the scale and pivots
                            // on the screen centre, for example (540, 960) on a 1080 by 1920
                            // display, not on the pinch midpoint.
                            float angle = this.newAngle - this.oldAngle;
                            this.matrix.getValues(new float[9]);
                            // rotate around the screen centre (integer halves)
                            this.matrix.postRotate(angle, this.context.getResources().getDisplayMetrics().widthPixels / 2, this.context.getResources().getDisplayMetrics().heightPixels / 2);
                        }
                    }
                } else {
                    this.matrix.set(this.savedMatrix);
                    this.matrix.postTranslate(event.getX() - this.startPoint.x, event.getY() - this.startPoint.y);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                this.oldDistance = spacing(event);
                if (this.oldDistance > 10.0f) {
                    this.savedMatrix.set(this.matrix);
                    midPoint(this.midPoint, event);
                    this.touchMode = 2;
                }
                this.lastEvent = new float[4];
                this.lastEvent[0] = event.getX(0);
                this.lastEvent[1] = event.getX(1);
                this.lastEvent[2] = event.getY(0);
                this.lastEvent[3] = event.getY(1);
                this.oldAngle = rotation(event);
                break;
        }
        // The image matrix only changes what is drawn when the view's scale type is MATRIX.
        this.imageView.setImageMatrix(this.matrix);
        // createBitmap rejects a zero width or height, so this listener must receive touches only
        // after the view has been laid out.
        this.bitmap = Bitmap.createBitmap(this.imageView.getWidth(), this.imageView.getHeight(), Bitmap.Config.RGB_565);
        this.imageView.draw(new Canvas(this.bitmap));
        // Returning true keeps the rest of the gesture coming to this listener.
        return true;
    }
    
    /**
     * Gives the angle in degrees of the line from the second pointer to the first: with the first
     * at (100, 100) and the second at (0, 0) this is atan2(100, 100), or 45.
     */
    private float rotation(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
    }
    
    private void midPoint(PointF point, MotionEvent event) {
        point.set((event.getX(0) + event.getX(1)) / 2.0f, (event.getY(0) + event.getY(1)) / 2.0f);
    }
    
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
}
