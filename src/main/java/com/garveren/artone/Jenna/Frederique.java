/*
 * Runs the home screen fragment. onCreateView inflates fragment_main and calls FindControls, which
 * binds the views. FindControls starts a Facebook native ad with an AdMob banner fallback in
 * adViewContainer, asks the host Samantha activity to show a banner, fills the app grid through
 * AppData and routes eleven views to onClick. Tile taps hand the host's displayInterstitialAd a
 * callback that either sets the static Samantha.Cat and Samantha.counter before
 * Samantha.pickFromGallery, or pushes another fragment into MainContainer. The class also
 * implements the Facebook AdListener. Its onError and onAdLoaded place a native ad or an AdMob
 * native express fallback into MainContainer when called for the BG_Native_KEY placement. Counter
 * and RL_OptionMenu are static, so other code can read them.
 */
package com.garveren.artone.Jenna;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyLog;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.garveren.artone.Isabel.Claire;
import com.garveren.artone.SettingAdapter1;
import com.garveren.artone.Laura.laurie.Olivia;
import com.garveren.artone.LocalBaseActivity;
import com.garveren.artone.R;
import com.garveren.artone.Sarah.Hannah;
import com.garveren.artone.Sarah.Samantha;

/**
 * Plays two roles: it is the click listener for its own views, and it is a Facebook ad listener
 * whose callbacks act only on the BG_Native_KEY placement.
 */
public class Frederique extends Fragment implements View.OnClickListener, AdListener {

    ImageView ll_BokechEffect;
    NativeExpressAdView nativeAdView;
    ImageView ll_SketchArt;
    ImageView ll_PhotoFrame;
    ImageView ll_MagicEffect;
    ImageView ll_InstaSquare;
    ImageView ll_PhotoEditor;
    ImageView ll_Mywork;
    ImageView ll_Privacy;
    RecyclerView AppAddRecyclerView;
    RelativeLayout RL_Main;
    /**
     * Static field rendered by onAdLoaded(Ad). The local of the same name in FindControls does not
     * assign it.
     */
    static NativeAd nativeAd;
    /**
     * Set to 1 when the option menu is opened from imgMore. Because it is static, the value
     * outlives this fragment instance.
     */
    public static int Counter = 0;
    /**
     * Static, and rebound on every FindControls run, so it always points at the menu view of the
     * most recently created fragment view.
     */
    public static RelativeLayout RL_OptionMenu;
    ImageView imgMore;
    TextView txtMoreApp;
    TextView txtRateUs;
    ImageView img_square;
    FrameLayout MainContainer;

