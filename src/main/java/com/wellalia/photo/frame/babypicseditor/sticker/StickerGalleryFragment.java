/*
 * Shows stickers kept on internal storage under a "Sticker" folder, with one subfolder per
 * category: a horizontal strip lists the folder names and a grid shows the files of the chosen
 * folder. onCreateView binds the views, then onActivityCreated fills the category list and the
 * "Days" sticker list before building the strip and grid adapters around those same list objects.
 * Both adapters hold those lists, so later loads refill them in place and only need a notify.
 * Tapping a grid cell passes that file's absolute path to the StickerGalleryListener. The store
 * button opens StickerStoreActivity for result 444, which rescans the categories on return.
 */
package com.wellalia.photo.frame.babypicseditor.sticker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellalia.photo.frame.babypicseditor.R;
import com.wellalia.photo.frame.babypicseditor.Service.GetServices;
import com.pesonal.adsdk.AppManage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StickerGalleryFragment extends Fragment implements AdapterView.OnItemClickListener {
    private static final String TAG = "StickerGalleryFragment";
    public static int initialNavSelection;
    final int STICKER_LIMIT = 12;
    ActivepatientRecyclerAdapter activepatientRecyclerAdapter;
    Activity activity;
    Context context;
    String stickername;
    /**
     * Filled by loadStickerCategory in the same loop and order as stickerCategoryArrayList, so a
     * strip position indexes both alike.
     */
    File[] listFile_foldername;
    DrawerLayout drawerLayout;
    RecyclerView navList;
    Animation slideIn, slideOut;
    ImageView toggleButton, sticker_gallery_back;
    View progressBar;
    /**
     * currentListIndex copies the static initialNavSelection when the instance is created, so
     * later changes to the static only affect new instances; onActivityCreated then sets it to
     * the default folder's row.
     */
    int count = 0, currentListIndex = initialNavSelection, initialTogglePos = 0;
    public StickerGalleryFragment mFragment = this;
    float moveFactor = 0;
    View.OnClickListener onClickListener = new onclciklistners();
    TextView headerText;
    StickerGalleryListener galleryListener;
    StickerGridAdapter gridAdapter;
    /**
     * Only its size is read, in setTotalImage's header text.
     */
    List<StickerGridItem> selectedImageIdList = new ArrayList<StickerGridItem>();
    GridView gridView;
    int totalImage = 0;
    /**
     * Absolute paths of the current category's files, refilled in place; the grid adapter is built
     * on this same list object.
     */
    List<String> stickerArrayList = new ArrayList<>();
    /**
     * Folder names under the sticker root; the strip adapter is built on this same list object, so
     * clearing and refilling it changes what the strip shows on its next notify.
     */
    List<String> stickerCategoryArrayList = new ArrayList<>();
    LinearLayout lnr_moresticker;

    public StickerGalleryFragment() {
    }

    /**
     * The grid cell's path goes to the listener at once, and a check runs 30 seconds later.
     * setGalleryListener must have been called before any grid tap, since the listener is used
     * without a null check.
     */
    public void ok_sticker(String id) {
        Handler delayHandler = new Handler();
        delayHandler.postDelayed(new runablemethod(), 30000);
        galleryListener.onGalleryOkImageArray(id);
    }

    public void setGalleryListener(StickerGalleryListener galleryListener) {
        this.galleryListener = galleryListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.sticker_fragment_gallery, container, false);
        progressBar = rootView.findViewById(R.id.progress_download);
        if (progressBar != null)
            progressBar.setVisibility(View.INVISIBLE);
        headerText = (TextView) rootView.findViewById(R.id.textView_header);
        lnr_moresticker = (LinearLayout) rootView.findViewById(R.id.lnr_moresticker);
        sticker_gallery_back = (ImageView) rootView.findViewById(R.id.sticker_gallery_back);
        // The format string gets STICKER_LIMIT (12) as its argument.
        String headText = String.format(getString(R.string.sticker_items_selection), STICKER_LIMIT);
        headerText.setText(headText);

        sticker_gallery_back.setOnClickListener(onClickListener);

        ((ImageButton) rootView.findViewById(R.id.sticker_gallery_ok)).setOnClickListener(onClickListener);
        toggleButton = (ImageView) rootView.findViewById(R.id.toggle_button);

        slideIn = AnimationUtils
                .loadAnimation(getActivity(), R.anim.slide_in_left_galler_toggle);
        slideOut = AnimationUtils.loadAnimation(getActivity(),
                R.anim.slide_out_left_gallery_toggle);
        // Fill-after keeps each animated view at the animation's end state instead of snapping
        // back.
        slideIn.setFillAfter(true);
        slideOut.setFillAfter(true);

        // Any touch event, down or move alike, opens the drawer; returning true consumes the
        // event.
        toggleButton.setOnTouchListener(new togglelistner());
        // Posted so the width is read after layout; before the first layout getWidth() returns 0.
        toggleButton.post(new togglepostlistner());
        drawerLayout = (DrawerLayout) rootView.findViewById(R.id.layout_gallery_fragment_drawer);
        navList = (RecyclerView) rootView.findViewById(R.id.drawer);

        drawerLayout.setDrawerListener(new drawerlistner());

        return rootView;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Stores the toggle's right edge in screen pixels: left x plus width, e.g. x 20 and width 60
     * give 80.
     */
    void calculateTogglePos() {
        int buttonPos[] = new int[2];
        toggleButton.getLocationOnScreen(buttonPos);
        initialTogglePos = buttonPos[0] + toggleButton.getWidth();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both fields hold the host activity; getStickerPath later casts context back to Activity.
        this.context = getActivity();
        this.activity = getActivity();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Returning from hidden only redraws the grid from the current stickerArrayList; it does not
     * rescan the folder. gridView is null until onActivityCreated, so this does nothing before
     * then.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (gridView != null) {
            if (hidden) {

            } else {
                gridAdapter.notifyDataSetChanged();
                gridView.invalidateViews();
            }
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters. Both lists are filled before the adapters that wrap them are built, and
        // the grid needs getView(), which is non-null only after onCreateView. "Days" is the
        // default folder; if it is absent the grid starts empty. Its row, if any, is the
        // current one.
        loadStickerCategory();
        loadStickerStorage("Days");
        currentListIndex = stickerCategoryArrayList.indexOf("Days");

        rvcat_strickers();
        setGridAdapter();

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // 444 is the request code used when the store activity is launched from the strip's store
        // button.
        if (requestCode == 444) {

            // Rescans the root so that category folders added by the store appear in the strip.
            loadStickerCategory();

            if (data != null) {
                String categoryName = data.getStringExtra("result");
                // This is a substring match, so every category whose name contains the result
                // reloads the grid. The strip then highlights and scrolls to that category.
                for (int i = 0; i < stickerCategoryArrayList.size(); i++) {
                    if (stickerCategoryArrayList.get(i).contains(categoryName)) {
                        loadStickerStorage(categoryName);
                        gridAdapter.notifyDataSetChanged();
                        activepatientRecyclerAdapter.notyfydata(stickerCategoryArrayList);
                        activepatientRecyclerAdapter.select_pos = i;
                        currentListIndex = i;
                        navList.scrollToPosition(i);
                    }
                }
            }
        }

    }

    /**
     * Builds <filesDir>/Sticker, creating it with a single mkdir if absent, and returns it with a
     * trailing separator so callers can append a name.
     */
    public static String getStickerPath(Activity activity) {
        File file = new File(activity.getFilesDir().getAbsolutePath() + File.separator + "Sticker");
        if (!(file.exists())) {
            file.mkdir();
        }
        return (file.getAbsolutePath() + File.separator);
    }

    private void loadStickerCategory() {
        String stickerImagesFolderPath = getStickerPath((Activity) context);
        stickerCategoryArrayList.clear();
        File stickerFolder = new File(stickerImagesFolderPath);
        listFile_foldername = stickerFolder.listFiles();

        // Every entry in the root becomes a row, plain files as well as folders; row order is
        // whatever listFiles returns.
        for (File f :
                listFile_foldername) {
            stickerCategoryArrayList.add(f.getName());
        }
    }

    /**
     * Records the category name, then replaces stickerArrayList with the absolute paths found in
     * that folder. If the path is not a directory the list is left empty.
     */
    public void loadStickerStorage(String stickername) {
        this.stickername = stickername;
        stickerArrayList.clear();
        File bFile = new File(getStickerPath((Activity) context) + "/" + this.stickername);

        if (bFile.isDirectory()) {
            File[] stickerFiles;
            stickerFiles = bFile.listFiles();
            for (File f: stickerFiles
                 ) {
                // The test is on the whole absolute path, so a file is skipped if "thumb" appears
                // in its name or in any folder above it.
                if(!f.getAbsolutePath().contains("thumb")){
                    stickerArrayList.add(f.getAbsolutePath());
                }

            }
        }
    }


    /**
     * onGalleryOkImageArray receives the absolute path of the tapped sticker file.
     */
    public interface StickerGalleryListener {
        public void onGalleryCancel();

        public void onGalleryOkImageArray(String id);
    }

    private void rvcat_strickers() {
        activepatientRecyclerAdapter = new ActivepatientRecyclerAdapter(getActivity(), stickerCategoryArrayList);
        navList.setAdapter(activepatientRecyclerAdapter);
        // Horizontal orientation turns the drawer list into a sideways strip of category names.
        navList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        lnr_moresticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextLibFragment.animationPopUp(lnr_moresticker);
                // The store opens only when online: the interstitial is shown first and its
                // callback launches the store activity with request 444.
                if (GetServices.GetNetworkStatus(context)) {
                    AppManage.getInstance(getActivity()).showInterstitialAd(getActivity(), () ->
                                    startActivityForResult(new Intent(context, StickerStoreActivity.class), 444),
                            "", AppManage.app_innerClickCntSwAd);
                } else {
                    Toast.makeText(context, "Please check your internet connection..", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });
    }


    /**
     * Set up the sticker grid adapter
     */
    private void setGridAdapter() {

        gridView = getView().findViewById(R.id.gridView);
        // The adapter gets stickerArrayList itself, so later loads into that list reach the grid
        // through notifyDataSetChanged.
        gridAdapter = new StickerGridAdapter(context, stickerArrayList, gridView);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(this);


    }

    public void onBackPressed() {
        backtrace();
    }

    /**
     * Hides rather than removes the fragment, so its lists and adapters survive and
     * onHiddenChanged runs when it is shown again. commitAllowingStateLoss lets this run even
     * after state has been saved.
     */
    public void backtrace() {
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().beginTransaction()
                    .hide(mFragment).commitAllowingStateLoss();
        }
    }

    public void setTotalImage(int total) {
        totalImage = total;
        // int + int is added before string concatenation: totalImage 3 with an empty selection
        // list gives "3" followed by the formatted text.
        if (headerText != null)
            headerText
                    .setText(totalImage
                            + selectedImageIdList.size()
                            + String.format(
                            getString(R.string.sticker_items_selected),
                            STICKER_LIMIT));

    }

    /*
     * OnClickListener Class
     */
    class onclciklistners implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Hides the fragment the same way as backtrace.
            if (v.getId() == R.id.sticker_gallery_back) {
                if (getActivity() != null) {
                    getActivity().getSupportFragmentManager()
                            .beginTransaction().hide(mFragment)
                            .commitAllowingStateLoss();
                }
            }

        }
    }

    /*
     * Drawer Button Listner at Top
     */
    class togglelistner implements View.OnTouchListener {

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // openDrawer needs navList to be a direct drawer child of drawerLayout.
            drawerLayout.openDrawer(navList);

            return true;
        }
    }

    class togglepostlistner implements Runnable {

        @Override
        public void run() {
            calculateTogglePos();
        }
    }

    /*
     * Drawer listener that moves the toggle button along with the drawer
     */
    class drawerlistner extends DrawerLayout.SimpleDrawerListener {
        @Override
        public void onDrawerClosed(View drawerView) {
            super.onDrawerClosed(drawerView);
        }

        @Override
        public void onDrawerOpened(View drawerView) {

        }

        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {

            // Recomputes when the posted measurement has not run yet or found the button with no
            // width.
            if (initialTogglePos <= 0)
                calculateTogglePos();
            // setX takes an absolute position, so the button follows the drawer: with
            // initialTogglePos 80, offset 0.5 gives x -40 and offset 1.0 gives -80, fully off the
            // left edge.
            moveFactor = -(initialTogglePos * slideOffset);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                toggleButton.setX(moveFactor);
        }

        @Override
        public void onDrawerStateChanged(int newState) {

            if (newState == DrawerLayout.STATE_SETTLING) {
                drawerLayout.isDrawerOpen(Gravity.LEFT);
            }

        }
    }

    /*
     * CHANGE NAVIGATION FOLDER LISTNER
     */
    public class ActivepatientRecyclerAdapter extends
            RecyclerView.Adapter<ActivepatientRecyclerAdapter.ViewHolder> {
        Context context;
        /**
         * Row whose lnr_select highlight is visible; starts at 0, the first row.
         */
        int select_pos = 0;
        List<String> navigationDrawerItemList;

        public ActivepatientRecyclerAdapter(Context context,
                                            List<String> navigationDrawerItemList) {
            this.context = context;
            this.navigationDrawerItemList = navigationDrawerItemList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_sticker_cat, parent, false);

            return new ViewHolder(v);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imageViewItem;
            ImageView imageViewNewBadge;
            AppCompatTextView txt_catname;
            LinearLayout lnr_select;
            RelativeLayout rel_image;

            public ViewHolder(View view) {
                super(view);
                imageViewItem = (ImageView) view
                        .findViewById(R.id.nav_list_image);
                lnr_select = (LinearLayout) view.findViewById(R.id.lnr_select);
                rel_image = (RelativeLayout) view.findViewById(R.id.rel_image);
                txt_catname = (AppCompatTextView) view.findViewById(R.id.txt_catname);
            }
        }

        public void notyfydata(List<String> navigationDrawerItemList) {
            // Defaults the highlight to the last row. onActivityResult overwrites select_pos
            // straight after; binding runs on the next layout pass, so that later value is the one
            // drawn.
            select_pos = navigationDrawerItemList.size() - 1;
            this.navigationDrawerItemList = navigationDrawerItemList;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            holder.txt_catname.setText(navigationDrawerItemList.get(position));

            // Only the selected row shows lnr_select; every other row is set to GONE, so recycled
            // holders never keep a stale highlight.
            if (select_pos == position) {
                holder.lnr_select.setVisibility(View.VISIBLE);
            } else {
                holder.lnr_select.setVisibility(View.GONE);
            }

            // position is captured at bind time; each notify rebinds the rows, so the captured
            // value stays in step with the list.
            holder.txt_catname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select_pos = position;
                    if (currentListIndex != position) {
                        // Reads the folder name from listFile_foldername at the same position,
                        // relying on the shared order with stickerCategoryArrayList.
                        loadStickerStorage(listFile_foldername[position].getName());
                        gridAdapter.setItems(stickerArrayList);
                        // Scrolls back to the first sticker so the new category starts at the top.
                        gridView.smoothScrollToPosition(0);
                        gridAdapter.notifyDataSetChanged();
                        notifyDataSetChanged();
                    }
                    // Runs even when the tapped row is already current, so the highlight is
                    // redrawn for the new select_pos.
                    notifyDataSetChanged();

                    currentListIndex = position;
                }
            });
        }

        @Override
        public int getItemCount() {
            return navigationDrawerItemList.size();
        }
    }

    /**
     * position indexes the adapter's itemList, so the tapped cell's file path is what is passed
     * on.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        ok_sticker(gridAdapter.itemList.get(position));

    }

    /**
     * Runs 30 seconds after a grid tap. It hides the progress view and the fragment only while
     * count is above zero, and skips the hide if the fragment is no longer attached.
     */
    class runablemethod implements Runnable {

        @Override
        public void run() {
            if (count > 0) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.INVISIBLE);
                }
                if (getActivity() != null) {
                    getActivity().getSupportFragmentManager()
                            .beginTransaction().hide(mFragment)
                            .commitAllowingStateLoss();
                }
            }
        }
    }

}
