/*
 * Base activity that gives subclasses ad display and a rating prompt. Interstitials from two
 * networks, Facebook Audience Network and AdMob, are preloaded on each onStart and again after a
 * shown one closes. displayInterstitialAd shows the Facebook one if it is loaded, else the AdMob
 * one, else it tells the caller at once. Banners try Facebook first and fall back to an AdMob
 * smart banner on error. The rating dialog appears while a counter read through Emy is at most 10;
 * the cancel path, the return from the store and the skipped dialog all end in the caller's
 * onReminderLater.
 */
package com.garveren.artone;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.garveren.artone.Isabel.Claire;
import com.garveren.artone.Isabel.Emy;

public class LocalBaseActivity extends AppCompatActivity {

    private final String TAG = this.getClass().getName();
    /**
     * The two preloaded interstitials. Each is replaced by a new object on every
     * LoadBothInterstitalAd call, so a listener set on the old object does not carry over to the
     * new one.
     */
    private InterstitialAd AMinterstitialAd;
    private com.facebook.ads.InterstitialAd FBinterstitialAd;
    private int AdsLoaded = 0;
    /**
     * Request code that lets onActivityResult recognise the return from the store page opened by
     * the rating dialog.
     */
    private final static int REQUEST_PLAY_STORE = 153;
    /**
     * Listener from the latest showRatingDialog call. onActivityResult reads it after the store
     * returns, so a second dialog call replaces the first one's callback.
     */
    private OnRateListner onRateListner;


    public LocalBaseActivity() {


    }

    /**
     * Returns this activity typed as FragmentActivity; the ad loaders and the rating dialog use it
     * as their context.
     */
    public FragmentActivity getActivity() {
        return this;
    }


    @Override
    protected void onStart() {
        // Requests new interstitials from both networks each time the activity becomes visible,
        // replacing any that were loaded earlier and not yet shown.
        LoadBothInterstitalAd();
        super.onStart();
    }

