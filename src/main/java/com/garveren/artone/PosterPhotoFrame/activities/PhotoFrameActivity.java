/*
 * Runs the poster-frame editor screen. onCreate fills a horizontal strip of frame thumbnails from
 * the "effect" asset folder and puts a MagicEffectMainFragment into the Container. The static
 * activity and recycler_view fields let other classes reach this instance and its strip.
 * Back-press handling depends on which fragment is in Container. For the main fragment it shows an
 * exit dialog with a native ad and an AdMob fallback. For the filter fragment it reads
 * MagicEffectFilterFragment's static Counter: it closes the open sub-panel one level, or at zero
 * asks to reset and leaves for the Samantha activity.
 */
package com.garveren.artone.PosterPhotoFrame.activities;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.garveren.artone.Isabel.Claire;
import com.garveren.artone.LocalBaseActivity;
import com.garveren.artone.Madison.Audrey;
import com.garveren.artone.PosterPhotoFrame.adapter.PosterframAdapter;
import com.garveren.artone.PosterPhotoFrame.fragments.MagicEffectFilterFragment;
import com.garveren.artone.PosterPhotoFrame.fragments.MagicEffectMainFragment;
import com.garveren.artone.R;
import com.garveren.artone.Sarah.Samantha;

import java.io.IOException;
import java.util.ArrayList;

public class PhotoFrameActivity extends LocalBaseActivity {

    /**
     * Assigned in onCreate, so it holds the most recently created instance. Each new
     * PhotoFrameActivity overwrites it.
     */
    public static AppCompatActivity activity;

    private static final String TAG = "";

    /**
     * Static so other classes can reach the frame strip. It is assigned by getPosterData, so it is
     * null until the first onCreate has run.
     */
    public static RecyclerView recycler_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before getPosterData runs, because that method looks up
        // recycler_view with findViewById. Called earlier, the lookup would return null.
        setContentView(R.layout.frame_activity_main2);
        activity = this;

        getPosterData();

