/*
 * onCreate wires the views, fills the photo area through loadPhotos and photoView, and builds the
 * background strip. setBackground steps through the images of one pattern folder and remembers its
 * place in bgFolder and bgIndex. Stickers come from a StickerGalleryFragment that is added once
 * and afterwards only shown or hidden; its callbacks place the chosen sticker into
 * stickerContainer. MorePatternActivity is started with REQUEST_PATTERN, and its result names a
 * newly installed folder, which is then applied. Saving renders canvasView into a bitmap and,
 * after the interstitial callback, opens the share screen on the written file.
 */
package com.wellalia.photo.frame.babypicseditor.CollageModule;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pesonal.adsdk.AppManage;
import com.wellalia.photo.frame.babypicseditor.R;
import com.wellalia.photo.frame.babypicseditor.Util.BaseActivity;
import com.wellalia.photo.frame.babypicseditor.Util.Constant;
import com.wellalia.photo.frame.babypicseditor.Util.GalleryUtil.GalleryUtility;
import com.wellalia.photo.frame.babypicseditor.Util.Utills;
import com.wellalia.photo.frame.babypicseditor.activity.ActivityShareFromSave;
import com.wellalia.photo.frame.babypicseditor.babyTemplate.customclass.MultiTouchListener;
import com.wellalia.photo.frame.babypicseditor.sticker.StickerGalleryFragment;
import com.wellalia.photo.frame.babypicseditor.sticker.StickerLibHelper;
import com.wellalia.photo.frame.babypicseditor.sticker.StickerView;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The collage and scrapbook screen: the picked photos (extras photo_id_list and
 * photo_orientation_list) in a grid, or loose and movable for a scrapbook, over a chosen
 * background, with stickers; save writes the canvas as a JPEG into the save folder.
 */
public class ImageCollageActivity extends BaseActivity implements StickerGalleryFragment.StickerGalleryListener {
    /**
     * Static, so it outlives this screen: onCreate uses the current value as the default, so a
     * launch without the is_scrap_book extra reuses whatever the previous launch left here.
     */
    public static boolean isScrapBook = false;
    /**
     * Request code matched in onActivityResult to pick up a newly installed pattern folder.
     */
    static final int REQUEST_PATTERN = 555;
    FrameLayout canvasView, stickerContainer;
    ImageView backgroundView;
    View bgBar;
    RecyclerView bgList;
    StickerGalleryFragment stickerFragment;
    StickerLibHelper stickerLibHelper = new StickerLibHelper();
    /**
     * Folder last applied by setBackground and the index shown within it; together they make
     * repeated taps on one folder step through its files.
     */
    String bgFolder;
    int bgIndex;

