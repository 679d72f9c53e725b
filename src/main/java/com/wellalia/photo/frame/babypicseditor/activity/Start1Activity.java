/*
 * Start screen bound with ButterKnife: tapping the start text plays a pop-up animation, shows an
 * interstitial and then opens Start2Activity. It also lists the more-app entries that
 * SplashActivity stored, in a three-column grid.
 */
package com.wellalia.photo.frame.babypicseditor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wellalia.photo.frame.babypicseditor.R;
import com.wellalia.photo.frame.babypicseditor.Util.BaseActivity;
import com.wellalia.photo.frame.babypicseditor.Util.Preferences;
import com.wellalia.photo.frame.babypicseditor.Util.Utills;
import com.wellalia.photo.frame.babypicseditor.adapter.ListViewAdapter_home_back;
import com.pesonal.adsdk.AppManage;

public class Start1Activity extends BaseActivity {
    @BindView(R.id.txt_start)
    AppCompatTextView txt_start;
    Context context;
    Preferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start1);
        // Binding looks up views in the content set just above, so it must come after
        // setContentView.
        ButterKnife.bind(this);
        context = Start1Activity.this;
        preferences = new Preferences(this);
        setData();
    }

    @OnClick(R.id.txt_start)
    public void start() {
        Utills.animationPopUp(txt_start);
        // Start2Activity opens only from the interstitial callback.
        AppManage.getInstance(this).showInterstitialAd(this, () -> setIntent(Start2Activity.class), "", AppManage.app_mainClickCntSwAd);
    }

    /**
     * Overloads rather than overrides Activity.setIntent(Intent): it launches the given class.
     */
    private void setIntent(Class activityClass) {
        startActivity(new Intent(context, activityClass));
    }

    private void setData() {
        RecyclerView rvMoreApp = findViewById(R.id.DataBind);
        if (SplashActivity.appArrayList != null) {
            // An empty, non-null list still gets the adapter but keeps the visibility the layout
            // gives the view; only a non-empty list forces it visible.
            if (SplashActivity.appArrayList.size() > 0) {
                rvMoreApp.setVisibility(View.VISIBLE);
            }
            rvMoreApp.setAdapter(new ListViewAdapter_home_back(SplashActivity.appArrayList, this.getApplicationContext()));
            rvMoreApp.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
            rvMoreApp.setFocusable(false);
        } else {
            rvMoreApp.setVisibility(View.GONE);
        }
    }
}
