package com.garveren.artone.Sarah;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.garveren.artone.Jenna.Frederique;
import com.garveren.artone.LocalBaseActivity;
import com.garveren.artone.PosterPhotoFrame.activities.PhotoFrameActivity;

/**
 * Home screen: shows Frederique, opens the gallery for the tiles and sends the picked photo to the
 * editor.
 */
public class Samantha extends LocalBaseActivity {

    /**
     * The category of the tile that opened the gallery, and whether one did.
     */
    public static int Cat = 0;
    public static int counter = 0;

    /**
     * Set in onCreate to the newest instance, which pickFromGallery opens the gallery from.
     */
    public static AppCompatActivity activity;

    private static final int REQUEST_PICK_IMAGE = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new Frederique()).commit();
        }
    }

    public static void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every tile's photo goes to the frame editor.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            PhotoFrameActivity.startWithUri(this, data.getData());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back closes the option menu first.
        if (Frederique.Counter == 1) {
            Frederique.RL_OptionMenu.setVisibility(View.GONE);
            Frederique.Counter = 0;
        } else {
            super.onBackPressed();
        }
    }
}
