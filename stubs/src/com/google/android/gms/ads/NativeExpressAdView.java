// Stand-in for the Google Mobile Ads (AdMob) SDK: every load answers "no fill". Not the real SDK.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Loads like AdView: no fill.
 */
public class NativeExpressAdView extends AdView {

    public NativeExpressAdView(Context context) {
        super(context);
    }
}