    /**
     * AdMob banner, called only from displayFBBanner's error callback. The view goes into the
     * layout only once an ad loads, so a failed load leaves the layout as it was. Requests are
     * marked with the test device id held in Claire.
     */
    private void displayAdMobBannerAds(Context context, RelativeLayout relativeLayout) {
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(Claire.AM_BANNER_ON_HOME);

        AdRequest adRequest = new AdRequest.Builder().addTestDevice(Claire.TestDeviceID).build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                super.onAdLoaded();
                try {
                    Log.e(TAG, "!!! AM Banner Ads onAdLoaded");
                    // Clearing first also detaches this same view if an earlier load had already
                    // added it, since adding a view that already has a parent throws.
                    relativeLayout.removeAllViews();
                    relativeLayout.addView(adView);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void onAdClosed() {
                super.onAdClosed();
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }

            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.e(TAG, "!!! AM Banner Ads onAdFailedToLoad " + errorCode);
            }

            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            public void onAdOpened() {
                super.onAdOpened();

            }
        });
    }

    /**
     * Shows a 50dp-high Facebook banner in the given layout once it loads. On a load error it
     * passes the same context and layout to the AdMob banner instead.
     */
    public void displayFBBanner(Context context, RelativeLayout relativeLayout) {
        com.facebook.ads.AdView adFbView = new com.facebook.ads.AdView(context, Claire.BG_Banner_KEY, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        adFbView.loadAd();
        adFbView.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "!!! FB Banner Ads onError " + adError.getErrorMessage());
                displayAdMobBannerAds(context, relativeLayout);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e(TAG, "!!! FB Banner Ads onAdLoaded");
                // Replaces whatever the container held, so the banner is its only child.
                relativeLayout.removeAllViews();
                relativeLayout.addView(adFbView);

            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.e(TAG, "!!! FB Banner Ads onAdClicked");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.e(TAG, "!!! FB Banner Ads onLoggingImpression");
            }
        });
    }


    /**
     * Renders a Facebook native ad with the 300dp-high template and appends it to the layout
     * without clearing it, so each successful call adds another view. Errors are only logged, with
     * no fallback.
     */
    public void displayFBNative(final Context context, final RelativeLayout relativeLayout) {

        NativeAd nativeAd = new NativeAd(context, Claire.BG_Native_KEY);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "!!! FB Native Ads onError " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                View adView = NativeAdView.render(context, nativeAd, NativeAdView.Type.HEIGHT_300);
                relativeLayout.addView(adView);
                Log.e(TAG, "!!! FB Native Ads onAdLoaded");
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // The listener is attached before loading starts, so the load result reaches it.
        nativeAd.loadAd();
    }







    /**
     * Shows one preloaded interstitial and calls onAdsDismissed when the user closes it. Listeners
     * are set again on both current ad objects so their close callbacks reach this caller and
     * start a new preload. Preference order: a loaded Facebook ad, then a loaded AdMob ad. If
     * neither is ready, a new preload starts and onAdsDismissed runs immediately.
     */
    public void displayInterstitialAd(final Context context, OnAdsListner onAdsListner) {
        if (FBinterstitialAd != null) {
            // This replaces the listener set during preload; only this one forwards the dismissal
            // to the caller.
            FBinterstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    onAdsListner.onAdsDismissed();
                    LoadBothInterstitalAd();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e(TAG, "!!! FB Interstitial Ads onError " + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.e(TAG, "!!! FB Interstitial Ads onAdLoaded");
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
        }

        // The AdMob close handler likewise tells the caller first, then preloads both networks
        // again.
        if (AMinterstitialAd != null) {
            AMinterstitialAd.setAdListener(new AdListener() {
                public void onAdClosed() {
                    onAdsListner.onAdsDismissed();
                    LoadBothInterstitalAd();
                }

                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    Log.e(TAG, "!!! AM Interstitial Ads onAdFailedToLoad " + errorCode);
                }

                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.e(TAG, "!!! AM Interstitial Ads onAdLoaded");
                }

                public void onAdOpened() {
                    super.onAdOpened();

                }
            });
        }
        try {
            if (FBinterstitialAd != null && FBinterstitialAd.isAdLoaded()) {
                FBinterstitialAd.show();
            } else if (AMinterstitialAd != null && AMinterstitialAd.isLoaded()) {
                AMinterstitialAd.show();
            } else {
                // Nothing is ready, so a new preload starts and the caller goes on straight away.
                LoadBothInterstitalAd();
                onAdsListner.onAdsDismissed();
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Puts a new Facebook interstitial in the shared field and starts loading it. This listener
     * only logs, and displayInterstitialAd replaces it before the ad is shown.
     */
    private void loadFBInterstitialAd(Context mContext) {
        FBinterstitialAd = new com.facebook.ads.InterstitialAd(mContext, Claire.BG_Intertitial_KEY);
        FBinterstitialAd.loadAd();
        if (FBinterstitialAd != null) {
            FBinterstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e(TAG, "!!! FB Interstitial Ads onError " + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.e(TAG, "!!! FB Interstitial Ads onAdLoaded");
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
        }
    }

    /**
     * Puts a new AdMob interstitial in the shared field and requests an ad for it, marked with the
     * test device id in Claire. Its own listener preloads both networks again when the ad closes,
     * and displayInterstitialAd swaps in a listener that also tells the caller.
     */
    private void loadAMInterstitialAd(Context mContext) {

        try {
            AMinterstitialAd = new InterstitialAd(mContext);
            AMinterstitialAd.setAdUnitId(Claire.AM_INTERTITIAL);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        AdRequest adRequest = new AdRequest.Builder().addTestDevice(Claire.TestDeviceID).build();
        AMinterstitialAd.loadAd(adRequest);


        if (AMinterstitialAd != null) {

            AMinterstitialAd.setAdListener(new AdListener() {
                public void onAdClosed() {
                    LoadBothInterstitalAd();
                }

                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    Log.e(TAG, "!!! AM Interstitial Ads onAdFailedToLoad " + errorCode);
                }

                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.e(TAG, "!!! AM Interstitial Ads onAdLoaded");
                }

                public void onAdOpened() {
                    super.onAdOpened();
                }
            });
        }

    }

    /**
     * Replaces both interstitial objects and starts both loads. It is called from onStart, after
     * each dismissal, and when displayInterstitialAd found nothing ready.
     */
    public void LoadBothInterstitalAd() {
        loadFBInterstitialAd(getActivity());
        loadAMInterstitialAd(getActivity());
    }


    /**
     * Shows the rate-app dialog while the counter read through Emy is at most 10; otherwise it
     * reports onReminderLater right away. Cancel can show an interstitial first and reports
     * onReminderLater after it closes. Submit raises the counter by one and opens this app's store
     * page. The dialog is not cancelable, so back presses and outside taps don't close it and its
     * two buttons are the only ways out.
     */
    public void showRatingDialog(final boolean isAdsShown, OnRateListner onRateListner) {
        this.onRateListner = onRateListner;
        final Emy objPref = new Emy(getActivity());
        // Example: with the counter at 10 the dialog still shows, and a submit moves it to 11, so
        // later calls skip straight to onReminderLater. Cancel leaves the counter as it is.
        if (objPref.getisRatingDialog() <= 10) {
            final Dialog ratingDialog = new Dialog(getActivity());
            ratingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            ratingDialog.setContentView(R.layout.rating_dialog);
            TextView btncancel = ratingDialog.findViewById(R.id.btncancel);
            TextView btnsubmit = ratingDialog.findViewById(R.id.btnsubmit);
            RatingBar ratingbar = ratingDialog.findViewById(R.id.ratingbar);
            ratingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

                }
            });
            btncancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With ads on, the dialog stays open behind the interstitial and closes only
                    // in onAdsDismissed. If no ad is loaded, that callback runs immediately.
                    if (isAdsShown) {
                        displayInterstitialAd(getActivity(), new OnAdsListner() {
                            @Override
                            public void onAdsDismissed() {
                                ratingDialog.dismiss();
                                ratingDialog.cancel();
                                // This reads the field, not the parameter, so the listener from a
                                // later showRatingDialog call receives this callback.
                                LocalBaseActivity.this.onRateListner.onReminderLater();
                            }
                        });
                    } else {
                        ratingDialog.dismiss();
                        ratingDialog.cancel();
                        LocalBaseActivity.this.onRateListner.onReminderLater();
                    }
                }
            });

            btnsubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ratingDialog.dismiss();
                    // The count rises before the store opens, so a submit counts even when no
                    // store app can handle the intent.
                    objPref.setisRatingDialog(objPref.getisRatingDialog() + 1);
                    final String appPackageName = getActivity().getPackageName();
                    // The market scheme opens this app's own store page. On return only the
                    // request code is checked, not the result code.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                    try {
                        getActivity().startActivityForResult(intent, REQUEST_PLAY_STORE);
                    } catch (ActivityNotFoundException e) {
                        // No store app: the caller's flow goes on as on returning from the store.
                        e.printStackTrace();
                        // No store app: the caller's flow goes on as it does on returning from the
                        // store.
                        LocalBaseActivity.this.onRateListner.onReminderLater();
                    }
                }
            });

            ratingDialog.setCancelable(false);
            ratingDialog.show();

        } else {
            // Past the limit the caller carries on at once, just as after "later".
            onRateListner.onReminderLater();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return with this request code, whatever its result, reports onReminderLater to the
        // latest dialog's listener. The null check covers activities that never showed the dialog.
        if (requestCode == REQUEST_PLAY_STORE) {
            if (onRateListner != null) {
                onRateListner.onReminderLater();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The single callback for the end of the rating flow; it doesn't say whether the user actually
     * rated.
     */
    public interface OnRateListner {
        void onReminderLater();
    }

    /**
     * Called when a shown interstitial closes, or at once when none was ready.
     */
    public interface OnAdsListner {
        void onAdsDismissed();
    }

}
