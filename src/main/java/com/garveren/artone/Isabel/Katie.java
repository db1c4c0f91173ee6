/*
 * Builds a fixed catalogue of 39 megan entries and stores it in a static list shared by every part
 * of the program that reads Katie.arrayListShapeBeens. The constructor runs shapeData, so the list
 * exists once any Katie has been created. Before that first construction the static field is null.
 * Each later construction or shapeData call swaps in a brand-new list rather than adding to the
 * old one.
 */
package com.garveren.artone.Isabel;

import android.content.Context;

import com.garveren.artone.Madison.megan;

import java.util.ArrayList;

public class Katie {
    /**
     * Static, so one list serves all Katie instances. Whoever constructed or refilled it last owns
     * the current contents. Code that kept a reference to an earlier list keeps the old object.
     */
    public static ArrayList<megan> arrayListShapeBeens;
    Context context;

    /**
     * Stores the context and then fills the shared list immediately, so callers can read
     * arrayListShapeBeens right after construction.
     */
    public Katie(Context context) {
        this.context = context;
        shapeData();
    }

    /**
     * Assigns a new list first, so repeated calls never duplicate entries. Entry i, counting from
     * 0, is named "Theme" + (i + 1); for example, index 0 is "Theme1" and index 38 is "Theme39".
     * Every entry is built from the same two file names, "frame.png" and "m1.png".
     */
    public void shapeData() {
        arrayListShapeBeens = new ArrayList<>();
        arrayListShapeBeens.add(new megan("Theme1", "frame.png", "m1.png"));
        arrayListShapeBeens.add(new megan("Theme2", "frame.png", "m1.png"));
        arrayListShapeBeens.add(new megan("Theme3", "frame.png", "m1.png"));
        arrayListShapeBeens.add(new megan("Theme4", "frame.png", "m1.png"));
        arrayListShapeBeens.add(new megan("Theme5", "frame.png", "m1.png"));
        arrayListShapeBeens.add(new megan("Theme6", "frame.png", "m1.png"));
        arrayListShapeBeens.add(new megan("Theme7", "frame.png", "m1.png"));
        arrayListShapeBeens.add(new megan("Theme8", "frame.png", "m1.png"));
        arrayListShapeBeens.add(new megan("Theme9", "frame.png", "m1.png"));
        arrayListShapeBeens.add(new megan("Theme10", "frame.png", "m1.png"));
        arrayListShapeBeens.add(new megan("Theme11", "frame.png", "m1.png"));
        arrayListShapeBeens.add(new megan("Theme12", "frame.png", "m1.png"));
        arrayListShapeBeens.add(new megan("Theme13", "frame.png", "m1.png"));
        arrayListShapeBeens.add(new megan("Theme14", "frame.png", "m1.png"));
        arrayListShapeBeens.add(new megan("Theme15", "frame.png", "m1.png"));
        arrayListShapeBeens.add(new megan("Theme16", "frame.png", "m1.png"));
        arrayListShapeBeens.add(new megan("Theme17", "frame.png", "m1.png"));
        arrayListShapeBeens.add(new megan("Theme18", "frame.png", "m1.png"));
        arrayListShapeBeens.add(new megan("Theme19", "frame.png", "m1.png"));
        arrayListShapeBeens.add(new megan("Theme20", "frame.png", "m1.png"));
        arrayListShapeBeens.add(new megan("Theme21", "frame.png", "m1.png"));
        arrayListShapeBeens.add(new megan("Theme22", "frame.png", "m1.png"));
        arrayListShapeBeens.add(new megan("Theme23", "frame.png", "m1.png"));
        arrayListShapeBeens.add(new megan("Theme24", "frame.png", "m1.png"));
        arrayListShapeBeens.add(new megan("Theme25", "frame.png", "m1.png"));
        arrayListShapeBeens.add(new megan("Theme26", "frame.png", "m1.png"));
        arrayListShapeBeens.add(new megan("Theme27", "frame.png", "m1.png"));
        arrayListShapeBeens.add(new megan("Theme28", "frame.png", "m1.png"));
        arrayListShapeBeens.add(new megan("Theme29", "frame.png", "m1.png"));
        arrayListShapeBeens.add(new megan("Theme30", "frame.png", "m1.png"));
        arrayListShapeBeens.add(new megan("Theme31", "frame.png", "m1.png"));
        arrayListShapeBeens.add(new megan("Theme32", "frame.png", "m1.png"));
        arrayListShapeBeens.add(new megan("Theme33", "frame.png", "m1.png"));
        arrayListShapeBeens.add(new megan("Theme34", "frame.png", "m1.png"));
        arrayListShapeBeens.add(new megan("Theme35", "frame.png", "m1.png"));
        arrayListShapeBeens.add(new megan("Theme36", "frame.png", "m1.png"));
        arrayListShapeBeens.add(new megan("Theme37", "frame.png", "m1.png"));
        arrayListShapeBeens.add(new megan("Theme38", "frame.png", "m1.png"));
        arrayListShapeBeens.add(new megan("Theme39", "frame.png", "m1.png"));

    }
}
