/*
 * Shows a vertical list of preview images taken from the "prev" asset folder and places ads among
 * them. It also records which previews the user has unlocked by persisting their asset paths as
 * JSON in shared preferences. onCreateView first reads the saved downloads into the static
 * Ar_download list, then fills arrayList with one Audrey per preview and attaches a PreviewAdapter
 * that binds rows straight from that list. One second later a Facebook native ad is requested, and
 * an AdMob banner only if that request fails; a loaded ad is inserted into arrayList at every
 * fourth slot. Tapping a preview either opens an unlock dialog, held until its own ad loads or
 * fails, or goes straight to the picker through the Samantha statics.
 */
package com.garveren.artone.Jenna;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyLog;
import com.dd.processbutton.iml.ActionProcessButton;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garveren.artone.Isabel.Claire;
import com.garveren.artone.Isabel.Emy;
import com.garveren.artone.Madison.Audrey;
import com.garveren.artone.R;
import com.garveren.artone.Sarah.Samantha;
import com.garveren.artone.model;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that owns the preview list, its ads and the saved-download list; the inner adapter
 * reads and changes arrayList, Ar_download and adapter directly.
 */
public class Sydney extends Fragment {

    /**
     * Previews the user has unlocked, stored by asset path. It is static, so every instance of
     * this fragment shares it. It is null when nothing has been saved yet, which is why each
     * reader checks for null first.
     */
    public static ArrayList<model> Ar_download = new ArrayList<>();
    /**
     * Replaced by each call to displayFBNative; the dialogs load their own local NativeAd and do
     * not use this field.
     */
    public static NativeAd nativeAd;
    RecyclerView PreviewRecyclerView;
    /**
     * Mixed row list: Audrey previews, a Facebook Ad, or an AdMob AdView. getItemViewType picks
     * the row layout from each element's runtime class, so the order of this list is the order on
     * screen.
     */
    ArrayList<Object> arrayList = new ArrayList<>();
    PreviewAdapter adapter;
    /**
     * Display names matched to the "prev" asset listing by index: the i-th listed file gets the
     * i-th name.
     */
    String effectName[] = {"Adonias","Bacchus", "Blackflower", "Boxingstar", "Browndown","Dacey",
            "Ealasaid","Earleen","Flyingman","fotospot","Gotulost", "haddley",
            "Heriwarm","jumpket","kulamt","librotus", "potruzone",
            "purpcore","viscotta","albormentio"};


    /**
     * Sets up the list for a newly created view: it fills arrayList, builds the adapter and
     * schedules the native ad request. It must run after PreviewRecyclerView has been looked up.
     */
    private void AppData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        PreviewRecyclerView.setLayoutManager(layoutManager);
        // The fragment outlives its view, so a recreated view starts from an empty list.
        arrayList.clear();

