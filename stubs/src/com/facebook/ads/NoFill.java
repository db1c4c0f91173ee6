// Stand-in for the Facebook Audience Network ads SDK: every load answers "no fill". Not the real SDK.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Listener holder shared by the ad classes. post() answers a load with "No fill" on the main
 * thread, to whatever listener is set when the answer runs (callers often set it after loadAd).
 */
public final class NoFill {

    /**
     * Set by a test only: loads then answer onAdLoaded instead of "No fill".
     */
    public static boolean filled;

    AdListener listener;

    void post(final Ad ad) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && filled) {
                    listener.onAdLoaded(ad);
                } else if (listener != null) {
                    listener.onError(ad, new AdError("No fill"));
                }
            }
        });
    }
}
