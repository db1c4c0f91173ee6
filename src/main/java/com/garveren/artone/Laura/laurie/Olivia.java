package com.garveren.artone.Laura.laurie;

import com.garveren.artone.AppDataBeans;

import java.util.ArrayList;

/**
 * App lists shared by the splash, the Lauren service and the home grid.
 */
public class Olivia {

    public static ArrayList<AppDataBeans> allAppsArrayList = new ArrayList<>();
    public static ArrayList<AppDataBeans> withBannersArrayList = new ArrayList<>();
    public static ArrayList<AppDataBeans> withoutBannersArrayList = new ArrayList<>();
    /**
     * The AllApp rows that the home grid shows.
     */
    public static ArrayList<AppDataBeans> commonAllAppsArrayList = new ArrayList<>();
}
