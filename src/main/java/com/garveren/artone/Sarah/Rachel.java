/*
 * Splash activity that prepares app data and then opens Samantha. onCreate sets shared statics,
 * starts a background key task and the Lauren service, then, when Melissa reports a connection,
 * fetches Claire.SettingUrl1; its more_app array replaces the AllApp table when the row count
 * differs. A second chain, getData2, posts to a download endpoint and fetches Claire.SettingUrl,
 * then decodes AppMaster and TodayTrandingMaster in turn, each decode task calling back for the
 * next step. The response and its flags live in fields shared by the Volley callbacks and the
 * tasks, so they must be set before decoding. The paths end in callHome.
 */
package com.garveren.artone.Sarah;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.garveren.artone.DatabaseAdapter;
import com.garveren.artone.Genevieve.Nicole;
import com.garveren.artone.Isabel.Claire;
import com.garveren.artone.Isabel.Emy;
import com.garveren.artone.Isabel.Kendra;
import com.garveren.artone.Julia.Jade;
import com.garveren.artone.Laura.laurie.Lauren;
import com.garveren.artone.Laura.laurie.Melissa;
import com.garveren.artone.Laura.laurie.Olivia;
import com.garveren.artone.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Rachel extends Activity {

    /**
     * Every request this class queues carries this tag, so they can be addressed as a group in
     * mVolleyQueue.
     */
    private static final String TAG_REQUEST = "MY_TAG";
    public static String name = "";
    public static String email = "";
    /**
     * Jade's database holds the AppMaster and TodayTrandingMaster tables written by
     * DecodeAppSettingData, and DatabaseAdapter's holds AllApp, written by DecodeAppSettingData1.
     */
    Jade objDb;
    DatabaseAdapter objDb1;
    /**
     * Reassigned by each decode task in doInBackground, which opens it by database name and closes
     * it in its finally block.
     */
    SQLiteDatabase myDatabase;
    Melissa cd;
    JsonObjectRequest jsonObjRequest;
    AsyncTask<Void, Void, Void> mRegisterTask;
    Emy objPref;
    private RequestQueue mVolleyQueue;
    /**
     * Filled in by getDataSetDown before its request is queued. The overridden getBody reads it
     * when Volley sends the request.
     */
    String requestBody;

    /**
     * Set by the response callbacks and read later by the decode methods and tasks, so a callback
     * must store them before any decoding starts.
     */
    JSONArray jsonAppData, jsonTrandingData;
    JSONObject responseAppData;
    String AppDataSuccess, TodayTrandingSuccess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        objPref = new Emy(this);
        // A static path shared with other classes, copied from preferences on every launch.
        Claire.SDCardPath = objPref.getSaveDirURL();
        cd = new Melissa(Rachel.this);
        mVolleyQueue = Volley.newRequestQueue(this);
        objDb = new Jade(this);
        objDb1 = new DatabaseAdapter(this);
        // Runs on a background thread and is not awaited, so the rest of startup goes on while it
        // works.
        BASE_AGREEMENT_CIPHER cypher = new BASE_AGREEMENT_CIPHER();
        cypher.execute();
        try {
            // Fresh empty lists on each launch, so entries left from an earlier run are dropped.
            Olivia.allAppsArrayList = new ArrayList<>();
            Olivia.withBannersArrayList = new ArrayList<>();
            Olivia.withoutBannersArrayList = new ArrayList<>();
            Olivia.commonAllAppsArrayList = new ArrayList<>();
        } catch (Exception e) {
        }

        // Started before the connectivity check, so it runs whether the device is online or
        // offline.
        Intent service = new Intent(Rachel.this, Lauren.class);
        startService(service);

        try {
            if (cd.isConnectingToInternet()) {
                getAppSettingData2();
                Log.e("Service", "Started from splash");
            } else {

                // Offline, every request is skipped and the splash goes straight to Samantha.
                callHome();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getData2() {

        // An empty PIPMaster table means there is no app data yet, so the download path runs.
        // Otherwise only the Nicole service is started before going home.
        if (objDb.getPIPMasterSize() == 0) {
            getDataSetDown();
            // Set to false as soon as the requests are queued, before any reply arrives.
            objPref.setIsFirstTimeLoading("false");
            getAppSettingData();
        } else {
            Log.e("Service", "Started from splash");
            Intent i = new Intent(Rachel.this, Nicole.class);
            startService(i);
            callHome();
        }
    }

    private void getAppSettingData() {
        String url = Claire.SettingUrl;

        // A blank or single-space stored id asks for everything with amid=0, and a stored id such
        // as 57 gives amid=57. The parameter is appended directly to Claire.SettingUrl, with no
        // separator added here.
        if (objPref.getLastAMID().equals("") || objPref.getLastAMID().equals(" ")) {
            url += "amid=0";

        } else {
            url += "amid=" + objPref.getLastAMID();
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        jsonObjRequest = new JsonObjectRequest
                (Request.Method.GET, builder.toString(), null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject _response) {
                        try {
                            responseAppData = _response;
                            // getString throws JSONException when a flag is missing. The catch
                            // only logs it, so no decoding starts and callHome is not reached.
                            AppDataSuccess = responseAppData.getString("AppDataSuccess");
                            TodayTrandingSuccess = responseAppData.getString("TodayTrandingSuccess");
                            startDecodingAppSettingData("AppMaster");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Every branch is empty, so after a failure this request neither decodes
                        // nor calls callHome.
                        if (error instanceof NetworkError) {
                        } else if (error instanceof ServerError) {
                        } else if (error instanceof AuthFailureError) {

                        } else if (error instanceof ParseError) {

                        } else if (error instanceof NoConnectionError) {
                        } else if (error instanceof TimeoutError) {
                        }
                    }
                });
        // A 30 second timeout with one retry, using Volley's default backoff multiplier.
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        jsonObjRequest.setTag(TAG_REQUEST);
        mVolleyQueue.add(jsonObjRequest);
    }

    /**
     * Steps through the response: AppMaster first, then TodayTrandingMaster, then home. The
     * AppMaster decode task calls back here with TodayTrandingMaster from its onPostExecute, and a
     * flag other than "1" skips that table. For example, AppDataSuccess "0" with
     * TodayTrandingSuccess "1" goes straight to decoding trending, whose task then calls callHome.
     * Any other type goes home.
     */
    public void startDecodingAppSettingData(String type) {

        try {
            if (type.equalsIgnoreCase("AppMaster")) {
                if (AppDataSuccess.equals("1")) {
                    jsonAppData = responseAppData.getJSONArray("AppMaster");
                    DecodeAppSettingData decodeApps = new DecodeAppSettingData(jsonAppData, type);
                    decodeApps.execute();
                } else {
                    startDecodingAppSettingData("TodayTrandingMaster");
                }
            } else if (type.equalsIgnoreCase("TodayTrandingMaster")) {
                if (TodayTrandingSuccess.equals("1")) {
                    jsonTrandingData = responseAppData.getJSONArray("TodayTrandingMaster");
                    DecodeAppSettingData decodeApps = new DecodeAppSettingData(jsonTrandingData, type);
                    decodeApps.execute();
                } else {
                    callHome();
                }
            } else {
                callHome();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void callHome() {
        // new Handler() binds to the current thread's looper. Each caller here runs on the main
        // thread (onCreate, Volley callbacks, onPostExecute), so Samantha is started there after
        // 500 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent localIntent = new Intent(Rachel.this, Samantha.class);
                startActivity(localIntent);
                // Finishing removes the splash from the back stack, so Back from Samantha does not
                // return here.
                finish();
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        }, 500);
    }

    /**
     * Writes one JSON array into a table off the main thread, then continues the chain in
     * onPostExecute according to type.
     */
    public class DecodeAppSettingData extends AsyncTask<Object, Integer, String> {

        JSONArray jsonArr;
        String type;

        public DecodeAppSettingData(JSONArray response, String type) {
            this.jsonArr = response;
            this.type = type;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Object... params) {
            try {
                // Opened directly by Jade's database name rather than through the helper held in
                // objDb.
                myDatabase = openOrCreateDatabase(Jade.DATABASE_NAME, Context.MODE_PRIVATE, null);
                if (type.equalsIgnoreCase("AppMaster")) {
                    if (AppDataSuccess.equals("1")) {

                        String InsertQuery = "INSERT INTO AppMaster(AMID, DAID, PackageName, AppName, IconPath, FullScreenPath, Category, Status) VALUES (?,?,?,?,?,?,?,?);";
                        // Compiled once and rebound for each element. clearBindings drops the
                        // previous row's values before the new ones are bound.
                        SQLiteStatement InsertStatement = myDatabase.compileStatement(InsertQuery);

                        // All inserts share one transaction, so they are committed together, or
                        // not at all when one fails, when the transaction ends below.
                        myDatabase.beginTransaction();
                        try {
                            for (int i = 0; i < jsonArr.length(); i++) {
                                JSONObject jObj = jsonArr.getJSONObject(i);
                                InsertStatement.clearBindings();
                                InsertStatement.bindString(1, jObj.getString("AMID"));
                                InsertStatement.bindString(2, jObj.getString("DAID"));
                                InsertStatement.bindString(3, jObj.getString("PackageName"));
                                InsertStatement.bindString(4, jObj.getString("AppName"));
                                InsertStatement.bindString(5, jObj.getString("IconPath"));
                                InsertStatement.bindString(6, jObj.getString("FullScreenPath"));
                                InsertStatement.bindString(7, jObj.getString("Category"));
                                InsertStatement.bindString(8, jObj.getString("Status"));
                                InsertStatement.execute();
                            }
                            // The last element's AMID becomes the resume point for the next
                            // request: with three rows ending in AMID 120, the next fetch asks for
                            // amid=120. On an empty array getJSONObject(-1) throws, so the
                            // transaction is not marked successful.
                            JSONObject jObj = jsonArr.getJSONObject(jsonArr.length() - 1);
                            objPref.setLastAMID(jObj.getString("AMID"));
                            Log.e("AMID ", " :: " + objPref.getLastAMID());
                            // Reached only when every insert and the saved AMID succeeded.
                            myDatabase.setTransactionSuccessful();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (type.equalsIgnoreCase("TodayTrandingMaster")) {
                    if (TodayTrandingSuccess.equals("1")) {
                        // WHERE 1 matches every row, so the table is cleared and refilled inside
                        // the same transaction as the inserts.
                        String DeleteData = "DELETE FROM TodayTrandingMaster WHERE 1";
                        SQLiteStatement DeleteDataStatement = myDatabase.compileStatement(DeleteData);

                        String InsertQuery = "INSERT INTO TodayTrandingMaster(TTID, AMID) VALUES (?,?);";
                        SQLiteStatement InsertStatement = myDatabase.compileStatement(InsertQuery);

                        myDatabase.beginTransaction();
                        try {
                            //Delete Data
                            DeleteDataStatement.clearBindings();
                            DeleteDataStatement.execute();

                            //Insert Data
                            for (int i = 0; i < jsonArr.length(); i++) {
                                JSONObject jObj = jsonArr.getJSONObject(i);
                                InsertStatement.clearBindings();
                                InsertStatement.bindString(1, jObj.getString("TTID"));
                                InsertStatement.bindString(2, jObj.getString("AMID"));
                                InsertStatement.execute();
                            }
                            // On an empty array this throws, which skips setTransactionSuccessful
                            // and so rolls back the delete as well.
                            jsonArr.getJSONObject(jsonArr.length() - 1);
                            myDatabase.setTransactionSuccessful();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Commits when setTransactionSuccessful was called, and otherwise rolls back every
                // statement since beginTransaction.
                myDatabase.endTransaction();
            } catch (Exception e) {
                e.printStackTrace();
                System.gc();
            } finally {
                // Logged in finally, so it appears whether or not the inserts succeeded.
                Log.e("Insert ", "Success");
                myDatabase.close();
            }
            return null;
        }

        /**
         * Runs on the main thread after doInBackground, whatever happened there, so the chain goes
         * on even when the inserts rolled back.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (type.equalsIgnoreCase("AppMaster")) {
                startDecodingAppSettingData("TodayTrandingMaster");
            } else if (type.equalsIgnoreCase("TodayTrandingMaster")) {
                callHome();
            } else {
                callHome();
            }
        }
    }

    /**
     * Posts the app's package name as JSON. The success callback is empty, so the reply is not
     * used.
     */
    private void getDataSetDown() {
        String url = "http://api.example/appAdmin/index.php/api/setdownload";
        try {
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("aId", getApplicationContext().getPackageName());
            requestBody = jsonBody.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        jsonObjRequest = new JsonObjectRequest
                (Request.Method.POST, builder.toString(), null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject _response) {
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        NetworkResponse response = error.networkResponse;
                        // A server error that carries a body is decoded with the charset from its
                        // headers and parsed as JSON. Decoding and parse failures are logged.
                        if (error instanceof ServerError && response != null) {
                            try {
                                String res = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                                JSONObject obj = new JSONObject(res);
                                Log.e("", "");
                            } catch (UnsupportedEncodingException e1) {
                                // Couldn't properly decode data to string
                                e1.printStackTrace();
                            } catch (JSONException e2) {
                                // returned data is not JSONObject?
                                e2.printStackTrace();
                            }
                        }
                        if (error instanceof NetworkError) {
                        } else if (error instanceof ServerError) {
                        } else if (error instanceof AuthFailureError) {

                        } else if (error instanceof ParseError) {

                        } else if (error instanceof NoConnectionError) {
                        } else if (error instanceof TimeoutError) {
                        }
                    }
                }) {
            @Override
            public String getBodyContentType() {
                // Declares JSON, to match the UTF-8 bytes getBody returns.
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                try {
                    // A null requestBody, left when building the JSON failed, sends no body.
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (Exception uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
                    return null;
                }
            }
        };
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        jsonObjRequest.setTag(TAG_REQUEST);
        mVolleyQueue.add(jsonObjRequest);
    }

    /**
     * Calls Kendra's key routine off the main thread with two fixed strings and the application
     * context. Any exception is logged and startup goes on.
     */
    public class BASE_AGREEMENT_CIPHER extends AsyncTask<Void, Integer, String> {
        @Override
        protected String doInBackground(Void... voids) {
            try {
                Kendra.CIPHER_TO_DHKEY_AGREEMENT_256BIT_KEYGENERATOR("oauthentication_base64_hash64", "MODE_BASE_24_PRIVATE", getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }

    /*******************
     * Get App Setting*
     ********************/
    private void getAppSettingData2() {
        // Used as given, with no query parameters added.
        String url = Claire.SettingUrl1;
        Uri.Builder builder = Uri.parse(url).buildUpon();
        Log.e("URl ", url);

        jsonObjRequest = new JsonObjectRequest
                (Request.Method.GET, builder.toString(), null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject _response) {
                        try {
                            responseAppData = _response;
                            // Stored in the shared field first, because
                            // startDecodingAppSettingData1 reads it from there rather than taking
                            // it as an argument.
                            startDecodingAppSettingData1("AppMaster");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (error instanceof NetworkError) {
                        } else if (error instanceof ServerError) {
                        } else if (error instanceof AuthFailureError) {
                        } else if (error instanceof ParseError) {
                        } else if (error instanceof NoConnectionError) {
                        } else if (error instanceof TimeoutError) {
                        }
                        // leave the splash screen even when the request fails
                        callHome();
                    }
                });
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        jsonObjRequest.setTag(TAG_REQUEST);
        mVolleyQueue.add(jsonObjRequest);
    }

    /**
     * Rewrites AllApp only when the server's more_app count differs from the stored rows. For
     * example, 12 entries against 12 rows goes home untouched, while 13 against 12 starts
     * DecodeAppSettingData1. type is only passed through to the task.
     */
    public void startDecodingAppSettingData1(String type) {

        try {

            // getJSONArray throws JSONException when "more_app" is absent. That and an empty
            // array go home, as an error does.
            if (responseAppData.getJSONArray("more_app").length() > 0) {
                jsonAppData = responseAppData.getJSONArray("more_app");
                if (jsonAppData.length() != objDb1.getAppdata().size()) {
                    DecodeAppSettingData1 decodeApps = new DecodeAppSettingData1(jsonAppData, type);
                    decodeApps.execute();
                } else {
                    callHome();
                }
            } else {
                callHome();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A thrown exception still leaves the splash screen.
            callHome();
        }
    }

    /**
     * Replaces the rows of the AllApp table of the DatabaseAdapter database with the more_app
     * array. It always calls callHome when done.
     */
    public class DecodeAppSettingData1 extends AsyncTask<Object, Integer, String> {

        JSONArray jsonArr;
        String type;

        public DecodeAppSettingData1(JSONArray response, String type) {
            this.jsonArr = response;
            this.type = type;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Object... params) {
            try {
                // Opened directly by DatabaseAdapter's database name rather than through objDb1.
                myDatabase = openOrCreateDatabase(DatabaseAdapter.DATABASE_NAME, Context.MODE_PRIVATE, null);

                // JSON keys map to columns in bind order: application_name to AppName,
                // short_description, logo to IconPath, download, rating, then package_name to
                // Pack_name. Every value is bound as a string.
                String InsertQuery = "INSERT INTO AllApp(AppName,Short_description ,IconPath , Download ,Rating ,Pack_name ) VALUES (?,?,?,?,?,?);";
                SQLiteStatement InsertStatement = myDatabase.compileStatement(InsertQuery);

                myDatabase.beginTransaction();
                try {
                    // Emptied in the same transaction, so AllApp then holds exactly this catalog.
                    myDatabase.delete("AllApp", null, null);
                    for (int i = 0; i < jsonArr.length(); i++) {
                        JSONObject jObj = jsonArr.getJSONObject(i);
                        InsertStatement.clearBindings();
                        InsertStatement.bindString(1, jObj.getString("application_name"));
                        InsertStatement.bindString(2, jObj.getString("short_description"));
                        InsertStatement.bindString(3, jObj.getString("logo"));
                        InsertStatement.bindString(4, jObj.getString("download"));
                        InsertStatement.bindString(5, jObj.getString("rating"));
                        InsertStatement.bindString(6, jObj.getString("package_name"));
                        InsertStatement.execute();
                    }
                    // Marked only after every element is inserted. A missing key throws first and
                    // leaves it unmarked.
                    myDatabase.setTransactionSuccessful();
                } catch (Exception e) {
                    // A failing element stops the loop and is logged. The transaction is then
                    // rolled back, so AllApp keeps its former rows.
                    e.printStackTrace();
                }
                // Commits the delete and the inserts together, or rolls both back.
                myDatabase.endTransaction();
            } catch (Exception e) {
                e.printStackTrace();
                System.gc();
            } finally {
                Log.e("Insert ", "Success");
                // Closed in finally, whether or not the transaction committed.
                myDatabase.close();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            callHome();
        }
    }
}
