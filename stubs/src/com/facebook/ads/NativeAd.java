// Stand-in for the Facebook Audience Network ads SDK: every load answers "no fill". Not the real SDK.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd implements Ad {

    private final String placementId;
    private final NoFill noFill = new NoFill();

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        noFill.listener = listener;
    }

    /**
     * Fetches nothing, unlike the real SDK; NoFill posts "No fill", or onAdLoaded if NoFill.filled
     * is set.
     */
    public void loadAd() {
        noFill.post(this);
    }

    public String getAdvertiserName() {
        return "";
    }

    public String getAdBodyText() {
        return "";
    }

    public String getAdCallToAction() {
        return "";
    }

    public String getSponsoredTranslation() {
        return "";
    }

    public void registerViewForInteraction(View view, View mediaView, AdIconView adIconView, List<View> clickableViews) {
    }
}
