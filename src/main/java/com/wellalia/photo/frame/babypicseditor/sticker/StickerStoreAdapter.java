/*
 * Lists downloadable sticker packs and lets the user get one by watching a rewarded ad, then
 * downloads its zip, unpacks it and returns the pack name to the calling activity. Binding stores
 * the tapped pack and its zip path in static fields and opens the premium dialog. The ad callback
 * starts DownloadFileFromURL, whose onPreExecute builds the progress dialog whose static views the
 * task then updates. onPostExecute checks the downloaded file, unzips it into the sticker folder
 * and finishes the activity. Because selection, dialogs and progress views are static, each new
 * tap or dialog replaces the previous ones.
 */
package com.wellalia.photo.frame.babypicseditor.sticker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.wellalia.photo.frame.babypicseditor.MyApplication;
import com.wellalia.photo.frame.babypicseditor.R;
import com.wellalia.photo.frame.babypicseditor.Util.Constant;
import com.wellalia.photo.frame.babypicseditor.Util.FileZipOperation;
import com.wellalia.photo.frame.babypicseditor.Util.Utills;
import com.wellalia.photo.frame.babypicseditor.sticker.moreSticker.DownlaodSticker;
import com.bumptech.glide.Glide;
import com.pesonal.adsdk.AppManage;
import com.sasank.roundedhorizontalprogress.RoundedHorizontalProgressBar;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

public class StickerStoreAdapter extends RecyclerView.Adapter<com.wellalia.photo.frame.babypicseditor.sticker.StickerStoreAdapter.MyViewHolder> {
    /**
     * These static fields carry the current pack, zip path, dialogs and progress views between the
     * click handler, the ad callback, setDownloadDialog and the download task.
     */
    public static Activity act;
    public static Dialog dialog;
    public static Dialog downloadDialog;
    public static DownlaodSticker theme;
    public static int pos;
    public static RoundedHorizontalProgressBar downloadProgress;
    public static TextView download_progress;
    public static StringBuilder zipPathBuilder;
    /**
     * The download dialog's cancel button clears this flag, and the download loop stops at its
     * next read. onPostExecute then treats the file as failed and sets the flag back to true.
     */
    private boolean flagstop = true;
    Activity context;
    private List<DownlaodSticker> themeList;

    public StickerStoreAdapter(Context context) {

    }

    /**
     * The list is read again on every bind and every click, so its order must match the positions
     * the RecyclerView shows.
     */
    public StickerStoreAdapter(Activity context,List<DownlaodSticker> themeList) {
        this.themeList = themeList;
        this.context = context;
    }

