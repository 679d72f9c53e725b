/*
 * Lists downloadable sticker packs fetched from a remote service, and downloads and unpacks the
 * one the user picks once a rewarded ad callback fires. getMoreappApi posts the app's package
 * name, keeps only packs whose folder does not yet exist under the sticker path, and hands that
 * list to the inner adapter. A tap checks that the pack name stays inside both the download and
 * sticker folders, records the target zip path and opens a dialog. The ad callback starts an
 * AsyncTask that streams the zip to disk with progress, unzips it and finishes the activity. The
 * adapter's theme, pos, zipPathBuilder and flagstop fields are shared between taps, dialogs and
 * the task.
 */
package com.wellalia.photo.frame.babypicseditor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellalia.photo.frame.babypicseditor.MyApplication;
import com.wellalia.photo.frame.babypicseditor.R;
import com.wellalia.photo.frame.babypicseditor.Service.GetData;
import com.wellalia.photo.frame.babypicseditor.Service.GetServices;
import com.wellalia.photo.frame.babypicseditor.Util.BaseActivity;
import com.wellalia.photo.frame.babypicseditor.Util.Constant;
import com.wellalia.photo.frame.babypicseditor.Util.FileZipOperation;
import com.wellalia.photo.frame.babypicseditor.Util.Utills;
import com.wellalia.photo.frame.babypicseditor.sticker.moreSticker.DownlaodSticker;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.pesonal.adsdk.AppManage;
import com.sasank.roundedhorizontalprogress.RoundedHorizontalProgressBar;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the store grid; Constant.maincollageactivity is cleared on entry and set back to true by
 * the back button, the back key and a successful download.
 */
public class StickerStoreTemplateActivity extends BaseActivity {

