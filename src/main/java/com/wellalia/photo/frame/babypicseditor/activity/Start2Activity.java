/*
 * Runs the home screen. onCreate styles the window, binds views, shows a native banner and
 * preloads sticker and background data through Constant. Each feature tile goes through
 * FullScreenAdLoadWithAdshow, which shows an interstitial and, in its callback, opens the target
 * screen, either from the static Utills.intentclass or through openImageClass, which sets
 * GalleryActivity's static flags before starting it. Back presses toggle the ll_exit panel, and
 * before it slides up, Exit_NATIV_AD fills ll_native_ad with the cached native ad or a
 * placeholder. AdsAdapter lists AppsModel entries and opens each app's link when tapped.
 */
package com.wellalia.photo.frame.babypicseditor.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wellalia.photo.frame.babypicseditor.CollageModule.ImageCollageActivity;
import com.wellalia.photo.frame.babypicseditor.MyApplication;
import com.wellalia.photo.frame.babypicseditor.R;
import com.wellalia.photo.frame.babypicseditor.Service.GetServices;
import com.wellalia.photo.frame.babypicseditor.Util.BaseActivity;
import com.wellalia.photo.frame.babypicseditor.Util.Constant;
import com.wellalia.photo.frame.babypicseditor.Util.Preferences;
import com.wellalia.photo.frame.babypicseditor.Util.SquareImageView_all;
import com.wellalia.photo.frame.babypicseditor.Util.Utills;
import com.wellalia.photo.frame.babypicseditor.babyTemplate.MainActivity;
import com.wellalia.photo.frame.babypicseditor.model.AppsModel;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.pesonal.adsdk.AppManage;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class Start2Activity extends BaseActivity {

    @BindView(R.id.ll_exit)
    LinearLayout ll_exit;
    @BindView(R.id.ll_native_ad)
    LinearLayout ll_native_ad;
    Preferences preferences;
    Context context;
    /**
     * An instance made with new rather than one the system launched; openImageClass only calls
     * setLimitMax on it, and the gallery screen itself is started by class through an Intent.
     */
    GalleryActivity galleryActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window flags and colours are applied only on API 21 and up, where setStatusBarColor and
        // setNavigationBarColor exist; older devices keep the theme's defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            Drawable background = getDrawable(R.drawable.bg);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(android.R.color.transparent));
            window.setNavigationBarColor(this.getResources().getColor(android.R.color.white));
            window.setBackgroundDrawable(background);
        }
        setContentView(R.layout.activity_start2);
        // ButterKnife.bind must follow setContentView, because the binding looks up ll_exit,
        // ll_native_ad and the clickable tiles in the decor view and throws if one is missing.
        ButterKnife.bind(this);
        context = this;
        preferences = new Preferences(this);
        galleryActivity = new GalleryActivity();
        AppManage.getInstance(this).showNativeBanner((ViewGroup) findViewById(R.id.ad_native_banner));
        // Sticker and background data are loaded on every creation of this screen, before any tile
        // can be tapped.
        Constant.loadStaticSticker(this);
        Constant.loadStaticBackground(this);


    }

    /**
     * Every case first runs the pop-up animation. The four feature tiles act only when
     * Utills.isOnline is true, so offline taps just animate. Each one sets Utills.intentclass
     * before the ad, because the ad callback reads it later, and passes a destination code: 1
     * template, 2 collage, 3 scrapbook, 4 my creations.
     */
    @OnClick({R.id.rel_mycreation, R.id.rel_scrapbook, R.id.lnr_collage, R.id.lnr_template, R.id.rel_share, R.id.rel_more, R.id.rel_rateus, R.id.rel_privacypolicy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lnr_template:
                Utills.animationPopUp(view);
                if (Utills.isOnline(context)) {
                    Utills.intentclass = MainActivity.class;
                    FullScreenAdLoadWithAdshow(context, 1);
                }

                break;
            case R.id.lnr_collage:
                Utills.animationPopUp(view);
                if (Utills.isOnline(context)) {
                    // Collage and scrapbook clear intentclass, since openImageClass chooses the
                    // screen itself.
                    Utills.intentclass = null;
                    FullScreenAdLoadWithAdshow(context, 2);
                }

                break;
            case R.id.rel_scrapbook:
                Utills.animationPopUp(view);
                if (Utills.isOnline(context)) {
                    Utills.intentclass = null;
                    FullScreenAdLoadWithAdshow(context, 3);
                }

                break;
            case R.id.rel_mycreation:
                Utills.animationPopUp(view);
                if (Utills.isOnline(context)) {
                    Utills.intentclass = CreatActivity.class;
                    FullScreenAdLoadWithAdshow(context, 4);
                }

                break;
            case R.id.rel_rateus:
                Utills.animationPopUp(view);
                // Opens this package's store listing through the market scheme, when a store is there.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                }
                break;
            case R.id.rel_more:
                Utills.animationPopUp(view);
                // More apps also goes through an interstitial, with Utills.MoreApp run as its
                // callback, but it has no online check.
                AppManage.getInstance(this).showInterstitialAd(this, () -> Utills.MoreApp(this), "", AppManage.app_mainClickCntSwAd);
                break;
            case R.id.rel_share:
                Utills.animationPopUp(view);
                GetServices.ShareMyApp(this);
                break;
            case R.id.rel_privacypolicy:
                Utills.animationPopUp(view);
                MyApplication.privacy(this);
                break;
        }
    }

    /**
     * Opens the photo picker for collage (isScrapBook false) or scrapbook (isScrapBook true). The
     * flags are static fields, not Intent extras, so they must be set before startActivity and
     * stay set until the next call overwrites them.
     */
    private void openImageClass(boolean isEdit, boolean isScrapBook, boolean isShape) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and up, a missing write-storage permission makes the method return
            // silently, so the tap ends after the ad with nothing opened.
            int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            GalleryActivity.isScrapBook = isScrapBook;
            GalleryActivity.isShape = isShape;
            GalleryActivity.isEdit = isEdit;
            // Example: destination 3 passes isScrapBook true and gets MAX_SCRAPBOOK; destination 2
            // passes false and gets MAX_COLLAGE.
            if (!isScrapBook) {
                galleryActivity.setLimitMax(com.wellalia.photo.frame.babypicseditor.CollageModule.Constant.MAX_COLLAGE);
            } else if (isScrapBook) {
                galleryActivity.setLimitMax(com.wellalia.photo.frame.babypicseditor.CollageModule.Constant.MAX_SCRAPBOOK);
            }
            // Apart from the permission check, this branch does exactly what the one above does.
            GalleryActivity.intentClass = ImageCollageActivity.class;
            setIntent(GalleryActivity.class);
        } else {
            GalleryActivity.isScrapBook = isScrapBook;
            GalleryActivity.isShape = isShape;
            GalleryActivity.isEdit = isEdit;
            if (!isScrapBook) {
                galleryActivity.setLimitMax(com.wellalia.photo.frame.babypicseditor.CollageModule.Constant.MAX_COLLAGE);
            } else if (isScrapBook) {
                galleryActivity.setLimitMax(com.wellalia.photo.frame.babypicseditor.CollageModule.Constant.MAX_SCRAPBOOK);
            }
            GalleryActivity.intentClass = ImageCollageActivity.class;
            setIntent(GalleryActivity.class);
        }
    }

    /**
     * Starts the given class with a plain explicit Intent that carries no extras. This
     * setIntent(Class) is an overload, separate from Activity.setIntent(Intent).
     */
    private void setIntent(Class activityClass) {
        Intent intent = new Intent(Start2Activity.this, activityClass);
        startActivity(intent);
    }

    /**
     * Rounds by formatting with "#.##" (with a '.' separator whatever the locale) and parsing the
     * text back. For example, 4.567 gives "4.57", which becomes 4.57, and 4.0 gives "4", which
     * becomes 4.0. DecimalFormat rounds half-even by default.
     */
    double roundTwoDecimals(double d) {
        DecimalFormat twoDForm = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
        return Double.valueOf(twoDForm.format(d));
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the activity here. The first press builds the exit panel's ad and
        // slides ll_exit up, and the next press slides it down again; leaving goes through the
        // panel's exit button.
        if (ll_exit.getVisibility() == View.VISIBLE) {
            slideDown();
        } else {
            // The ad view is rebuilt each time the panel opens, using whatever native ad AppManage
            // holds at that moment, which may be null.
            Exit_NATIV_AD(AppManage.getInstance(this).getNativeAd());

            slideUp();
        }

    }

    /**
     * Called by back presses and by the panel's buttons; the view is GONE as soon as the animation
     * starts.
     */
    private void slideDown() {
        ll_exit.startAnimation(AnimationUtils.loadAnimation(this,
                R.anim.top_to_bottom));
        ll_exit.setVisibility(View.GONE);
    }

    public void slideUp() {
        ll_exit.startAnimation(AnimationUtils.loadAnimation(this,
                R.anim.bottom_to_top));
        ll_exit.setVisibility(View.VISIBLE);
    }

    /**
     * The work after the ad runs inside AppManage's callback, so Utills.intentclass is read when
     * the callback runs, not when this method is called. Codes 1 and 4 launch that class if it is
     * still non-null, 2 and 3 open the gallery for collage or scrapbook, and any other code opens
     * nothing. intentclass is cleared afterwards in every case, so a later tap can't reuse it.
     */
    public void FullScreenAdLoadWithAdshow(Context context, int destination) {
        try {
            AppManage.getInstance(this).showInterstitialAd(this, () -> {
                if (destination == 1) {
                    if (Utills.intentclass != null) {
                        context.startActivity(new Intent(context, Utills.intentclass));
                    }
                } else if (destination == 2) {
                    openImageClass(false, false, false);
                } else if (destination == 3) {
                    openImageClass(false, true, false);
                } else if (destination == 4) {
                    if (Utills.intentclass != null) {
                        context.startActivity(new Intent(context, Utills.intentclass));
                    }
                }
                Utills.intentclass = null;
            }, "", AppManage.app_mainClickCntSwAd);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Inflates aaa_ads_nativ_admob fresh into ll_native_ad, replacing any earlier copy, and
     * colours its cards and texts from AppManage's colour strings. Color.parseColor throws
     * IllegalArgumentException for a string it can't parse. Both branches wire
     * cv_ad_call_to_action2 as the exit button.
     */
    public void Exit_NATIV_AD(NativeAd nativeAd) {
        ll_native_ad.setVisibility(View.VISIBLE);
        View adView = LayoutInflater.from(this)
                .inflate(R.layout.aaa_ads_nativ_admob, null);
        ll_native_ad.removeAllViews();
        ll_native_ad.addView(adView);
        CardView cd_native = (CardView) adView.findViewById(R.id.cv_native_ad);
        cd_native.setCardBackgroundColor(Color.parseColor(AppManage.nativeAdBg));
        NativeAdView adView1 = adView.findViewById(R.id.uadview);
        ((CardView) adView1.findViewById(R.id.cv_ad_text)).setCardBackgroundColor(Color.parseColor(AppManage.nativeAdButton));
        ((TextView) adView1.findViewById(R.id.tv_ad_text)).setTextColor(Color.parseColor(AppManage.nativeAdButtonText));

        ((TextView) adView1.findViewById(R.id.ad_headline)).setTextColor(Color.parseColor(AppManage.nativeAdText));
        ((TextView) adView1.findViewById(R.id.ad_body)).setTextColor(Color.parseColor(AppManage.nativeAdText));

        ((RatingBar) adView1.findViewById(R.id.ad_stars)).setProgressTintList(ColorStateList.valueOf(Color.parseColor(AppManage.nativeAdButton)));


        ((CardView) adView1.findViewById(R.id.cv_ad_call_to_action)).setCardBackgroundColor(Color.parseColor(AppManage.nativeAdButton));
        ((TextView) adView1.findViewById(R.id.ad_call_to_action)).setTextColor(Color.parseColor(AppManage.nativeAdButtonText));
        ((CardView) adView1.findViewById(R.id.cv_ad_call_to_action2)).setCardBackgroundColor(Color.parseColor(AppManage.nativeAdButton));
        ((TextView) adView1.findViewById(R.id.tvExit)).setTextColor(Color.parseColor(AppManage.nativeAdButtonText));

        ((TextView) adView1.findViewById(R.id.tv_ad)).setTextColor(Color.parseColor(AppManage.nativeAdButtonText));
        ((CardView) adView1.findViewById(R.id.cv_ad)).setCardBackgroundColor(Color.parseColor(AppManage.nativeAdButton));


        // With an ad, the cv_ad placeholder is hidden and each asset view is registered on the
        // NativeAdView before it is filled.
        if (nativeAd != null) {
            adView1.findViewById(R.id.cv_ad).setVisibility(View.GONE);
            adView1.setMediaView((MediaView) adView1.findViewById(R.id.ad_media));
            adView1.setHeadlineView(adView1.findViewById(R.id.ad_headline));
            adView1.setBodyView(adView1.findViewById(R.id.ad_body));
            adView1.setCallToActionView(adView1.findViewById(R.id.ad_call_to_action));
            adView1.setIconView(adView1.findViewById(R.id.ad_app_icon));
            adView1.setPriceView(adView1.findViewById(R.id.ad_price));
            adView1.setStarRatingView(adView1.findViewById(R.id.ad_stars));
            adView1.setStoreView(adView1.findViewById(R.id.ad_store));
            adView1.setAdvertiserView(adView1.findViewById(R.id.ad_advertiser));

            ((TextView) adView1.getHeadlineView()).setText(nativeAd.getHeadline());

            adView1.getMediaView().setMediaContent(nativeAd.getMediaContent());

            // Optional assets that are missing are hidden: body, call to action, rating and
            // advertiser become INVISIBLE and keep their space, while the icon becomes GONE and
            // frees its space.
            if (nativeAd.getBody() == null) {
                adView1.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                adView1.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView1.getBodyView()).setText(nativeAd.getBody());
            }

            if (nativeAd.getCallToAction() == null) {
                adView1.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView1.getCallToActionView().setVisibility(View.VISIBLE);
            }


            if (nativeAd.getIcon() == null) {
                adView1.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView1.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                adView1.getIconView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.getStarRating() == null) {
                adView1.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) adView1.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                adView1.getStarRatingView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.getAdvertiser() == null) {
                adView1.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) adView1.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                adView1.getAdvertiserView().setVisibility(View.VISIBLE);
            }


            // setNativeAd comes after every asset view is registered and filled, as the Google
            // Mobile Ads SDK needs for click and impression tracking.
            adView1.setNativeAd(nativeAd);
            adView1.findViewById(R.id.cv_ad_call_to_action2).setVisibility(View.VISIBLE);
            // The exit button hides the panel first. When AppManage.appExitScreen is 1 it shows an
            // interstitial before ExitActivity; any other value goes straight to ExitActivity.
            adView1.findViewById(R.id.cv_ad_call_to_action2).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    slideDown();
                    if (AppManage.appExitScreen == 1) {
                        AppManage.getInstance(Start2Activity.this).showInterstitialAd(Start2Activity.this, () -> startActivity(new Intent(Start2Activity.this, ExitActivity.class)), "", AppManage.app_mainClickCntSwAd);
                    } else {
                        startActivity(new Intent(Start2Activity.this, ExitActivity.class));
                    }
                }
            });
        } else {

            // With no ad, the cv_ad placeholder shows, and cv_ad_call_to_action only slides the
            // panel down.
            adView1.findViewById(R.id.cv_ad).setVisibility(View.VISIBLE);
            adView1.findViewById(R.id.cv_ad_call_to_action2).setVisibility(View.VISIBLE);
            adView1.findViewById(R.id.cv_ad_call_to_action2).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    slideDown();
                    if (AppManage.appExitScreen == 1) {
                        AppManage.getInstance(Start2Activity.this).showInterstitialAd(Start2Activity.this, () -> startActivity(new Intent(Start2Activity.this, ExitActivity.class)), "", AppManage.app_mainClickCntSwAd);
                    } else {
                        startActivity(new Intent(Start2Activity.this, ExitActivity.class));
                    }
                }
            });
            adView1.findViewById(R.id.cv_ad_call_to_action).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    slideDown();
                }
            });
        }
    }

    /**
     * An inner class, so it uses the activity for Glide's application context, roundTwoDecimals
     * and startActivity. It keeps the list it was given as its data.
     */
    public class AdsAdapter extends RecyclerView.Adapter<AdsAdapter.ViewHolder> {
        Context AdapterContext;
        List<AppsModel> AdapterList;
        int count = 0;

        public AdsAdapter(List<AppsModel> arrayList, Context context) {
            this.AdapterContext = context;
            this.AdapterList = arrayList;
            count = 0;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adepter_exit_activity, parent, false);
            return new ViewHolder(view);
        }


        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            try {
                // Loading through the application context ties the image request to the app rather
                // than to this activity's lifecycle.
                Glide.with(getApplicationContext()).load(AdapterList.get(position).getLogo()).into(holder.displayImage);
                holder.tv_appname.setText(AdapterList.get(position).getAppname());
                holder.tv_discription.setText(AdapterList.get(position).getDescription());
                // The rating is set only when getRating() is non-null, and is rounded first. For
                // example, 3.999 formats as "4", parses to 4.0 and shows as "4.0". With a null
                // rating the text view keeps whatever it already had.
                if (AdapterList.get(position).getRating() != null)
                    holder.tv_rating.setText("" + roundTwoDecimals(AdapterList.get(position).getRating()));

            } catch (Exception e) {
                // Any exception while binding, such as a bad index or a null model, is printed,
                // and the row stays partly filled.
                e.printStackTrace();
            }
            try {
                // The listener captures the position given at bind time. A tap opens getApplink()
                // with ACTION_VIEW, and a parse failure or a missing handler activity is printed
                // instead of crashing.
                holder.lv_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AdapterList.get(position).getApplink())));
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
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return AdapterList.size();
        }

        /**
         * Looks up the row's views once per inflated row, so onBindViewHolder can reuse them
         * without further lookups.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout lv_root;
            SquareImageView_all displayImage;
            final RelativeLayout rl_playstor;
            final TextView tv_appname, tv_rating, tv_discription;

            public ViewHolder(View view) {
                super(view);

                lv_root = view.findViewById(R.id.lv_root);
                displayImage = view.findViewById(R.id.app_logo);
                tv_appname = view.findViewById(R.id.tv_appname);
                tv_discription = view.findViewById(R.id.tv_discription);
                tv_rating = view.findViewById(R.id.tv_rating);
                rl_playstor = view.findViewById(R.id.rl_playstor);

            }
        }
    }
}
