/*
 * Robolectric tests of the photo-frame flow: a preview list opened from home, a download dialog
 * per preview, and the editor that shows a gallery photo under the chosen frame. Helpers build the
 * home activity or the editor, reach rows through Screens and advance the main looper by hand with
 * idle calls. Steps hand state on through shared preferences ("bb" for downloaded previews,
 * "ArtOnePrefs" for PipId) and through Emy's pip name, which the tests read back after each tap.
 * The ad fill flags are static, so @After clears them for the next test.
 */
package com.garveren.artone;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garveren.artone.Isabel.Emy;
import com.garveren.artone.PosterPhotoFrame.activities.PhotoFrameActivity;
import com.garveren.artone.PosterPhotoFrame.fragments.MagicEffectMainFragment;
import com.garveren.artone.Sarah.Samantha;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static com.garveren.artone.Screens.bitmapOf;
import static com.garveren.artone.Screens.className;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FrameTest {

    /**
     * Corner pixels the editor test expects for the frames of effect/2.png and effect/3.png.
     */
    private static final int BLUE = 0xFF1E88E5;
    private static final int GREEN = 0xFF43A047;

    /**
     * Marks a preview as downloaded by writing a one-item JSON array [{"f_name": preview}] under
     * key "bbb" of preferences "bb". commit() writes at once, so an activity built next reads it.
     * The whole list is replaced, so only the last preview marked counts.
     */
    private static void markDownloaded(String preview) {
        RuntimeEnvironment.getApplication().getSharedPreferences("bb", 0).edit()
                .putString("bbb", "[{\"f_name\":\"" + preview + "\"}]").commit();
    }

    /**
     * Preferences from which the chosen frame's PipId is read back.
     */
    private static SharedPreferences appPrefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("ArtOnePrefs", Context.MODE_PRIVATE);
    }

    /**
     * Set by openPreviews; later steps read started intents and the fragment manager from it.
     */
    private Samantha home;

    /**
     * NoFill.filled is static, so a test that turns ad fill on would carry it into later tests
     * without this reset.
     */
    @After
    public void noFill() {
        com.facebook.ads.NoFill.filled = false;
        com.google.android.gms.ads.NoFill.filled = false;
    }

    /**
     * Moves the main looper's clock forward by whole seconds and runs each task due by then, such
     * as delayed ad answers.
     */
    private static void idleSeconds(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Builds home through its full lifecycle, then taps the photo-frame tile. The 100 ms idle lets
     * the fragment commit and the list's first layout run before the list is looked up.
     */
    private RecyclerView openPreviews() {
        home = Robolectric.buildActivity(Samantha.class).setup().get();
        home.findViewById(R.id.ll_PhotoFrame).performClick();
        Screens.idle();
        return (RecyclerView) home.findViewById(R.id.PreviewRecyclerView);
    }

    /**
     * The frame flow sets the static Samantha.Cat to 3 (the editing tile sets 4, see HomeTest).
     * The next intent started for result must be a gallery ACTION_PICK.
     */
    private void assertGalleryPickStarted() {
        assertEquals(3, Samantha.Cat);
        assertEquals(Intent.ACTION_PICK, shadowOf(home).getNextStartedActivityForResult().intent.getAction());
    }

    /**
     * The photo URI goes in as the intent's data, as home passes it on after a gallery pick. The
     * idle lets the editor lay out before the test reads its views.
     */
    private PhotoFrameActivity openEditor(Uri photo) {
        PhotoFrameActivity editor = Robolectric.buildActivity(PhotoFrameActivity.class, new Intent().setData(photo)).setup().get();
        Screens.idle();
        return editor;
    }

    @Test
    public void previewsAreListedWithTheirNamesAndDownloadBadges() {
        // Position p shows preview p+1, so row 1 is prev/2.webp. Marking it hides row 1's badge
        // while row 0 keeps its badge. No ad fill is set, so there are six rows and no ad row.
        markDownloaded("prev/2.webp");
        RecyclerView previews = openPreviews();
        assertEquals(6, previews.getAdapter().getItemCount());
        View first = Screens.row(previews, 0);
        assertEquals("Adonias", ((TextView) first.findViewById(R.id.txtImageName)).getText().toString());
        assertEquals(0xFFE53935, bitmapOf((ImageView) first.findViewById(R.id.ThemePreviewImage)).getPixel(5, 5));
        assertEquals(View.VISIBLE, first.findViewById(R.id.download_icon).getVisibility());
        assertEquals(View.GONE, Screens.row(previews, 1).findViewById(R.id.download_icon).getVisibility());

        // The view is made again while the fragment stays, then the user leaves before its ads load.
        FragmentManager fragments = home.getSupportFragmentManager();
        Fragment sydney = fragments.findFragmentById(R.id.MainContainer);
        // Detach then attach rebuilds the fragment's view on the same instance, so the list is
        // looked up again and must still hold six rows.
        fragments.beginTransaction().detach(sydney).commitNow();
        fragments.beginTransaction().attach(sydney).commitNow();
        previews = (RecyclerView) sydney.getView().findViewById(R.id.PreviewRecyclerView);
        assertEquals(6, previews.getAdapter().getItemCount());

        // Back pops the fragment, and the 2 s idle runs the ad answers that were still pending.
        // The container must then be empty.
        home.onBackPressed();
        idleSeconds(2);
        assertNull(fragments.findFragmentById(R.id.MainContainer));
    }

    @Test
    public void previewsAfterAnAdRowDownloadAndPickTheirOwnFrames() {
        RecyclerView previews = openPreviews();
        // With Facebook fill on, an ad row appears after 2 s and the count goes from 6 to 7. Rows
        // after it map back one place: row 5 is data index 4, so it must pick effect/5.png and
        // store PipId "4". Row 6 picks effect/6.png and "5".
        com.facebook.ads.NoFill.filled = true;
        idleSeconds(2);
        assertEquals(7, previews.getAdapter().getItemCount());
        // Rows 5 and 6 come after the ad row: each is downloaded through its dialog, then picked again.
        int[][] taps = {{5, R.id.ThemePreviewImage}, {6, R.id.txtEdit}, {5, R.id.txtEdit}, {6, R.id.ThemePreviewImage}};
        // Both rows are tapped once before and once after their download, each time through a
        // different target: the image or the Edit label.
        for (int i = 0; i < taps.length; i++) {
            // Clears the dialog record so getLatestDialog reports only a dialog opened by this
            // tap, not by the previous pass.
            ShadowDialog.reset();
            Screens.row(previews, taps[i][0]).findViewById(taps[i][1]).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Only the first two taps find their row not downloaded and open the dialog. Tap 3
            // hits row 5, downloaded in tap 1; tap 4 hits row 6, downloaded in tap 2. Those two go
            // straight to the pick.
            assertEquals(i < 2, dialog != null);
            if (dialog != null) {
                // The download button stays disabled until the looper has run, as the next test
                // shows.
                Screens.idle();
                assertTrue(dialog.findViewById(R.id.btnDownload).isEnabled());
                dialog.findViewById(R.id.btnDownload).performClick();
            }
            assertEquals("effect/" + taps[i][0] + ".png", new Emy(home).getPipName());
            assertEquals("" + (taps[i][0] - 1), appPrefs().getString("PipId", null));
        }
    }

    @Test
    public void bannerRowKeepsOneBannerWhenRebound() {
        RecyclerView previews = openPreviews();
        com.google.android.gms.ads.NoFill.filled = true;
        idleSeconds(2);
        assertEquals(7, previews.getAdapter().getItemCount());
        Screens.row(previews, 4);
        previews.getAdapter().notifyDataSetChanged();
        ViewGroup banner = (ViewGroup) Screens.row(previews, 4).findViewById(R.id.nativebanner);
        assertEquals(1, banner.getChildCount());
    }

    @Test
    public void newPreviewIsDownloadedThroughTheDialogThenPicksAPhoto() {
        // Row 1 is prev/2.webp and is not downloaded, so the tap opens the dialog. Its download
        // button is disabled until the looper runs.
        View second = Screens.row(openPreviews(), 1);
        second.findViewById(R.id.ThemePreviewImage).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View download = dialog.findViewById(R.id.btnDownload);
        assertFalse(download.isEnabled());
        Screens.idle();
        assertTrue(download.isEnabled());

        // Download closes the dialog, adds prev/2.webp to the "bb" list, stores PipId "1" and pip
        // name effect/2.png, then starts the gallery pick. The row's badge is then hidden.
        download.performClick();
        assertFalse(dialog.isShowing());
        assertTrue(home.getSharedPreferences("bb", 0).getString("bbb", "").contains("\"prev/2.webp\""));
        assertEquals("1", appPrefs().getString("PipId", null));
        assertEquals("effect/2.png", new Emy(home).getPipName());
        assertGalleryPickStarted();
        assertEquals(View.GONE, Screens.row((RecyclerView) home.findViewById(R.id.PreviewRecyclerView), 1)
                .findViewById(R.id.download_icon).getVisibility());
    }

    @Test
    public void downloadedPreviewPicksAPhotoAtOnce() {
        // Row 2 is prev/3.webp, which is marked downloaded, so Edit skips the dialog and sets
        // effect/3.png at once.
        markDownloaded("prev/3.webp");
        Screens.row(openPreviews(), 2).findViewById(R.id.txtEdit).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("effect/3.png", new Emy(home).getPipName());
        assertGalleryPickStarted();
    }

    @Test
    public void editorShowsThePhotoInTheChosenFrameAndTheStripChangesIt() throws Exception {
        // The pip name is set before the editor starts, so the first frame shown is effect/2.png.
        // It is BLUE at (2,2) and fully transparent (0) at (120,120); the white photo reads
        // 0xFFFFFFFF at (30,20).
        new Emy(RuntimeEnvironment.getApplication()).setPipName("effect/2.png");
        markDownloaded("prev/3.webp");
        PhotoFrameActivity editor = openEditor(Screens.photo(0xFFFFFFFF));
        MagicEffectMainFragment main = (MagicEffectMainFragment) editor.getFragmentManager().findFragmentById(R.id.Container);
        assertEquals(0xFFFFFFFF, bitmapOf((ImageView) main.getView().findViewById(R.id.imgPhoto)).getPixel(30, 20));
        Bitmap frame = bitmapOf((ImageView) main.getView().findViewById(R.id.imgFrame));
        assertEquals(BLUE, frame.getPixel(2, 2));
        assertEquals(0, frame.getPixel(120, 120));

        RecyclerView strip = (RecyclerView) editor.findViewById(R.id.recycler_view);
        assertEquals(6, strip.getAdapter().getItemCount());
        // Strip row 2 is prev/3.webp, which is marked downloaded, so the tap switches the pip name
        // at once. After 600 ms the Container must hold a new fragment instance whose frame is
        // GREEN.
        Screens.row(strip, 2).findViewById(R.id.imgStickerIcon).performClick();
        assertEquals("effect/3.png", new Emy(editor).getPipName());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        MagicEffectMainFragment reloaded = (MagicEffectMainFragment) editor.getFragmentManager().findFragmentById(R.id.Container);
        assertNotSame(main, reloaded);
        assertEquals(GREEN, bitmapOf((ImageView) reloaded.getView().findViewById(R.id.imgFrame)).getPixel(2, 2));

        // Strip row 3 is not marked downloaded, so with ad fill on the tap opens the download
        // dialog. Its button is enabled once the looper has run.
        com.facebook.ads.NoFill.filled = true;
        Screens.row(strip, 3).findViewById(R.id.imgStickerIcon).performClick();
        Screens.idle();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btnDownload).isEnabled());
    }

    @Test
    public void backInTheEditorAsksBeforeGoingHome() throws Exception {
        PhotoFrameActivity editor = openEditor(Screens.photo(0xFFFFFFFF));
        // Back opens an exit dialog instead of finishing. noexit dismisses it and keeps the
        // editor. On a second back, yesexit finishes the editor and starts Samantha.
        editor.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.noexit).performClick();
        assertFalse(exit.isShowing());
        assertFalse(editor.isFinishing());

        editor.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.yesexit).performClick();
        assertTrue(editor.isFinishing());
        assertEquals(Samantha.class.getName(), className(shadowOf(editor).getNextStartedActivity()));
    }
}
