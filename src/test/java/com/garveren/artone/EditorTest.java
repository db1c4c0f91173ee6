/*
 * Robolectric tests of the editing screen's panel navigation, its back handling and saving into My
 * Work. Before each test PhotoFrameActivity opens with a white photo as its intent data and next
 * is tapped to reach MagicEffectFilterFragment, whose static views and Counter the tests then read
 * directly. assertOpen treats a panel as open when it is visible, the view it replaced is gone,
 * Counter holds its code and the top button shows the given icon.
 */
package com.garveren.artone;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.garveren.artone.Isabel.Claire;
import com.garveren.artone.PosterPhotoFrame.activities.PhotoFrameActivity;
import com.garveren.artone.PosterPhotoFrame.fragments.MagicEffectFilterFragment;
import com.garveren.artone.Sarah.Hannah;
import com.garveren.artone.Sarah.Samantha;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static com.garveren.artone.Screens.bitmapOf;
import static com.garveren.artone.Screens.className;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    private PhotoFrameActivity editor;

    @Before
    public void openFilterScreen() throws Exception {
        // The intent's data is the photo that MagicEffectMainFragment decodes; Screens.photo
        // builds it from the white ARGB value.
        editor = Robolectric.buildActivity(PhotoFrameActivity.class, new Intent().setData(Screens.photo(0xFFFFFFFF))).setup().get();
        Screens.idle();
        // Next composes the picture and swaps in the filter fragment, whose onCreateView fills the
        // static fields the tests read.
        editor.findViewById(R.id.imgNext).performClick();
        Screens.idle();
    }

    private void tap(int id) {
        editor.findViewById(id).performClick();
    }

    private void assertOpen(View panel, View closed, int counter, int icon) {
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.GONE, closed.getVisibility());
        assertEquals(counter, MagicEffectFilterFragment.Counter);
        // The icon is compared pixel by pixel with the decoded drawable resource.
        assertTrue(bitmapOf(MagicEffectFilterFragment.imgButtonImage).sameAs(BitmapFactory.decodeResource(editor.getResources(), icon)));
    }

    @Test
    public void eachMenuEntryOpensItsPanelAndBackClosesIt() {
        // Each row holds the menu entry id, the panel it opens, the menu it hides and its Counter
        // code; only Curve hides MainMenu.
        Object[][] entries = {
                {R.id.txtCurve, MagicEffectFilterFragment.curveList, MagicEffectFilterFragment.MainMenu, 1},
                {R.id.txtBlur, MagicEffectFilterFragment.fragment_Blur, MagicEffectFilterFragment.LL_MainMenu, 2},
                {R.id.txtSticker, MagicEffectFilterFragment.Sticker_recycler_view, MagicEffectFilterFragment.LL_MainMenu, 3},
                {R.id.txtAbc, MagicEffectFilterFragment.Abc_recycler_view, MagicEffectFilterFragment.LL_MainMenu, 4},
                {R.id.txtText, MagicEffectFilterFragment.LL_TextMainLayout, MagicEffectFilterFragment.LL_MainMenu, 5}};
        for (Object[] entry : entries) {
            View panel = (View) entry[1];
            View menu = (View) entry[2];
            tap((Integer) entry[0]);
            assertOpen(panel, menu, (Integer) entry[3], R.drawable.ic_true);
            // Back closes the panel, restores its menu, resets Counter to 0 and brings back the
            // next icon, so the loop goes on from the same state.
            editor.onBackPressed();
            assertOpen(menu, panel, 0, R.drawable.ic_next);
        }
    }

    @Test
    public void textSubPanelsGoBackToTheTextPanel() {
        tap(R.id.txtText);
        tap(R.id.txtTextBlur);
        assertOpen(MagicEffectFilterFragment.fragment_Blur, MagicEffectFilterFragment.LL_TextMainLayout, 7, R.drawable.ic_true);
        editor.onBackPressed();
        // Back from a text sub-panel returns to the text panel with Counter 5 and the tick still
        // shown, not to the main menu.
        assertOpen(MagicEffectFilterFragment.LL_TextMainLayout, MagicEffectFilterFragment.fragment_Blur, 5, R.drawable.ic_true);

        tap(R.id.txtTextFonts);
        assertOpen(MagicEffectFilterFragment.Fonts_recycler_view, MagicEffectFilterFragment.LL_TextMainLayout, 8, R.drawable.ic_true);
        // With a panel open the top button acts as back instead of saving.
        tap(R.id.imgButtonImage);
        assertOpen(MagicEffectFilterFragment.LL_TextMainLayout, MagicEffectFilterFragment.Fonts_recycler_view, 5, R.drawable.ic_true);
        editor.onBackPressed();
        // A second back from the text panel reaches the main menu.
        assertOpen(MagicEffectFilterFragment.LL_MainMenu, MagicEffectFilterFragment.LL_TextMainLayout, 0, R.drawable.ic_next);
    }

    @Test
    public void backWithNoPanelOpenAsksToResetAndGoesHome() {
        // With no panel open, back shows a confirm dialog instead of leaving at once.
        editor.onBackPressed();
        SweetAlertDialog reset = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(reset.isShowing());
        // Confirming finishes the editor and starts the home screen.
        reset.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(editor.isFinishing());
        assertEquals(Samantha.class.getName(), className(shadowOf(editor).getNextStartedActivity()));
    }

    @Test
    public void topButtonSavesThePictureAndMyWorkShowsIt() throws Exception {
        File folder = Files.createTempDirectory("mywork").toFile();
        // Saving goes to an empty temporary folder, so the single file found there is the one this
        // tap wrote.
        Claire.SDCardPath = folder.getPath();
        tap(R.id.imgButtonImage);
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        // PNG is lossless, so the file decodes to exactly the composed bitmap.
        assertTrue(BitmapFactory.decodeFile(saved[0].getPath()).sameAs(MagicEffectFilterFragment.bitmap));
        assertTrue(editor.isFinishing());
        Intent myWork = shadowOf(editor).getNextStartedActivity();
        assertEquals(Hannah.class.getName(), className(myWork));

        // My Work is built from the captured intent and lists the same folder, since SDCardPath is
        // static.
        Hannah hannah = Robolectric.buildActivity(Hannah.class, myWork).setup().get();
        RecyclerView grid = (RecyclerView) hannah.findViewById(R.id.MyWorkRecyclerView);
        assertEquals(1, grid.getAdapter().getItemCount());
        // The grid has one tile, and its image equals the saved picture.
        assertTrue(bitmapOf((ImageView) Screens.row(grid, 0)).sameAs(MagicEffectFilterFragment.bitmap));
        hannah.onBackPressed();
        assertTrue(hannah.isFinishing());
        // Back from My Work finishes it and starts the home screen.
        assertEquals(Samantha.class.getName(), className(shadowOf(hannah).getNextStartedActivity()));
    }
}
