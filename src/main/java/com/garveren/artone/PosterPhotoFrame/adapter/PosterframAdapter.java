/*
 * Backs the horizontal frame strip. Each item shows a preview from assets/prev and a download
 * badge unless that preview path is in Ar_download, a list stored as JSON in SharedPreferences.
 * Tapping a badged item opens a dialog whose Finish button is enabled only by ad callbacks.
 * Pressing Finish records the frame, saves the list and then applies the frame. Tapping an item
 * without a badge applies the frame at once. Applying stores the position and the matching effect
 * path in Emy, clears MagicEffectMainFragment.RL_MagicEffect, and 500 ms later puts a new
 * MagicEffectMainFragment into Container.
 */
package com.garveren.artone.PosterPhotoFrame.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.VolleyLog;
import com.dd.processbutton.iml.ActionProcessButton;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garveren.artone.Isabel.Claire;
import com.garveren.artone.Isabel.Emy;
import com.garveren.artone.Madison.Audrey;
import com.garveren.artone.PosterPhotoFrame.activities.PhotoFrameActivity;
import com.garveren.artone.PosterPhotoFrame.fragments.MagicEffectMainFragment;
import com.garveren.artone.R;
import com.garveren.artone.model;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class PosterframAdapter extends RecyclerView.Adapter<PosterframAdapter.MyViewHolder> {
    Context mContext;
    /**
     * arrayList holds the effect paths from the caller, and arrayListprev holds the preview paths
     * read in the constructor. Both are indexed by the same adapter position, so position n pairs
     * the nth preview with the nth effect.
     */
    ArrayList<Audrey> arrayList,arrayListprev;
    Activity mActivity;
    /**
     * Receives the chosen position and the effect path when a frame is applied.
     */
    Emy appPrefs;
    /**
     * Static, so it is shared by every adapter instance. It is replaced by the stored JSON each
     * time a holder is created, and is null when nothing is stored yet, because Gson returns null
     * for a null string.
     */
    public static ArrayList<model> Ar_download = new ArrayList<>();

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.xpro_sticker_card, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);

        // Reload the list of already downloaded frames
        SharedPreferences sharedPrefs = mContext.getSharedPreferences("bb", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // The default is null when no list has been saved yet. That null flows into Ar_download,
        // which the bind and click code both check for.
        String json = sharedPrefs.getString("bbb", null);
        Type type = new TypeToken<ArrayList<model>>() {
        }.getType();

        // The in-memory list is replaced on every holder creation. This keeps it in step with the
        // stored list because the click handler commits before it rebinds.
        Ar_download = gson.fromJson(json, type);

        return myViewHolder;
    }

    /**
     * Loads the preview paths at construction, so the list exists before any bind. mActivity keeps
     * the activity reference.
     */
    public PosterframAdapter(Context mcontext, FragmentActivity activity, ArrayList<Audrey> arrayList) {
        this.mContext = mcontext;
        this.mActivity = activity;
        this.arrayList = arrayList;
        appPrefs = new Emy(mcontext);


        try
        {
            // Created before list() is called, so arrayListprev is never null. It stays empty if
            // the asset listing throws.
            arrayListprev = new ArrayList<>();
            String[] files = mContext.getResources().getAssets().list("prev");
            if (files != null) {
                for (String s : files) {
                    // For example, a file "3.webp" in assets/prev becomes "prev/3.webp", the same
                    // form later stored in model.F_name.
                    arrayListprev.add(new Audrey("prev/" + s));
                }
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        try {

            // The preview bitmap is decoded from assets on every bind, using the preview path at
            // this position.
            holder.imageViewIcon.setImageBitmap(Claire.getBitmapFromAsset(arrayListprev.get(position).getDirName(), mContext));
            holder.imageViewIcon.setTag("" + position);
            // Holders are recycled, so the badge is reset to visible before the check. Without
            // this, a holder last used for a downloaded item would keep the badge hidden.
            holder.download_icon.setVisibility(View.VISIBLE);

            if (Ar_download != null) {
                for (int j = 0; j < Ar_download.size(); j++) {
                    // Matching is by the full preview path. For example, an entry "prev/3.webp"
                    // hides the badge for the item whose preview is "prev/3.webp".
                    if (Ar_download.get(j).getF_name().equals(arrayListprev.get(position).getDirName())) {
                        holder.download_icon.setVisibility(View.GONE);
                        break;
                    }
                }
            }

            holder.imageViewIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        final Dialog dialog = new Dialog(mContext);
                        dialog.setContentView(R.layout.popup_download);
                        final ActionProcessButton dialogButton = dialog.findViewById(R.id.btnDownload);

                        try
                        {
                            // The badge's visibility, set during bind, is the download state this
                            // choice reads.
                            if (holder.download_icon.getVisibility()==View.VISIBLE)
                            {
                                // The button stays disabled until the native ad loads, or the
                                // fallback banner loads (then 1 s later) or fails to load.
                                dialogButton.setEnabled(false);
                                dialogButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // The new record holds only the preview path, the same
                                        // value bind compares against.
                                        model ui = new model();
                                        ui.setF_name(arrayListprev.get(position).getDirName());
                                        if (Ar_download == null) {
                                            Ar_download = new ArrayList<>();
                                        }
                                        Ar_download.add(ui);
                                        SharedPreferences sharedPrefs = mContext.getSharedPreferences("bb", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPrefs.edit();
                                        Gson gson = new Gson();
                                        String json = gson.toJson(Ar_download);
                                        editor.putString("bbb", json);
                                        // commit writes synchronously, so the reload in the next
                                        // onCreateViewHolder already sees the new entry.
                                        editor.commit();
                                        // Rebinding hides this item's badge. From then on, a tap
                                        // applies the frame without the dialog.
                                        PosterframAdapter.this.notifyDataSetChanged();


                                        try {
                                            // The parsed value is discarded. The call only throws
                                            // for names that are not numeric once ".webp" and
                                            // "prev/" are removed, which skips the apply step.
                                            // Both are regex patterns, so the dot matches any
                                            // character. For example, "prev/12.webp" becomes "12"
                                            // and passes, while "prev/a.webp" throws, so the frame
                                            // stays recorded but is not applied.
                                            Integer.parseInt(arrayListprev.get(position).getDirName().replaceAll(".webp", "").replaceAll("prev/", ""));
                                            // The id is the position as a string. The name is the
                                            // effect path at that same position, not the preview
                                            // path.
                                            appPrefs.setPipId(position + "");
                                            appPrefs.setPipName(arrayList.get(position).getDirName());
                                            try
                                            {
                                                // RL_MagicEffect is a static view of the main
                                                // fragment, so the call is guarded in case it is not
                                                // set.
                                                MagicEffectMainFragment.RL_MagicEffect.removeAllViews();
                                            }
                                            catch (Exception e)
                                            {
                                                e.printStackTrace();
                                            }
                                            // After 500 ms a new MagicEffectMainFragment replaces
                                            // Container. The cast needs mContext to be a
                                            // PhotoFrameActivity; any failure here is printed and
                                            // the frame is not shown.
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {

                                                    try {
                                                        FragmentManager fragmentManager = ((PhotoFrameActivity) mContext).getFragmentManager();
                                                        MagicEffectMainFragment mainFragment = new MagicEffectMainFragment();
                                                        fragmentManager.beginTransaction().replace(R.id.Container, mainFragment).commit();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }, 500);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // The dialog is dismissed right after the delayed swap is
                                        // scheduled, whether or not the apply step succeeded.
                                        dialog.dismiss();

                                    }
                                });

                                // The dialog shows a native ad first. On its error, a 196x196
                                // AdMob banner is tried in the same slot. Either ad's callbacks
                                // enable the button.
                                final RelativeLayout rel_adiew = dialog.findViewById(R.id.nativeAdsLayout);

                                // A new native ad is requested every time the dialog opens for a
                                // badged item.
                                final NativeAd nativeAd = new NativeAd(mContext, Claire.BG_Native_KEY);
                                nativeAd.setAdListener(new NativeAdListener() {

                                    @Override
                                    public void onMediaDownloaded(Ad ad) {
                                    }

                                    @Override
                                    public void onError(Ad ad, AdError adError) {
                                        Log.e(VolleyLog.TAG, "!!! FB Native Ads onError " + adError.getErrorMessage());

                                        final AdView adView = new AdView(mContext);
                                        // This mirrors the fallback in PhotoFrameActivity's exit
                                        // dialog: a 196x196 AdMob banner in the same slot.
                                        adView.setAdSize(new AdSize(196, 196));
                                        adView.setAdUnitId(Claire.AM_BANNER_ON_HOME);
                                        AdRequest adRequest = new AdRequest.Builder().addTestDevice(Claire.TestDeviceID).build();
                                        adView.loadAd(adRequest);

                                        adView.setAdListener(new AdListener() {
                                            @Override
                                            public void onAdLoaded() {
                                                super.onAdLoaded();
                                                try {
                                                    Log.e(VolleyLog.TAG, "!!! AM Banner Ads onAdLoaded");
                                                    rel_adiew.removeAllViews();
                                                    rel_adiew.addView(adView);
                                                    // After the banner is shown, Finish stays disabled
                                                    // for another second.
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            dialogButton.setText("Finish");
                                                            dialogButton.setEnabled(true);
                                                        }
                                                    }, 1000);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            @Override
                                            public void onAdClosed() {
                                                super.onAdClosed();
                                            }

                                            @Override
                                            public void onAdFailedToLoad(int i) {
                                                super.onAdFailedToLoad(i);
                                                Log.e(VolleyLog.TAG, "!!! AM Banner Ads onAdFailedToLoad " + i);
                                                // A failed banner still enables Finish, so the
                                                // dialog cannot be left without a usable button.
                                                dialogButton.setText("Finish");
                                                dialogButton.setEnabled(true);

                                            }

                                            @Override
                                            public void onAdLeftApplication() {
                                                super.onAdLeftApplication();
                                            }

                                            @Override
                                            public void onAdOpened() {
                                                super.onAdOpened();
                                            }
                                        });
                                    }


                                    @Override
                                    public void onAdLoaded(Ad ad) {

                                        // The native ad is rendered with the 300-high template.
                                        // The button is enabled at once, with no delay.
                                        View adView = NativeAdView.render(mContext, nativeAd, NativeAdView.Type.HEIGHT_300);
                                        rel_adiew.addView(adView);
                                        Log.e(VolleyLog.TAG, "!!! FB Native Ads onAdLoaded");
                                        dialogButton.setText("Finish");
                                        dialogButton.setEnabled(true);
                                    }

                                    @Override
                                    public void onAdClicked(Ad ad) {
                                    }

                                    @Override
                                    public void onLoggingImpression(Ad ad) {
                                    }
                                });
                                // The dialog shows right after the request starts, so the ad and
                                // the enabled button may appear later.
                                nativeAd.loadAd();
                                dialog.show();
                            }
                            else
                            {
                                // The frame is already downloaded, so it is applied at once with
                                // the same steps Finish runs, but nothing is recorded or saved.
                                try {
                                    Integer.parseInt(arrayListprev.get(position).getDirName().replaceAll(".webp", "").replaceAll("prev/", ""));
                                    appPrefs.setPipId(position + "");
                                    appPrefs.setPipName(arrayList.get(position).getDirName());
                                    try
                                    {
                                        MagicEffectMainFragment.RL_MagicEffect.removeAllViews();
                                    }
                                    catch (Exception e)
                                    {
                                        e.printStackTrace();
                                    }
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            try {
                                                FragmentManager fragmentManager = ((PhotoFrameActivity) mContext).getFragmentManager();
                                                MagicEffectMainFragment mainFragment = new MagicEffectMainFragment();
                                                fragmentManager.beginTransaction().replace(R.id.Container, mainFragment).commit();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }, 500);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            // If binding fails, for example because arrayListprev has no entry at this position,
            // the item keeps whatever image and listener it had before.
            e.printStackTrace();
        }


    }

    @Override

    public int getItemCount() {
        // The count comes from arrayList, while bind indexes arrayListprev at the same positions.
        // So the effect and prev folders are expected to hold the same number of files in the same
        // order.
        return arrayList.size();
    }

    /**
     * Caches the preview image and the download badge found in xpro_sticker_card.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageViewIcon, download_icon;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageViewIcon = itemView.findViewById(R.id.imgStickerIcon);
            download_icon = itemView.findViewById(R.id.download_icon);
        }
    }
}
