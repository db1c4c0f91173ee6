// Stand-in for the Facebook Audience Network ads SDK: every load answers "no fill". Not the real SDK.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdChoicesView extends View {

    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
