/*
 * Wraps interstitial ads from AdMob, IronSource or Facebook Audience Network behind static methods
 * that share static state. setAdType must run first, because every method switches on the stored
 * network name. loadAd then creates and loads an ad and keeps the calling activity for later use,
 * while isAdReady and showAd act on whatever loadAd set up. openFeedOrShowAd either shows the ad
 * at once or first opens the feeds activity, and onFeedResult shows the ad when that activity
 * returns OK. Ad clicks (for AdMob, leaving the app) add to a per-day counter in shared
 * preferences that getClickCount reads back.
 */
package com.talvilix.wallpaper.tropicalwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import java.sql.Date;

public class AdManager {
    private static com.google.android.gms.ads.InterstitialAd admobAd;
    private static InterstitialAd facebookAd;
    /**
     * Stays null until setAdType is called, and a switch on a null String throws
     * NullPointerException.
     */
    private static String adType;
    /**
     * Both are set from the activity last passed to loadAd, and listeners and openFeedOrShowAd
     * reuse them later.
     */
    private static Context context;
    private static Activity activity;
    /**
     * Counts loadAd calls since the last reset. At zero, isAdReady reports false, and the
     * IronSource branch initialises the SDK only when the count is exactly one.
     */
    private static int initCount;
    private static AdRequest adRequest;

    public static void setAdType(String type) {
        // Lower-casing lets a value such as "AdMob" match the "admob" case. A null type throws
        // here.
        adType = type.toLowerCase();
    }

    public static void resetInitCount()
    {
        // After a reset, the next IronSource loadAd runs the SDK init again.
        initCount = 0;
    }

    // Ad clicks are counted per day under a key built from the current date
    public static long getClickCount(Activity cont) {
        // java.sql.Date prints as yyyy-mm-dd. Stripping the dashes leaves eight digits after the
        // fixed prefix, so each calendar day gets its own key.
        Date dateNow = new Date(System.currentTimeMillis());
        String date = "yadav" + dateNow.toString().replace("-", "");
        SharedPreferences pref = cont.getSharedPreferences("pinch", Activity.MODE_PRIVATE);
        // Returns 0 when today's key is absent, so the count starts over each day.
        return pref.getLong(date, 0);
    }

    public static void loadAd(final String codeName, Activity activity1) {
        try {
            activity = activity1;
            context = activity1;
            // The count is raised before the switch, so the first call sees 1.
            initCount = initCount + 1;
            switch (adType) {
                case "admob":
                    admobAd = new com.google.android.gms.ads.InterstitialAd(activity1);
                    admobAd.setAdUnitId(codeName);

                    adRequest = new AdRequest.Builder().build();
                    admobAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                        }

                        @Override
                        public void onAdOpened() {
                        }

                        @Override
                        public void onAdClosed() {
                            // A fresh request after each close preloads the next ad so it can be
                            // shown again.
                            adRequest = new AdRequest.Builder().build();
                            admobAd.loadAd(adRequest);
                        }

                        @Override
                        public void onAdLeftApplication() {
                            // Builds the same daily key as getClickCount, so this increment shows
                            // up there.
                            Date dateNow = new Date(System.currentTimeMillis());
                            String date = "yadav" + dateNow.toString().replace("-", "");
                            SharedPreferences pref = context.getSharedPreferences("pinch", Activity.MODE_PRIVATE);
                            SharedPreferences.Editor editor = pref.edit();
                            // Reads today's count, adds one and writes it back. apply() saves
                            // asynchronously.
                            editor.putLong(date, pref.getLong(date, 0) + 1);
                            editor.apply();
                        }
                    });
                    admobAd.loadAd(adRequest);
                    break;

