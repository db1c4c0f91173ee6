// Stand-in for the Facebook Audience Network ads SDK: every load answers "no fill". Not the real SDK.
package com.facebook.ads;

public class AdSettings {

    private AdSettings() {
    }

    public static void addTestDevice(String deviceIdHash) {
    }
}