    private void FindControls(View view) {
        RL_Main = view.findViewById(R.id.RL_Main);
        RL_OptionMenu = view.findViewById(R.id.RL_OptionMenu);
        RelativeLayout RL_BannerAd = view.findViewById(R.id.adViewContainer);

        // Facebook native ad, with an AdMob banner as fallback when it fails
        NativeAd nativeAd = new NativeAd(getContext(), Claire.BG_Native_KEY);
        // The listener is attached before loadAd at the end of this setup, so no callback can be
        // missed. The onAdLoaded below renders this local nativeAd, not the static field.
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(VolleyLog.TAG, "!!! FB Native Ads onError " + adError.getErrorMessage());
                // Nothing is shown once the user has left the screen.
                if (getContext() == null) {
                    return;
                }
                // The fallback is an AdMob MEDIUM_RECTANGLE banner (300 x 250 dp) under the unit
                // id Claire.AM_BANNER_ON_HOME_NATIVE.
                final AdView adView = new AdView(getContext());
                adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                adView.setAdUnitId(Claire.AM_BANNER_ON_HOME_NATIVE);
                AdRequest adRequest = new AdRequest.Builder().addTestDevice(Claire.TestDeviceID).build();
                adView.loadAd(adRequest);
                adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        try {
                            Log.e(VolleyLog.TAG, "!!! AM nativebanner Ads onAdLoaded");
                            // Clearing first leaves the AdMob view as the only child, replacing
                            // anything already in the container. The try/catch keeps a view error
                            // inside the callback from propagating.
                            RL_BannerAd.removeAllViews();
                            RL_BannerAd.addView(adView);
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
                        // A failed fallback is only logged, and the container is left as it was.
                        super.onAdFailedToLoad(i);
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

            @Override
            public void onAdLoaded(Ad ad) {
                if (getContext() == null) {
                    return;
                }
                // Renders the loaded Facebook ad with the HEIGHT_300 template. It is appended
                // without clearing RL_BannerAd.
                View adView = NativeAdView.render(getContext(), nativeAd, NativeAdView.Type.HEIGHT_300);
                RL_BannerAd.addView(adView);
                Log.e(VolleyLog.TAG, "!!! FB Native Ads onAdLoaded");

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
        final RelativeLayout banner = view.findViewById(R.id.banner);
        ((Samantha) getActivity()).displayFBBanner(getActivity(), banner);
        img_square = view.findViewById(R.id.img_square);
        MainContainer = view.findViewById(R.id.MainContainer);
        ll_BokechEffect = view.findViewById(R.id.ll_BokechEffect);
        ll_Privacy = view.findViewById(R.id.ll_Privacy);
        ll_Mywork = view.findViewById(R.id.ll_Mywork);
        ll_PhotoEditor = view.findViewById(R.id.ll_PhotoEditor);
        ll_InstaSquare = view.findViewById(R.id.ll_InstaSquare);
        ll_MagicEffect = view.findViewById(R.id.ll_MagicEffect);
        ll_PhotoFrame = view.findViewById(R.id.ll_PhotoFrame);
        ll_SketchArt = view.findViewById(R.id.ll_SketchArt);
        imgMore = view.findViewById(R.id.imgMore);
        txtRateUs = view.findViewById(R.id.txtRateUs);
        txtMoreApp = view.findViewById(R.id.txtMoreApp);
        AppAddRecyclerView = view.findViewById(R.id.AppAddRecyclerView);
        // The font is loaded from the asset path on every view creation and applied only to the
        // title text. createFromAsset throws if the asset is missing.
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Regular.ttf");
        TextView txtTitle = view.findViewById(R.id.txtTitle);
        txtTitle.setTypeface(tf);
        // Must run after AppAddRecyclerView is bound two lines above, because AppData sets its
        // layout manager.
        AppData();
        // All eleven clickable views share this fragment as listener, and onClick separates them
        // by view id.
        ll_PhotoEditor.setOnClickListener(this);
        ll_InstaSquare.setOnClickListener(this);
        ll_Mywork.setOnClickListener(this);
        ll_Privacy.setOnClickListener(this);
        ll_MagicEffect.setOnClickListener(this);
        ll_PhotoFrame.setOnClickListener(this);
        ll_SketchArt.setOnClickListener(this);
        ll_BokechEffect.setOnClickListener(this);
        imgMore.setOnClickListener(this);
        txtMoreApp.setOnClickListener(this);
        txtRateUs.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);
        try {
            // If anything in FindControls throws, the trace is printed and the partly bound view
            // is still returned. The Facebook test device registration on the next line is then
            // skipped.
            FindControls(rootView);
            AdSettings.addTestDevice(Claire.TestDeviceFB);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Sizes each tile to 22% of the display width using integer arithmetic. Multiplying before
     * dividing keeps precision: for a width of 1080, 22 * 1080 = 23760, and 23760 / 100 = 237 px,
     * whereas 22 / 100 alone would be 0. The views must already be bound, and the fragment must be
     * attached to an activity.
     */
    private void Design() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        // One LayoutParams instance is shared by all eight tiles, so changing it later would
        // affect every tile.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(22 * width / 100, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll_PhotoEditor.setLayoutParams(layoutParams);
        ll_InstaSquare.setLayoutParams(layoutParams);
        ll_Mywork.setLayoutParams(layoutParams);
        ll_Privacy.setLayoutParams(layoutParams);
        ll_MagicEffect.setLayoutParams(layoutParams);
        ll_PhotoFrame.setLayoutParams(layoutParams);
        ll_SketchArt.setLayoutParams(layoutParams);
        ll_BokechEffect.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View v) {
        // Captured as final so the anonymous callbacks below can use it after onClick returns.
        final FragmentManager fragmentManager = getFragmentManager();
        switch (v.getId()) {
            // Each gallery tile does its work only inside the onAdsDismissed callback given to the
            // host, so nothing happens unless the host invokes it. The tiles differ only in the
            // Cat value they store (1, 2, 6, 4 or 5). Each sets counter to 1 before calling
            // pickFromGallery.
            case R.id.ll_PhotoEditor:
                ((Samantha) getActivity()).displayInterstitialAd(getActivity(), new LocalBaseActivity.OnAdsListner() {
                    @Override
                    public void onAdsDismissed() {
                        Samantha.Cat = 1;
                        Samantha.counter = 1;
                        Samantha.pickFromGallery();
                    }
                });
                break;
            case R.id.ll_InstaSquare:
                ((Samantha) getActivity()).displayInterstitialAd(getActivity(), new LocalBaseActivity.OnAdsListner() {
                    @Override
                    public void onAdsDismissed() {
                        Samantha.Cat = 2;
                        Samantha.counter = 1;
                        Samantha.pickFromGallery();
                    }
                });
                break;
            case R.id.ll_Mywork:
                // The current activity is finished before Hannah is started. Both calls use
                // getActivity(), which is still attached at this point.
                getActivity().finish();
                startActivity(new Intent(getActivity(), Hannah.class));
                break;
            case R.id.ll_Privacy:
                Julie privacyPolicyFragment = new Julie();
                // Replaces whatever is in MainContainer with the Julie fragment. Adding the change
                // to the back stack makes Back return to this screen.
                fragmentManager.beginTransaction().replace(R.id.MainContainer, privacyPolicyFragment)
                        .addToBackStack(null).commit();
                break;
            case R.id.ll_PhotoFrame:
                ((Samantha) getActivity()).displayInterstitialAd(getActivity(), new LocalBaseActivity.OnAdsListner() {
                    @Override
                    public void onAdsDismissed() {
                        // Unlike the gallery tiles, the photo frame tile pushes a Sydney fragment
                        // into MainContainer once the callback fires, again with a back stack
                        // entry.
                        Sydney previewFragment = new Sydney();
                        fragmentManager.beginTransaction().replace(R.id.MainContainer, previewFragment)
                                .addToBackStack(null).commit();
                    }
                });
                break;
            case R.id.ll_SketchArt:
                ((Samantha) getActivity()).displayInterstitialAd(getActivity(), new LocalBaseActivity.OnAdsListner() {
                    @Override
                    public void onAdsDismissed() {
                        Samantha.Cat = 6;
                        Samantha.counter = 1;
                        Samantha.pickFromGallery();
                    }
                });
                break;
            case R.id.ll_MagicEffect:
                ((Samantha) getActivity()).displayInterstitialAd(getActivity(), new LocalBaseActivity.OnAdsListner() {
                    @Override
                    public void onAdsDismissed() {
                        Samantha.Cat = 4;
                        Samantha.counter = 1;
                        Samantha.pickFromGallery();
                    }
                });
                break;
            case R.id.ll_BokechEffect:
                ((Samantha) getActivity()).displayInterstitialAd(getActivity(), new LocalBaseActivity.OnAdsListner() {
                    @Override
                    public void onAdsDismissed() {
                        Samantha.Cat = 5;
                        Samantha.counter = 1;
                        Samantha.pickFromGallery();
                    }
                });
                break;
            case R.id.imgMore:
                // Marks the menu as open through the static Counter, then makes the shared
                // RL_OptionMenu visible.
                Counter = 1;
                RL_OptionMenu.setVisibility(View.VISIBLE);
                break;
            case R.id.txtMoreApp:
                Claire.moreApps(getActivity());
                break;
            case R.id.txtRateUs:
                Claire.ratingDialog(getActivity());
                break;

        }
    }

    /**
     * Lays the app list out in a 5-column grid. For example, 12 apps fill 3 rows of 5, 5 and 2.
     * When the list is empty, no adapter is set and the grid shows nothing.
     */
    private void AppData() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 5);
        AppAddRecyclerView.setLayoutManager(gridLayoutManager);
        if (Olivia.commonAllAppsArrayList.size() > 0) {
            SettingAdapter1 settingAdapter = new SettingAdapter1(getActivity(), Olivia.commonAllAppsArrayList);
            AppAddRecyclerView.setAdapter(settingAdapter);
        }
    }

