/*
 * Opens a private SQLite database, makes sure the AllApp table exists, and reads its rows back as
 * AppDataBeans. The context and database handle are static, so all instances share them and the
 * context from the most recently built adapter is the one used. Each method opens the database
 * itself and closes it in finally, so no connection is held between calls.
 */
package com.garveren.artone;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

public class DatabaseAdapter {

    private static Context context;
    public static String DATABASE_NAME = "Shayari.db";
    static SQLiteDatabase myDatabase;

    public String TAG = DatabaseAdapter.class.getSimpleName();

    /**
     * Six text columns. getAppdata reads them by position, so the column order here must stay in
     * step with the AppDataBeans constructor.
     */
    private static final String CREATE_AppMaster = "CREATE TABLE IF NOT EXISTS AllApp(AppName Text, Short_description Text,IconPath Text, Download Text,Rating Text,Pack_name Text);";


    public DatabaseAdapter(Context context) {
        //Store the context and create the database
        DatabaseAdapter.context = context;
        createDatabase();
    }

    public void createDatabase() {
        // creating a database
        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            Log.e(TAG, "Step 1");
            myDatabase.execSQL(CREATE_AppMaster);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }
    }




    public ArrayList<AppDataBeans> getAppdata() {
        ArrayList<AppDataBeans> appDataBeanses = new ArrayList<>();
        String query = "SELECT * FROM AllApp";
        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            Cursor resultset = myDatabase.rawQuery(query, null);
            // There is no ORDER BY, so rows come back in whatever order SQLite returns them; an
            // empty table yields an empty list.
            while (resultset.moveToNext()) {
                appDataBeanses.add(new AppDataBeans(resultset.getString(0), resultset.getString(1), resultset.getString(2), resultset.getString(3), resultset.getString(4), resultset.getString(5)));

            }
            resultset.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }
        // After an exception this holds whatever rows were read before it, possibly none, since
        // the error is only printed.
        return appDataBeanses;

    }



}
