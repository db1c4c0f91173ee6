package com.garveren.artone.Isabel;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

/**
 * The app's preferences. Every getter has a default, so none returns null.
 */
public class Emy {

    private static final String PREFS_NAME = "ArtOnePrefs";
    private Context context;
    private SharedPreferences appSharedPrefs;
    private SharedPreferences.Editor prefsEditor;

    public Emy(Context context) {
        this.context = context;
        this.appSharedPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        this.prefsEditor = appSharedPrefs.edit();
    }

    /**
     * How many times the rating dialog sent the user to the store; 0 at first.
     */
    public int getisRatingDialog() {
        return appSharedPrefs.getInt("isRatingDialog", 0);
    }

    public void setisRatingDialog(int isRatingDialog) {
        prefsEditor.putInt("isRatingDialog", isRatingDialog).apply();
    }

    public String getAgrement() {
        return appSharedPrefs.getString("Agrement", "");
    }

    public void setAgrement(String agrement) {
        prefsEditor.putString("Agrement", agrement).apply();
    }

    public void setPipId(String pipId) {
        prefsEditor.putString("PipId", pipId).apply();
    }

    public void setPipName(String pipName) {
        prefsEditor.putString("PipName", pipName).apply();
    }

    /**
     * The chosen frame's asset path; the first frame until one is chosen.
     */
    public String getPipName() {
        return appSharedPrefs.getString("PipName", "effect/1.png");
    }

    /**
     * The folder that saved pictures go to: the app's own pictures folder by default.
     */
    public String getSaveDirURL() {
        return appSharedPrefs.getString("SaveDirURL", context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath());
    }

    public void setIsFirstTimeLoading(String isFirstTimeLoading) {
        prefsEditor.putString("IsFirstTimeLoading", isFirstTimeLoading).apply();
    }

    public String getLastAMID() {
        return appSharedPrefs.getString("LastAMID", "");
    }

    public void setLastAMID(String lastAMID) {
        prefsEditor.putString("LastAMID", lastAMID).apply();
    }
}
