/*
 * Shows the stored default templates as a two-column grid, inserting a full-width native ad cell
 * after every four templates once there are at least five, and opens the picture editor when a
 * template is tapped. onCreateView reads the template list, builds the mixed list of templates and
 * null ad markers, and picks the grid spans. The inner adapter binds thumbnails and lock overlays,
 * and turns a tapped grid position back into a template index. Templates 6, 11 and 12 count as
 * locked whenever checkDate finds today is after the date stored for them; watching a rewarded
 * video stores today's date, which unlocks them for the rest of that day. is_ad and objects are
 * shared between setup, binding and click handling.
 */
package com.wellalia.photo.frame.babypicseditor.babyTemplate;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellalia.photo.frame.babypicseditor.R;
import com.wellalia.photo.frame.babypicseditor.Util.Utills;
import com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass.CustomSquareImageView;
import com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass.DatabaseHandler;
import com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass.OnDataChanged;
import com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass.TemplateInfo;
import com.pesonal.adsdk.AppManage;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class FragmentTemplate extends Fragment implements OnDataChanged
{
    /**
     * Adapter over objects; saveCurentdate refreshes it so that bound cells recompute their lock
     * overlays after an unlock.
     */
    public DefFramesAdapter framesAdapter;
    /**
     * Templates of type "DEFAULT" read from the database in onCreateView; whether it is empty
     * decides whether the inst_rel layout is shown.
     */
    public ArrayList<TemplateInfo> templateList;
    public RelativeLayout inst_rel;
    private Typeface ttf;
    private RecyclerView gridView;
    /**
     * Holds the per-template unlock dates that checkDate reads and saveCurentdate writes.
     */
    Preference preference;
    /**
     * Spacing of ad slots: grid position p is an ad slot when p + 1 is a multiple of this value,
     * so with 5 the ads sit at 4, 9, 14 and so on.
     */
    int sNativeAdsCount = 5;
    /**
     * Milliseconds in one day (24 × 60 × 60 × 1000).
     */
    private static final long ONE_DAY_INTERVAL = 86400000L;


    /**
     * The database helper is closed right after reading, so the template list is read once, when
     * the view is created.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ttf = Typeface.createFromAsset(getActivity().getAssets(), "font/OpenSans-Regular.ttf");
        View rootView = inflater.inflate(R.layout.fragment_my_template, container, false);
        DatabaseHandler databaseHandler = DatabaseHandler.getDbHandler(getActivity());
        templateList = databaseHandler.getTemplateList("DEFAULT");
        databaseHandler.close();
        preference = new Preference(getActivity());
        inst_rel = (RelativeLayout)rootView.findViewById(R.id.inst_rel);
        if(templateList.size()==0)
            inst_rel.setVisibility(View.VISIBLE);
        else
            inst_rel.setVisibility(View.GONE);

        gridView = (RecyclerView) rootView.findViewById(R.id.gridview);
        gridView.setHasFixedSize(true);


        // The leading null only seeds the size check below so that the first ad lands after four
        // templates rather than five; it is removed once the loop ends.
        objects = new ArrayList<>();
        objects.add(null);

        // a null entry marks a native ad slot after every few templates
        is_ad = false;
        for (int index = 0; index < templateList.size(); index++) {
            // Trace: the size reaches 5 after the seed plus templates 0 to 3, so a marker goes in
            // before template 4; the next marker goes in at size 10, before template 8.
            if (objects.size() != 0 && objects.size() % sNativeAdsCount == 0) {
                is_ad = true;
                objects.add(null);
            }

            try {
                objects.add(templateList.get(index));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Dropping the seed shifts every entry down by one, which leaves the ads at grid positions
        // 4, 9, 14, as getSpanSize and the click mapping assume.
        objects.remove(0);
        // With fewer than five templates no marker was added, so every cell takes one column.
        if(!is_ad)
        {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
            gridView.setLayoutManager(gridLayoutManager);
        }
        else
        {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
            // Ad cells span both columns and so take a row of their own; every other cell spans
            // one column.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if ((position + 1) % sNativeAdsCount == 0)
                        return 2;
                    else
                        return 1;
                }
            });
            gridView.setLayoutManager(gridLayoutManager);
        }
        framesAdapter = new DefFramesAdapter(getContext(),objects);

        gridView.setAdapter(framesAdapter);
        return rootView;
    }


    /**
     * Returns false if nothing exists at the URI's path. Otherwise it asks the media scanner to
     * rescan the file whether or not the delete succeeded, and returns the delete result.
     */
    public boolean deleteFile(Uri uri) {
        File file = new File(uri.getPath());

        if (!file.exists())
            return false;
        boolean deleted = file.delete();
        getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return deleted;
    }

    @Override
    public void updateAdapter() {

    }

    /**
     * Toggles the instruction layout from the flag only while there are no templates; when
     * templates exist, it stays as onCreateView left it.
     */
    @Override
    public void updateInstLay(boolean update) {
        if(templateList.size()==0)
        {
            Log.i("testing","Frame  LAy Updated");
            if(update)
                inst_rel.setVisibility(View.VISIBLE);
            else
                inst_rel.setVisibility(View.GONE);
        }


    }

    // Video  Ad
    private void showPremiumDialog(View view, int sel_pos) {
        // Asks the user to watch a rewarded video before using a locked template.
        // setCancelable(false) means only the two buttons close the dialog.
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_premium);
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        AppCompatTextView txt_message = dialog.findViewById(R.id.txt_message);
        AppCompatButton btn_cancel = dialog.findViewById(R.id.btn_cancel);
        AppCompatButton btn_watch = dialog.findViewById(R.id.btn_watch);


        txt_message.setText("Please Watch Full Video Ad to Use This Template");
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog != null)
                    dialog.dismiss();
            }
        });

        btn_watch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The unlock date is saved and the editor is opened only inside the callback that
                // AppManage invokes for the rewarded ad.
                AppManage.getInstance(getActivity()).showRewardedAd(getActivity(), new AppManage.MyCallback() {
                    @Override
                    public void callbackCall() {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // Storing today for this template makes checkDate return false for it for
                        // the rest of the day, so the lock stays off.
                        saveCurentdate(sel_pos);
                        Intent mainIntent = new Intent(getActivity(), CreatePictureActivity.class);
                        // view is the tapped grid cell; the editor receives the on-screen location
                        // and size of its thumbnail along with the template index.
                        CustomSquareImageView customSquareImageView = view.findViewById(R.id.thumbnail_image);
                        int location[] = new int[2];
                        customSquareImageView.getLocationOnScreen(location);
                        if (sel_pos != 0)
                            mainIntent.putExtra("left", location[0])
                                    .putExtra("top", location[1])
                                    .putExtra("width", customSquareImageView.getWidth())
                                    .putExtra("height", customSquareImageView.getHeight())
                                    .putExtra("loadUserFrame", false)
                                    .putExtra("index", sel_pos)
                                    .putExtra("openingAnim", true);
                        else
                            mainIntent.putExtra("left", location[0])
                                    .putExtra("top", location[1])
                                    .putExtra("width", customSquareImageView.getWidth())
                                    .putExtra("height", customSquareImageView.getHeight())
                                    .putExtra("loadUserFrame", false)
                                    .putExtra("index", sel_pos)
                                    .putExtra("openingAnim", true);
                        startActivity(mainIntent);
                        // Utills.intentclass is cleared here after the editor starts; the normal
                        // tap path clears it before starting.
                        Utills.intentclass = null;
                    }
                }, "");
            }
        });
        dialog.show();
    }

    /**
     * Stores today's midnight as the unlock date for index 6, 11 or 12, and saves nothing for any
     * other index. It then refreshes the adapter so that bound cells redo their lock check.
     */
    private void saveCurentdate(int sel_pos) {

        // Truncating to midnight makes every moment of one day give the same value, so checkDate's
        // after() stays false until the next day begins.
        Calendar curDateCal = Calendar.getInstance();
        curDateCal.set(Calendar.HOUR_OF_DAY, 0);
        curDateCal.set(Calendar.MINUTE, 0);
        curDateCal.set(Calendar.SECOND, 0);
        curDateCal.set(Calendar.MILLISECOND, 0);
        Date curDate = curDateCal.getTime();

        if (sel_pos == 6) {
            preference.saveDate6(curDate.getTime());
        } else if (sel_pos == 11) {
            preference.saveDate11(curDate.getTime());
        } else if (sel_pos == 12) {
            preference.saveDate12(curDate.getTime());
        }

        this.framesAdapter.notifyDataSetChanged();
    }

    /**
     * Returns true (the cell counts as locked) when today's midnight is strictly after the stored
     * date. Each date serves two positions: the template index used on click (6, 11, 12) and that
     * template's grid position once ads are interleaved (7, 13, 15). Ads at 4, 9 and 14 push
     * template 6 to 7, template 11 to 13 and template 12 to 15. Any other position returns false.
     */
    public boolean checkDate(int pos) {
        Calendar curDateCal = Calendar.getInstance();
        curDateCal.set(Calendar.HOUR_OF_DAY, 0);
        curDateCal.set(Calendar.MINUTE, 0);
        curDateCal.set(Calendar.SECOND, 0);
        curDateCal.set(Calendar.MILLISECOND, 0);
        Date curDate = curDateCal.getTime();

        if (pos == 6 || pos == 7) {
            Date date6 = new Date(preference.getDate6());
            if (curDate.after(date6)) {
                return true;
            } else
                return false;

        } else if (pos == 11 || pos == 13) {
            Date date11 = new Date(preference.getDate11());
            if (curDate.after(date11)) {
                return true;
            } else
                return false;

        } else if (pos == 12 || pos == 15) {
            Date date12 = new Date(preference.getDate12());
            if (curDate.after(date12)) {
                return true;
            } else
                return false;
        }
        return false;
    }

    /**
     * Grid entries in display order: a TemplateInfo for each template cell and null for each
     * native ad cell.
     */
    ArrayList<Object> objects = new ArrayList<>();
    /**
     * True when at least one ad marker was inserted; binding and clicks then have to convert
     * between grid positions and template indexes.
     */
    boolean is_ad= false;

    public class DefFramesAdapter extends RecyclerView.Adapter<DefFramesAdapter.ViewHolder> {
        Context context;
        ArrayList<Object> objects;

        /**
         * Position of the cell bound most recently; it is overwritten on every bind of a template
         * cell.
         */
        int pos_perticular;
        /**
         * View type for null entries (ad cells); Datatype covers templates.
         */
        final int AdsType = 0;
        final int Datatype = 1;

        // data is passed into the constructor
        public DefFramesAdapter(Context context, ArrayList<Object> objects) {
            this.context = context;
            this.mInflater = LayoutInflater.from(context);
            this.objects = objects;
        }
        private LayoutInflater mInflater;

        // inflates the cell layout from xml when needed
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder viewHolder;

            // Any view type other than the ad type gets the thumbnail cell layout.
            if (viewType != AdsType) {
                viewHolder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.picker_grid_item_gallery_thumbnail, parent, false));
            } else {
                viewHolder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_native_list, parent, false));
            }

            return viewHolder;
        }

        // binds the native ad or the template thumbnail to each cell
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {


            int viewtype = getItemViewType(position);

            if (viewtype == AdsType) {
                try {
                    // AppManage fills the cell's ad container; an exception here is caught and
                    // printed so that binding carries on.
                    AppManage.getInstance(getActivity()).showNativeInSideList(holder.ad_native);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {

                // Holders are recycled, so these visibilities are reset before the lock check
                // decides again.
                holder.mThumbnail.setVisibility(View.VISIBLE);
                holder.btn_cFrame.setVisibility(View.GONE);
                holder.rel_lock.setVisibility(View.GONE);

                this.pos_perticular = position;
                // Which positions carry a lock depends on the layout: with ad cells the locked
                // templates sit at 7, 13 and 15, without them at 6, 11 and 12.
                if (is_ad) {
                    if (checkDate(pos_perticular)) {

                        if (pos_perticular == 7 || pos_perticular == 13 || pos_perticular == 15) {
                            holder.rel_lock.setVisibility(View.VISIBLE);
                        } else {
                            holder.rel_lock.setVisibility(View.GONE);
                        }
                    }

                } else {
                    if (checkDate(pos_perticular)) {

                        if (pos_perticular == 6 || pos_perticular == 11 || pos_perticular == 12) {
                            holder.rel_lock.setVisibility(View.VISIBLE);
                        } else {
                            holder.rel_lock.setVisibility(View.GONE);
                        }
                    }
                }
                TemplateInfo info = (TemplateInfo) objects.get(position);
                // THUMB_URI serves both as a URI for change detection and as the name of the raw
                // resource that holds the image.
                Uri imageuri = Uri.parse(info.getTHUMB_URI());
                // The bitmap is decoded only when this holder last showed a different thumbnail,
                // which avoids decoding again when a holder rebinds the same template.
                if (holder.uri == null || !holder.uri.equals(imageuri)) {
                    holder.uri = imageuri;
                    try {
                        // getIdentifier looks up the raw resource by name and returns 0 for an
                        // unknown name; openRawResource then throws, which lands in the log below.
                        // try-with-resources closes the stream after decoding.
                        try (InputStream thumb = context.getResources().openRawResource(context.getResources().getIdentifier(info.getTHUMB_URI(),"raw",context.getPackageName()))) {
                            holder.mThumbnail.setImageBitmap(BitmapFactory.decodeStream(thumb));
                        }
                    } catch (Exception e) {

                        Log.i("error is", e.getMessage() + " ," + position);
                    }
                }
            }

        }

        // total number of cells
        @Override
        public int getItemCount() {
            return objects.size();
        }

            /**
             * Null entries are the ad markers placed in onCreateView.
             */
            @Override
            public int getItemViewType(int position) {

                if (objects.get(position) == null) {
                    return AdsType;
                } else {
                    return Datatype;
                }

            }


        // stores and recycles views as they are scrolled off screen
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            CustomSquareImageView mThumbnail;
            RelativeLayout btn_cFrame;
            RelativeLayout rel_lock;
            LinearLayout ad_native;
            Uri uri;
            /**
             * Every holder looks up all four ids whatever layout it wraps, and findViewById gives
             * null for any id the layout lacks. Ad cells and template cells both get this click
             * listener.
             */
            ViewHolder(View itemView) {
                super(itemView);
                mThumbnail = (CustomSquareImageView) itemView.findViewById(R.id.thumbnail_image);
                btn_cFrame = (RelativeLayout) itemView.findViewById(R.id.btn_cFrame);
                rel_lock = (RelativeLayout) itemView.findViewById(R.id.rel_lock);
                ad_native = (LinearLayout) itemView.findViewById(R.id.ad_native);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                final int position;
                if (is_ad) {
                    // skip the ad slots that come before the clicked cell
                    int pos= getPosition();
                    // Trace: a tap at 13 checks i from 0 to 12 and finds i + 1 a multiple of 5 at
                    // i = 4 and i = 9, which gives index 11. A tap at 15 also counts i = 14, which
                    // gives 12.
                    for (int i = 0; i < getPosition(); i++) {
                        int positiontoCheck = i + 1;
                        if ((positiontoCheck) % sNativeAdsCount == 0) {
                            pos = pos - 1;
                        }
                    }
                    position = pos;
                }else position = getPosition();

                // Locked templates go to the rewarded-video dialog instead, and the editor opens
                // only from that dialog's callback.
                if((position==6 || position==11 || position==12) && checkDate(position)) {
                    showPremiumDialog(view, position);
                    return;
                }


                // Unlocked templates go through AppManage's interstitial ad, and the editor starts
                // from its callback with the thumbnail's screen bounds and the template index as
                // extras.
                AppManage.getInstance(getActivity()).showInterstitialAd(getActivity(), () -> {
                    Utills.intentclass = null;
                    Intent mainIntent = new Intent(getActivity(), CreatePictureActivity.class);
                    CustomSquareImageView customSquareImageView = (CustomSquareImageView)view.findViewById(R.id.thumbnail_image);
                    int location[] = new int[2];
                    customSquareImageView.getLocationOnScreen(location);
                    mainIntent.putExtra("left", location[0])
                            .putExtra("top", location[1])
                            .putExtra("width", customSquareImageView.getWidth())
                            .putExtra("height", customSquareImageView.getHeight())
                            .putExtra("loadUserFrame", false)
                            .putExtra("index", position)
                            .putExtra("openingAnim", true);
                    startActivity(mainIntent);
                },"",AppManage.app_innerClickCntSwAd);


            }
        }

    }

}
