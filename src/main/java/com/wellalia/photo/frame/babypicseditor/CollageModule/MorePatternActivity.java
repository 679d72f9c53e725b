/*
 * Shows a four-column grid of online background patterns that are not yet on the device, fetched
 * as JSON from a remote service. onCreate wires the views and starts the request. The response
 * handler builds DownlaodSticker items, skipping any whose title already has a folder under the
 * background path, then either hands the list to a MorePatternAdapter or shows the empty-state
 * layout. Opening the screen sets Constant.maincollageactivity to false, and leaving through
 * either the back button or system back sets it to true.
 */
package com.wellalia.photo.frame.babypicseditor.CollageModule;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellalia.photo.frame.babypicseditor.R;
import com.wellalia.photo.frame.babypicseditor.Service.GetData;
import com.wellalia.photo.frame.babypicseditor.Service.GetServices;
import com.wellalia.photo.frame.babypicseditor.Util.BaseActivity;
import com.wellalia.photo.frame.babypicseditor.sticker.moreSticker.DownlaodSticker;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.pesonal.adsdk.AppManage;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MorePatternActivity extends BaseActivity {

    Context context;
    private MorePatternAdapter adapter;

    private ProgressDialog dialog;
    LinearLayout nodatafound;
    RecyclerView storeRecyclerview;
    private List<DownlaodSticker> themelist;
    ImageView btnBack;
    private MorePatternAdapter morePatternAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_pattern);
        this.context = this;

        this.morePatternAdapter = new MorePatternAdapter(this);
        AppManage.getInstance(this).showNativeBanner((ViewGroup) findViewById(R.id.ad_native_banner));

        // Cleared on entry; both exit paths, btnBack and onBackPressed, set it back to true.
        Constant.maincollageactivity=false;
        this.nodatafound = (LinearLayout) findViewById(R.id.lnr_nodtafound);
        this.storeRecyclerview = (RecyclerView) findViewById(R.id.storeRecyclerview);
        // Not reversed, so items fill rows of four top-down.
        this.storeRecyclerview.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));

        this.dialog = new ProgressDialog(this);
        this.dialog.setMessage("Please wait...");
        // The request starts before btnBack is wired but after dialog, nodatafound and
        // storeRecyclerview exist, since the response callbacks read all three.
        getMoreAppServiceCall();

        this.btnBack = (ImageView) findViewById(R.id.btnBack);
        this.btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Constant.maincollageactivity = true;
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        Constant.maincollageactivity = true;
        // The default back handling is passed as a callback instead of being called directly, so
        // the activity closes only when AppManage runs that callback.
        AppManage.getInstance(this).showInterstitialAd(this,()->MorePatternActivity.super.onBackPressed(), "", AppManage.appBackClickCount);
    }


    public void getMoreAppServiceCall() {
        // With no network nothing is requested, so the screen keeps the visibility the layout gave
        // it and no toast appears.
        if (GetServices.GetNetworkStatus(this)) {
            JSONObject jsonParams = new JSONObject();
            GetData gtdata = new GetData();
            GetData.GetClient(MorePatternActivity.this, true).get(MorePatternActivity.this, GetServices.GET_Background, null, "application/json", new JsonHttpResponseHandler() {
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    if (response == null) {
                        return;
                    }
                    if (response != null) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        try {
                            // A false flag leaves both views as they were. A missing flag or data
                            // key throws JSONException, which is only printed.
                            if (response != null && response.getBoolean("flag")) {
                                themelist = new ArrayList();
                                JSONArray resArr = response.getJSONArray("data");
                                // Any entry lacking title, thumbnail, assets or an integer
                                // assets_size throws. That aborts the whole loop, so no adapter is
                                // set even for entries already parsed.
                                for (int i = 0; i <= resArr.length() - 1; i++) {
                                    JSONObject resJsonObj = resArr.getJSONObject(i);
                                    DownlaodSticker item = new DownlaodSticker(resJsonObj.getString("title"), resJsonObj.getString("thumbnail"), resJsonObj.getString("assets"), resJsonObj.getInt("assets_size"));
                                    // Only list backgrounds that are not downloaded yet
                                    File dirpath = new File(ImageCollageActivity.getBackgroundPath(MorePatternActivity.this) + "/" + resJsonObj.getString("title"));
                                    // For example, an entry titled Hearts is left out when the
                                    // folder <background path>/Hearts already exists, because that
                                    // pattern counts as downloaded.
                                    if (!dirpath.isDirectory()) {
                                        item.setIs_use(false);
                                        themelist.add(item);
                                    }
                                }
                                // The list is empty when the service returns no entries or every
                                // entry is already downloaded. In both cases the empty-state
                                // layout is shown in place of the grid.
                                if (themelist.size() != 0) {
                                    nodatafound.setVisibility(View.GONE);
                                    storeRecyclerview.setVisibility(View.VISIBLE);
                                    adapter = new MorePatternAdapter((Activity) context, themelist);
                                    storeRecyclerview.setAdapter(adapter);
                                    return;
                                }
                                nodatafound.setVisibility(View.VISIBLE);
                                storeRecyclerview.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                public void onStart() {
                    super.onStart();
                }

                public void onFinish() {
                    super.onFinish();
                }

                // Called when the error body parses as JSON. It does the same as the other
                // overload: dismiss the dialog, show the empty state and toast.
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    Log.e("failer", String.valueOf(errorResponse));
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    nodatafound.setVisibility(View.VISIBLE);
                    storeRecyclerview.setVisibility(View.GONE);
                    Toast.makeText(MorePatternActivity.this, "Something Went wrong", Toast.LENGTH_SHORT).show();
                }

                // Called when the error body is plain text or not valid JSON.
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    Log.e("failer2", responseString);
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    nodatafound.setVisibility(View.VISIBLE);
                    storeRecyclerview.setVisibility(View.GONE);
                    Toast.makeText(MorePatternActivity.this, "Something Went wrong", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
