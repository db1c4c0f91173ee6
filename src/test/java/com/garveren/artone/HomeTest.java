/*
 * Robolectric tests of the home activity Samantha: its tiles, the catalog app grid, the option
 * menu, the rating dialog and the fragments placed in MainContainer. Before each test the static
 * catalog list and Frederique.Counter are reset and a fresh home is built, because these statics
 * outlive any one activity. Store and gallery launches are checked through Robolectric's record of
 * started intents. Several tests turn on checkActivities(true), which makes startActivity throw
 * when no activity resolves an intent. They show that home then starts nothing and keeps running.
 */
package com.garveren.artone;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garveren.artone.Isabel.Emy;
import com.garveren.artone.Jenna.Frederique;
import com.garveren.artone.Jenna.Julie;
import com.garveren.artone.Jenna.Sydney;
import com.garveren.artone.Laura.laurie.Olivia;
import com.garveren.artone.PosterPhotoFrame.activities.PhotoFrameActivity;
import com.garveren.artone.Sarah.Hannah;
import com.garveren.artone.Sarah.Samantha;
import com.squareup.picasso.Downloader;
import com.squareup.picasso.Picasso;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import static com.garveren.artone.Screens.className;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private Samantha home;

    @Before
    public void openHome() {
        Olivia.commonAllAppsArrayList = new ArrayList<>();
        Frederique.Counter = 0;
        // The idle runs work posted during creation, so each test starts from a settled screen.
        home = Robolectric.buildActivity(Samantha.class).setup().get();
        Screens.idle();
    }

    /**
     * Clicks a view of home, then idles 100 ms so posted work and fragment commits have run before
     * the assertions.
     */
    private void tap(int id) {
        home.findViewById(id).performClick();
        Screens.idle();
    }

    @Test
    public void editingTileOpensTheGalleryAndThePhotoOpensTheEditor() throws Exception {
        tap(R.id.ll_MagicEffect);
        assertEquals(4, Samantha.Cat);
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());

        Uri photo = Screens.photo(0xFFFFFFFF);
        // RESULT_OK with the photo as data must start PhotoFrameActivity carrying the same URI. A
        // cancelled result with no data must start nothing.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(PhotoFrameActivity.class.getName(), className(editor));
        assertEquals(photo, editor.getData());

        // Drops the editor intent recorded above, so the null check sees only what the cancelled
        // result starts.
        shadowOf(home).clearNextStartedActivities();
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void gridShowsTheCatalogAppsAndInstallOpensTheStorePage() {
        // Picasso allows one singleton per process, so setting it again in the same JVM throws
        // IllegalStateException. The downloader already in place serves just as well.
        try {
            // The grid's icons come from a fixed remote host: this downloader keeps the test off it.
            Picasso.setSingletonInstance(new Picasso.Builder(home).downloader(new Downloader() {
                @Override
                public Response load(Uri uri, int networkPolicy) throws IOException {
                    throw new IOException("no network in tests: " + uri);
                }

                @Override
                public void shutdown() {
                }
            }).build());
        } catch (IllegalStateException alreadySet) {
        }
        // The list is set before home is built again, and the grid must show exactly its two
        // entries. The last field of each bean is the package name that must appear in the store
        // URI.
        Olivia.commonAllAppsArrayList = new ArrayList<>(Arrays.asList(
                new AppDataBeans("Alpha", "", "a.png", "1", "4", "com.example.alpha"),
                new AppDataBeans("Beta", "", "b.png", "1", "4", "com.example.beta")));
        home = Robolectric.buildActivity(Samantha.class).setup().get();
        RecyclerView grid = (RecyclerView) home.findViewById(R.id.AppAddRecyclerView);
        assertEquals(2, grid.getAdapter().getItemCount());
        View second = Screens.row(grid, 1);
        assertEquals("Beta", ((TextView) second.findViewById(R.id.AppName)).getText().toString());
        second.findViewById(R.id.btn_install).performClick();
        assertEquals(Uri.parse("market://details?id=com.example.beta"), shadowOf(home).getNextStartedActivity().getData());

        // With the resolve check on, no activity handles the market URI, so a second install tap
        // must start nothing.
        shadowOf(home.getApplication()).checkActivities(true);
        second.findViewById(R.id.btn_install).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void moreIconOpensTheMenuAndBackClosesIt() {
        View menu = home.findViewById(R.id.RL_OptionMenu);
        assertEquals(View.GONE, menu.getVisibility());
        tap(R.id.imgMore);
        assertEquals(View.VISIBLE, menu.getVisibility());
        // Back while the menu is open only hides the menu. It leaves Frederique.Counter at 0 and
        // the activity running.
        home.onBackPressed();
        assertEquals(View.GONE, menu.getVisibility());
        assertEquals(0, Frederique.Counter);
        assertFalse(home.isFinishing());

        tap(R.id.txtMoreApp);
        assertEquals(Uri.parse("market://search?q=pub:Garveren"), shadowOf(home).getNextStartedActivity().getData());

        // The same resolve check for the more-apps link, which opens a market search URI.
        shadowOf(home.getApplication()).checkActivities(true);
        tap(R.id.txtMoreApp);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void rateUsShowsTheRatingDialog() {
        tap(R.id.txtRateUs);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.ratingbar) instanceof RatingBar);
    }

    @Test
    public void ratingSubmitCountsAndOpensTheStoreUntilTenVisits() {
        // A one-element array lets the anonymous listener count its onReminderLater calls.
        final int[] reminders = {0};
        LocalBaseActivity.OnRateListner listener = new LocalBaseActivity.OnRateListner() {
            @Override
            public void onReminderLater() {
                reminders[0]++;
            }
        };
        home.showRatingDialog(false, listener);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Submit closes the dialog, sets the stored rating counter to 1 and opens the app's store
        // page for result. After that result comes back, the listener has fired once.
        dialog.findViewById(R.id.btnsubmit).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, new Emy(home).getisRatingDialog());
        ShadowActivity.IntentForResult store = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Uri.parse("market://details?id=com.garveren.artone"), store.intent.getData());
        shadowOf(home).receiveResult(store.intent, Activity.RESULT_OK, null);
        assertEquals(1, reminders[0]);

        home.showRatingDialog(false, listener);
        // Cancel also calls the listener but leaves the counter at 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.btncancel).performClick();
        assertEquals(2, reminders[0]);
        assertEquals(1, new Emy(home).getisRatingDialog());

        // When no activity resolves the store URI, submit starts nothing but still calls the
        // listener.
        shadowOf(home.getApplication()).checkActivities(true);
        home.showRatingDialog(false, listener);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnsubmit).performClick();
        assertNull(shadowOf(home).getNextStartedActivityForResult());
        assertEquals(3, reminders[0]);

        // At a stored counter of 11, showRatingDialog shows no dialog and calls the listener at
        // once. The reset keeps an earlier dialog from passing the null check.
        new Emy(home).setisRatingDialog(11);
        ShadowDialog.reset();
        home.showRatingDialog(false, listener);
        assertEquals(4, reminders[0]);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void privacyAndPhotoFrameOpenInTheMainContainer() {
        // Privacy puts Julie into MainContainer, and back pops it, leaving the container empty.
        // The frame tile then puts Sydney there.
        tap(R.id.ll_Privacy);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.MainContainer) instanceof Julie);
        home.onBackPressed();
        Screens.idle();
        assertNull(home.getSupportFragmentManager().findFragmentById(R.id.MainContainer));

        tap(R.id.ll_PhotoFrame);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.MainContainer) instanceof Sydney);
    }

    @Test
    public void myWorkFinishesHomeAndOpensMyWork() {
        // Home's ad answers are still pending when the tile is tapped; they come after it is gone.
        ActivityController<Samantha> controller = Robolectric.buildActivity(Samantha.class).create().start().resume();
        home = controller.get();
        // The tap must finish home and start Hannah in its place.
        home.findViewById(R.id.ll_Mywork).performClick();
        assertTrue(home.isFinishing());
        Intent myWork = shadowOf(home).getNextStartedActivity();
        assertNotNull(myWork);
        assertEquals(Hannah.class.getName(), className(myWork));
        // Destroy and the final idle run the pending answers after home is gone; the test passes
        // if nothing throws.
        controller.pause().stop().destroy();
        Screens.idle();
    }
}
