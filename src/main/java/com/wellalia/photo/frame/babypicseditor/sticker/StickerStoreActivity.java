/*
 * Shows a four-column grid of sticker packs offered by a remote service, limited to packs not yet
 * stored on the device. onCreate wires the views, a native ad banner and a progress dialog, then
 * calls getMoreappApi. That method posts the app's package name as JSON, and its response handler
 * either fills the grid or shows the no-data layout. The static flag Constant.maincollageactivity
 * is set to false on entry and back to true on both exit paths.
 */
package com.wellalia.photo.frame.babypicseditor.sticker;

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
import com.wellalia.photo.frame.babypicseditor.Util.Constant;
import com.wellalia.photo.frame.babypicseditor.sticker.moreSticker.DownlaodSticker;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.pesonal.adsdk.AppManage;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StickerStoreActivity extends BaseActivity {

    RecyclerView storeRecyclerview;
    private ProgressDialog dialog;
    private List<DownlaodSticker> themeList;

    private StickerStoreAdapter adapter;
    LinearLayout nodatafound;
    ImageView btnBack;
    Context context;
    StickerStoreAdapter stickerStoreAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_store);
        context = this;
        stickerStoreAdapter = new StickerStoreAdapter(this);
        // The native banner is placed into the ad container from the layout before the rest of the
        // screen is wired.
        AppManage.getInstance(this).showNativeBanner((ViewGroup) findViewById(R.id.ad_native_banner));
        // This stays false for as long as this screen is open; the back button and onBackPressed
        // both set it back to true before leaving.
        Constant.maincollageactivity = false;
        nodatafound = (LinearLayout) findViewById(R.id.lnr_nodtafound);
        storeRecyclerview = (RecyclerView) findViewById(R.id.storeRecyclerview);
        storeRecyclerview.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        // The dialog must exist before getMoreappApi runs, because that method shows it right
        // away.
        dialog = new ProgressDialog(this);
        dialog.setMessage("Please wait...");
        getMoreappApi();
        btnBack = (ImageView) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is restored before finish(), so it already holds true once this
                // activity closes.
                Constant.maincollageactivity = true;
                finish();
            }
        });
    }

    /**
     * Nothing happens when GetNetworkStatus reports no connection: no dialog, no request, and the
     * grid and no-data views keep their visibility from the layout. Otherwise the request body is
     * {"package_name": <this app's package>}.
     */
    public void getMoreappApi() {
        if (GetServices.GetNetworkStatus(this)) {
            JSONObject jsonObject = new JSONObject();
            StringEntity stringEntity = null;
            // If building the JSON or the entity throws, the stack trace is printed and
            // stringEntity stays null, and the post below is still sent.
            try {
                jsonObject.put("package_name", getPackageName());
                stringEntity = new StringEntity(jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The dialog is shown before the asynchronous post. Each callback that handles the
            // outcome checks isShowing() before dismissing it.
            dialog.show();
            GetData getData = new GetData();
            // The result arrives through the callbacks below, not as a return value. The body is
            // posted to GetServices.GET_Sticker with a JSON content type.
            getData.GetClient(this, true).post(this, GetServices.GET_Sticker, stringEntity, "application/json", new JsonHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    if (response == null)
                        return;

                    if (response != null) {
                        if (dialog.isShowing())
                            dialog.dismiss();
                        try {
                            if (response != null) {
                                // When "flag" is false, the no-data view is shown. A missing
                                // "flag" throws and is caught below.
                                if (response.getBoolean("flag")) {
                                    // Each successful response builds a new list rather than
                                    // adding to an earlier one.
                                    themeList = new ArrayList<DownlaodSticker>();
                                    JSONArray jsonArray = response
                                            .getJSONArray("data");
                                    // Every entry must have title, thumbnail, assets and
                                    // assets_size. If any key is missing, a JSONException ends the
                                    // loop, and the catch below leaves the views as they were. For
                                    // example, if 3 packs come back and a folder for one title
                                    // already exists, 2 packs are listed.
                                    for (int i = 0; i <= jsonArray.length() - 1; i++) {
                                        JSONObject resObj = jsonArray.getJSONObject(i);
                                        DownlaodSticker downlaodSticker = new DownlaodSticker(resObj.getString("title"),
                                                resObj.getString("thumbnail"),
                                                resObj.getString("assets"),
                                                resObj.getInt("assets_size"));
                                        // Only list sticker packs that are not already downloaded
                                        File folder = new File(StickerGalleryFragment.getStickerPath(StickerStoreActivity.this) + "/" + resObj.getString("title"));
                                        if (!folder.isDirectory()) {
                                            // Each pack that is kept is marked with
                                            // setIs_use(false) before it is added to the list.
                                            downlaodSticker.setIs_use(false);
                                            themeList.add(downlaodSticker);
                                        }
                                    }
                                    // An empty list can mean the service sent no packs or that
                                    // every pack was already downloaded; both cases show the
                                    // no-data layout.
                                    if (themeList.size() != 0) {
                                        nodatafound.setVisibility(View.GONE);
                                        storeRecyclerview.setVisibility(View.VISIBLE);
                                        // A new adapter is created and attached on every
                                        // successful response; context holds this activity, which
                                        // is why the cast to Activity works.
                                        adapter = new StickerStoreAdapter((Activity) context, themeList);
                                        storeRecyclerview.setAdapter(adapter);
                                    } else {
                                        nodatafound.setVisibility(View.VISIBLE);
                                        storeRecyclerview.setVisibility(View.GONE);
                                    }
                                } else {
                                    nodatafound.setVisibility(View.VISIBLE);
                                    storeRecyclerview.setVisibility(View.GONE);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }

                // Called when the failed response has a JSON body. The body is logged, then the
                // dialog is closed, the no-data layout shown and a toast raised.
                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      Throwable throwable, JSONObject errorResponse) {
                    Log.e("failer", String.valueOf(errorResponse));
                    if (dialog.isShowing())
                        dialog.dismiss();
                    nodatafound.setVisibility(View.VISIBLE);
                    storeRecyclerview.setVisibility(View.GONE);
                    Toast.makeText(StickerStoreActivity.this, "Something Went wrong", Toast.LENGTH_SHORT).show();

                }

                // Called when the failure body is plain text. The steps match the JSON failure
                // path, but nothing is logged.
                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      String res, Throwable throwable) {
                    if (dialog.isShowing())
                        dialog.dismiss();
                    nodatafound.setVisibility(View.VISIBLE);
                    storeRecyclerview.setVisibility(View.GONE);
                    Toast.makeText(StickerStoreActivity.this, "Something Went wrong", Toast.LENGTH_SHORT).show();
                }

            });
        }
    }

    @Override
    public void onBackPressed() {
        Constant.maincollageactivity = true;
        // The flag is restored first. The default back behaviour runs only when AppManage calls
        // the lambda, so the screen closes through the ad flow.
        AppManage.getInstance(this).showInterstitialAd(this, () -> super.onBackPressed(), "", AppManage.appBackClickCount);
    }
}
