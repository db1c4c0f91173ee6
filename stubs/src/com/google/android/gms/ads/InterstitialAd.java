// Stand-in for the Google Mobile Ads (AdMob) SDK: every load answers "no fill". Not the real SDK.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private final NoFill noFill = new NoFill();

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        noFill.listener = listener;
    }

    public void loadAd(AdRequest adRequest) {
        noFill.post();
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
