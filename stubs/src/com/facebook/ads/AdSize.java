// Stand-in for the Facebook Audience Network ads SDK: every load answers "no fill". Not the real SDK.
package com.facebook.ads;

public class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
