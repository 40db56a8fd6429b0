/*
 * Full-screen placeholder that shows centred white text for a number of milliseconds taken from
 * the "delay" extra. It then finishes with RESULT_OK and an empty "result" extra. The caller
 * receives that result in onActivityResult.
 */
package com.talvilix.wallpaper.tropicalwallpaper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class feeds extends Activity {
    Bundle extras;
    long delay;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extras = getIntent().getExtras();
        // Without extras the delay is 0, so the screen closes almost immediately.
        if (extras == null) {
            delay = 0;
        } else {
            delay = extras.getLong("delay");
        }

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Hides the title and status bar; requestWindowFeature must run before setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        RelativeLayout l = new RelativeLayout(this);
        TextView t=new TextView(this);
        RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        l.setLayoutParams(lp);

        t.setText("Please wait, ad is loading...");
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        t.setTextColor(Color.WHITE);
        lp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        l.addView(t,lp);
        setContentView(l);

        // The tick interval equals the whole delay, so only onFinish matters, and it fires once
        // after delay milliseconds.
        CountDownTimer countDownTimer = new CountDownTimer(delay, delay) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                Intent data = new Intent();

                // The result carries no data, so RESULT_OK itself is the signal back to the
                // caller.
                data.putExtra("result", "");
                setResult(RESULT_OK, data);
                finish();
            }
        };
        countDownTimer.start();

    }
    @Override
    protected void onDestroy() {

        super.onDestroy();
    }
    @Override
    protected void onResume(){
        super.onResume();

    }
}
