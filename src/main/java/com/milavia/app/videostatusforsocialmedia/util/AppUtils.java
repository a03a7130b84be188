/*
 * Static helpers for error-level logging and for checking connectivity through the application
 * instance's ConnectivityManager.
 */
package com.milavia.app.videostatusforsocialmedia.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class AppUtils {

    static {
        SBApp.getInstance().getPackageName();
    }
    public static void printLog(String TAG,String message){
       Log.e(TAG, "printLog: ------------------------   "+ message);
    }
    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) SBApp.getInstance().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // False when no network is active; a network that is still connecting counts as available,
        // so true does not promise a finished connection.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

}
