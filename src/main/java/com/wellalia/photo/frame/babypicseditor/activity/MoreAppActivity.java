/*
 * Shows the app list that SplashActivity stored, with the first six in one grid and any others in
 * a second grid. Each cell shows a name and logo and opens that app's Play Store page when tapped.
 * The second grid's container is shown only when there are more than six apps. Back shows an
 * interstitial before finishing, and a native ad is requested on every resume.
 */
package com.wellalia.photo.frame.babypicseditor.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellalia.photo.frame.babypicseditor.ActBase;
import com.wellalia.photo.frame.babypicseditor.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pesonal.adsdk.AppManage;
import com.pesonal.adsdk.MoreApp_Data;

import java.util.ArrayList;
import java.util.List;

public class MoreAppActivity extends ActBase {
    List<MoreApp_Data> topApps;

    List<MoreApp_Data> otherApps;

    private Context context;
    private ImageView imageBack;
    private LinearLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_app);
        context = this;
        imageBack = findViewById(R.id.imageBack);
        layout = findViewById(R.id.layout);
        imageBack.setOnClickListener(view -> {
            onBackPressed();
        });
        topApps = new ArrayList<>();
        otherApps = new ArrayList<>();
        // Exactly six apps take the else branch, so all of them go to the top grid; ten apps split
        // into six top and four others.
        if (SplashActivity.appArrayList.size() > 6) {
            for (int i = 0; i < SplashActivity.appArrayList.size(); i++) {
                if (i < 6) {
                    topApps.add(SplashActivity.appArrayList.get(i));
                } else {
                    otherApps.add(SplashActivity.appArrayList.get(i));
                }
            }
            layout.setVisibility(View.VISIBLE);
            showTopApps();
            showOtherApps();
        } else {
            // Every app fits in the top grid here, and the second grid gets no adapter.
            topApps.addAll(SplashActivity.appArrayList);
            layout.setVisibility(View.GONE);
            showTopApps();
        }
    }

    @Override
    public void onBackPressed() {
        // finish runs in the interstitial callback, so the screen closes after the ad step.
        AppManage.getInstance(this).showInterstitialAd(this, () -> finish(), AppManage.appBackClickCount);
    }

    public void showTopApps() {
        GridView gridView = findViewById(R.id.gridview);
        CustomAdapter customAdapter = new CustomAdapter(getApplicationContext(), topApps);
        gridView.setAdapter(customAdapter);
    }

    public void showOtherApps() {
        GridView gridView = findViewById(R.id.gridview2);
        CustomAdapter customAdapter = new CustomAdapter(getApplicationContext(), otherApps);
        gridView.setAdapter(customAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so returning from the Play Store requests the native ad again.
        AppManage.getInstance(this).showNative((ViewGroup) findViewById(R.id.ad_native));
    }

    /**
     * Nothing is passed to the ArrayAdapter superclass, so getCount and getView read apps
     * directly.
     */
    class CustomAdapter extends ArrayAdapter<MoreApp_Data> {
        Context mContext;
        List<MoreApp_Data> apps;

        CustomAdapter(Context context, List<MoreApp_Data> apps) {
            super(context, R.layout.item_more_app);
            this.mContext = context;
            this.apps = apps;
        }

        @Override
        public int getCount() {
            return apps.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            CustomAdapter.ViewHolder viewHolder;
            // A new row is inflated and its views are looked up once, then kept in a ViewHolder
            // stored as the view's tag; recycled rows read them back from the tag.
            if (convertView == null) {
                viewHolder = new CustomAdapter.ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(getContext());
                convertView = inflater.inflate(R.layout.item_more_app, parent, false);
                viewHolder.txtName = convertView.findViewById(R.id.tvAppName);
                viewHolder.appicon = convertView.findViewById(R.id.ivAppIcon);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (CustomAdapter.ViewHolder) convertView.getTag();
            }
            try {
                viewHolder.txtName.setText(apps.get(position).getApp_name());
                // Glide is tied to the activity's context, while inflation uses the application
                // context passed to the adapter.
                Glide.with(context).load(apps.get(position).getApp_logo()).diskCacheStrategy(DiskCacheStrategy.DATA).into(viewHolder.appicon);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The listener is replaced on each bind, so a recycled row opens the package for
                // its current position.
                convertView.setOnClickListener(view -> {
                    try {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + apps.get(position).getApp_packageName()));
                        // This is the activity's startActivity, so the application context held by
                        // the adapter is not used to launch. A failure, such as no app able to
                        // open the link, is only printed.
                        startActivity(browserIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            return convertView;
        }

        private class ViewHolder {
            ImageView appicon;
            TextView txtName;

            private ViewHolder() {
            }
        }
    }
}
