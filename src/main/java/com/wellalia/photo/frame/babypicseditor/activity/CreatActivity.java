/*
 * Shows the pictures saved in the app's save directory, newest first, as a three-column grid in
 * which every seventh cell is a full-width native ad. onCreate runs setContent, which calls
 * loadAllImages and, if anything was found, setData. setData builds objects, where null marks an
 * ad slot, and hands it to PicAdapter. The same sNativeAdsCount spacing drives the list building,
 * the span lookup and the click handler's mapping back to uris, so those three must change
 * together. Tapping a picture shows an interstitial and then opens ActivityShareFromSave with the
 * file path and the thumbnail's on-screen bounds.
 */
package com.wellalia.photo.frame.babypicseditor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellalia.photo.frame.babypicseditor.ActBase;
import com.wellalia.photo.frame.babypicseditor.R;
import com.wellalia.photo.frame.babypicseditor.Util.Utills;
import com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass.CustomSquareFrameLayout;
import com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass.CustomSquareImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.pesonal.adsdk.AppManage;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CreatActivity extends ActBase {
    /**
     * Suffixes are compared exactly, dot included, in loadAllImages. A mixed-case suffix such as
     * .Jpg is not in the list and is skipped.
     */
    String[] extensions = {".jpg", ".png", ".jpeg", ".JPG", ".PNG", ".JPEG"};
    ImageView img_back;
    /**
     * Spacing of ad slots: one ad slot follows every six pictures, so ads sit at adapter positions
     * 6, 13, 20 and so on.
     */
    int sNativeAdsCount = 7;
    public PicAdapter picAdapter;
    /**
     * Picture URIs in display order, without ad slots; the click handler indexes this list after
     * taking off the ad offset.
     */
    public ArrayList<Uri> uris;
    LinearLayout lnr_nodtafound;
    Context context;
    /**
     * Adapter data: a Uri for each picture cell and null for each ad cell.
     */
    ArrayList<Object> objects = new ArrayList<>();
    /**
     * Set by setData once an ad slot has been inserted; it selects the span lookup that widens ad
     * cells.
     */
    boolean is_ad = false;
    private RecyclerView gridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creat);
        context = CreatActivity.this;
        setContent();
    }

    private void setContent() {
        lnr_nodtafound = findViewById(R.id.lnr_nodtafound);
        gridView = findViewById(R.id.gridview);
        img_back = findViewById(R.id.img_back);
        gridView.setHasFixedSize(true);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        uris = loadAllImages();
        objects = new ArrayList<>();
        // This leading placeholder makes the size reach a multiple of seven after six pictures.
        // setData removes it again, which shifts the ad slots to positions where (position + 1) is
        // a multiple of seven.
        objects.add(null);
        is_ad = false;
        // With no pictures setData is never called, so the grid gets no adapter and only the
        // empty-state view shows.
        if (uris.size() == 0) {
            lnr_nodtafound.setVisibility(View.VISIBLE);
        } else {
            lnr_nodtafound.setVisibility(View.GONE);
            setData();
        }
    }

    private void setData() {
        for (int i = 0; i < uris.size(); i++) {
            // Example with 8 pictures: the list holds the placeholder plus pictures 0 to 5 (size
            // 7), so before picture 6 a null is added at index 7, and pictures 6 and 7 follow at
            // indices 8 and 9. An ad is added only when another picture comes after it, so exactly
            // 6 pictures give no ad.
            if (objects.size() != 0 && objects.size() % sNativeAdsCount == 0) {
                is_ad = true;
                objects.add(null);
            }
            try {
                objects.add(uris.get(i));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Dropping the placeholder moves that ad from index 7 to 6, matching the span lookup and
        // the click mapping.
        objects.remove(0);
        if (!is_ad) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
            gridView.setLayoutManager(gridLayoutManager);
        } else {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override

                public int getSpanSize(int position) {
                    // Ad cells at positions 6, 13, 20 and so on take all three columns; every
                    // other cell takes one.
                    return (position + 1) % sNativeAdsCount == 0 ? 3 : 1;
                }
            });
            gridView.setLayoutManager(gridLayoutManager);
        }
        picAdapter = new PicAdapter(context, objects);
        gridView.setAdapter(picAdapter);
    }

    @Override
    public void onBackPressed() {
        // The back navigation runs in the callback, after the interstitial step.
        AppManage.getInstance(CreatActivity.this).showInterstitialAd(this, () -> super.onBackPressed(), "", AppManage.appBackClickCount);
    }

    private ArrayList<Uri> loadAllImages() {
        List<String> fileExtensionList = Arrays.asList(extensions);
        ArrayList<Uri> fileList = new ArrayList<>();
        File f = new File(Utills.getSaveDirectory(this));
        if (f.isDirectory()) {
            File[] listFile = f.listFiles();
            // newest first
            if (listFile != null) {
                // Long.compare orders by last-modified time, descending, without the overflow that
                // subtracting the two longs could cause.
                Arrays.sort(listFile, (lhs, rhs) -> Long.compare(rhs.lastModified(), lhs.lastModified()));
            }
            if (listFile != null && listFile.length > 0) {
                for (int i = 0; i < listFile.length; i++) {
                    // Only plain files whose suffix from the last dot matches an entry of
                    // extensions are kept; subdirectories are skipped.
                    if (!listFile[i].isDirectory()
                            && fileExtensionList.contains(listFile[i].getName().substring(listFile[i].getName().lastIndexOf(".")))) {
                        fileList.add(Uri.fromFile(listFile[i]));
                    }
                }
            }
        }
        return fileList;
    }

    /**
     * Turns objects into two row types: null entries become native-ad rows and Uri entries become
     * thumbnails.
     */
    public class PicAdapter extends RecyclerView.Adapter<PicAdapter.ViewHolder> {

        Context context;
        ArrayList<Object> objects;
        final int AdsType = 0;
        final int Datatype = 1;
        private LayoutInflater mInflater;

        public PicAdapter(Context context, ArrayList<Object> objects) {
            this.context = context;
            this.mInflater = LayoutInflater.from(context);
            this.objects = objects;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup container, int viewType) {
            // Ad rows inflate the native-ad layout but use the same ViewHolder, so fields whose
            // ids a layout lacks stay null.
            if (viewType == AdsType) {
                return new ViewHolder(LayoutInflater.from(container.getContext()).inflate(R.layout.ad_native_list, container, false));
            } else
                return new ViewHolder(LayoutInflater.from(container.getContext())
                        .inflate(R.layout.item_my_creatio, container, false));

        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            if (getItemViewType(position) == AdsType) {
                try {
                    // Any failure while filling the ad slot is printed, and the row is left as
                    // inflated.
                    AppManage.getInstance(CreatActivity.this).showNativeInSideList(holder.ad_native);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Uri uri = (Uri) objects.get(position);
                // Skips reloading when a recycled holder already shows this Uri, so the
                // placeholder does not flash again.
                if (holder.uri == null || !holder.uri.equals(uri)) {
                    // thumbnail(0.1f) first shows a copy at a tenth of the target size while the
                    // full image loads.
                    RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(uri.toString()).thumbnail(0.1f);
                    requestBuilder
                            .dontAnimate()
                            .centerCrop()
                            .placeholder(R.drawable.no_image)
                            .error(R.drawable.no_image)
                            .into(holder.mThumbnail);
                    holder.uri = uri;
                }
            }
        }

        @Override
        public int getItemCount() {
            return objects.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The row type follows from the entry alone: null means ad.
            return objects.get(position) == null ? AdsType : Datatype;
        }

        /**
         * Holds the views for both row types and remembers the last Uri loaded into the thumbnail.
         */
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            public CustomSquareFrameLayout root;
            public CustomSquareImageView mThumbnail;
            LinearLayout ad_native;
            Uri uri;

            ViewHolder(View itemView) {
                super(itemView);
                root = itemView.findViewById(R.id.root);
                mThumbnail = itemView.findViewById(R.id.thumbnail_image);
                ad_native = itemView.findViewById(R.id.ad_native);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // skip the ad slots that precede this item
                int final_pos = getPosition();
                // Counts the ad positions below the tapped one. Tapping position 8 finds one (i =
                // 6), so uris index 7 opens, which is the picture shown at adapter position 8.
                for (int i = 0; i < getPosition(); i++) {
                    if ((i + 1) % sNativeAdsCount == 0)
                        final_pos--;
                }
                final int adjustedPosition = final_pos;
                // The thumbnail's screen position and size are read inside the callback, after the
                // ad step, and go into the intent together with the path and two flags for the
                // next screen.
                AppManage.getInstance(CreatActivity.this).showInterstitialAd(CreatActivity.this, () -> {
                    Intent intent = new Intent(context, ActivityShareFromSave.class);
                    CustomSquareImageView child = view.findViewById(R.id.thumbnail_image);
                    int[] location = new int[2];
                    child.getLocationOnScreen(location);
                    intent.putExtra("left", location[0]);
                    intent.putExtra("top", location[1]);
                    intent.putExtra("width", child.getWidth());
                    intent.putExtra("height", child.getHeight());
                    intent.putExtra("path", uris.get(adjustedPosition).getPath())
                            .putExtra("openingAnim", true)
                            .putExtra("rate_dialog", false);
                    context.startActivity(intent);
                }, "", AppManage.app_innerClickCntSwAd);
            }
        }
    }
}
