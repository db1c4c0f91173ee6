/*
 * Answers whether the device currently has a connected active network, using the context given at
 * construction.
 */
package com.garveren.artone.Laura.laurie;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connection detector.
 */
public class Melissa {

    private Context _context;

    public Melissa(Context context) {
        this._context = context;
    }

    /**
     * True while the active network is connected.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is active, and the null check turns that
        // into false.
        return info != null && info.isConnected();
    }
}
