package com.garveren.artone.Isabel;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.garveren.artone.LocalBaseActivity;

import java.io.IOException;
import java.io.InputStream;

/**
 * The app's constants and a few shared helpers.
 */
public class Claire {

    // Ad placement and unit ids. Placeholders: the ad stand-ins in stubs/ ignore them.
    public static final String BG_Banner_KEY = "FB_BANNER_PLACEMENT_ID";
    public static final String BG_Native_KEY = "FB_NATIVE_PLACEMENT_ID";
    public static final String BG_Intertitial_KEY = "FB_INTERSTITIAL_PLACEMENT_ID";
    public static final String AM_BANNER_ON_HOME = "AM_BANNER_UNIT_ID";
    public static final String AM_BANNER_ON_HOME_NATIVE = "AM_BANNER_NATIVE_UNIT_ID";
    public static final String AM_NATIVE_BIG_HOME = "AM_NATIVE_BIG_UNIT_ID";
    public static final String AM_INTERTITIAL = "AM_INTERSTITIAL_UNIT_ID";
    public static final String TestDeviceID = "AM_TEST_DEVICE_ID";
    public static final String TestDeviceFB = "FB_TEST_DEVICE_ID";

    /**
     * The publisher whose apps More Apps lists in the store.
     */
    public static final String PublisherName = "Garveren";

    /**
     * The app api: SettingUrl is followed by "amid=…", SettingUrl1 serves the more-apps catalog.
     * Not final, so a run or a test can point them at another server.
     */
    public static String SettingUrl = "http://api.example/appAdmin/index.php/api/appsetting?";
    public static String SettingUrl1 = "http://api.example/appAdmin/index.php/api/moreapps";

    /**
     * The folder that saved pictures go to and My Work lists. The splash sets it from Emy.
     */
    public static String SDCardPath;

    /**
     * Returns null when the asset cannot be opened.
     */
    public static Bitmap getBitmapFromAsset(String strName, Context context) {
        try (InputStream istr = context.getAssets().open(strName)) {
            return BitmapFactory.decodeStream(istr);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Opens the store's list of the publisher's apps, when the device has a store app.
     */
    public static void moreApps(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + PublisherName)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the rating dialog of the activity, which must be a LocalBaseActivity.
     */
    public static void ratingDialog(Activity activity) {
        ((LocalBaseActivity) activity).showRatingDialog(true, new LocalBaseActivity.OnRateListner() {
            @Override
            public void onReminderLater() {
            }
        });
    }
}
