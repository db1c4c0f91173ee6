// Stand-in for the Facebook Audience Network ads SDK: every load answers "no fill". Not the real SDK.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    private final String placementId;
    private final NoFill noFill = new NoFill();

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        noFill.listener = listener;
    }

    public void loadAd() {
        noFill.post(this);
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }
}