    ImageView btnBack;
    Context context;
    private ProgressDialog dialog;
    /**
     * Rebuilt on each successful response with only the packs whose folder under the sticker path
     * is not yet a directory.
     */
    private List<DownlaodSticker> themeList;
    LinearLayout nodatafound;
    public RewardedVideoAd mRewardedVideoAd;
    StickerStoreAdapter stickerStoreAdapter;
    RecyclerView storeRecyclerview;
    /**
     * The adapter actually attached to the grid, created only when the filtered list is non-empty.
     */
    private StickerStoreAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_store);
        context = this;

        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        stickerStoreAdapter = new StickerStoreAdapter(context);
        AppManage.getInstance(this).showNativeBanner(((ViewGroup) findViewById(R.id.ad_native_banner)));
        Constant.maincollageactivity = false;
        nodatafound = findViewById(R.id.lnr_nodtafound);
       // for StickerStore
        storeRecyclerview = findViewById(R.id.storeRecyclerview);
        // Four columns, scrolling vertically, not reversed.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        storeRecyclerview.setLayoutManager(layoutManager);
        // Shown while the request is in flight and dismissed in onSuccess or in either onFailure.
        dialog = new ProgressDialog(this);
        dialog.setMessage("Please wait...");

        // Runs at once; when GetNetworkStatus reports no network, getMoreappApi does nothing and
        // the layout keeps its initial visibility.
        getMoreappApi();

        btnBack = (ImageView) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Constant.maincollageactivity=true;
                finish();
            }
        });


    }


    /**
     * Posts a JSON body of the form {"package_name": <this app's package>} to GET_Sticker as
     * application/json; the handler below updates the views directly from its callbacks.
     */
    public void getMoreappApi() {
        if (GetServices.GetNetworkStatus(StickerStoreTemplateActivity.this)) {
            StringEntity entity = null;
            JSONObject json = new JSONObject();

            try {
                json.put("package_name", getPackageName());
                // If building the body throws, the exception is only printed and entity stays null
                // when it is passed to post.
                entity = new StringEntity(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            dialog.show();
            GetData d_objFromWeb = new GetData();
            d_objFromWeb.GetClient(StickerStoreTemplateActivity.this, true).post(StickerStoreTemplateActivity.this, GetServices.GET_Sticker, entity, "application/json", new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    if (response == null) return;
                    if (response != null) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        try {
                            if (response != null) {
                                // When flag is false the no-data view is shown.
                                if (response.getBoolean("flag")) {
                                    themeList = new ArrayList<>();
                                    JSONArray jsonArray = response.getJSONArray("data");
                                    // Visits every element, from index 0 to length minus one.
                                    for (int i = 0; i <= jsonArray.length() - 1; i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                                        // Each item must carry title, thumbnail, assets and
                                        // assets_size; a missing key throws JSONException, caught
                                        // below, which stops the loop and leaves the grid and
                                        // no-data view as they were.
                                        DownlaodSticker theme = new DownlaodSticker(jsonObject.getString("title"), jsonObject.getString("thumbnail")
                                                , jsonObject.getString("assets")
                                                , jsonObject.getInt("assets_size"));

                                        // The title doubles as the folder name, so a pack already
                                        // unpacked is skipped; for example a title "Cute" whose
                                        // folder exists under the sticker path never reaches the
                                        // list.
                                        File file = new File(Constant.getStickerPath(StickerStoreTemplateActivity.this) + "/" + jsonObject.getString("title"));
                                        if (!file.isDirectory()) {
                                            // Entries are marked not in use; the click handler
                                            // acts only on entries with this flag false.
                                            theme.setIs_use(false);
                                            themeList.add(theme);

                                        }
                                    }

                                    // An empty result, whether the server sent no items or every
                                    // pack is already unpacked, shows the no-data view instead of
                                    // the grid.
                                    if (themeList.size() != 0) {
                                        nodatafound.setVisibility(View.GONE);
                                        storeRecyclerview.setVisibility(View.VISIBLE);
                                        // The cast holds because context was set to this activity
                                        // in onCreate.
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

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                    // Logs the JSON error body, which may be null.
                    Log.e("failer", String.valueOf(response));
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    nodatafound.setVisibility(View.VISIBLE);
                    storeRecyclerview.setVisibility(View.GONE);
                    Toast.makeText(StickerStoreTemplateActivity.this, "Something Went wrong", Toast.LENGTH_SHORT).show();
                }

                // Variant for a non-JSON error body; the visible outcome is the same as the JSON
                // variant.
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    nodatafound.setVisibility(View.VISIBLE);
                    storeRecyclerview.setVisibility(View.GONE);
                    Toast.makeText(StickerStoreTemplateActivity.this, "Something Went wrong", Toast.LENGTH_SHORT).show();
                }

            });


        }
    }


    /**
     * Binds each pack's thumbnail and name, and drives the dialog-then-download flow for a tapped
     * pack through the shared fields below.
     */
    public class StickerStoreAdapter extends RecyclerView.Adapter<StickerStoreAdapter.MyViewHolder> {

        private List<DownlaodSticker> themeList;
        Activity context;
        public Activity act;
        /**
         * dialog is the watch-ad prompt and downloadDialog shows the download progress.
         */
        public Dialog downloadDialog, dialogLoader, dialog;
        public RoundedHorizontalProgressBar downloadProgress;
        public TextView download_progress;
        public int pos;
        /**
         * True while a download may continue; the cancel button sets it false, the copy loop stops
         * on its next read, and onPostExecute resets it to true.
         */
        private boolean flagstop = true;
        /**
         * Pack read by the dialogs and the download task; it is assigned on every bind and again
         * on each tap.
         */
        public DownlaodSticker theme;
        /**
         * Download folder path, which ends in a slash, plus the pack name; for a folder
         * "/x/stickers/" and name "Cute" the zip is written to "/x/stickers/Cute".
         */
        public StringBuilder zipPathBuilder;


        /**
         * Constructor used for the grid; themeList is kept as given.
         */
        public StickerStoreAdapter(Activity context, List<DownlaodSticker> themeList) {

            this.themeList = themeList;
            this.context = context;
        }

        public StickerStoreAdapter(Context context) {
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.download_theme, parent, false);
            return new StickerStoreAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(StickerStoreAdapter.MyViewHolder viewHolder, final int pos) {
            theme = themeList.get(pos);
            act = context;
            // Shows the load drawable until the thumbnail URL finishes loading.
            Glide.with(act).load(theme.getIcon()).apply(new RequestOptions().placeholder(R.drawable.load)).into(viewHolder.effectItem);
            viewHolder.txt_stickerstatus.setText(themeList.get(pos).getName());

            // pos is captured per bind, so each card's listener reads its own list entry.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    theme = themeList.get(pos);
                    if (!themeList.get(pos).getisIs_use()) {
                        // Leaves silently when the pack name would resolve outside either folder;
                        // a name like "../x" escapes the base folder and fails the check.
                        if (!isInsideFolder(new File(getDownloadDirectoryPath(context)), theme.getName())
                                || !isInsideFolder(new File(Constant.getStickerPath(context)), theme.getName())) {
                            return;
                        }
                        // Stores the tapped index for the rest of the flow.
                        StickerStoreAdapter.this.pos = pos;
                        zipPathBuilder = new StringBuilder();
                        zipPathBuilder.append(getDownloadDirectoryPath(context));
                        zipPathBuilder.append(theme.getName());

                        // Nothing is downloaded yet; the download starts only from the ad callback
                        // inside this dialog.
                        showPremiumDialog();
                    }
                }
            });
        }

        /**
         * Builds a full-width dialog that only its buttons can close: cancel dismisses it, watch
         * asks AppManage to show a rewarded ad.
         */
        private void showPremiumDialog() {

            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_premium);
            dialog.setCancelable(false);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // Transparent window background lets the layout draw its own shape.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);


            AppCompatTextView txt_message = dialog.findViewById(R.id.txt_message);
            AppCompatButton btn_cancel = dialog.findViewById(R.id.btn_cancel);
            AppCompatButton btn_watch = dialog.findViewById(R.id.btn_watch);
            txt_message.setText("Please Watch Full Video Ad to Use This Sticker");

            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });

            btn_watch.setOnClickListener(view ->
                    AppManage.getInstance(StickerStoreTemplateActivity.this).showRewardedAd(StickerStoreTemplateActivity.this, new AppManage.MyCallback() {
                        @Override
                        public void callbackCall() {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            // The download starts only after the rewarded ad reports completion
                            // through the callback. It uses theme and zipPathBuilder as set by the
                            // last accepted tap.
                            new DownloadFileFromURL(StickerStoreTemplateActivity.this, theme.getZip(), zipPathBuilder.toString(), download_progress, theme.getZipSize(), downloadProgress, downloadDialog).execute();
                        }
                    }, ""));
            if (dialog != null) {
                dialog.show();
            }
        }

        /**
         * Creates the progress dialog and assigns downloadProgress and download_progress, which
         * onProgressUpdate and onPostExecute write to. It therefore has to run before any progress
         * is published, which onPreExecute ensures.
         */
        public void setDownloadDialog(Context context) {
            downloadDialog = new Dialog(context);
            downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            downloadDialog.setContentView(R.layout.download_dialog);
            downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            downloadDialog.setCanceledOnTouchOutside(false);
            downloadDialog.setCancelable(false);
            TextView textView = downloadDialog.findViewById(R.id.tv_effect_name);
            // Reads the shared theme, so it titles the dialog with the pack chosen for this
            // download.
            textView.setText(theme.getName());
            downloadProgress = (RoundedHorizontalProgressBar) downloadDialog.findViewById(R.id.rh_progress_bar);
            download_progress = (TextView) downloadDialog.findViewById(R.id.download_progress);

            AppManage.getInstance(StickerStoreTemplateActivity.this).showNative((ViewGroup) downloadDialog.findViewById(R.id.ad_native));

            final AppCompatButton bt_cancel = (AppCompatButton) downloadDialog.findViewById(R.id.bt_cancel);
            bt_cancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Utills.animationPopUp(bt_cancel);
                    // Setting flagstop false stops the copy loop after its current read; the
                    // dialog itself closes 100 ms later.
                    StickerStoreAdapter.this.flagstop = false;
                    // The click runs on the main thread, so this Handler posts to the main looper.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            StickerStoreAdapter.this.downloadDialog.cancel();
                        }
                    }, 100);
                }
            });
            if (downloadDialog != null) {
                downloadDialog.show();
            }
        }

        @Override
        public int getItemCount() {
            return themeList.size();
        }

        /**
         * Creates the downloadSticker folder if missing and returns its absolute path with a
         * trailing slash, for example "/data/files/stickers/".
         */
        public String getDownloadDirectoryPath(Activity activity) {
            MyApplication.getInstance();
            File file = MyApplication.downloadSticker;
            if (!file.exists()) {
                file.mkdirs();
            }
            StringBuilder sb = new StringBuilder();
            sb.append(file.getAbsolutePath());
            sb.append("/");
            return sb.toString();
        }

        /**
         * Only the thumbnail and name views are looked up from the row layout.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView effectItem;
            RoundedHorizontalProgressBar downloadProgress;
            TextView download_progress;

            AppCompatTextView txt_stickerstatus;

            public MyViewHolder(View view) {
                super(view);


                effectItem = (ImageView) view.findViewById(R.id.effectItem);
                txt_stickerstatus = (AppCompatTextView) view.findViewById(R.id.txt_stickerstatus);

            }
        }

        /**
         * Downloads one pack zip in the background. Progress goes to the adapter's
         * downloadProgress and download_progress fields set in setDownloadDialog, not to the views
         * passed to the constructor.
         */
        class DownloadFileFromURL extends AsyncTask<String, String, String> {
            String zipPath;
            String zipUrl;
            TextView txtProgress;
            int zipSize;
            Context mcontext;

            /**
             * Keeps the zip URL, the target path, the expected size used for percentages and the
             * context used for the dialog and unzip.
             */
            DownloadFileFromURL(Context context, String zipUrl, String zipPath, TextView progressText, int zipSize, RoundedHorizontalProgressBar progressBar, Dialog dialog) {
                this.zipPath = zipPath;
                this.zipUrl = zipUrl;
                this.zipSize = zipSize;
                this.mcontext = context;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Runs on the main thread before doInBackground, so the progress views exist
                // before the first update.
                StickerStoreAdapter.this.setDownloadDialog(mcontext);
            }

            @Override
            protected String doInBackground(String... params) {
                try {
                    URL url = new URL(this.zipUrl);
                    URLConnection openConnection = url.openConnection();
                    openConnection.connect();
                    openConnection.getContentLength();

                    // The bytes come from a second connection opened by openStream, not from
                    // openConnection above.
                    // Both streams are closed when the block ends, also when a read or write throws.
                    try (InputStream input = new BufferedInputStream(url.openStream(), 8192);
                         OutputStream output = new FileOutputStream(this.zipPath)) {
                        // Copies in 1 KB chunks over an 8 KB buffered input.
                        byte[] data = new byte[1024];
                        // Kept as long so total * 100 cannot overflow int for large files; for
                        // example 512,000 bytes of a 1,024,000 zipSize publishes "50".
                        long total = 0;
                        while (true) {
                            int count = input.read(data);
                            // -1 marks the end of the stream.
                            if (count == -1) {
                                break;
                            } else if (!StickerStoreAdapter.this.flagstop) {
                                break;
                            } else {
                                // writing data to file

                                total += count;
                                // publishing the progress....
                                // After this onProgressUpdate will be called
                                publishProgress("" + (int) ((total * 100) / (long) this.zipSize));
                                // The percent for this chunk is published before the chunk is
                                // written to the file.
                                output.write(data, 0, count);
                            }
                        }
                        // flushing output
                        output.flush();
                    }
                } catch (Exception e) {
                    // Any failure, from a bad URL to a failed read or write, is only logged;
                    // onPostExecute then judges the result by the file on disk.
                    Log.e("Error: ", e.getMessage() + ".");
                }
                return null;
            }

            @Override
            protected void onProgressUpdate(String... values) {
                try {
                    // A body larger than assets_size yields values above 100, which are shown as
                    // 100%.
                    if (Integer.parseInt(values[0]) <= 100) {
                        StickerStoreAdapter.this.downloadProgress.setProgress(Integer.parseInt(values[0]));
                        TextView progressText = StickerStoreAdapter.this.download_progress;
                        StringBuilder sb = new StringBuilder();
                        sb.append(Integer.parseInt(values[0]));
                        sb.append("%");
                        progressText.setText(sb.toString());
                    } else {
                        StickerStoreAdapter.this.downloadProgress.setProgress(100);
                        StickerStoreAdapter.this.download_progress.setText("100%");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Logged even when updating the views threw above.
                StringBuilder logText = new StringBuilder();
                logText.append("===>>>>");
                logText.append(Integer.parseInt(values[0]));
                Log.d("Downloading Progress", logText.toString());
            }

            @Override
            protected void onPostExecute(String result) {
                File file = new File(this.zipPath);
                // Success needs three things: the file exists, the user did not cancel, and its
                // length equals assets_size exactly. A failed, short or cancelled download is
                // deleted, flagstop is reset to true for the next attempt, and the dialog is closed.
                if (!file.exists() || !StickerStoreAdapter.this.flagstop || file.length() != ((long) StickerStoreAdapter.this.theme.getZipSize().intValue())) {
                    StickerStoreAdapter.this.flagstop = true;
                    StickerStoreAdapter.this.downloadProgress.setProgress(0);
                    StickerStoreAdapter.this.download_progress.setText("0 %");
                    if (new File(this.zipPath).exists()) {
                        new File(this.zipPath).delete();
                    }
                    StickerStoreAdapter.this.downloadDialog.dismiss();
                } else {
                    try {
                        // Extracts into a folder named after the pack under the sticker path, then
                        // deletes the zip.
                        FileZipOperation.unzip(this.zipPath, Constant.getStickerPath((Activity) this.mcontext) + StickerStoreAdapter.this.theme.getName() + File.separator);
                        Log.d("DELETED ", " " + new File(this.zipPath).delete());
                        if (StickerStoreAdapter.this.downloadDialog != null) {
                            StickerStoreAdapter.this.downloadDialog.dismiss();
                        }
                        // Restores the flag before leaving.
                        Constant.maincollageactivity = true;
                        Intent intent = new Intent();
                        intent.putExtra("result", StickerStoreAdapter.this.theme.getName());
                        // The caller receives the sticker name under "result".
                        StickerStoreAdapter.this.act.setResult(Activity.RESULT_OK, intent);
                        StickerStoreAdapter.this.act.finish();
                    } catch (Error error) {
                        Log.e("IOEXCEPTION: ", error.toString() + ".");
                    }
                }
            }
        }
    }


    /**
     * Resolves both paths canonically and requires the child to start with the base path plus a
     * separator: base "/a" with name "b" gives "/a/b" and passes, while "../c" gives "/c" and
     * fails. An IOException also returns false.
     */
    private static boolean isInsideFolder(File base, String name) {
        try {
            String basePath = base.getCanonicalPath();
            String childPath = new File(base, name).getCanonicalPath();
            return childPath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The flag is set first; the real back navigation runs only when AppManage invokes the
     * interstitial callback.
     */
    @Override
    public void onBackPressed() {
        Constant.maincollageactivity=true;

        AppManage.getInstance(this).showInterstitialAd(this, new AppManage.MyCallback() {
            @Override
            public void callbackCall() {
                StickerStoreTemplateActivity.super.onBackPressed();

            }
        }, "",AppManage.appBackClickCount);

    }
}
