/*
 * Backs a grid of sticker images, one square cell per file path in itemList. Cells are reused, and
 * Glide loads each path into its cell, showing a placeholder while it loads.
 */
package com.wellalia.photo.frame.babypicseditor.sticker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.List;

import com.bumptech.glide.Glide;
import com.wellalia.photo.frame.babypicseditor.R;
import com.wellalia.photo.frame.babypicseditor.Util.GalleryUtil.GallerySquareImageView;

/**
 * Square cells showing the sticker image files of itemList.
 */
public class StickerGridAdapter extends BaseAdapter {
    Context context;
    public List<String> itemList;

    public StickerGridAdapter(Context context, List<String> itemList, GridView gridView) {
        this.context = context;
        this.itemList = itemList;
    }

    /**
     * Only swaps the list, so callers must call notifyDataSetChanged for the grid to show the new
     * items.
     */
    public void setItems(List<String> itemList) {
        this.itemList = itemList;
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell already has its scale type, so that is set only on a new cell.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new GallerySquareImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        // Glide replaces any earlier request on a reused cell, so a fast scroll does not leave an
        // old image in the wrong cell.
        Glide.with(context).load(itemList.get(position)).placeholder(R.drawable.no_image).into(imageView);
        return imageView;
    }
}
