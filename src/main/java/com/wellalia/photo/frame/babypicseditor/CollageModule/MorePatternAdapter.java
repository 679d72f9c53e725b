/*
 * Each tap starts a DownloadFileFromURL task. onPreExecute shows a non-cancelable dialog with a
 * native ad and a cancel button. doInBackground streams the zip into MyApplication.downloadSticker
 * while publishing percentages, and onPostExecute decides whether to unzip. On success it sets the
 * host Activity's result to the theme name and finishes it, which ImageCollageActivity reads in
 * onActivityResult. flagstop is shared by every task from this adapter and is the only way the
 * cancel button stops the copy loop.
 */
package com.wellalia.photo.frame.babypicseditor.CollageModule;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pesonal.adsdk.AppManage;
import com.sasank.roundedhorizontalprogress.RoundedHorizontalProgressBar;
import com.wellalia.photo.frame.babypicseditor.MyApplication;
import com.wellalia.photo.frame.babypicseditor.R;
import com.wellalia.photo.frame.babypicseditor.Util.FileZipOperation;
import com.wellalia.photo.frame.babypicseditor.sticker.moreSticker.DownlaodSticker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Online backgrounds; a tap downloads the zip with its progress shown, keeps it only when its
 * length equals assets_size and unzips it into the collage's background folder.
 */
public class MorePatternAdapter extends RecyclerView.Adapter<MorePatternAdapter.MyViewHolder> {
    Activity context;
    private List<DownlaodSticker> themeList = new ArrayList<>();
    /**
     * True means keep copying. Cancel sets it false, the copy loop checks it before each read, and
     * onPostExecute resets it to true for the next download.
     */
    private boolean flagstop = true;

    /**
     * Leaves the list empty, so the adapter shows no items.
     */
    public MorePatternAdapter(Activity context) {
        this.context = context;
    }

    public MorePatternAdapter(Activity context, List<DownlaodSticker> themeList) {
        this.context = context;
        this.themeList = themeList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.download_theme, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        DownlaodSticker theme = themeList.get(position);
        Glide.with(context).load(theme.getIcon()).into(holder.effectItem);
        holder.txt_stickerstatus.setText(theme.getName());
        // A fresh task is created on every tap, since an AsyncTask runs only once.
        holder.itemView.setOnClickListener(v -> new DownloadFileFromURL(theme).execute());
    }

    @Override
    public int getItemCount() {
        return themeList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView effectItem;
        TextView txt_stickerstatus;

        public MyViewHolder(View view) {
            super(view);
            effectItem = view.findViewById(R.id.effectItem);
            txt_stickerstatus = view.findViewById(R.id.txt_stickerstatus);
        }
    }

    class DownloadFileFromURL extends AsyncTask<Void, Integer, Void> {
        DownlaodSticker theme;
        File zip;
        File dest;
        Dialog dialog;
        RoundedHorizontalProgressBar downloadProgress;
        TextView download_progress;

        DownloadFileFromURL(DownlaodSticker theme) {
            this.theme = theme;
            MyApplication.downloadSticker.mkdirs();
            // The zip is named after the theme and is overwritten by each download; dest is the
            // pattern folder it unpacks into.
            zip = new File(MyApplication.downloadSticker, theme.getName() + ".zip");
            dest = new File(ImageCollageActivity.getBackgroundPath(context), theme.getName());
        }

        @Override
        protected void onPreExecute() {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.download_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Not cancelable, so back presses and outside taps do nothing; only bt_cancel closes
            // it early.
            dialog.setCancelable(false);
            ((TextView) dialog.findViewById(R.id.tv_effect_name)).setText(theme.getName());
            downloadProgress = dialog.findViewById(R.id.rh_progress_bar);
            download_progress = dialog.findViewById(R.id.download_progress);
            AppManage.getInstance(context).showNative((ViewGroup) dialog.findViewById(R.id.ad_native));
            dialog.findViewById(R.id.bt_cancel).setOnClickListener(v -> {
                flagstop = false;
                dialog.cancel();
            });
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try (InputStream input = new URL(theme.getZip()).openStream(); OutputStream output = new FileOutputStream(zip)) {
                byte[] data = new byte[1024];
                long total = 0;
                int count;
                // Copies 1 KB at a time. Progress is bytes read over getZipSize as a percent: with
                // a 4096-byte zip, the first read gives 100*1024/4096 = 25. total is a long, so
                // 100*total does not overflow for large files.
                while (flagstop && (count = input.read(data)) != -1) {
                    total += count;
                    output.write(data, 0, count);
                    publishProgress((int) (100 * total / theme.getZipSize()));
                }
            } catch (Exception e) {
                // Errors are only printed; a partial file then fails the length check in
                // onPostExecute.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            // Clamped to 100, because more bytes can arrive than the expected size.
            downloadProgress.setProgress(Math.min(100, progress[0]));
            download_progress.setText(Math.min(100, progress[0]) + "%");
        }

        @Override
        protected void onPostExecute(Void result) {
            // Installs only when the download was not cancelled and the file length exactly equals
            // the expected size. dest must also sit directly in the background root, which rules
            // out a theme name that would place the folder elsewhere.
            boolean complete = flagstop && zip.length() == theme.getZipSize()
                    && dest.getParentFile().getAbsolutePath().equals(new File(ImageCollageActivity.getBackgroundPath(context)).getAbsolutePath());
            // Reset here so that a cancel affects only the download it interrupted.
            flagstop = true;
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // unzip must report success before the result is set; otherwise the screen stays open.
            if (complete && FileZipOperation.unzip(zip.getAbsolutePath(), dest.getAbsolutePath() + File.separator)) {
                Constant.maincollageactivity = true;
                context.setResult(Activity.RESULT_OK, new Intent().putExtra("result", theme.getName()));
                context.finish();
            }
            // The zip is removed in every case, whether it was installed, cancelled or incomplete.
            zip.delete();
        }
    }
}
