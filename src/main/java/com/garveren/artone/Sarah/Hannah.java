/*
 * Lists the PNG files in Claire.SDCardPath once, when the activity is created, and shows them as
 * square-ish tiles in a three-column grid. The list is fixed for the activity's life, so pictures
 * saved later appear only in a new instance. Back always opens the home screen and finishes this
 * activity.
 */
package com.garveren.artone.Sarah;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garveren.artone.Isabel.Claire;
import com.garveren.artone.R;

import java.io.File;
import java.util.ArrayList;

/**
 * My Work: a grid of the pictures saved in Claire.SDCardPath.
 */
public class Hannah extends AppCompatActivity {

    RecyclerView MyWorkRecyclerView;
    final ArrayList<File> savedFiles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_work);
        // listFiles gives null when the path is not an existing folder, for example before the
        // first save; the grid is then simply empty.
        File[] files = new File(Claire.SDCardPath).listFiles();
        if (files != null) {
            for (File file : files) {
                // Only names ending in .png are kept, matching what the editor writes; listFiles
                // promises no order, so tile order is not defined.
                if (file.getName().endsWith(".png")) {
                    savedFiles.add(file);
                }
            }
        }
        MyWorkRecyclerView = findViewById(R.id.MyWorkRecyclerView);
        MyWorkRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        MyWorkRecyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ImageView imageView = new ImageView(parent.getContext());
                // Tile height is a third of the grid's width to match the three columns; a 900 px
                // wide grid gives 300 px tall tiles.
                imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.getWidth() / 3));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return new RecyclerView.ViewHolder(imageView) {
                };
            }

            // Each bind decodes the whole file from disk again, with no caching or scaling.
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((ImageView) holder.itemView).setImageBitmap(BitmapFactory.decodeFile(savedFiles.get(position).getAbsolutePath()));
            }

            @Override
            public int getItemCount() {
                return savedFiles.size();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Starts a new home screen and finishes, rather than returning to whatever activity lies
        // beneath.
        startActivity(new Intent(Hannah.this, Samantha.class));
        finish();
    }
}
