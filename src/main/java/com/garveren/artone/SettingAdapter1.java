/*
 * RecyclerView adapter that shows AppDataBeans as rows, each with an icon, a name and a blinking
 * install button. Icons load through Picasso from a fixed remote base path joined with the item's
 * app name and logo file name. Tapping install passes the item's package name to getApp, which
 * opens its store page. The list is kept by reference, not copied, so changes to it show once the
 * adapter is notified.
 */
package com.garveren.artone;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SettingAdapter1 extends RecyclerView.Adapter<SettingAdapter1.MyViewHolder> {
    private Context mContext;
    ArrayList<AppDataBeans> filesModelsArrayList;


    public SettingAdapter1(Context mContext,ArrayList<AppDataBeans> filesModelsArrayList) {
        this.mContext=mContext;
        this.filesModelsArrayList=filesModelsArrayList;


    }

    /**
     * Holds a row's name text, icon image and install button, looked up once for each inflated row
     * layout.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView textView;
        ImageView imageView,btn_install;


        public MyViewHolder(View itemView) {
            super(itemView);


            textView = itemView.findViewById(R.id.AppName);
            imageView = itemView.findViewById(R.id.AppIcon);
            btn_install = itemView.findViewById(R.id.btn_install);


        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.setting_list_item1, parent, false);

        MyViewHolder myViewHolder = new MyViewHolder(itemView);





        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        try {

            final AppDataBeans item = filesModelsArrayList.get(position);

            // Example: app name Foo with logo icon.png gives the base path followed by
            // Foo/icon.png. Both parts are joined as they are, with no URL encoding.
            String path = "http://www.appcatalog.example/public/uploads/accounts/sample-account/" + item.app_name + "/" + item.logo;

            Picasso.with(mContext).load(path).into(holder.imageView);

            holder.textView.setText(item.getApp_name());

            Animation startAnimation = AnimationUtils.loadAnimation(mContext.getApplicationContext(), R.anim.blink_animation);

            holder.btn_install.setAnimation(startAnimation);

            // The click handler captures this position's item, and a recycled holder gets a new
            // handler on each bind.
            holder.btn_install.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getApp(item.getPackge_name());
                }
            });
        } catch (Exception e) {
            // A failure here is only printed; the row keeps whatever its holder showed before.
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {

        return filesModelsArrayList.size();
    }

    /**
     * Opens the store page for the given package through the market scheme, using the adapter's
     * context. Nothing opens on a device with no store app.
     */
    public void getApp(String packageName)
    {

        final String appPackageName = packageName;
        Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));

        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }


    }

}
