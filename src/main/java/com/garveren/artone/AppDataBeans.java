/*
 * Holds one app listing as six strings: name, short description, logo, download, rating and
 * package name. DatabaseAdapter builds one per row of the AllApp table, and SettingAdapter1 binds
 * them to list rows. The fields are package-private, so SettingAdapter1 reads app_name and logo
 * directly, while the setters allow later edits.
 */
package com.garveren.artone;

public class AppDataBeans {
    String app_name;
    String short_desc;
    String logo;
    String download;
    String rating;
    String packge_name;

    /**
     * The argument order matches the AllApp column order. getAppdata relies on this when it passes
     * cursor columns 0 to 5 by position.
     */
    public AppDataBeans(String app_name, String short_desc, String logo, String download, String rating, String packge_name) {
        this.app_name = app_name;
        this.short_desc = short_desc;
        this.logo = logo;
        this.download = download;
        this.rating = rating;
        this.packge_name = packge_name;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getShort_desc() {
        return short_desc;
    }

    public void setShort_desc(String short_desc) {
        this.short_desc = short_desc;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getPackge_name() {
        return packge_name;
    }

    public void setPackge_name(String packge_name) {
        this.packge_name = packge_name;
    }
}
