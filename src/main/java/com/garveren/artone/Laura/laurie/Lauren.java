package com.garveren.artone.Laura.laurie;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.garveren.artone.DatabaseAdapter;

/**
 * Started by the splash: loads the AllApp rows for the home grid, then stops itself.
 */
public class Lauren extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Olivia.commonAllAppsArrayList = new DatabaseAdapter(this).getAppdata();
        stopSelf();
        return START_NOT_STICKY;
    }
}