    /**
     * Root folder holding one subfolder per background pattern. MorePatternAdapter unzips into the
     * same root, so both sides resolve one path.
     */
    public static String getBackgroundPath(Activity activity) {
        return Constant.getBackgroundPath(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_collage);
        isScrapBook = getIntent().getBooleanExtra("is_scrap_book", isScrapBook);
        canvasView = findViewById(R.id.collage_canvas);
        stickerContainer = findViewById(R.id.collage_stickers);
        backgroundView = findViewById(R.id.collage_background);
        bgBar = findViewById(R.id.collage_bg_bar);
        bgList = findViewById(R.id.collage_bg_list);
        bgList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Each id is paired with the orientation at the same index, so both arrays must have the
        // same length.
        loadPhotos(getIntent().getLongArrayExtra("photo_id_list"), getIntent().getIntArrayExtra("photo_orientation_list"));
        loadBackgrounds();

        findViewById(R.id.collage_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.collage_save).setOnClickListener(v -> save());
        // Toggles the background strip between shown and gone.
        findViewById(R.id.collage_tab_background).setOnClickListener(v -> bgBar.setVisibility(bgBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        findViewById(R.id.collage_bg_more).setOnClickListener(v -> startActivityForResult(new Intent(this, MorePatternActivity.class), REQUEST_PATTERN));
        findViewById(R.id.collage_tab_sticker).setOnClickListener(v -> showStickers());
    }

    private void loadPhotos(long[] ids, int[] orientations) {
        // With no photo_id_list extra the photo area stays empty.
        if (ids == null) {
            return;
        }
        // 4 dp of padding in pixels, for example 8 px at density 2, used as the gap around every
        // photo.
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        if (isScrapBook) {
            FrameLayout scrap = findViewById(R.id.collage_scrap);
            // Scrapbook: each photo is a 150 dp square decoded near 512 px. Photos are tilted
            // alternately by -8 and +8 degrees, and MultiTouchListener makes each one draggable,
            // zoomable and rotatable.
            int size = (int) (150 * getResources().getDisplayMetrics().density);
            for (int i = 0; i < ids.length; i++) {
                ImageView photo = photoView(ids[i], orientations[i], 512, pad);
                photo.setBackgroundColor(Color.WHITE);
                photo.setRotation(i % 2 == 0 ? -8 : 8);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
                // Staggers photos in a pattern three wide and four deep, at half-size steps. At
                // density 2 (size 300, pad 8), photo 4 gets left (4%3)*150+8 = 158 and top
                // (4/3%4)*150+8 = 158. The row index wraps every 12 photos, so photo 12 lands on
                // photo 0's spot.
                params.leftMargin = (i % 3) * size / 2 + pad;
                params.topMargin = (i / 3 % 4) * size / 2 + pad;
                photo.setOnTouchListener(new MultiTouchListener().enableRotation(true).enableZoom(true));
                scrap.addView(photo, params);
            }
            return;
        }
        LinearLayout grid = findViewById(R.id.collage_grid);
        // Grid: columns is the ceiling of the square root of the count. For example, 5 photos give
        // 3 columns, with rows started at indexes 0 and 3. Each row and each cell has weight 1, so
        // the two cells of the last row stretch wider. The decode size 1024 / columns (341 here)
        // shrinks as the column count grows.
        int columns = (int) Math.ceil(Math.sqrt(ids.length));
        LinearLayout row = null;
        for (int i = 0; i < ids.length; i++) {
            // A new row starts every columns photos; row is never null when used, because index 0
            // always opens one.
            if (i % columns == 0) {
                row = new LinearLayout(this);
                grid.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            }
            row.addView(photoView(ids[i], orientations[i], 1024 / columns, pad), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
    }

    private ImageView photoView(long id, int orientation, int maxSize, int pad) {
        ImageView photo = new ImageView(this);
        photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        photo.setPadding(pad, pad, pad, pad);
        // getBitmap returns null when the image cannot be read, which leaves an empty padded cell.
        photo.setImageBitmap(GalleryUtility.getBitmap(this, id, orientation, maxSize));
        return photo;
    }

    private void loadBackgrounds() {
        // Called before the adapter is set, because getItemCount and onBindViewHolder both read
        // Constant.BackgroundCategoryArrayList directly. It runs again whenever
        // MorePatternActivity returns.
        Constant.loadBackgroundCategory(this);
        bgList.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ImageView thumb = new ImageView(parent.getContext());
                int size = (int) (64 * getResources().getDisplayMetrics().density);
                thumb.setLayoutParams(new RecyclerView.LayoutParams(size, size));
                thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                thumb.setPadding(4, 4, 4, 4);
                return new RecyclerView.ViewHolder(thumb) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Entries are thumbnail file paths; a tap applies the folder that contains the
                // thumbnail, not the thumbnail itself.
                String thumb = Constant.BackgroundCategoryArrayList.get(position);
                Glide.with(ImageCollageActivity.this).load(new File(thumb)).into((ImageView) holder.itemView);
                holder.itemView.setOnClickListener(v -> setBackground(new File(thumb).getParent()));
            }

            @Override
            public int getItemCount() {
                return Constant.BackgroundCategoryArrayList.size();
            }
        });
    }

    /**
     * Shows the folder's next pattern (its thumb.png when it holds nothing else); each tap on the
     * same folder moves on by one.
     */
    void setBackground(String folder) {
        // Any name containing thumb is left out of the cycle. An unreadable or empty folder falls
        // back to its thumb.png alone.
        File[] files = new File(folder).listFiles((dir, name) -> !name.contains("thumb"));
        if (files == null || files.length == 0) {
            files = new File[]{new File(folder, "thumb.png")};
        }
        // Sorting gives a stable order, since listFiles returns files in no guaranteed order.
        java.util.Arrays.sort(files);
        // Tapping the same folder advances and wraps; a new folder restarts at 0. With a.png,
        // b.png and c.png, taps give indexes 0, 1, 2, 0, and tapping another folder and coming
        // back starts again at 0.
        bgIndex = folder.equals(bgFolder) ? (bgIndex + 1) % files.length : 0;
        bgFolder = folder;
        // decodeFile returns null for a missing or unreadable file, which clears the background.
        backgroundView.setImageBitmap(BitmapFactory.decodeFile(files[bgIndex].getAbsolutePath()));
    }

    private void showStickers() {
        // The fragment is added once and afterwards only shown or hidden, so its state survives
        // between openings.
        if (stickerFragment == null) {
            stickerFragment = new StickerGalleryFragment();
            stickerFragment.setGalleryListener(this);
            getSupportFragmentManager().beginTransaction().add(R.id.collage_sticker_container, stickerFragment).commit();
        } else {
            getSupportFragmentManager().beginTransaction().show(stickerFragment).commit();
        }
    }

    private void hideStickers() {
        // commitAllowingStateLoss lets hiding go ahead from a callback that may arrive after state
        // is saved. stickerFragment is non-null here, because every caller runs only after it was
        // created.
        getSupportFragmentManager().beginTransaction().hide(stickerFragment).commitAllowingStateLoss();
    }

    @Override
    public void onGalleryOkImageArray(String path) {
        // The sticker lands in stickerContainer, the same container save walks to deselect
        // stickers before drawing.
        stickerLibHelper.setsticker(this, path, stickerContainer);
        hideStickers();
    }

    @Override
    public void onGalleryCancel() {
        hideStickers();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PATTERN) {
            // The list is rebuilt on every return, even on cancel, so it reflects whatever is on
            // disk.
            loadBackgrounds();
            if (resultCode == RESULT_OK && data != null) {
                // result is the installed folder name. It is appended to the background root by
                // plain string joining, so that root must end with a separator.
                setBackground(getBackgroundPath(this) + data.getStringExtra("result"));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open sticker picker instead of leaving the screen.
        if (stickerFragment != null && stickerFragment.isVisible()) {
            hideStickers();
            return;
        }
        // Leaving goes through the interstitial helper, and the screen closes only when that
        // helper calls back.
        AppManage.getInstance(this).showInterstitialAd(this, () -> ImageCollageActivity.super.onBackPressed(), "", AppManage.appBackClickCount);
    }

    private void save() {
        // Clears the selected state of every StickerView so that no selection decoration is drawn
        // into the picture; other children are skipped.
        for (int i = 0; i < stickerContainer.getChildCount(); i++) {
            if (stickerContainer.getChildAt(i) instanceof StickerView) {
                ((StickerView) stickerContainer.getChildAt(i)).setDecorateViewSelected(false);
            }
        }
        // Renders canvasView at its current on-screen size, so the picture has the view's pixel
        // dimensions.
        Bitmap bitmap = Bitmap.createBitmap(canvasView.getWidth(), canvasView.getHeight(), Bitmap.Config.ARGB_8888);
        canvasView.draw(new Canvas(bitmap));
        File dir = new File(Utills.getSaveDirectory(this));
        // getSaveDirectory only builds the path, so the folder is created here first.
        dir.mkdirs();
        // The millisecond timestamp gives each save a new file name.
        File file = new File(dir, "Collage_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            e.printStackTrace();
            // On a write failure the method stops before the ad and the share screen.
            return;
        } finally {
            // Runs after compress on both paths, freeing the pixels once the JPEG has been written
            // or has failed.
            bitmap.recycle();
        }
        // Once the ad helper calls back, the share screen gets the absolute file path in the path
        // extra.
        AppManage.getInstance(this).showInterstitialAd(this, () -> {
            Intent intent = new Intent(this, ActivityShareFromSave.class);
            intent.putExtra("path", file.getAbsolutePath());
            startActivity(intent);
        }, "", AppManage.app_innerClickCntSwAd);
    }
}