                case "ironsource":
                    // IronSource is initialised only on the first load
                    if (initCount == 1) {
                        IronSource.init(activity1, codeName);
                        IronSource.setInterstitialListener(new InterstitialListener() {
                            @Override
                            public void onInterstitialAdReady() {

                            }

                            @Override
                            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {

                            }

                            @Override
                            public void onInterstitialAdOpened() {

                            }

                            @Override
                            public void onInterstitialAdClosed() {
                                IronSource.loadInterstitial();
                            }

                            @Override
                            public void onInterstitialAdShowSucceeded() {

                            }

                            @Override
                            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {

                            }

                            @Override
                            public void onInterstitialAdClicked() {

                            }
                        });

                    }
                    // Runs on every call, including the first, right after init and the listener
                    // are set.
                    IronSource.loadInterstitial();
                    break;

                case "facebook":
                    // A new ad replaces the stored one, so showAd and destroyAd act on the most
                    // recent ad.
                    facebookAd = new InterstitialAd(activity1, codeName);
                    facebookAd.setAdListener(new InterstitialAdListener() {

                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            facebookAd.loadAd();
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // Shows the network's error text as a long toast on the stored
                            // context.
                            Toast.makeText(context, "swapan: " + adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {

                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            // Uses the same daily click key as the AdMob branch and getClickCount.
                            Date dateNow = new Date(System.currentTimeMillis());
                            String date = "yadav" + dateNow.toString().replace("-", "");
                            SharedPreferences pref = context.getSharedPreferences("pinch", Activity.MODE_PRIVATE);
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putLong(date, pref.getLong(date, 0) + 1);
                            editor.apply();
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });
                    facebookAd.loadAd();
                    break;

                default:
                    System.out.println("INVALID AD TYPE. CHECK IF AD TYPE IS SET BY setAdType");
                    break;
            }

        } catch (Exception e) {
            // Any exception, including a null adType, is swallowed, and no ad is loaded.
            System.out.println("Exception occurred");
        }
    }

    public static boolean isAdReady() {
        try {
            // Returns early before any loadAd call, so a null adType or ad object is never
            // touched.
            if (initCount == 0) {
                return false;
            }
            switch (adType) {
                case "admob":
                    return admobAd.isLoaded();

                case "ironsource":
                    return IronSource.isInterstitialReady();

                case "facebook":
                    return facebookAd.isAdLoaded();

                default:
                    System.out.println("INVALID AD TYPE. CHECK IF AD TYPE IS SET BY setAdType");
                    break;
            }
            // Reached only for a network name that matches no case.
            return false;
        } catch (Exception e) {
            System.out.println("Exception occurred");
            return false;
        }
    }


    public static void openFeedOrShowAd(long delay) {
        try {
            // A nonzero delay goes through the feeds activity, passing the delay as an extra.
            // Request code 789 must match the check in onFeedResult.
            if (delay != 0) {
                Intent intent = new Intent(context, feeds.class);
                intent.putExtra("delay", delay);
                activity.startActivityForResult(intent, 789);
            } else {
                showAd();
            }
        } catch (Exception e) {
            System.out.println("Exception occurred");
        }
    }

    public static void destroyAd() {
        // The null check lets this run before setAdType without throwing. Only the Facebook ad is
        // released, and the other networks do nothing.
        if (adType != null) switch (adType) {
            case "admob":
                break;

            case "ironsource":
                break;

            case "facebook":
                if (facebookAd != null) facebookAd.destroy();
                break;

            default:
                System.out.println("INVALID AD TYPE. CHECK IF AD TYPE IS SET BY setAdType");
                break;
        }
    }

    /**
     * Shows the ad only when the feeds activity started with code 789 returns RESULT_OK. Any other
     * code or result does nothing.
     */
    static void onFeedResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 789) {
            if (resultCode == Activity.RESULT_OK) {
                showAd();

            }
        }
    }

    static void showAd() {
        // Has no try/catch, so a null adType throws to the caller; openFeedOrShowAd catches it.
        // The ad is shown without checking isAdReady first.
        switch (adType) {
            case "admob":
                if (admobAd != null) admobAd.show();
                break;

            case "ironsource":
                IronSource.showInterstitial();
                break;

            case "facebook":
                if (facebookAd != null) facebookAd.show();
                break;

            default:
                System.out.println("INVALID AD TYPE. CHECK IF AD TYPE IS SET BY setAdType");
                break;
        }
    }
}
