/*
 * Boots the launcher activity Emily against a local HTTP catalog and draws its window into a PNG.
 * The catalog URL goes into the static Claire.SettingUrl1 before the activity is built. The server
 * is stopped after the file is written.
 */
package com.garveren.artone;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.garveren.artone.Isabel.Claire;
import com.garveren.artone.Sarah.Emily;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import catalogserver.CatalogServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start: serves the catalog stand-in, launches the launcher activity under
 * Robolectric, runs its looper and saves what it shows as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        CatalogServer catalog = new CatalogServer("/api/moreapps", new File("stubs/catalog.tsv"));
        // Set before buildActivity so the launch reads the local server's address and free port.
        Claire.SettingUrl1 = catalog.url("/api/moreapps");
        Activity activity = Robolectric.buildActivity(Emily.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        // The decor view is laid out by now, so its size gives the bitmap's size.
        // Bitmap.createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        catalog.stop();
    }
}
