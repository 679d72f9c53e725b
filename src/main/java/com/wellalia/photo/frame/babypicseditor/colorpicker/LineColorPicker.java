/*
 * Draws a row of equal colour cells and tracks one selected index. Setting the colours resets that
 * index, setSelectedColor moves it by value, and touches move it by position. Every touch redraws
 * the strip, but the listener hears only the colour under the finger when it lifts.
 */
package com.wellalia.photo.frame.babypicseditor.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A strip of equal colour cells. The selected cell is drawn full height, the others inset; a touch
 * selects the cell under the finger and lifting the finger reports its colour.
 */
public class LineColorPicker extends View {
    private final Paint paint = new Paint();
    private int[] colors = new int[0];
    private int selected = 0;
    private OnColorChangedListener onColorChangedListener;

    public LineColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The selection returns to 0 because the old index may not exist in the new array.
     */
    public void setColors(int[] colors) {
        this.colors = colors;
        this.selected = 0;
        invalidate();
    }

    /**
     * A colour that is not in the array leaves the selection as it was; with duplicate colours the
     * first match wins.
     */
    public void setSelectedColor(int color) {
        for (int i = 0; i < colors.length; i++) {
            if (colors[i] == color) {
                selected = i;
                invalidate();
                return;
            }
        }
    }

    public int getColor() {
        return colors[selected];
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.onColorChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (colors.length == 0) {
            return;
        }
        float cell = (float) getWidth() / colors.length;
        // Unselected cells are inset by a fifth of the height at the top and at the bottom, so the
        // selected cell stands out by that much.
        float inset = getHeight() / 5f;
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            float in = i == selected ? 0 : inset;
            canvas.drawRect(i * cell, in, (i + 1) * cell, getHeight() - in, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A zero width would divide by zero below. Returning false on the first event means no
        // further events of that gesture arrive.
        if (colors.length == 0 || getWidth() == 0) {
            return false;
        }
        // Maps x to a cell: with width 500 and 5 colours, x = 260 gives 260 * 5 / 500 = 2.6, so
        // cell 2.
        int index = (int) (event.getX() * colors.length / getWidth());
        // The finger can leave the view during a move, giving x below 0 or past the width, so the
        // index is clamped to a valid cell.
        selected = Math.max(0, Math.min(colors.length - 1, index));
        invalidate();
        if (event.getAction() == MotionEvent.ACTION_UP && onColorChangedListener != null) {
            onColorChangedListener.onColorChanged(colors[selected]);
        }
        return true;
    }
}
