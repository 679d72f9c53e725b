/*
 * Shrinks the text size one pixel at a time until the wrapped text fits the view's inner box, and
 * checks again whenever the text or the view size changes. Every pass starts again from the size
 * captured at construction, so text that gets shorter can grow back up to that size.
 */
package com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Shrinks its text size, from the size it was created with, until the text fits its box.
 */
public class AutoFitEditText extends AppCompatEditText {
    private static final float MIN_TEXT_SIZE = 8;
    /**
     * Text size in pixels, read once after the superclass constructor returns. It is still 0 while
     * that constructor runs, which is why fitText returns early during construction.
     */
    private float maxTextSize;

    public AutoFitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fitText();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitText();
    }

    private void fitText() {
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int height = getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
        if (maxTextSize == 0 || width <= 0 || height <= 0) {
            return;
        }
        TextPaint paint = new TextPaint(getPaint());
        float size = maxTextSize;
        paint.setTextSize(size);
        // Each candidate size is laid out with the view's own line spacing. For example, with
        // maxTextSize 40, if 40 and 39 overflow but 38 fits, the loop stops at 38. It never goes
        // below 8 px, even when the text still overflows.
        while (size > MIN_TEXT_SIZE && new StaticLayout(getText(), paint, width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), true).getHeight() > height) {
            paint.setTextSize(--size);
        }
        // Skips setTextSize when the size is unchanged, which avoids a needless relayout.
        if (size != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
