/*
 * Shows a two-button screen whose buttons lead to the app's store page, a developer page, another
 * activity, or an ad, depending on counters kept in SharedPreferences. onCreate copies those
 * counters into fields and a UserData, chooses the image and button layout, and may preload an ad
 * through AdManager. The inner click listeners check both the fields and fresh preference reads.
 * They raise the stored and in-memory counters together, then usually finish the screen. onResume
 * also closes the screen when the user comes back, allowing one extra resume after an ad was
 * requested.
 */
package com.talvilix.wallpaper.tropicalwallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

public class grabs extends Activity {

    private InterstitialAd interstitialAd;

    Button playButton;

    Button choiceButton;

    String label;
    String caption;

    /**
     * Stays 0 until a choice click parses a delay. onResume uses it to decide how many resumes to
     * tolerate.
     */
    long adDelay;

    long choiceAdCount;
    /**
     * Counts onResume calls for this instance. It is reset in onCreate, so the first resume after
     * creation counts as 1.
     */
    long resumeCount;

    long galleryAdCount;
    long mandarinCount;
    long landscapeCount;

    /**
     * The parity of assignTotal plus downloadCount picks the publisher page in "both" mode.
     */
    long assignTotal;

    long downloadCount;

    long totalSetCount;
    long totalDownloadCount;
    long rateOnlyCount;

    long ratingCount;

    long shareCount;

    UserData data;

    public Activity context;

    /**
     * Opened in onCreate. The listeners read it directly, so they can see values newer than the
     * cached fields.
     */
    SharedPreferences prefs ;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        resumeCount = 0;

        data = new UserData();
        prefs = getSharedPreferences(
                getString(R.string.fines), MODE_PRIVATE);

        // String keys default to null and long keys to 0.
        data.setToken(prefs.getString("composed", null));
        data.setUserId(prefs.getString("targeted", null));
        data.setInstallCount(prefs.getLong("manyu", 0));
        data.setPurchaseCount(prefs.getLong("nabhi", 0));
        data.setWeight(prefs.getLong("weights", 0));
        data.setTrialCount(prefs.getLong("magician", 0));
        data.setExploreCount(prefs.getLong("fourier", 0));
        data.setMode(prefs.getString("onion", null));
        data.setModeSetting(prefs.getString("simplify", null));
        data.setDeveloperId(prefs.getString("cuban", null));

        galleryAdCount = prefs.getLong("kendall", 0);
        choiceAdCount = prefs.getLong("debris", 0);
        mandarinCount = prefs.getLong("waking", 0);
        landscapeCount = prefs.getLong("landscape", 0);

        assignTotal = prefs.getLong("tribune", 0);

        downloadCount = prefs.getLong("protocols", 0);

        totalSetCount = prefs.getLong("deepinder", 0);
        totalDownloadCount = prefs.getLong("synthase", 0);

        shareCount = prefs.getLong("creditor", 0);

        ratingCount = prefs.getLong("ussr", 0);

        rateOnlyCount = prefs.getLong("aerosol", 0);

        setContentView(R.layout.decision);

        playButton = findViewById(R.id.lovers);
        choiceButton = findViewById(R.id.aides);

        playButton.setOnClickListener(new PlayClickListener(this));
        choiceButton.setOnClickListener(new ChoiceClickListener(this));

        ImageView rate5starImg = findViewById(R.id.rate_5star_img);

        final Button closeBtn = findViewById(R.id.keith);

        closeBtn.setVisibility(View.GONE);
        closeBtn.setOnClickListener(new CloseClickListener(this));

        // The rated image shows once any gallery or choice ad was counted, any rating redirect
        // happened, or three rate-only layouts were shown. For example, 0+0 ads, 0 ratings and
        // rateOnlyCount 2 fall through to the else branch, while rateOnlyCount 3 does not.
        if (galleryAdCount + choiceAdCount != 0 || ratingCount >= 1
                        || rateOnlyCount >= 3) {
            rate5starImg.setImageResource(R.drawable.dindayal);
        } else {
            rate5starImg.setImageResource(R.drawable.shashikiran);
            // Rate-only layout: hide the second button, center the first and show the close button
            if((data.getPurchaseCount() == 0 || data.getUserId().equals(""))
                    && assignTotal > data.getExploreCount()
                     && data.getMode().equals("RATE")
                    ||totalSetCount + totalDownloadCount >10 && assignTotal+downloadCount>1){
                // The condition above groups as (A && B && mode "RATE") || (C && D), because &&
                // binds tighter than ||. For example, totalSet 8 + totalDownload 5 = 13 > 10 with
                // assignTotal 1 + downloadCount 1 = 2 > 1 selects this layout whatever the mode.
                choiceButton.setVisibility(View.GONE);

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playButton.getLayoutParams();


                // Clearing the right-alignment rule with 0 lets CENTER_IN_PARENT take effect.
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,0);
                params.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);

                // Reassigning the params makes the button lay itself out again with the new rules.
                playButton.setLayoutParams(params);

