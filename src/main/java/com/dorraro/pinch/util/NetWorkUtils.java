/*
 * Checks connectivity through the system's ConnectivityManager, looking only at the currently
 * active network.
 */
package com.dorraro.pinch.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtils {

    /**
     * True when the device has a connected network.
     */
    public static boolean isNetConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A null info means there is no active network, and a network that is still connecting
        // also counts as not connected.
        return info != null && info.isConnected();
    }
}
