/*
 * Shows the composed bitmap and switches between menus and editing panels by sliding one view out
 * and another in. The panel views, the top button and Counter are static fields, so other classes
 * read and change them directly, and onCreateView must run before any of them is used. Each menu
 * click hides its menu, shows its panel, records the panel's code in Counter and turns the top
 * button into the tick icon. With a panel open the top button goes back; with none open it writes
 * the picture to disk and opens My Work.
 */
package com.garveren.artone.PosterPhotoFrame.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.garveren.artone.Isabel.Claire;
import com.garveren.artone.R;
import com.garveren.artone.Sarah.Hannah;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Editing screen for the composed picture. Its menu opens the panels; Counter says which one is
 * open, and PhotoFrameActivity.onBackPressed closes it again.
 */
public class MagicEffectFilterFragment extends Fragment implements View.OnClickListener {

    /**
     * 0 with no panel open; 1 curve, 2 blur, 3 sticker, 4 Abc, 5 text, 7 and 8 the text panel's own.
     */
    public static int Counter = 0;
    /**
     * The composed picture, handed on by MagicEffectMainFragment.
     */
    public static Bitmap bitmap;
    public static ImageView imgButtonImage;
    public static View MainMenu, LL_MainMenu, curveList, fragment_Blur, Sticker_recycler_view, Abc_recycler_view, LL_TextMainLayout, Fonts_recycler_view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_magic_effect_filter, container, false);
        // Reset here because Counter is static and would otherwise keep a panel code left by an
        // earlier instance of this screen.
        Counter = 0;
        ((ImageView) rootView.findViewById(R.id.imgMain)).setImageBitmap(bitmap);
        imgButtonImage = rootView.findViewById(R.id.imgButtonImage);
        MainMenu = rootView.findViewById(R.id.MainMenu);
        LL_MainMenu = rootView.findViewById(R.id.LL_MainMenu);
        curveList = rootView.findViewById(R.id.curveList);
        fragment_Blur = rootView.findViewById(R.id.fragment_Blur);
        Sticker_recycler_view = rootView.findViewById(R.id.Sticker_recycler_view);
        Abc_recycler_view = rootView.findViewById(R.id.Abc_recycler_view);
        LL_TextMainLayout = rootView.findViewById(R.id.LL_TextMainLayout);
        Fonts_recycler_view = rootView.findViewById(R.id.Fonts_recycler_view);
        // Every id gets this fragment as its listener and onClick tells them apart by view id, so
        // a new entry needs both an id here and a case below.
        int[] clickable = {R.id.imgButtonImage, R.id.txtCurve, R.id.txtBlur, R.id.txtSticker, R.id.txtAbc, R.id.txtText, R.id.txtTextBlur, R.id.txtTextFonts};
        for (int id : clickable) {
            rootView.findViewById(id).setOnClickListener(this);
        }
        return rootView;
    }

    /**
     * Slides out away and shows in.
     */
    public static void flyOut(View out, View in) {
        out.startAnimation(AnimationUtils.loadAnimation(out.getContext(), R.anim.left_out));
        out.setVisibility(View.GONE);
        in.startAnimation(AnimationUtils.loadAnimation(in.getContext(), R.anim.right_in));
        in.setVisibility(View.VISIBLE);
    }

    /**
     * The tick icon marks that the top button now closes a panel instead of saving.
     */
    private void openPanel(View menu, View panel, int counter) {
        flyOut(menu, panel);
        Counter = counter;
        imgButtonImage.setImageResource(R.drawable.ic_true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtCurve:
                // Only Curve hides MainMenu; the other main entries hide LL_MainMenu, so closing
                // the curve panel has to restore a different view.
                openPanel(MainMenu, curveList, 1);
                break;
            case R.id.txtBlur:
                openPanel(LL_MainMenu, fragment_Blur, 2);
                break;
            case R.id.txtSticker:
                openPanel(LL_MainMenu, Sticker_recycler_view, 3);
                break;
            case R.id.txtAbc:
                openPanel(LL_MainMenu, Abc_recycler_view, 4);
                break;
            case R.id.txtText:
                openPanel(LL_MainMenu, LL_TextMainLayout, 5);
                break;
            // The text panel's own entries slide out LL_TextMainLayout rather than a main menu,
            // and their codes 7 and 8 let back return to the text panel with Counter 5.
            case R.id.txtTextBlur:
                openPanel(LL_TextMainLayout, fragment_Blur, 7);
                break;
            case R.id.txtTextFonts:
                openPanel(LL_TextMainLayout, Fonts_recycler_view, 8);
                break;
            case R.id.imgButtonImage:
                // With a panel open the button closes it, as back does; otherwise it saves.
                if (Counter != 0) {
                    getActivity().onBackPressed();
                } else {
                    saveImage();
                }
                break;
        }
    }

    /**
     * Saves the picture as a PNG into Claire.SDCardPath and opens My Work.
     */
    private void saveImage() {
        File dir = new File(Claire.SDCardPath);
        // mkdirs creates any missing parents; its result is not checked, so a folder that already
        // exists is fine.
        dir.mkdirs();
        try {
            // The millisecond time makes each name distinct, as in ArtOne_<millis>.png; the .png
            // ending is what My Work filters on.
            FileOutputStream out = new FileOutputStream(new File(dir, "ArtOne_" + System.currentTimeMillis() + ".png"));
            // PNG is lossless and ignores the quality value, so the file keeps every pixel of
            // bitmap.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            // The editing activity is finished before My Work starts, so back from My Work cannot
            // land on it.
            getActivity().finish();
            startActivity(new Intent(getActivity(), Hannah.class));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
