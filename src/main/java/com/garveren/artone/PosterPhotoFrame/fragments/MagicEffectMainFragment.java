package com.garveren.artone.PosterPhotoFrame.fragments;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garveren.artone.Isabel.Claire;
import com.garveren.artone.Isabel.Emy;
import com.garveren.artone.R;

/**
 * Shows the photo from the activity's intent data under the chosen frame. The next control hands
 * the composed picture to MagicEffectFilterFragment.
 */
public class MagicEffectMainFragment extends Fragment {

    /**
     * Holds the photo and the frame; the frame strip clears it before reloading this fragment.
     */
    public static RelativeLayout RL_MagicEffect;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_magic_effect_main, container, false);
        RL_MagicEffect = rootView.findViewById(R.id.RL_MagicEffect);
        ImageView imgPhoto = rootView.findViewById(R.id.imgPhoto);
        ImageView imgFrame = rootView.findViewById(R.id.imgFrame);
        try {
            imgPhoto.setImageBitmap(BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(getActivity().getIntent().getData())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        imgFrame.setImageBitmap(Claire.getBitmapFromAsset(new Emy(getActivity()).getPipName(), getActivity()));

        rootView.findViewById(R.id.imgNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picture is what RL_MagicEffect shows: the photo with the frame drawn over it.
                Bitmap bitmap = Bitmap.createBitmap(RL_MagicEffect.getWidth(), RL_MagicEffect.getHeight(), Bitmap.Config.ARGB_8888);
                RL_MagicEffect.draw(new Canvas(bitmap));
                MagicEffectFilterFragment.bitmap = bitmap;
                getFragmentManager().beginTransaction().replace(R.id.Container, new MagicEffectFilterFragment()).commit();
            }
        });
        return rootView;
    }
}
