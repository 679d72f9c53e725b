/*
 * Lets the user pick photos from the device's image store, browsing them folder by folder, and
 * passes the picked photo ids and orientations to ImageCollageActivity. A CursorLoader query for
 * all images, newest first, arrives in onLoadFinished, which groups rows by parent directory into
 * the static folderData list. CustomListAdapter shows one tile per folder, and tapping a tile
 * swaps in a second grid whose CustomImageAdepter lists that folder's images. Each image tap
 * appends to three static parallel lists (selectionData, selected_id,
 * list_selectedImage_orientation), which must stay the same length and order, and
 * MyRecycleviewAdepter shows selectionData as a horizontal strip where a tap removes the same
 * index from all three. photosSelectFinished checks the count against the collage or scrapbook
 * limits and, if it passes, starts ImageCollageActivity with the ids and orientations as arrays.
 */
package com.wellalia.photo.frame.babypicseditor.activity;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellalia.photo.frame.babypicseditor.ActBase;
import com.wellalia.photo.frame.babypicseditor.CollageModule.Constant;
import com.wellalia.photo.frame.babypicseditor.CollageModule.ImageCollageActivity;
import com.wellalia.photo.frame.babypicseditor.CollageModule.module.FolderData;
import com.wellalia.photo.frame.babypicseditor.CollageModule.module.ImageData;
import com.wellalia.photo.frame.babypicseditor.CollageModule.module.SelectionData;
import com.wellalia.photo.frame.babypicseditor.R;
import com.wellalia.photo.frame.babypicseditor.Util.Utills;
import com.bumptech.glide.Glide;
import com.pesonal.adsdk.AppManage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class GalleryActivity extends ActBase implements LoaderManager.LoaderCallbacks<Cursor> {

    public static Class intentClass;
    MyRecycleviewAdepter myRecycleviewAdepter;
    RecyclerView recyclerView;
    TextView tv_title;
    /**
     * Folders found by the last media scan, in the order they were first met. CustomImageAdepter
     * and each SelectionData entry refer to a folder by its index here, so the order must not
     * change while a selection is held.
     */
    static ArrayList<FolderData> folderData = new ArrayList<>();
    /**
     * Photo ids of the picked images, kept index for index with selectionData and
     * list_selectedImage_orientation. Every add and every remove touches all three lists at the
     * same position.
     */
    static ArrayList<Long> selected_id = new ArrayList<>();
    public static ArrayList<SelectionData> selectionData = new ArrayList<>();
    /**
     * These mode flags are read by this screen but never assigned in this class. isScrapBook
     * chooses the scrapbook limit over the collage limit, and isEdit makes an image tap finish at
     * once with that single image.
     */
    public static boolean isScrapBook = false;
    public static boolean isShape = false;
    public static boolean isEdit = false;
    static ArrayList<Integer> list_selectedImage_orientation = new ArrayList<>();
    CustomListAdapter customListAdapter;
    GridView gridView;
    GridView gridview_sub;
    /**
     * Scratch result of the folder lookup in onLoadFinished. It is kept as a field and carried
     * from one cursor row to the next.
     */
    Boolean folderFound = false;
    ImageView iv_back;
    AppCompatTextView iv_next;
    int gridSpacing = 5;
    CustomImageAdepter customImageAdepter;
    int selectedPosition = 0;
    @BindView(R.id.loading)
    AppCompatTextView loading;
    @BindView(R.id.txt_delete_all)
    AppCompatTextView tv_count;
    @BindView(R.id.footer)
    LinearLayout footer;
    @BindView(R.id.progressBar_done)
    ProgressBar progressBar_done;
    @BindView(R.id.rel_)
    RelativeLayout rel_;
    @BindView(R.id.gallery_tool_next)
    RelativeLayout gallery_tool_next;
    boolean is_ads = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_picker);
        ButterKnife.bind(this);
        // The lists are static, so they would still hold the previous screen's folders and picks
        // unless they were replaced here.
        folderData = new ArrayList();
        selectionData = new ArrayList();
        selected_id = new ArrayList();
        list_selectedImage_orientation = new ArrayList();
        setContent();
    }

    private void setContent() {
        // The loading label stays up until onLoadFinished has grouped the first query result.
        loading.setVisibility(View.VISIBLE);
        AppManage.getInstance(this).showNativeBanner((ViewGroup) findViewById(R.id.ad_native_banner));
        gridView = (GridView) findViewById(R.id.gridView);
        gridview_sub = (GridView) findViewById(R.id.gridView_2);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        selectionData = new ArrayList<SelectionData>();

        gridView.setNumColumns(3);
        gridview_sub.setNumColumns(3);

        gridView.setHorizontalSpacing(gridSpacing);
        gridview_sub.setHorizontalSpacing(gridSpacing);
        gridView.setVerticalSpacing(gridSpacing);
        gridview_sub.setVerticalSpacing(gridSpacing);
        tv_title = (TextView) findViewById(R.id.txt_header);
        iv_back = (ImageView) findViewById(R.id.img_back);
        iv_next = (AppCompatTextView) findViewById(R.id.txt_next);

        // Loader 0 runs the MediaStore query from onCreateLoader, and its result arrives in
        // onLoadFinished. A CursorLoader delivers again when the image store changes.
        getLoaderManager().initLoader(0, null, this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        myRecycleviewAdepter = new MyRecycleviewAdepter();
        recyclerView.setAdapter(myRecycleviewAdepter);
        tv_title.setText("Gallery");
        // The header back arrow leaves the screen in the interstitial callback when the folder
        // grid is showing. From an open folder it only returns to the folder grid. Unlike
        // onBackPressed, it leaves footer and gallery_tool_next as they are.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gridView.getVisibility() == View.VISIBLE) {
                    AppManage.getInstance(GalleryActivity.this).showInterstitialAd(GalleryActivity.this, () -> finish(), "", AppManage.app_innerClickCntSwAd);
                } else {
                    tv_title.setText("Gallery");
                    gridview_sub.setVisibility(View.GONE);
                    gridView.setVisibility(View.VISIBLE);
                }
            }
        });
        iv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utills.animationPopUp(v);
                // The button is swapped for a spinner before finishing. photosSelectFinished
                // restores it when too few images are picked, and onResume restores it after
                // returning from the collage screen.
                progressBar_done.setVisibility(View.VISIBLE);
                iv_next.setVisibility(View.GONE);
                photosSelectFinished();
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Restores the next button that its own click hid, so it shows again on coming back from
        // ImageCollageActivity.
        progressBar_done.setVisibility(View.GONE);
        iv_next.setVisibility(View.VISIBLE);
    }

    void mediascan(String[] paths) {

        // Hands the paths to the media scanner. A null MIME type array lets the scanner infer each
        // type, and the completion callback ignores the result.
        MediaScannerConnection.scanFile(this,
                paths, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {

                    }
                });
    }

    /**
     * Expects a directory and deletes only its direct entries, ignoring each delete's boolean
     * result. A non-empty subdirectory is left in place.
     */
    void deleteImages(File file) {
        for (File entry : file.listFiles()) {
            entry.delete();
        }
    }

    /**
     * Streams src into dst in 1 KB chunks, creating or truncating dst. The nested finally blocks
     * close the output and then the input even when a read or write throws, and the IOException
     * still reaches the caller.
     */
    public static void copy(File src, File dst) throws IOException {
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = new FileOutputStream(dst);
            try {
                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                // read returns -1 at end of file, which ends the loop.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }


    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // A null projection asks for every column, and no selection means all images are returned.
        // Sorting by DATE_ADDED DESC puts the newest first, which decides each folder's cover
        // image and the folder order in onLoadFinished.
        return new CursorLoader(this,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");

    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Rebuilds only while the folder grid is showing. A cursor delivered again while a folder
        // is open would otherwise replace folderData under CustomImageAdepter, which reads it by
        // rootPosition.
        if (gridview_sub.getVisibility() == View.GONE) {
            folderData = new ArrayList();
            // getColumnIndexOrThrow fails at once if the path column is missing. The id and
            // orientation indices come from getColumnIndex instead.
            int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
            int column_id = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            int column_ori = cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION);
            folderFound = false;
            int folderIndex = 0;
            // Rows are grouped by the absolute path of each image's parent directory. Example:
            // rows for /x/a/1.jpg, /x/b/2.jpg and /x/a/3.jpg give folder /x/a with images 1 and 3,
            // then folder /x/b with image 2.
            while (cursor.moveToNext()) {
                // Any row that throws, for instance one whose path is null, is skipped and the
                // scan goes on with the next row.
                try {


                    String imagePath = cursor.getString(column_index_data);
                    String filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    File imageFile = new File(filePath);
                    File parentFile = imageFile.getParentFile();
                    // This is a linear search over the folders found so far. The loop leaves
                    // folderFound true and folderIndex set only when a folder matches.
                    for (int j = 0; j < folderData.size(); j++) {
                        if ((folderData.get(j).getFolderName()).equals(parentFile.getAbsolutePath())) {
                            folderFound = true;
                            folderIndex = j;
                            break;
                        } else {
                            folderFound = false;
                        }
                    }
                    if (folderFound) {
                        // A new list is built from the folder's current images plus this one and
                        // then set back. Images therefore stay newest first within each folder.
                        ArrayList<ImageData> al_path = new ArrayList();
                        ImageData imageData = new ImageData();


                        imageData.setImagePath(imagePath);
                        imageData.setSelected(false);
                        imageData.setCount(0);
                        imageData.setId(cursor.getLong(column_id));
                        imageData.setOrientation(cursor.getInt(column_ori));
                        al_path.addAll(folderData.get(folderIndex).getImageData());
                        al_path.add(imageData);
                        folderData.get(folderIndex).setImageData(al_path);
                    } else {
                        ArrayList<ImageData> al_path = new ArrayList();

                        ImageData imageData = new ImageData();


                        imageData.setImagePath(imagePath);
                        imageData.setSelected(false);
                        imageData.setCount(0);
                        imageData.setId(cursor.getLong(column_id));
                        imageData.setOrientation(cursor.getInt(column_ori));
                        al_path.add(imageData);
                        // A folder is only created together with its first image, so every
                        // FolderData has at least one image. CustomListAdapter relies on this when
                        // it loads image 0 as the cover.
                        FolderData folderInfo = new FolderData();
                        folderInfo.setFolderName(parentFile.getAbsolutePath());
                        folderInfo.setImageData(al_path);
                        folderData.add(folderInfo);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The folder view gives rel_ the full height. Tapping a folder may shrink it to a
            // weighted share.
            rel_.requestLayout();
            rel_.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

            // A fresh adapter is built on each rebuild. It reads the static folderData directly
            // rather than holding a copy.
            customListAdapter = new CustomListAdapter();

            gridView.setHorizontalSpacing(gridSpacing);
            gridView.setVerticalSpacing(gridSpacing);
            gridView.setNumColumns(3);
            tv_title.setText("Gallery");
            gridView.setAdapter(customListAdapter);

            loading.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    /**
     * Adapter for the folder grid, with one tile per folder. Each tile shows the folder's newest
     * image, its directory name and a colored label background, and tapping it opens the folder's
     * images in gridview_sub.
     */
    class CustomListAdapter extends BaseAdapter {
        Integer[] int_sheadcolor = {R.drawable.blueshaed, R.drawable.redshed,
                R.drawable.yellowshed, R.drawable.greenshed};
        LayoutInflater layoutInflater;
        SparseBooleanArray sparseBooleanArray;
        int shadeIndex = 0;

        private CustomListAdapter() {
            layoutInflater = LayoutInflater.from(getApplicationContext());
            sparseBooleanArray = new SparseBooleanArray();
        }

        @Override
        public int getCount() {
            return folderData.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            GalleryActivity.CustomListAdapter.ViewHolder holder = null;

            // Views are inflated once and then reused by the GridView. The ViewHolder tag saves
            // repeating the findViewById lookups on each bind.
            if (view == null) {
                view = layoutInflater.inflate(R.layout.gridimage_item, parent, false);
                holder = new GalleryActivity.CustomListAdapter.ViewHolder();

                holder.imageView = (ImageView) view.findViewById(R.id.imageView);
                holder.tv_folder_name = (TextView) view.findViewById(R.id.textView_path);
                holder.img_select = (ImageView) view.findViewById(R.id.img_select);
                // Folder tiles never show the selection marker.
                holder.img_select.setVisibility(View.GONE);
                holder.textCount = (TextView) view.findViewById(R.id.textViewCount);
                holder.textContainer = (View) view.findViewById(R.id.grid_item_text_container);
                holder.cardview = (CardView) view.findViewById(R.id.cardview);
                holder.rel_main = (RelativeLayout) view.findViewById(R.id.rel_main);
                holder.selectedCount = (TextView) view.findViewById(R.id.textViewSelectedItemCount);

                view.setTag(holder);
            } else {
                holder = (GalleryActivity.CustomListAdapter.ViewHolder) view.getTag();
            }

            holder.textContainer.setVisibility(View.VISIBLE);
            holder.rel_main.setPadding(7, 7, 7, 7);
            holder.cardview.setRadius(15);

            // shadeIndex counts getView calls, not positions, and cycles 0, 1, 2, 3, 0. The fifth
            // bind uses the first shade again, and a tile bound again while scrolling can get a
            // different shade than before.
            if (shadeIndex > 3) {
                shadeIndex = 0;
            }
            holder.textContainer.setBackgroundResource(int_sheadcolor[shadeIndex]);
            shadeIndex++;
            // Image 0 is the newest image in the folder, because the cursor was sorted newest
            // first.
            Glide.with(getApplicationContext()).load(folderData.get(position).getImageData().get(0).getImagePath()).into(holder.imageView);
            try {
                File file = new File(folderData.get(position).getFolderName());
                holder.tv_folder_name.setText(file.getName());
                // The listener captures this bind's position, so a reused view always opens the
                // folder it currently shows.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Shows the selection footer, builds an image adapter bound to this
                            // folder and swaps the two grids. The folder name becomes the title.
                            gallery_tool_next.setVisibility(View.VISIBLE);
                            footer.setVisibility(View.VISIBLE);
                            selectedPosition = position;
                            customImageAdepter = new CustomImageAdepter(position);
                            // In edit mode a tap finishes at once, so rel_ keeps the full height.
                            // Otherwise, height 0 with weight 4.8 shares the parent LinearLayout's
                            // height with its siblings by weight.
                            if (isEdit) {
                                rel_.requestLayout();
                                rel_.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                            } else {
                                rel_.requestLayout();
                                rel_.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 4.8f));
                            }
                            gridView.setVisibility(View.GONE);
                            tv_title.setText(file.getName());
                            gridview_sub.setAdapter(customImageAdepter);
                            gridview_sub.setVisibility(View.VISIBLE);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            return view;
        }

        class ViewHolder {
            ImageView imageView;
            TextView textPath;
            TextView textCount;
            ImageView img_select;
            View textContainer;
            CardView cardview;
            RelativeLayout rel_main;
            TextView tv_folder_name;
            TextView tv_count;
            TextView selectedCount;
        }
    }

    /**
     * Adapter for one folder's images, chosen by rootPosition, the folder's index in folderData.
     * MyRecycleviewAdepter compares rootPosition with a selection's folder index to decide whether
     * to refresh this grid.
     */
    class CustomImageAdepter extends BaseAdapter {

        private LayoutInflater mInflater;
        int rootPosition;

        int getRootPosition() {
            return rootPosition;
        }

        CustomImageAdepter(int rootPosition) {
            this.rootPosition = rootPosition;
            mInflater = LayoutInflater.from(GalleryActivity.this);
        }

        @Override
        public int getCount() {
            // Reads folderData live on every call, so it always reflects the list currently stored
            // under that index.
            return folderData.get(rootPosition).getImageData().size();
        }

        @Override
        public Object getItem(int position) {
            return folderData.get(rootPosition).getImageData().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            CustomImageAdepter.ViewHolder holder = null;
            if (view == null) {
                view = mInflater.inflate(R.layout.gridimage_item, parent, false);
                holder = new CustomImageAdepter.ViewHolder();
                holder.imageView = (ImageView) view.findViewById(R.id.imageView);
                holder.lv_selected = (ImageView) view.findViewById(R.id.img_select);
                holder.textPath = (TextView) view.findViewById(R.id.textView_path);
                holder.textCount = (TextView) view.findViewById(R.id.textViewCount);
                holder.textContainer = (View) view.findViewById(R.id.grid_item_text_container);
                holder.cardview = (CardView) view.findViewById(R.id.cardview);
                holder.rel_main = (RelativeLayout) view.findViewById(R.id.rel_main);
                holder.selectedCount = (TextView) view.findViewById(R.id.textViewSelectedItemCount);
                view.setTag(holder);
            } else {
                holder = (CustomImageAdepter.ViewHolder) view.getTag();
            }
            // The item layout is shared with the folder tiles. The first time a view is bound
            // here, its label is hidden, the marker is shown, and the padding and corner radius
            // are reduced; later binds find the label already gone and skip this.
            if (holder.textContainer.getVisibility() == View.VISIBLE) {
                holder.textContainer.setVisibility(View.GONE);
                holder.lv_selected.setVisibility(View.VISIBLE);
                holder.rel_main.setPadding(3, 3, 3, 3);
                holder.cardview.setRadius(0);
            }
            try {
                // Edit mode hides the marker, because a tap finishes straight away.
                if (isEdit) {
                    holder.lv_selected.setVisibility(View.GONE);
                } else {
                    holder.lv_selected.setVisibility(View.VISIBLE);
                }
                Glide.with(GalleryActivity.this).load(folderData.get(rootPosition).getImageData().get(position).getImagePath()).into(holder.imageView);
                // The marker shows as selected for any nonzero count. An image picked twice
                // therefore stays marked until getCount() is zero again.
                if (folderData.get(rootPosition).getImageData().get(position).getCount() == 0) {
                    holder.lv_selected.setImageDrawable(getResources().getDrawable(R.drawable.icon_unselect));
                } else {
                    holder.lv_selected.setImageDrawable(getResources().getDrawable(R.drawable.icon_select));
                }
                // A final copy of the holder, so the click listener can update this tile.
                CustomImageAdepter.ViewHolder finalHolder = holder;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Edit mode swaps in new lists holding only this image and then
                            // finishes, so exactly one photo is passed on.
                            if (isEdit) {

                                selected_id = new ArrayList();
                                selectionData = new ArrayList();
                                list_selectedImage_orientation = new ArrayList();
                                folderData.get(rootPosition).getImageData().get(position).countadd();
                                long photoId = folderData.get(rootPosition).getImageData().get(position).getId();
                                selected_id.add(Long.valueOf(photoId));
                                list_selectedImage_orientation.add(folderData.get(rootPosition).getImageData().get(position).getOrienttaion());
                                selectionData.add(new SelectionData(rootPosition, position, folderData.get(rootPosition).getImageData().get(position).getImagePath()));
                                photosSelectFinished();
                            } else {
                                // Refuses the add once the list already holds the collage or
                                // scrapbook maximum, so taps can never push the size past it.
                                if (!isScrapBook) {
                                    if (selectionData.size() >= Constant.MAX_COLLAGE) {
                                        Toast.makeText(GalleryActivity.this, "Max 15 Images", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                } else if (isScrapBook) {
                                    if (selectionData.size() >= Constant.MAX_SCRAPBOOK) {
                                        Toast.makeText(GalleryActivity.this, "Max 30 Images", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }
                                // Nothing prevents tapping an image that is already picked; each
                                // tap appends another entry at the same index in all three lists.
                                // Example: picking A, B and then A again gives selectionData A, B,
                                // A, with ids and orientations in the same order.
                                folderData.get(rootPosition).getImageData().get(position).countadd();
                                long photoId = folderData.get(rootPosition).getImageData().get(position).getId();
                                selected_id.add(Long.valueOf(photoId));
                                list_selectedImage_orientation.add(folderData.get(rootPosition).getImageData().get(position).getOrienttaion());
                                selectionData.add(new SelectionData(rootPosition, position, folderData.get(rootPosition).getImageData().get(position).getImagePath()));
                                // The footer counter shows the size in parentheses, for instance
                                // (3).
                                tv_count.setText("(" + selectionData.size() + ")");

                                // Updates only this tile's marker. The strip below is refreshed
                                // through its own adapter.
                                finalHolder.lv_selected.setImageDrawable(getResources().getDrawable(R.drawable.icon_select));
                                myRecycleviewAdepter.notifyDataSetChanged();
                                recyclerView.smoothScrollToPosition(selectionData.size());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

            return view;
        }

        class ViewHolder {
            ImageView imageView;
            TextView textPath;
            TextView textCount;
            ImageView lv_selected;
            View textContainer;
            CardView cardview;
            RelativeLayout rel_main;
            TextView tv_count;
            TextView selectedCount;
        }
    }

    /**
     * Horizontal strip of picked images, backed by selectionData. Tapping an image or its delete
     * icon removes that entry.
     */
    public class MyRecycleviewAdepter extends RecyclerView.Adapter<MyRecycleviewAdepter.ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.selectimage_item, parent, false);

            return new MyRecycleviewAdepter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            try {
                Glide.with(getApplicationContext()).load(selectionData.get(position).getFilepath()).into(holder.imageView);
                // The listener captures the position of this bind. The full notifyDataSetChanged
                // after each removal rebinds every item with its new index; without it, later taps
                // would remove the wrong entry.
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {

                            // Undoes the pick on the ImageData through countremove, using the
                            // folder and file indices stored in the SelectionData. The image grid
                            // is refreshed only if it shows that same folder.
                            folderData.get(selectionData.get(position).getFolderIndex()).getImageData().get(selectionData.get(position).getFileIndex()).countremove();
                            if (customImageAdepter.getRootPosition() == selectionData.get(position).getFolderIndex()) {
                                customImageAdepter.notifyDataSetChanged();
                            }
                            // The same index is removed from all three parallel lists, so ids and
                            // orientations stay aligned with selectionData. Example: removing
                            // index 1 from A, B, C leaves A, C in each list.
                            selectionData.remove(position);
                            selected_id.remove(position);
                            list_selectedImage_orientation.remove(position);
                            tv_count.setText("(" + selectionData.size() + ")");
                            MyRecycleviewAdepter.this.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Performs the same removal as the image tap, bound to the delete icon.
                holder.imageView_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            folderData.get(selectionData.get(position).getFolderIndex()).getImageData().get(selectionData.get(position).getFileIndex()).countremove();

                            if (customImageAdepter.getRootPosition() == selectionData.get(position).getFolderIndex()) {
                                customImageAdepter.notifyDataSetChanged();
                            }
                            selectionData.remove(position);
                            selected_id.remove(position);

                            list_selectedImage_orientation.remove(position);
                            tv_count.setText("(" + selectionData.size() + ")");
                            MyRecycleviewAdepter.this.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return selectionData.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView_delete;
            ImageView imageView;

            ViewHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.imageView);
                imageView_delete = (ImageView) itemView.findViewById(R.id.imageView_delete);

            }
        }
    }


    @Override
    public void onBackPressed() {
        // From the folder grid, the system back leaves through the interstitial callback. From an
        // open folder, it hides the footer and the next bar and shows the folder grid again.
        if (gridView.getVisibility() == View.VISIBLE) {
            AppManage.getInstance(GalleryActivity.this).showInterstitialAd(GalleryActivity.this, () -> super.onBackPressed(), "", AppManage.appBackClickCount);
        } else {
            gallery_tool_next.setVisibility(View.GONE);
            footer.setVisibility(View.GONE);
            try {
                tv_title.setText("Gallery");
                gridview_sub.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * photosSelectFinished compares the count to this minimum with <=, so the count must be
     * greater than it.
     */
    public int getLimitMin() {
        return Constant.COLLAGE_IMAGE_LIMIT_MIN;
    }

    /**
     * Writes a global static in Constant, so it affects every later reader of that limit, not only
     * this screen.
     */
    public void setLimitMax(int limit) {
        Constant.COLLAGE_IMAGE_LIMIT_MAX = limit;
    }

    /**
     * Checks the count against the mode's maximum first, then against the minimum. Only when both
     * pass does it copy the lists to arrays and start ImageCollageActivity.
     */
    void photosSelectFinished() {
        if (!isScrapBook) {
            if (selectionData.size() > Constant.MAX_COLLAGE) {
                Toast.makeText(this, "Max 15 Images", Toast.LENGTH_SHORT).show();
                return;
            }
        } else if (isScrapBook) {
            if (selectionData.size() > Constant.MAX_SCRAPBOOK) {
                Toast.makeText(this, "Max 30 Images", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        int count = selectionData.size();
        // Example: if COLLAGE_IMAGE_LIMIT_MIN were 1, picking one image gives 1 <= 1, and the
        // message is formatted with 1 + 1 = 2 as the number of images needed.
        if (count <= Constant.COLLAGE_IMAGE_LIMIT_MIN) {
            Object[] formatArgs = new Object[1];
            formatArgs[0] = Integer.valueOf(1 + getLimitMin());
            Toast toast = Toast.makeText(this, String.format(getString(R.string.gallery_select_pic_min), formatArgs), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
            toast.show();
            // Puts the next button back, since its click hid it behind the spinner.
            progressBar_done.setVisibility(View.GONE);
            iv_next.setVisibility(View.VISIBLE);
        } else {
            // Intent extras take primitive arrays, so the boxed lists are copied in order.
            // selected_id and list_selectedImage_orientation must hold at least count entries,
            // which the parallel-list rule ensures.
            long[] photoIdList = new long[count];
            for (int i = 0; i < count; i++) {
                photoIdList[i] = selected_id.get(i);
            }
            int[] orientaionList = new int[count];
            for (int i = 0; i < count; i++) {
                orientaionList[i] = list_selectedImage_orientation.get(i);
            }
            // The shared statics are set before launching, so ImageCollageActivity can read them
            // when it starts. The scrapbook flag is sent both as a static and as an extra.
            Utills.maincollageactivity = true;

            Constant.mulX = 1.0f;
            Constant.mulY = 1.0f;
            Constant.screenDensity = 1.0f;
            Constant.blurRadius = 10;

            ImageCollageActivity.isScrapBook = isScrapBook;
            // The activity is started inside the callback passed to showInterstitialAd. The arrays
            // and flags are captured now, when the callback is created.
            AppManage.getInstance(this).showInterstitialAd(GalleryActivity.this, () -> {
                Intent intent = new Intent(this, ImageCollageActivity.class);
                intent.putExtra("photo_id_list", photoIdList);
                intent.putExtra("photo_orientation_list", orientaionList);
                intent.putExtra("is_scrap_book", isScrapBook);
                intent.putExtra("is_shape", isShape);
                startActivity(intent);
            }, "", AppManage.app_innerClickCntSwAd);

        }
    }

    /**
     * Gives every item the same offset on all four sides, so the gap between two neighbouring
     * items is twice the offset.
     */
    public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {
        private int mItemOffset;

        ItemOffsetDecoration(int itemOffset) {
            mItemOffset = itemOffset;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            // super clears outRect first, and the set call that follows overrides it.
            super.getItemOffsets(outRect, view, parent, state);
            outRect.set(mItemOffset, mItemOffset, mItemOffset, mItemOffset);
        }
    }
}
