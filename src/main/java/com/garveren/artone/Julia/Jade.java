/*
 * Creates the app-settings SQLite database with its three tables and counts the rows of one of
 * them. Every method opens the database by name through the static context, runs its SQL and
 * closes the static handle in finally. The context is static, so each new instance rebinds it for
 * every instance.
 */
package com.garveren.artone.Julia;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * The app-settings database. Like DatabaseAdapter, every method opens the database and closes it
 * again in finally.
 */
public class Jade {

    private static Context context;
    public static String DATABASE_NAME = "AppSetting.db";
    /**
     * One handle shared by all methods and instances; each method reassigns it when it opens the
     * database.
     */
    static SQLiteDatabase myDatabase;

    /**
     * Column order matches the splash's inserts. IF NOT EXISTS lets every construction run these.
     */
    private static final String CREATE_AppMaster = "CREATE TABLE IF NOT EXISTS AppMaster(AMID Text, DAID Text, PackageName Text, AppName Text, IconPath Text, FullScreenPath Text, Category Text, Status Text);";
    private static final String CREATE_TodayTrandingMaster = "CREATE TABLE IF NOT EXISTS TodayTrandingMaster(TTID Text, AMID Text);";
    private static final String CREATE_PIPMaster = "CREATE TABLE IF NOT EXISTS PIPMaster(PIPID Text, PIPName Text);";

    public Jade(Context context) {
        Jade.context = context;
        createDatabase();
    }

    public void createDatabase() {
        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            myDatabase.execSQL(CREATE_AppMaster);
            myDatabase.execSQL(CREATE_TodayTrandingMaster);
            myDatabase.execSQL(CREATE_PIPMaster);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }
    }

    /**
     * Number of rows in PIPMaster; 0 when reading fails.
     */
    public int getPIPMasterSize() {
        int size = 0;
        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            // COUNT(*) yields one row even for an empty table, so moveToFirst succeeds and size
            // reads 0 there; the guard only matters if the query returns no row at all.
            Cursor resultset = myDatabase.rawQuery("SELECT COUNT(*) FROM PIPMaster", null);
            if (resultset.moveToFirst()) {
                size = resultset.getInt(0);
            }
            resultset.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }
        return size;
    }
}
