/*
 * Wraps one private SharedPreferences file for ints and expiry timestamps. setExpiryTime stores
 * the current time plus a number of hours in milliseconds, and isExpired reports whether the clock
 * has passed that stored value. The preferences handle is static, so the first PrefsManager
 * created fixes it and every later instance shares it, whatever context it is given.
 */
package com.milavia.app.videostatusforsocialmedia.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

public class PrefsManager {
    private static SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public PrefsManager(Context context) {
        if (prefs== null) {
            prefs = context.getSharedPreferences("app_vbuzz",Context.MODE_PRIVATE);
        }
    }
    public void saveInt( String key,int value){
        editor = prefs.edit();
        editor.putInt(key,value);
        editor.commit();
    }
    public boolean isExpired(String key){

        // A key that was never set reads as 0, so isExpired returns true for it.
        Long anchorSet = prefs.getLong(key, 0);

        Calendar currentDate = Calendar.getInstance();
        long currentTime = currentDate.getTimeInMillis();
        if (currentTime > anchorSet) {
            return true;
        }else {
            return false;
        }
    }
    public boolean setExpiryTime(String key,float hrs) {



     /*Get Current Time*/
        Calendar lastDate = Calendar.getInstance();
        long lastTimeInMillis = lastDate.getTimeInMillis();
        // Example: hrs 1.5 adds 1.5 × 3,600,000 = 5,400,000 ms to the current time.
        lastTimeInMillis = lastTimeInMillis + (int) (hrs * 60 * 60 * 1000);

     /*Set The Call Expire Time*/
        editor=prefs.edit();
        lastDate.setTimeInMillis(lastTimeInMillis);
        editor.putLong(key,lastDate.getTimeInMillis());
        editor.commit();

        return true;
    }
    public int getInt(String key){
       return prefs.getInt(key,0);
    }


}