    /**
     * Acts only on the native ad placement. The fallback is a 360 x 320 AdMob native express ad.
     * Once it loads, it replaces whatever MainContainer holds and hides img_square.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
        // Errors for any other placement id are ignored.
        if (ad.getPlacementId().equals(Claire.BG_Native_KEY)) {
            Log.e("Native Ad", "Error");
            try {
                // The fallback view is built from the host activity, so the fragment must still be
                // attached when this callback arrives.
                nativeAdView = new NativeExpressAdView(getActivity());
                nativeAdView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                nativeAdView.setAdSize(new AdSize(360, 320));
                nativeAdView.setAdUnitId(Claire.AM_NATIVE_BIG_HOME);
                nativeAdView.loadAd(new AdRequest.Builder().addTestDevice(Claire.TestDeviceID).build());
                nativeAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        try {
                            // Any view error while swapping in the fallback is silently swallowed.
                            img_square.setVisibility(View.GONE);
                            MainContainer.removeAllViews();
                            MainContainer.addView(nativeAdView);
                            Log.e("NativeAddStatus", "Loded");
                        } catch (Exception e) {

                        }

                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        // Failure is not reported further, so img_square stays visible and
                        // MainContainer keeps its contents.
                        super.onAdFailedToLoad(i);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        try {
            // Only the BG_Native_KEY placement is handled. It renders the static nativeAd field
            // with the HEIGHT_300 template, hides img_square and appends the view to MainContainer
            // without clearing it, unlike the fallback path. Any exception is swallowed.
            if (ad.getPlacementId().equals(Claire.BG_Native_KEY)) {
                View adView = NativeAdView.render(getActivity(), nativeAd, NativeAdView.Type.HEIGHT_300);
                Log.e("Native Ad", "Loaded");
                img_square.setVisibility(View.GONE);
                MainContainer.addView(adView);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Ad clicks and logged impressions need no handling in this fragment.
     */
    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
