/*
 * Shows a fixed set of opaque colours as square cells and marks the cell equal to selectedColor.
 * notify(position) moves the mark to that cell's colour and redraws. A starting colour not in the
 * list marks no cell.
 */
package com.wellalia.photo.frame.babypicseditor.sticker.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.wellalia.photo.frame.babypicseditor.R;
import com.wellalia.photo.frame.babypicseditor.Util.GalleryUtil.GallerySquareImageView;

/**
 * A grid of opaque colours; the chosen one carries the select mark.
 */
public class ColorPickerAdapter extends BaseAdapter {
    /**
     * Every entry has full alpha.
     */
    private static final int[] COLORS = {0xFFFFFFFF, 0xFF000000, 0xFF9E9E9E, 0xFFF44336, 0xFFE91E63, 0xFFFF80AB,
            0xFF9C27B0, 0xFF673AB7, 0xFF3F51B5, 0xFF2196F3, 0xFF81D4FA, 0xFF00BCD4, 0xFF009688, 0xFF4CAF50,
            0xFF8BC34A, 0xFFCDDC39, 0xFFFFEB3B, 0xFFFFC107, 0xFFFF9800, 0xFFFF5722, 0xFF795548, 0xFF607D8B};
    Context context;
    int selectedColor;

    public ColorPickerAdapter(Context context, int selectedColor) {
        this.context = context;
        this.selectedColor = selectedColor;
    }

    /**
     * Takes a grid position, not a colour. It overloads Object.notify() by parameter only and has
     * nothing to do with monitors.
     */
    public void notify(int position) {
        selectedColor = COLORS[position];
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return COLORS.length;
    }

    @Override
    public Object getItem(int position) {
        return COLORS[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new GallerySquareImageView(context);
        }
        imageView.setBackgroundColor(COLORS[position]);
        // Resource 0 clears the image, so a recycled cell does not keep an old mark.
        imageView.setImageResource(COLORS[position] == selectedColor ? R.drawable.icon_select : 0);
        return imageView;
    }
}
