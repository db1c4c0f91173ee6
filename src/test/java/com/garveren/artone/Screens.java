package com.garveren.artone;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: run the main looper, wait for a started activity, read what a screen shows.
 */
final class Screens {

    private Screens() {
    }

    /**
     * Runs what the main looper has due in the next 100 ms, layout passes included.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Runs the main looper until the activity starts another one, for 20 s at most.
     */
    static Intent awaitStart(Activity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        Intent started = shadowOf(activity).getNextStartedActivity();
        while (started == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle();
            started = shadowOf(activity).getNextStartedActivity();
        }
        return started;
    }

    static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }

    static View row(RecyclerView list, int position) {
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static Bitmap bitmapOf(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /**
     * A solid photo of the given colour, written to a file as the gallery would hand it on.
     */
    static Uri photo(int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }
}
