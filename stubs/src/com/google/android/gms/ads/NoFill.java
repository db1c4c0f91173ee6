// Stand-in for the Google Mobile Ads (AdMob) SDK: every load answers "no fill". Not the real SDK.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Listener holder shared by the ad classes. post() answers a load with onAdFailedToLoad(no fill)
 * on the main thread, to whatever listener is set when the answer runs (callers often set it after
 * loadAd).
 */
public final class NoFill {

    /**
     * Set by a test only: loads then answer onAdLoaded instead of no fill.
     */
    public static boolean filled;

    private static final int ERROR_CODE_NO_FILL = 3;

    AdListener listener;

    void post() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && filled) {
                    listener.onAdLoaded();
                } else if (listener != null) {
                    listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }
}