        try {
            // The listing of the "prev" asset folder decides both which previews appear and their
            // order.
            String[] files = getActivity().getResources().getAssets().list("prev");
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                // The "prev/" prefix makes getDirName a full asset path. That path is used to load
                // the bitmap and is also the key compared against Ar_download entries.
                arrayList.add(new Audrey("prev/" + files[i], effectName[i]));
            }
            // The adapter is created only after arrayList holds every preview. Its constructor
            // separately lists the "effect" folder, whose entries are later matched to previews by
            // index.
            adapter = new PreviewAdapter(getActivity());
            PreviewRecyclerView.setAdapter(adapter);
        }
            // The ad request waits one second so the preview rows are shown first. The Handler
            // posts to the looper of the thread running onCreateView.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skipped once the user has left the screen.
                    if (getContext() != null) {
                        displayFBNative();
                    }
                }
            }, 1000);
        } catch (IOException e) {
            // A failed asset listing leaves the list empty, without an adapter and without an ad
            // request.
            e.printStackTrace();
        }

    }

    /**
     * Looks up the list view and fills it; onCreateView calls it once for each inflated view.
     */
    private void FindControls(View view) {
        PreviewRecyclerView = view.findViewById(R.id.PreviewRecyclerView);
        AppData();
    }

    /**
     * Requests a Facebook native ad. On success it goes into the list; on error the AdMob banner
     * fallback is tried.
     */
    private void displayFBNative() {

        // Overwrites the static nativeAd, so only the most recent request is kept in the field.
        nativeAd = new NativeAd(getContext(), Claire.BG_Native_KEY);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override public void onError(Ad ad, AdError adError) {
                Log.e("FB Native Ads", "onError " + adError.getErrorMessage());
                // The fallback runs only from this error callback, never alongside a loaded
                // Facebook ad, and not once the user has left the screen.
                if (getContext() != null) {
                    displaynativeAdMobBannerAds(getContext());
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("FB Native Ads", "onAdLoaded");
                // Inserts the ad before every group of previews. The loop bound arrayList.size() /
                // 4 is checked again after each insert as the list grows. With 20 previews: size
                // 20 gives an insert at 4, then 8, 12, 16, 20 and 24, because the bound rises from
                // 5 to 6. The loop stops at j = 6 with 26 rows. That leaves four previews before
                // the first ad and three between later ads.
                int i = 4;
                for (int j = 0; j < arrayList.size() / 4; j++) {

                    // The same Ad object fills every slot, so each of those rows binds the same
                    // native ad.
                    arrayList.add(i, ad);
                    i += 4;
                }
                // Every row after the first ad has shifted, so the whole list is refreshed rather
                // than single items.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }
            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        });
        nativeAd.loadAd();
    }

    /**
     * AdMob fallback run only from the Facebook error callback. A loaded banner is inserted into
     * arrayList with the same every-fourth-slot pattern as the native ad.
     */
    private void displaynativeAdMobBannerAds(Context context) {
        final AdView adView = new AdView(context);
        // A custom 150 by 150 dp banner size.
        AdSize adSize = new AdSize(150, 150);
        adView.setAdSize(adSize);
        adView.setAdUnitId(Claire.AM_BANNER_ON_HOME);
        // The request is built with the test device id from Claire.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(Claire.TestDeviceID).build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                int i = 4;
                for (int j = 0; j < arrayList.size() / 4; j++) {

                    // The AdView itself becomes the list item only so getItemViewType returns
                    // NATIVE_AD_banner. The bind step creates and loads its own AdView for that
                    // row.
                    arrayList.add(i, adView);
                    i += 4;
                }
                // Positions of all later previews have moved, so the full data set is reported as
                // changed.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // On failure only a log line is written; the list stays previews only.
                Log.e(VolleyLog.TAG, "!!! AM Banner Ads onAdFailedToLoad " + i);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });

    }


    /**
     * Restores the saved downloads, builds the list and asks the host activity to show a banner.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_preview, container, false);

        // Reads the unlocked-preview list from preferences file "bb", key "bbb". The click
        // handlers write it back to the same file and key.
        SharedPreferences sharedPrefs = getActivity().getSharedPreferences("bb", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sharedPrefs.getString("bbb", null);
        Type type = new TypeToken<ArrayList<model>>() {
        }.getType();
        // With no saved value json is null and Gson returns null, so Ar_download is null until the
        // first unlock creates it. It is loaded before FindControls so the first binds can hide
        // the icons of unlocked previews.
        Ar_download = gson.fromJson(json, type);

        // Everything after inflation sits in one try block, so a failure here still returns the
        // inflated view, only partly set up.
        try {
            FindControls(rootView);

            // Registers the Facebook test device from Claire before any ad is shown.
            AdSettings.addTestDevice(Claire.TestDeviceFB);

            RelativeLayout RL_BannerAd = rootView.findViewById(R.id.adViewContainer);

            ((Samantha) getActivity()).displayFBBanner(getActivity(), RL_BannerAd);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }


    /**
     * Binds rows from the outer arrayList. effectList only supplies the pip name for a clicked
     * position.
     */
    public class PreviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Effect asset paths in folder-listing order. They are matched to previews by index, so
         * the n-th preview uses the n-th effect.
         */
        ArrayList<Audrey> effectList;
        public int currentPosition = -1;

        private Context mContext;
        /**
         * View-type codes returned by getItemViewType and switched on in onCreateViewHolder and
         * onBindViewHolder.
         */
        private static final int PREVIEW = 0;
        private static final int NATIVE_AD = 1;
        private static final int NATIVE_AD_banner = 2;
        Emy appPrefs;
        Display display;
        int width, height, w;

        private Activity activity;


        /**
         * The context is cast to Activity, so this adapter must be built with an Activity context,
         * as AppData does with getActivity().
         */
        public PreviewAdapter(Context context) {
            mContext = context;
            activity = (Activity) mContext;
            appPrefs = new Emy(context);

            effectList = new ArrayList<>();
            try {
                // An IOException here leaves effectList empty, and a later click then fails on its
                // get call.
                String[] files = getResources().getAssets().list("effect");
                if (files != null) {
                    for (String file : files) {
                        effectList.add(new Audrey("effect/" + file));
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * Inflates a row layout by view type: preview_adapter for previews, layout_native_ads for
         * Facebook ads and nativebannerads for AdMob banners.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            final Context context = parent.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);

            if (viewType == PREVIEW) {
                // Inflate the custom layout
                View view = inflater.inflate(R.layout.preview_adapter, parent, false);
                holder = new ViewHolder(view);
            } else if (viewType == NATIVE_AD) {
                View view = inflater.inflate(R.layout.layout_native_ads, parent, false);
                holder = new NativeAdViewHolder(view);
            } else if (viewType == NATIVE_AD_banner) {
                View native_banner = inflater.inflate(R.layout.nativebannerads, parent, false);
                holder = new NativeAdViewHolder_banner(native_banner);
            }
            return holder;
        }

        /**
         * Binds one row by type. Preview rows also get click handlers that capture this bind's
         * position. A later notifyDataSetChanged rebinds the rows, so the captured positions match
         * the current list again.
         */
        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

            int itemType = getItemViewType(position);
            if (itemType == PREVIEW) {
                try {
                    // This row's type is PREVIEW, so the element is an Audrey.
                    final Audrey preview = (Audrey) arrayList.get(position);

                    final ViewHolder previewViewHolder = (ViewHolder) holder;

                    // The position, as text, is stored on the image view's tag.
                    previewViewHolder.ThemePreviewImage.setTag("" + position);
                    previewViewHolder.ThemePreviewImage.setImageBitmap(Claire.getBitmapFromAsset(preview.getDirName(), mContext));
                    previewViewHolder.txtImageName.setText(preview.getFileName());
                    // Holders are recycled, so the icon is first shown again and only then hidden
                    // for unlocked previews. Without this reset an unlocked preview's hidden icon
                    // would carry over to a locked row.
                    previewViewHolder.download_icon.setVisibility(View.VISIBLE);

                    // Linear scan: the preview counts as unlocked when any saved entry's F_name
                    // equals its asset path.
                    if (Ar_download != null) {
                        for (int j = 0; j < Ar_download.size(); j++) {
                            if (Ar_download.get(j).getF_name().equals(preview.getDirName())) {
                                previewViewHolder.download_icon.setVisibility(View.GONE);
                                break;
                            }
                        }
                    }

                    // Tapping the image opens the unlock dialog for a locked preview, or goes
                    // straight to the picker for an unlocked one.
                    previewViewHolder.ThemePreviewImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            try {
                                // A new dialog is built on every tap; the download button inside
                                // it is the only way forward for a locked preview.
                                final Dialog dialog = new Dialog(mContext);
                                dialog.setContentView(R.layout.popup_download);
                                final ActionProcessButton dialogButton = dialog.findViewById(R.id.btnDownload);

                                // The icon's visibility, set during bind, marks the preview as
                                // still locked.
                                if (previewViewHolder.download_icon.getVisibility() == View.VISIBLE) {
                                    // Enabled once an ad is shown, or once the AdMob fallback
                                    // fails too.
                                    dialogButton.setEnabled(false);
                                    dialogButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Unlocks the preview: its asset path is appended to
                                            // Ar_download. The list is created if this is the
                                            // first unlock since nothing was saved.
                                            model ui = new model();
                                            ui.setF_name(preview.getDirName());
                                            if (Ar_download == null) {
                                                Ar_download = new ArrayList<model>();
                                            }
                                            Ar_download.add(ui);

                                            // The whole list is written back as JSON under the
                                            // same file and key that onCreateView reads.
                                            SharedPreferences sharedPrefs = getActivity().getSharedPreferences("bb", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor = sharedPrefs.edit();
                                            Gson gson = new Gson();
                                            String json = gson.toJson(Ar_download);
                                            editor.putString("bbb", json);
                                            // commit writes synchronously, so the saved list is on
                                            // disk before the picker starts.
                                            editor.commit();
                                            // The rebind hides this preview's download icon,
                                            // because the Ar_download scan now finds its path.
                                            adapter.notifyDataSetChanged();


                                            Integer.parseInt(
                                                    preview.getDirName()
                                                            .replaceAll(".webp", "").replaceAll("prev/", ""));
                                            // The preview's index among the previews alone, which
                                            // is also its effect's index in effectList.
                                            appPrefs.setPipId("" + previewIndex(position));
                                            // The pip name is the asset path of the effect at the
                                            // same index as the preview.
                                            appPrefs.setPipName(effectList.get(previewIndex(position)).getDirName());
                                            // These Samantha statics are set before
                                            // pickFromGallery is called.
                                            Samantha.Cat = 3;
                                            Samantha.counter = 1;
                                            Samantha.pickFromGallery();

                                            // The dialog closes only after the picker has been
                                            // started.
                                            dialog.dismiss();
                                        }
                                    });

                                    // The dialog's ad container holds either the rendered Facebook
                                    // ad or the AdMob fallback.
                                    final RelativeLayout rel_adiew = dialog.findViewById(R.id.nativeAdsLayout);
                                    // This local NativeAd is separate from the fragment's static
                                    // field, so a dialog ad never replaces the list's ad.
                                    NativeAd nativeAd = new NativeAd(mContext, Claire.BG_Native_KEY);
                                    nativeAd.setAdListener(new NativeAdListener() {

                                        @Override
                                        public void onError(Ad ad, AdError adError) {
                                            // If the Facebook ad fails, a 196 by 196 dp AdMob
                                            // banner is tried in the same container.
                                            Log.e(VolleyLog.TAG, "!!! FB Native Ads onError " + adError.getErrorMessage());
                                            final AdView adView = new AdView(mContext);
                                            AdSize adSize = new AdSize(196, 196);
                                            adView.setAdSize(adSize);
                                            adView.setAdUnitId(Claire.AM_BANNER_ON_HOME);
                                            AdRequest adRequest = new AdRequest.Builder().addTestDevice(Claire.TestDeviceID).build();
                                            adView.loadAd(adRequest);
                                            adView.setAdListener(new AdListener() {
                                                @Override
                                                public void onAdLoaded() {
                                                    super.onAdLoaded();
                                                    try {
                                                        Log.e(VolleyLog.TAG, "!!! AM Banner Ads onAdLoaded");
                                                        // The container is cleared before the banner is
                                                        // added, so it holds only one ad view.
                                                        rel_adiew.removeAllViews();
                                                        rel_adiew.addView(adView);
                                                        // The button is enabled one second after the banner
                                                        // shows, and its label changes to "Finish".
                                                        new Handler().postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                dialogButton.setText("Finish");
                                                                dialogButton.setEnabled(true);
                                                            }
                                                        }, 1000);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }

                                                @Override
                                                public void onAdClosed() {
                                                    super.onAdClosed();
                                                }

                                                @Override
                                                public void onAdFailedToLoad(int i) {
                                                    super.onAdFailedToLoad(i);
                                                    Log.e(VolleyLog.TAG, "!!! AM Banner Ads onAdFailedToLoad " + i);
                                                    // When both ads fail the button is enabled at once,
                                                    // so the user can still unlock the preview without
                                                    // seeing an ad.
                                                    dialogButton.setText("Finish");
                                                    dialogButton.setEnabled(true);
                                                }

                                                @Override
                                                public void onAdLeftApplication() {
                                                    super.onAdLeftApplication();
                                                }

                                                @Override
                                                public void onAdOpened() {
                                                    super.onAdOpened();
                                                }
                                            });
                                        }

                                        @Override
                                        public void onAdLoaded(Ad ad) {
                                            // Renders the ad with the SDK's 300-height template
                                            // into the dialog's container.
                                            View adView = NativeAdView.render(mContext, nativeAd, NativeAdView.Type.HEIGHT_300);
                                            rel_adiew.addView(adView);
                                            Log.e(VolleyLog.TAG, "!!! FB Native Ads onAdLoaded");
                                            // A shown Facebook ad enables the button right away,
                                            // with no delay.
                                            dialogButton.setText("Finish");
                                            dialogButton.setEnabled(true);
                                        }

                                        @Override
                                        public void onAdClicked(Ad ad) {

                                        }
                                        @Override
                                        public void onLoggingImpression(Ad ad) {

                                        }

                                        @Override
                                        public void onMediaDownloaded(Ad ad) {

                                        }

                                    });
                                    nativeAd.loadAd();
                                    // The dialog is shown at once with the button disabled; one of
                                    // the ad callbacks enables it later.
                                    dialog.show();

                                } else {
                                    // An unlocked preview skips the dialog and ads, and sets the
                                    // same pip values as the download button.
                                    try {
                                        Integer.parseInt(
                                                preview.getDirName()
                                                        .replaceAll(".webp", "").replaceAll("prev/", ""));
                                        appPrefs.setPipId("" + previewIndex(position));
                                        appPrefs.setPipName(effectList.get(previewIndex(position)).getDirName());
                                        Samantha.Cat = 3;
                                        Samantha.counter = 1;
                                        Samantha.pickFromGallery();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                    // The edit label runs the same flow as the image tap, so both entry points
                    // lead to the same dialog and picker state.
                    previewViewHolder.txtEdit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                final Dialog dialog = new Dialog(mContext);
                                dialog.setContentView(R.layout.popup_download);
                                final ActionProcessButton dialogButton = dialog.findViewById(R.id.btnDownload);

                                // Same locked check as the image tap: a visible icon means the
                                // dialog and ad must come first.
                                if (previewViewHolder.download_icon.getVisibility() == View.VISIBLE) {
                                    dialogButton.setEnabled(false);
                                    dialogButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Records the unlock exactly as the image-tap handler
                                            // does, so both paths write the same saved list.
                                            model ui = new model();
                                            ui.setF_name(preview.getDirName());
                                            if (Ar_download == null) {
                                                Ar_download = new ArrayList<model>();
                                            }
                                            Ar_download.add(ui);

                                            SharedPreferences sharedPrefs = getActivity().getSharedPreferences("bb", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor = sharedPrefs.edit();
                                            Gson gson = new Gson();
                                            String json = gson.toJson(Ar_download);
                                            editor.putString("bbb", json);
                                            editor.commit();
                                            adapter.notifyDataSetChanged();


                                            Integer.parseInt(
                                                    preview.getDirName()
                                                            .replaceAll(".webp", "").replaceAll("prev/", ""));
                                            // Uses the same preview-to-effect index match as the
                                            // image-tap path.
                                            appPrefs.setPipId("" + previewIndex(position));
                                            appPrefs.setPipName(effectList.get(previewIndex(position)).getDirName());
                                            Samantha.Cat = 3;
                                            Samantha.counter = 1;
                                            Samantha.pickFromGallery();

                                            dialog.dismiss();
                                        }
                                    });

                                    // Same two-step ad load as the image dialog: Facebook native
                                    // first, then an AdMob fallback on error.
                                    final RelativeLayout rel_adiew = dialog.findViewById(R.id.nativeAdsLayout);
                                    NativeAd nativeAd = new NativeAd(mContext, Claire.BG_Native_KEY);
                                    nativeAd.setAdListener(new NativeAdListener() {

                                        @Override
                                        public void onError(Ad ad, AdError adError) {
                                            Log.e(VolleyLog.TAG, "!!! FB Native Ads onError " + adError.getErrorMessage());
                                            final AdView adView = new AdView(mContext);
                                            AdSize adSize = new AdSize(196, 196);
                                            adView.setAdSize(adSize);
                                            adView.setAdUnitId(Claire.AM_BANNER_ON_HOME);
                                            AdRequest adRequest = new AdRequest.Builder().addTestDevice(Claire.TestDeviceID).build();
                                            adView.loadAd(adRequest);
                                            adView.setAdListener(new AdListener() {
                                                @Override
                                                public void onAdLoaded() {
                                                    super.onAdLoaded();
                                                    try {
                                                        Log.e(VolleyLog.TAG, "!!! AM Banner Ads onAdLoaded");
                                                        // The container is cleared so only the fallback
                                                        // banner shows.
                                                        rel_adiew.removeAllViews();
                                                        rel_adiew.addView(adView);
                                                        new Handler().postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                dialogButton.setText("Finish");
                                                                dialogButton.setEnabled(true);
                                                            }
                                                        }, 1000);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }

                                                @Override
                                                public void onAdClosed() {
                                                    super.onAdClosed();
                                                }

                                                @Override
                                                public void onAdFailedToLoad(int i) {
                                                    super.onAdFailedToLoad(i);
                                                    Log.e(VolleyLog.TAG, "!!! AM Banner Ads onAdFailedToLoad " + i);
                                                    // With no ad at all the button still ends up
                                                    // enabled.
                                                    dialogButton.setText("Finish");
                                                    dialogButton.setEnabled(true);
                                                }

                                                @Override
                                                public void onAdLeftApplication() {
                                                    super.onAdLeftApplication();
                                                }

                                                @Override
                                                public void onAdOpened() {
                                                    super.onAdOpened();
                                                }
                                            });
                                        }

                                        @Override
                                        public void onAdLoaded(Ad ad) {
                                            // Renders the native ad into the dialog and unlocks
                                            // the button straight away.
                                            View adView = NativeAdView.render(mContext, nativeAd, NativeAdView.Type.HEIGHT_300);
                                            rel_adiew.addView(adView);
                                            Log.e(VolleyLog.TAG, "!!! FB Native Ads onAdLoaded");
                                            dialogButton.setText("Finish");
                                            dialogButton.setEnabled(true);
                                        }

                                        @Override
                                        public void onAdClicked(Ad ad) {

                                        }
                                        @Override
                                        public void onLoggingImpression(Ad ad) {

                                        }

                                        @Override
                                        public void onMediaDownloaded(Ad ad) {

                                        }

                                    });
                                    nativeAd.loadAd();
                                    // Shown before any ad callback, with the button disabled.
                                    dialog.show();

                                } else {
                                    // Unlocked previews go straight to the picker without a
                                    // dialog.
                                    try {
                                        Integer.parseInt(
                                                preview.getDirName()
                                                        .replaceAll(".webp", "").replaceAll("prev/", ""));
                                        appPrefs.setPipId("" + previewIndex(position));
                                        appPrefs.setPipName(effectList.get(previewIndex(position)).getDirName());
                                        Samantha.Cat = 3;
                                        Samantha.counter = 1;
                                        Samantha.pickFromGallery();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });

                } catch (Exception e) {

                }
            } else if (itemType == NATIVE_AD) {

                // Facebook native ad row: each element of this type came from displayFBNative's
                // onAdLoaded, so it is cast to NativeAd.
                NativeAdViewHolder nativeAdViewHolder = (NativeAdViewHolder) holder;

                NativeAd nativeAd = (NativeAd) arrayList.get(position);
                AdIconView adIconView = nativeAdViewHolder.adIconView;
                TextView tvAdTitle = nativeAdViewHolder.tvAdTitle;
                TextView tvAdBody = nativeAdViewHolder.tvAdBody;
                Button btnCTA = nativeAdViewHolder.btnCTA;
                LinearLayout adChoicesContainer = nativeAdViewHolder.adChoicesContainer;
                TextView sponsorLabel = nativeAdViewHolder.sponsorLabel;


                // Text views are filled from the ad's own fields; the title shows the advertiser
                // name.
                tvAdTitle.setText(nativeAd.getAdvertiserName());
                tvAdBody.setText(nativeAd.getAdBodyText());
                btnCTA.setText(nativeAd.getAdCallToAction());
                sponsorLabel.setText(nativeAd.getSponsoredTranslation());

                // The AdChoices view is rebuilt on every bind, and the old one is cleared first so
                // a recycled holder shows only one.
                AdChoicesView adChoicesView = new AdChoicesView(mContext, nativeAd, true);
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adChoicesView);

                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(btnCTA);

                // Registers the whole row with the SDK, with no media view and the icon view; only
                // the call-to-action button is listed as clickable.
                nativeAd.registerViewForInteraction(nativeAdViewHolder.container, null, adIconView, clickableViews);

            } else if (itemType == NATIVE_AD_banner) {
                // AdMob row: the AdView stored in arrayList is not displayed here; a new one is
                // built below.
                final NativeAdViewHolder_banner nativeAdViewHolder_banner = (NativeAdViewHolder_banner) holder;

                // Every bind builds and loads a new AdView. nativebanner is cleared when it loads,
                // so a recycled holder keeps only the newest banner.
                final AdView mAdView = new AdView(mContext);
                // A fixed medium-rectangle size, with its own ad unit id from Claire.
                mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                mAdView.setAdUnitId(Claire.AM_BANNER_ON_HOME_NATIVE);
                // This request has no test device, unlike the other AdMob requests in this file.
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
                mAdView.setAdListener(new AdListener() {
                    public static final String TAG = "f";

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        Log.e(TAG, "!!! AM Banner Ads succs ");
                        // Clearing first keeps one banner in the row even when a recycled holder
                        // finished an earlier load.
                        nativeAdViewHolder_banner.nativebanner.removeAllViews();
                        nativeAdViewHolder_banner.nativebanner.addView(mAdView);
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        // A failed load leaves the row's banner container as it was.
                        Log.e(TAG, "!!! AM Banner Ads onAdFailedToLoad " + i);
                    }

                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }
                });
            }
        }

        /**
         * The index of the preview at a list position among the previews alone, ad slots left out.
         */
        private int previewIndex(int position) {
            // Counts the Audrey items before the position, so ad rows do not shift the result.
            // Example with ads at 4 and 8: for position 9 the previews before it sit at 0, 1, 2,
            // 3, 5, 6 and 7, so the result is 7, the eighth preview.
            int index = 0;
            for (int i = 0; i < position; i++) {
                if (arrayList.get(i) instanceof Audrey) {
                    index++;
                }
            }
            return index;
        }

        @Override
        public int getItemCount() {
            // Every row, previews and ad slots alike, comes from arrayList, so the count includes
            // inserted ads.
            return arrayList.size();
        }

        @Override
        public long getItemId(int id) {
            // The id is the position itself, so it changes when ads are inserted ahead of a row.
            return id;
        }

        @Override
        public int getItemViewType(int position) {
            // The type depends only on the element's runtime class; Audrey is checked first, then
            // the Facebook Ad interface, then AdView.
            Object recyclerViewItem = arrayList.get(position);
            if (recyclerViewItem instanceof Audrey) {
                return PREVIEW;
            } else if (recyclerViewItem instanceof Ad) {
                return NATIVE_AD;
            } else if (recyclerViewItem instanceof AdView) {
                return NATIVE_AD_banner;
            }
            // -1 is returned for any element that is none of the three classes.
            return -1;
        }

        /**
         * Holds the preview row's image, download icon, name label and edit label, each looked up
         * once per inflated row.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView ThemePreviewImage,download_icon;
            TextView txtImageName,txtEdit;

            public ViewHolder(View itemView) {
                super(itemView);
                ThemePreviewImage = itemView.findViewById(R.id.ThemePreviewImage);
                txtImageName = itemView.findViewById(R.id.txtImageName);
                download_icon = itemView.findViewById(R.id.download_icon);
                txtEdit = itemView.findViewById(R.id.txtEdit);
            }
        }

        /**
         * Holds the Facebook native ad row's views. container is the row root, which is passed to
         * registerViewForInteraction.
         */
        private class NativeAdViewHolder extends RecyclerView.ViewHolder {
            View container;
            AdIconView adIconView;
            TextView tvAdTitle;
            TextView tvAdBody;
            Button btnCTA;
            LinearLayout adChoicesContainer;
            TextView sponsorLabel;

            NativeAdViewHolder(View itemView) {
                super(itemView);
                container = itemView;

                adIconView = itemView.findViewById(R.id.adIconView);

                tvAdTitle = itemView.findViewById(R.id.tvAdTitle);
                tvAdBody = itemView.findViewById(R.id.tvAdBody);
                btnCTA = itemView.findViewById(R.id.btnCTA);
                adChoicesContainer = itemView.findViewById(R.id.adChoicesContainer);
                sponsorLabel = itemView.findViewById(R.id.sponsored_label);
            }
        }

        /**
         * Holds the AdMob row's container; each bind adds its newly loaded banner to nativebanner.
         */
        private class NativeAdViewHolder_banner extends RecyclerView.ViewHolder {
            View container;
            RelativeLayout nativebanner;

            NativeAdViewHolder_banner(View itemView) {
                super(itemView);

                container = itemView;
                nativebanner = itemView.findViewById(R.id.nativebanner);
            }
        }

    }
}
