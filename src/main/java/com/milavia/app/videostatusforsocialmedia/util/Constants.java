/*
 * Static, reassignable strings for the API base address and for an image address used when
 * sharing.
 */
package com.milavia.app.videostatusforsocialmedia.util;

public class Constants {

    public static String apiBaseUrl = "http://v16.musical.ly";
    public static String shareImageUrl =  "https://images.pexels.com/photos/1958782/pexels-photo-1958782.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=650&w=940";

    static {
        String shareInfoUrl = apiBaseUrl + "/rest/v2/musicals/shareInfo?key=";
    }
}
