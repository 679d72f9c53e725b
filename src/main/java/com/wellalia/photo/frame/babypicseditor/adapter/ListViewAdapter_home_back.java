/*
 * Shows a list of other apps, one row each, built from a list of MoreApp_Data entries.
 * RecyclerView inflates each row from list_item_back into a ViewHolder. onBindViewHolder fills in
 * the row's name and loads its logo with Glide. It then sets a click listener that opens the Play
 * Store details page for that entry's package. The list and Context come from the constructor and
 * are kept for the adapter's whole life.
 */
package com.wellalia.photo.frame.babypicseditor.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.wellalia.photo.frame.babypicseditor.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pesonal.adsdk.MoreApp_Data;

import java.util.List;

/**
 * Shows one row per MoreApp_Data entry. Tapping a row opens that entry's store page as a VIEW
 * intent.
 */
public class ListViewAdapter_home_back extends RecyclerView.Adapter<ListViewAdapter_home_back.ViewHolder> {

    List<MoreApp_Data> AdapterList;
    Context AdapterContext;

    /**
     * The list is kept as passed in, not copied, so later changes to it show up in getItemCount
     * and binding.
     */
    public ListViewAdapter_home_back(List<MoreApp_Data> list, Context context) {
        this.AdapterContext = context;
        this.AdapterList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_back, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.lblAppName.setText(this.AdapterList.get(position).getApp_name());

        // Glide shows the load drawable until the logo has loaded, so a reused row never keeps the
        // previous entry's image while waiting.
        Glide.with(AdapterContext)
                .load(AdapterList.get(position).getApp_logo())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.load))
                .into(holder.imgApp);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The listener uses the position from bind time, so the package id comes from the
                // entry shown when the row was bound.
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + AdapterList.get(position).getApp_packageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when AdapterContext is not
                // an Activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ListViewAdapter_home_back.this.AdapterContext.startActivity(intent);
            }
        });
    }

    public int getItemCount() {
        return this.AdapterList.size();
    }

    /**
     * Item ids are simply row positions.
     */
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imgApp;
        final AppCompatTextView lblAppName;

        public ViewHolder(View view) {
            super(view);
            this.imgApp = view.findViewById(R.id.imgLogo);
            this.lblAppName = view.findViewById(R.id.txtName);
        }
    }

}