    @Override
    public com.wellalia.photo.frame.babypicseditor.sticker.StickerStoreAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item is inflated without attaching it, because the RecyclerView adds the holder's
        // view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.download_theme, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(com.wellalia.photo.frame.babypicseditor.sticker.StickerStoreAdapter.MyViewHolder holder, final int position) {
        // theme and act are static, so each bind overwrites them with the item bound last; the
        // click handler reloads theme for its own position before using it.
        theme = themeList.get(position);
        act = this.context;
        Glide.with(act).load(theme.getIcon()).into(holder.effectItem);
        holder.txt_stickerstatus.setText(themeList.get(position).getName());


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                theme = themeList.get(position);
                // Tapping a pack whose getisIs_use() is true does nothing; only other packs go on
                // to the ad and download.
                if (!themeList.get(position).getisIs_use()) {
                    pos = position;
                    // The zip path is the download folder path, which ends in a slash, followed by
                    // the pack name, for example "<dir>/" plus "Baby" gives "<dir>/Baby".
                    zipPathBuilder = new StringBuilder();
                    zipPathBuilder.append(getDownloadDirectoryPath(context));
                    zipPathBuilder.append(theme.getName());
                    // This rejects a name that resolves outside the download folder, such as one
                    // starting with "../", before any dialog or download starts.
                    if (!isWithinDirectory(new File(getDownloadDirectoryPath(context)), new File(zipPathBuilder.toString()))) {
                        return;
                    }
                    showPremiumDialog();
                }
            }
        });
    }

    private void showPremiumDialog() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_premium);
        // The dialog can't be cancelled with back or an outside touch, so only its two buttons
        // close it.
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        AppCompatTextView txt_message = (AppCompatTextView) dialog.findViewById(R.id.txt_message);
        AppCompatButton btn_cancel = (AppCompatButton) dialog.findViewById(R.id.btn_cancel);
        AppCompatButton btn_watch = (AppCompatButton) dialog.findViewById(R.id.btn_watch);
        txt_message.setText("Please Watch Full Video Ad to Use This Sticker");

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }

            }
        });
        btn_watch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Start the sticker download once the rewarded ad has been watched
                AppManage.getInstance(context).showRewardedAd((Activity) context, new AppManage.MyCallback() {
                    @Override
                    public void callbackCall() {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // The constructor keeps only the context, URL, path and size. During the
                        // task, progress is written to the static views that setDownloadDialog
                        // assigns in onPreExecute.
                        new DownloadFileFromURL(context, theme.getZip(), zipPathBuilder.toString(), download_progress, theme.getZipSize(), downloadProgress, downloadDialog).execute();
                    }
                }, "");


            }
        });
        if (dialog != null) {
            dialog.show();
        }

    }

    /**
     * This builds the progress dialog and assigns the static progress bar and text that
     * onProgressUpdate writes. It also shows a native ad in the ad_native container. It reads
     * theme's name, so theme must already hold the pack being downloaded.
     */
    public void setDownloadDialog(Context context) {
        downloadDialog = new Dialog(context);
        downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        downloadDialog.setContentView(R.layout.download_dialog);
        downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.setCancelable(false);
        TextView tv_effect_name = (TextView) downloadDialog.findViewById(R.id.tv_effect_name);
        tv_effect_name.setText(theme.getName());
        downloadProgress = (RoundedHorizontalProgressBar) downloadDialog.findViewById(R.id.rh_progress_bar);
        download_progress = (TextView) downloadDialog.findViewById(R.id.download_progress);

        AppManage.getInstance(this.context).showNative((ViewGroup) downloadDialog.findViewById(R.id.ad_native));


        AppCompatButton bt_cancel = downloadDialog.findViewById(R.id.bt_cancel);
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utills.animationPopUp(bt_cancel);
                // Clearing flagstop is what stops the background loop; the dialog is cancelled 100
                // ms later on the main thread.
                flagstop = false;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        downloadDialog.cancel();
                    }
                }, 100);            }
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
     * This returns the application's sticker download folder with a trailing separator, creating
     * the folder first if it is missing.
     */
    public String getDownloadDirectoryPath(Activity activity) {
        File externalFilesDir = MyApplication.getInstance().downloadSticker;
        if (!externalFilesDir.exists()) {
            externalFilesDir.mkdirs();
        }
        return externalFilesDir.getAbsolutePath() + "/";
    }

    /**
     * Canonical paths resolve "..", "." and symbolic links before comparing. Appending the
     * separator stops a sibling such as "/a/stickers2" from matching base "/a/stickers". Any
     * IOException while resolving counts as outside.
     */
    private static boolean isWithinDirectory(File base, File target) {
        try {
            String basePath = base.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return targetPath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView effectItem;
        AppCompatTextView txt_stickerstatus;
        RoundedHorizontalProgressBar downloadProgress;
        TextView download_progress;

        public MyViewHolder(View view) {
            super(view);
            effectItem = (ImageView) view.findViewById(R.id.effectItem);
            txt_stickerstatus = (AppCompatTextView) view.findViewById(R.id.txt_stickerstatus);
        }
    }

    /**
     * The task downloads one zip to zipPath on a background thread and reports percentages to the
     * progress dialog. On the main thread it then keeps or deletes the file.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {


        String zipPath;
        String zipUrl;
        int zipSize;
        Context mcontext;
        TextView txtProgress;


        DownloadFileFromURL(Context context, String zipUrl, String zipPath, TextView progressText, int zipSize, RoundedHorizontalProgressBar progressBar, Dialog dialog) {
            this.zipPath = zipPath;
            this.zipUrl = zipUrl;
            this.zipSize = zipSize;
            mcontext = context;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            setDownloadDialog(mcontext);
        }

        /**
         * The data is read through url.openStream() in 1024-byte chunks. Each chunk is written to
         * the zip file and then reported as a percentage of zipSize.
         */
        protected String doInBackground(String... f_url) {
            try {
                URL url = new URL(this.zipUrl);
                URLConnection connection = url.openConnection();
                connection.connect();
                connection.getContentLength();
                // Both streams are closed when the block ends, also when a read or write throws.
                try (InputStream input = new BufferedInputStream(url.openStream(), 8192);
                     OutputStream output = new FileOutputStream(this.zipPath)) {
                    byte[] data = new byte[1024];
                    long total = 0;
                    while (true) {
                        int count = input.read(data);
                        if (count != -1 && flagstop) {
                            total += count;
                            // The percentage is 100 × bytes so far ÷ declared size, for example
                            // 512000 of 1024000 gives 50. It can go above 100 if the server sends
                            // more than zipSize, and onProgressUpdate caps the display.
                            publishProgress(new String[]{"" + ((int) ((100 * total) / this.zipSize))});
                            output.write(data, 0, count);
                        } else {
                            output.flush();
                            return null;
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure is only logged. A partial file is left on disk for onPostExecute to
                // find by its length and delete.
                Log.e("Error: ", e.getMessage() + ".");
            }
            return null;
        }

        protected void onProgressUpdate(String... progress) {
            try {
                // Values above 100 are shown as 100 so the bar and text never pass full.
                if (Integer.parseInt(progress[0]) <= 100) {

                    downloadProgress.setProgress(Integer.parseInt(progress[0]));
                    download_progress.setText(Integer.parseInt(progress[0]) + "%");
                } else {

                    downloadProgress.setProgress(100);
                    download_progress.setText("100" + "%");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.d("Downloading Progress", "===>>>>" + Integer.parseInt(progress[0]));
        }

        protected void onPostExecute(String result) {
            File file = new File(this.zipPath);
            // Keeps the archive only if it exists, the user did not cancel, and its length equals
            // the declared zip size. Otherwise an existing partial file is deleted, flagstop is set
            // back to true, so the next download is not stopped at its first read, and the dialog
            // is closed.
            if (!file.exists() || !StickerStoreAdapter.this.flagstop || ((long) theme.getZipSize()) != file.length()) {
                flagstop = true;
                downloadProgress.setProgress(0);
                download_progress.setText("0 %");
                if (file.exists()) {
                    new File(this.zipPath).delete();
                }
                downloadDialog.dismiss();
                return;
            }
            try {
                // The archive is unpacked into the sticker folder under a subfolder named after
                // the pack. The same containment check first keeps a pack name from pointing
                // outside that folder.
                String destPath = StickerGalleryFragment.getStickerPath((Activity) mcontext);
                if (!isWithinDirectory(new File(destPath), new File(destPath + theme.getName() + File.separator))) {
                    new File(this.zipPath).delete();
                    if (downloadDialog != null) {
                        downloadDialog.dismiss();
                    }
                    return;
                }
                FileZipOperation.unzip(this.zipPath, destPath + theme.getName() + File.separator);
                // The zip is deleted once unpacked, and the log shows whether the delete
                // succeeded.
                Log.d("DELETED ", " " + new File(this.zipPath).delete());
                if (downloadDialog != null) {
                    downloadDialog.dismiss();
                }

                // The constant flag is set and the pack name is returned as the "result" extra
                // with RESULT_OK. act, the activity stored at bind time, is then finished.
                Constant.maincollageactivity = true;
                Intent intent = new Intent();
                intent.putExtra("result", theme.getName());
                act.setResult(Activity.RESULT_OK, intent);
                act.finish();

            } catch (Error e) {
                Log.e("IOEXCEPTION: ", e.toString() + ".");
            }
        }


    }

}
