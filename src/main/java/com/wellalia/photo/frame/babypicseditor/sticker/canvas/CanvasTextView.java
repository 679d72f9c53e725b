/*
 * Draws a message as text content for DecorateView. It splits the message into lines and measures
 * the widest line and the total line spacing, and DecorateView uses those sizes for placement,
 * hit-testing and handles.
 */
package com.wellalia.photo.frame.babypicseditor.sticker.canvas;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.wellalia.photo.frame.babypicseditor.sticker.DecorateView;
import com.wellalia.photo.frame.babypicseditor.sticker.TextData;

/**
 * A text on the canvas, one line per line of its message, white with a dark shadow.
 */
public class CanvasTextView extends DecorateView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String[] lines;

    public CanvasTextView(Context context, String message) {
        super(context, new TextData(message));
        // split drops trailing empty lines, so "a\n" gives one line.
        lines = message.split("\n");
        // 32 sp, so the size follows the user's font scale.
        paint.setTextSize(32 * getResources().getDisplayMetrics().scaledDensity);
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(4, 2, 2, Color.DKGRAY);
    }

    @Override
    protected float contentWidth() {
        float width = 0;
        for (String line : lines) {
            width = Math.max(width, paint.measureText(line));
        }
        return width;
    }

    @Override
    protected float contentHeight() {
        return lines.length * paint.getFontSpacing();
    }

    @Override
    protected void drawContent(Canvas canvas) {
        for (int i = 0; i < lines.length; i++) {
            // ascent is negative, so each baseline sits that far below its line's top. With
            // spacing 100 and ascent -80, the baselines fall at 80, 180 and so on.
            canvas.drawText(lines[i], 0, i * paint.getFontSpacing() - paint.ascent(), paint);
        }
    }
}
