/*
 * Draws one decoded image file as a DecorateView's content, through a paint that carries its tint
 * and opacity. A file that fails to decode gives zero size, so the item is never placed and draws
 * nothing.
 */
package com.wellalia.photo.frame.babypicseditor.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

/**
 * A sticker image file on the canvas, with a tint colour and an opacity.
 */
public class StickerView extends DecorateView {
    private final Bitmap bitmap;
    /**
     * The one paint holds both the tint and the alpha, so setting one keeps the other.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public StickerView(Context context, String path) {
        super(context, new BaseData());
        bitmap = BitmapFactory.decodeFile(path);
    }

    // tints the opaque pixels with the colour, as ImageView.setColorFilter(int) does
    public void setColor(Context context, int color) {
        // SRC_ATOP paints the colour only where the image has pixels, keeping its transparent
        // areas.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        invalidate();
    }

    // alpha runs from 0 (clear) to 100 (opaque)
    public void setStickerAlpha(Context context, int alpha) {
        // Maps 0 to 100 onto 0 to 255 by integer division: 50 gives 12750 / 100 = 127.
        paint.setAlpha(alpha * 255 / 100);
        invalidate();
    }

    @Override
    protected float contentWidth() {
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    @Override
    protected float contentHeight() {
        return bitmap == null ? 0 : bitmap.getHeight();
    }

    @Override
    protected void drawContent(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, paint);
        }
    }
}
