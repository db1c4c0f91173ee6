package com.garveren.artone.Genevieve;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service that the splash's getData2 starts.
 */
public class Nicole extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