        MagicEffectMainFragment mainFragment = new MagicEffectMainFragment();
        FragmentManager fragmentManager = PhotoFrameActivity.this.getFragmentManager();
        // replace leaves only this fragment in Container. onBackPressed chooses its behaviour from
        // whichever fragment it finds there.
        fragmentManager.beginTransaction().replace(R.id.Container, mainFragment).commit();
    }

    /**
     * Builds the frame list from assets/effect, prefixing each name so Audrey gets an
     * asset-relative path. For example, a file "1.webp" becomes "effect/1.webp". The adapter is
     * attached only when list() returns non-null. On an IOException the strip is left with no
     * adapter and shows nothing.
     */
    public void getPosterData(){
        recycler_view = findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recycler_view.setLayoutManager(linearLayoutManager);

        ArrayList<Audrey> arrayList = new ArrayList<>();
        try {
            String[] files = getResources().getAssets().list("effect");
            if (files != null) {
                for (String s : files) {
                    arrayList.add(new Audrey("effect/" + s));
                }
                // Passes this twice, as the Context and as the FragmentActivity. The adapter later
                // casts that Context to PhotoFrameActivity to swap the Container fragment.
                PosterframAdapter filterAdapter = new PosterframAdapter(this,this,arrayList);
                recycler_view.setAdapter(filterAdapter);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Attaches the Uri as the intent's data and starts this activity from the given context.
     */
    public static void startWithUri(Context context, Uri _uri) {
        Intent intent = new Intent(context, PhotoFrameActivity.class);
        intent.setData(_uri);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {

        // The fragment currently in Container picks the branch. Neither branch calls
        // super.onBackPressed, so with any other fragment, or none, the back press does nothing.
        Fragment fragment = getFragmentManager().findFragmentById(R.id.Container);
        FragmentManager fragmentManager = getFragmentManager();

        if (fragment instanceof MagicEffectMainFragment) {
            final Dialog dialog = new Dialog(PhotoFrameActivity.this);
            dialog.setContentView(R.layout.popup_exit);
            Button noexit = dialog.findViewById(R.id.noexit);
            Button yesexit = dialog.findViewById(R.id.yesexit);
            final RelativeLayout rel_adiew = dialog.findViewById(R.id.nativeAdsLayout_exit);

            // A fresh native ad is requested each time the exit dialog opens. The ad fills the
            // nativeAdsLayout_exit slot, or the AdMob banner does if the native ad reports an
            // error.
            final NativeAd nativeAd = new NativeAd(PhotoFrameActivity.this, Claire.BG_Native_KEY);
            nativeAd.setAdListener(new NativeAdListener() {

                @Override
                public void onMediaDownloaded(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e(TAG, "!!! FB Native Ads onError " + adError.getErrorMessage());

                    final AdView adView = new AdView(PhotoFrameActivity.this);
                    // A custom 196x196 banner size, replacing the native ad in the same slot.
                    adView.setAdSize(new AdSize(196, 196));
                    adView.setAdUnitId(Claire.AM_BANNER_ON_HOME);
                    AdRequest adRequest = new AdRequest.Builder().addTestDevice(Claire.TestDeviceID).build();
                    adView.loadAd(adRequest);

                    adView.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            try {
                                Log.e(TAG, "!!! AM Banner Ads onAdLoaded");
                                // The slot is cleared before the banner is added, so it holds only
                                // one ad view.
                                rel_adiew.removeAllViews();
                                rel_adiew.addView(adView);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                }, 1000);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onAdClosed() {
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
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

                @Override
                public void onAdLoaded(Ad ad) {

                    // Renders the loaded native ad with the 300-high template and adds it to the
                    // dialog's ad slot.
                    View adView = NativeAdView.render(PhotoFrameActivity.this, nativeAd, NativeAdView.Type.HEIGHT_300);
                    rel_adiew.addView(adView);
                    Log.e(TAG, "!!! FB Native Ads onAdLoaded");

                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            // The listener is set before loadAd, so the load's callbacks reach it.
            nativeAd.loadAd();

            noexit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            yesexit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // This activity finishes before Samantha starts. The transition override then
                    // applies to that switch.
                    finish();
                    startActivity(new Intent(PhotoFrameActivity.this, Samantha.class));
                    overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    dialog.dismiss();
                }
            });
            dialog.show();

        } else if (fragment instanceof MagicEffectFilterFragment) {

            try {

                // A Counter of 0 means no sub-panel is open. For 1 to 5, flyOut is passed that
                // value's panel and the main menu layout, and Counter returns to 0. For 7 and 8 it
                // is passed a panel and the text layout, and Counter returns to 5. Any other
                // value, such as 6, only resets the icon.
                if (MagicEffectFilterFragment.Counter != 0) {

                    // The icon is reset to ic_next first. Cases 7 and 8 then replace it with
                    // ic_true, because they return to the text layout rather than the menu.
                    MagicEffectFilterFragment.imgButtonImage.setImageResource(R.drawable.ic_next);

                    switch (MagicEffectFilterFragment.Counter) {
                        // Case 1 returns to MainMenu, while cases 2 to 5 return to LL_MainMenu.
                        case 1:

                            MagicEffectFilterFragment.flyOut(MagicEffectFilterFragment.curveList, MagicEffectFilterFragment.MainMenu);
                            MagicEffectFilterFragment.Counter = 0;

                            break;
                        case 2:
                            MagicEffectFilterFragment.flyOut(MagicEffectFilterFragment.fragment_Blur, MagicEffectFilterFragment.LL_MainMenu);
                            MagicEffectFilterFragment.Counter = 0;

                            break;
                        case 3: //Sticker

                            MagicEffectFilterFragment.flyOut( MagicEffectFilterFragment.Sticker_recycler_view, MagicEffectFilterFragment.LL_MainMenu);
                            MagicEffectFilterFragment.Counter = 0;

                            break;

                        case 4:

                            MagicEffectFilterFragment.flyOut(MagicEffectFilterFragment.Abc_recycler_view, MagicEffectFilterFragment.LL_MainMenu);
                            MagicEffectFilterFragment.Counter = 0;

                            break;

                        case 5://Text


                            MagicEffectFilterFragment.flyOut(MagicEffectFilterFragment.LL_TextMainLayout, MagicEffectFilterFragment.LL_MainMenu);
                            MagicEffectFilterFragment.Counter = 0;

                            break;

                        // Counter becomes 5 rather than 0. For example, from 7, one back press
                        // shows the text layout and the next takes case 5, which closes it back to
                        // LL_MainMenu.
                        case 7:

                            MagicEffectFilterFragment.imgButtonImage.setImageResource(R.drawable.ic_true);

                            MagicEffectFilterFragment.flyOut( MagicEffectFilterFragment.fragment_Blur, MagicEffectFilterFragment.LL_TextMainLayout);
                            MagicEffectFilterFragment.Counter = 5;

                            break;
                        case 8://Text Fonts

                            MagicEffectFilterFragment.imgButtonImage.setImageResource(R.drawable.ic_true);

                            MagicEffectFilterFragment.flyOut(MagicEffectFilterFragment.Fonts_recycler_view, MagicEffectFilterFragment.LL_TextMainLayout);
                            MagicEffectFilterFragment.Counter = 5;

                            break;
                    }
                } else {

                    // With no sub-panel open, a back press asks for confirmation. Yes discards the
                    // edits by finishing this activity and opening Samantha.
                    new SweetAlertDialog(PhotoFrameActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Are you sure?")
                            .setContentText("You want to Reset All Changes ...!")
                            .setCancelText("No")
                            .setConfirmText("Yes")
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    // Cancel only closes the dialog; the editor and its changes
                                    // stay as they were.
                                    sDialog.cancel();
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {

                                    sweetAlertDialog.dismiss();
                                    finish();
                                    startActivity(new Intent(PhotoFrameActivity.this, Samantha.class));
                                    overridePendingTransition(R.anim.right_in, R.anim.left_out);
                                }
                            })
                            .show();
                }

            } catch (Exception e) {
                // Any exception thrown while touching the fragment's static views is printed, and
                // the back press then has no further effect.
                e.printStackTrace();
            }
        }
    }
}