                closeBtn.setVisibility(View.VISIBLE);
                editor = prefs.edit();
                // The stored value is raised from a fresh read. The field is raised too, so the ad
                // check below sees rateOnlyCount > 0 in this same onCreate.
                long rateOnlyValue = prefs.getLong("aerosol", 0) + 1;
                editor.putLong("aerosol", rateOnlyValue);
                editor.apply();
                rateOnlyCount = rateOnlyCount + 1;
            }
        }

        TextView text = findViewById(R.id.paintball);

        text.setText(prefs.getString("metres", null));

        // This groups as userId non-empty && trialCount != 0 && ((no purchases && assignTotal >
        // exploreCount && mode "AD") || purchases > 0 || rateOnlyCount > 0). When it holds, the
        // token sets the ad type before loading.
        if(!data.getUserId().equals("") && data.getTrialCount() !=0
                && (data.getPurchaseCount() == 0 && assignTotal > data.getExploreCount()
                && data.getMode().equals("AD")||data.getPurchaseCount() > 0|| rateOnlyCount >0)) {
            AdManager.setAdType(data.getToken());
            AdManager.loadAd(data.getUserId(), this);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the ad before the activity itself is torn down.
        AdManager.destroyAd();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Close when returning to this screen; one extra resume is allowed after an ad was requested
        resumeCount = resumeCount + 1;
        // The resume after onCreate makes the count 1. With no ad delay, returning makes it 2 and
        // finishes. After an ad was requested, the third resume finishes instead.
        if(adDelay == 0) {
            if (resumeCount > 1) {
                finish();
            }
        }else{
            if (resumeCount > 2) {
                finish();
            }
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
       // Every activity result is passed to AdManager.
       AdManager.onFeedResult(requestCode, resultCode, data);
    }

    class CloseClickListener implements View.OnClickListener{
        final grabs activity;

        CloseClickListener(grabs activity){
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
                // Closes the screen without touching any counter.
                finish();
        }
    }

    class ChoiceClickListener implements View.OnClickListener {

        final grabs activity;

        ChoiceClickListener(grabs activity){
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            // Stored trial count must exceed shown choice ads, one of the three eligibility cases
            // from onCreate must hold, AdManager's click count must be under 3, and no rating
            // redirect may be stored. The "magician", "nabhi", "debris" and "ussr" values are read
            // fresh from preferences.
            if ((prefs.getLong("magician", 0) > prefs.getLong("debris", 0))
                    && (
                        (activity.data.getPurchaseCount() == 0 && activity.assignTotal > activity.data.getExploreCount()
                        && activity.data.getMode().equals("AD")
                        ||prefs.getLong("nabhi", 0) > 0 || activity.rateOnlyCount >0))
                    && AdManager.getClickCount(activity) < 3
                    && prefs.getLong("ussr", 0) < 1) {
                // If no ad is ready, the screen closes and nothing is counted.
                if(AdManager.isAdReady() && AdManager.getClickCount(activity)<3){
                    editor = activity.prefs.edit();
                    // Both stored counters are raised in one apply and mirrored in the fields.
                    long choiceAdValue = prefs.getLong("debris", 0) + 1;
                    editor.putLong("debris", choiceAdValue);
                    editor.putLong("landscape", prefs.getLong("landscape", 0) + 1);
                    editor.apply();
                    choiceAdCount = choiceAdCount + 1;
                    landscapeCount = landscapeCount +1;
                    // "pineapple" holds comma-separated values, and the second is taken as the
                    // delay, e.g. "5,30" gives 30. Fewer than two entries or a non-number throws
                    // here. A nonzero delay lets onResume tolerate an extra resume.
                    String delayList = prefs.getString("pineapple", "");
                    String[] delays = delayList.split(",");
                    adDelay = Long.parseLong(delays[1]);
                    AdManager.openFeedOrShowAd(adDelay);
                }else{
                    finish();
                }
            } else {
                finish();
            }
        }
    }

    class PlayClickListener implements View.OnClickListener {
        final grabs activity;

        PlayClickListener(grabs activity){
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            // This is the same check that picked the unrated image in onCreate.
            if (activity.galleryAdCount+activity.choiceAdCount == 0 && activity.ratingCount < 1
                    && activity.rateOnlyCount < 3 ) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id="
                                + activity.getPackageName()));
                // The store opens as its own document task and is not kept in history.
                intent.addFlags(
                        Intent.FLAG_ACTIVITY_NO_HISTORY
                                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                                | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                );
                try {
                    activity.startActivity(intent);

                    activity.editor = activity.prefs.edit();
                    // This is counted only after startActivity returns. A missing handler jumps to
                    // the catch without counting.
                    activity.editor.putLong("ussr", activity.prefs.getLong("ussr", 0) + 1);
                    activity.editor.apply();

                    activity.ratingCount =
                            activity.ratingCount + 1;

                } catch (ActivityNotFoundException anfe) {
                    activity.finish();
                }
            } else if (((activity.assignTotal+activity.downloadCount) % 2 == 0
                    && activity.data.getModeSetting().toLowerCase().equals("both"))
                    || activity.data.getModeSetting().toLowerCase().equals("publisher")) {

                // This branch is reached when the sum is even and modeSetting is "both" (any
                // case), or when modeSetting is "publisher". A sum of 3 with "both" goes to the
                // last branch. The developer id comes from the "cuban" preference.
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/developer?id="
                                + activity.prefs.getString("cuban", null)));
                intent.addFlags(
                        Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                );
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    activity.finish();
                }


            } else{
                // Otherwise the courses screen is opened.
                Intent i = new Intent(activity, courses.class);
                activity.startActivity(i);
            }
            // Runs after every branch, so the screen always closes on a play click.
            activity.finish();
        }
    }
}
