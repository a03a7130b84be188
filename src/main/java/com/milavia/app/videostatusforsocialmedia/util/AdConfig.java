/*
 * Public static ad switches, delays and placement ids, read by SBApp when it builds or shows an
 * ad. SBApp.loadAppSettings overwrites each field whose name matches a key in the server reply, so
 * renaming a field changes which key sets it.
 */
package com.milavia.app.videostatusforsocialmedia.util;

public class AdConfig {
    public static int adGateA=0; // for adMobAd
    /**
     * A value of 1 makes showAdOnAction open AdLoadingActivity and show the Audience Network ad
     * after adDelayMs; any other value shows it at once.
     */
    public static int adGateB=1; // for facebookAd
    public static int adDelayMs=2000; // time to delay to show ad
    public static int adCounterD=0;
    public static int adGateE=1; //gate for facebook Ad
    /**
     * Default 0 keeps showAdOnAction from showing AdMob interstitials until settings set it to 1.
     */
    public static int adGateF=0; //gate for google ad
    public static int adCounterG=0;
    public static String admobInterstitialId = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
    public static String admobTestInterstitialId = "ca-app-pub- 3940256099942544/2247696110";
    public static String facebookInterstitialId = "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID";
    public static String facebookNativeId = "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID";
    public static String facebookBannerId = "YOUR_FACEBOOK_BANNER_PLACEMENT_ID";
    public static String adExtraA = "";
    public static String adExtraB = "";
    public static int adCounterN=0;
    public static int adCounterO=0;
    public static int adCounterP=0;
    public static int adCounterQ=0;


}
