// Stand-in for the IronSource mediation SDK (an ad service: no network, no registry here serves it):
// loading makes the interstitial ready and tells the listener; showing a ready one tells it the ad opened and uses it up.
package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class IronSource {
    private static InterstitialListener listener;
    private static boolean ready;

    public static void init(Activity activity, String appKey) {
    }

    public static void setInterstitialListener(InterstitialListener interstitialListener) {
        listener = interstitialListener;
    }

    public static void loadInterstitial() {
        // Ready at once, unlike IronSource's asynchronous load.
        ready = true;
        if (listener != null) listener.onInterstitialAdReady();
    }

    public static boolean isInterstitialReady() {
        return ready;
    }

    public static void showInterstitial() {
        if (ready) {
            ready = false;
            if (listener != null) listener.onInterstitialAdOpened();
        }
    }
}
