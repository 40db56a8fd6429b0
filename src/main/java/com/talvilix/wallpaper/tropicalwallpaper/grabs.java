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

    Button loversButton;

    Button aidesButton;

    String label;
    String caption;

    long sessionValue;

    long purchaseCount;
    long resumeCount;

    long rateCount;
    long mandarinCount;
    long landscapeCount;

    long assignTotal;

    long diligenceCount;

    long licensorCount;
    long lambCount;
    long aerosolCount;

    long ussrCount;

    long shareCount;

    UserData data;

    public Activity context;

    SharedPreferences prefs ;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        resumeCount = 0;

        data = new UserData();
        prefs = getSharedPreferences(
                getString(R.string.fines), MODE_PRIVATE);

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

        rateCount = prefs.getLong("kendall", 0);
        purchaseCount = prefs.getLong("debris", 0);
        mandarinCount = prefs.getLong("waking", 0);
        landscapeCount = prefs.getLong("landscape", 0);

        assignTotal = prefs.getLong("tribune", 0);

        diligenceCount = prefs.getLong("protocols", 0);

        licensorCount = prefs.getLong("deepinder", 0);
        lambCount = prefs.getLong("synthase", 0);

        shareCount = prefs.getLong("creditor", 0);

        ussrCount = prefs.getLong("ussr", 0);

        aerosolCount = prefs.getLong("aerosol", 0);

        setContentView(R.layout.decision);

        loversButton = findViewById(R.id.lovers);
        aidesButton = findViewById(R.id.aides);

        loversButton.setOnClickListener(new PlayClickListener(this));
        aidesButton.setOnClickListener(new ChoiceClickListener(this));

        ImageView rate5starImg = findViewById(R.id.rate_5star_img);

        final Button closeBtn = findViewById(R.id.keith);

        closeBtn.setVisibility(View.GONE);
        closeBtn.setOnClickListener(new CloseClickListener(this));

        if (rateCount + purchaseCount != 0 || ussrCount >= 1
                        || aerosolCount >= 3) {
            rate5starImg.setImageResource(R.drawable.dindayal);
        } else {
            rate5starImg.setImageResource(R.drawable.shashikiran);
            // Rate-only layout: hide the second button, center the first and show the close button
            if((data.getPurchaseCount() == 0 || data.getUserId().equals(""))
                    && assignTotal > data.getExploreCount()
                     && data.getMode().equals("RATE")
                    ||licensorCount + lambCount >10 && assignTotal+diligenceCount>1){
                Button aidesBtn = findViewById(R.id.aides);

                aidesBtn.setVisibility(View.GONE);

                Button buttonplay = findViewById(R.id.lovers);

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) buttonplay.getLayoutParams();


                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,0);
                params.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);

                buttonplay.setLayoutParams(params);

                closeBtn.setVisibility(View.VISIBLE);
                editor = prefs.edit();
                long aerosolValue = prefs.getLong("aerosol", 0) + 1;
                editor.putLong("aerosol", aerosolValue);
                editor.apply();
                aerosolCount = aerosolCount + 1;
            }
        }

        TextView text = findViewById(R.id.paintball);

        text.setText(prefs.getString("metres", null));

        if(!data.getUserId().equals("") && data.getTrialCount() !=0
                && (data.getPurchaseCount() == 0 && assignTotal > data.getExploreCount()
                && data.getMode().equals("AD")||data.getPurchaseCount() > 0|| aerosolCount >0)) {
            AdManager.setAdType(data.getToken());
            AdManager.loadAd(data.getUserId(), this);
        }
    }

    @Override
    protected void onDestroy() {
        AdManager.destroyAd();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Close when returning to this screen; one extra resume is allowed after an ad was requested
        resumeCount = resumeCount + 1;
        if(sessionValue == 0) {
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
       AdManager.onFeedResult(requestCode, resultCode, data);
    }

    class CloseClickListener implements View.OnClickListener{
        final grabs activity;

        CloseClickListener(grabs activity){
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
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
            if ((prefs.getLong("magician", 0) > prefs.getLong("debris", 0))
                    && (
                        (activity.data.getPurchaseCount() == 0 && activity.assignTotal > activity.data.getExploreCount()
                        && activity.data.getMode().equals("AD")
                        ||prefs.getLong("nabhi", 0) > 0 || activity.aerosolCount >0))
                    && AdManager.getClickCount(activity) < 3
                    && prefs.getLong("ussr", 0) < 1) {
                if(AdManager.isAdReady() && AdManager.getClickCount(activity)<3){
                    editor = activity.prefs.edit();
                    long purchaseCountItem = prefs.getLong("debris", 0) + 1;
                    editor.putLong("debris", purchaseCountItem);
                    editor.putLong("landscape", prefs.getLong("landscape", 0) + 1);
                    editor.apply();
                    purchaseCount = purchaseCount + 1;
                    landscapeCount = landscapeCount +1;
                    String date = prefs.getString("pineapple", "");
                    String[] dates = date.split(",");
                    sessionValue = Long.parseLong(dates[1]);
                    AdManager.openFeedOrShowAd(sessionValue);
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
            if (activity.rateCount+activity.purchaseCount == 0 && activity.ussrCount < 1
                    && activity.aerosolCount < 3 ) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id="
                                + activity.getPackageName()));
                intent.addFlags(
                        Intent.FLAG_ACTIVITY_NO_HISTORY
                                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                                | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                );
                try {
                    activity.startActivity(intent);

                    activity.editor = activity.prefs.edit();
                    activity.editor.putLong("ussr", activity.prefs.getLong("ussr", 0) + 1);
                    activity.editor.apply();

                    activity.ussrCount =
                            activity.ussrCount + 1;

                } catch (ActivityNotFoundException anfe) {
                    activity.finish();
                }
            } else if (((activity.assignTotal+activity.diligenceCount) % 2 == 0
                    && activity.data.getModeSetting().toLowerCase().equals("both"))
                    || activity.data.getModeSetting().toLowerCase().equals("publisher")) {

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
                Intent i = new Intent(activity, courses.class);
                activity.startActivity(i);
            }
            activity.finish();
        }
    }
}
