/*
 * Shows the splash screen with the app name in a custom font and starts loading an interstitial
 * ad. The start button appears after five seconds. Pressing it opens MainActivity, shows the
 * interstitial only if it has finished loading, and finishes the splash screen so that back does
 * not return to it.
 */
package com.cydabex.customkeyboard.Activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cydabex.customkeyboard.R;
import com.cydabex.customkeyboard.Utils.AnalyticsClass;
import com.cydabex.customkeyboard.ads.AdUtils;
import com.cydabex.customkeyboard.constants.Constants;

public class SplashActivity extends AppCompatActivity {

    TextView tvAppName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        AnalyticsClass  analyticsClass = new AnalyticsClass(this);
        analyticsClass.sendScreenAnalytics(this,"SplashScreenAnalytics");

        Typeface customTypeface = Typeface.createFromAsset(getAssets(), "BubblegumSans-Regular.otf");
        tvAppName = findViewById(R.id.tv_app_name);
        tvAppName.setTypeface(customTypeface);

        //Load ad
        AdUtils.loadInterstitialAd(getResources().getString(R.string.interstitial_ad_id), this);

        // The start button is made visible 5000 ms later on the main looper, which view changes
        // require, and it can only be clicked once visible.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.letsStartBtn).setVisibility(View.VISIBLE);
            }
        }, 5000);

        findViewById(R.id.letsStartBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Constants().addDelay(SplashActivity.this,v);
                moveNext();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

    }
    @Override
    protected void onPause() {
        super.onPause();


    }

    /**
     * The ad is shown only when loading has completed, so a slow or failed load never blocks
     * moving on to MainActivity.
     */
    private void moveNext(){
        startActivity(new Intent(SplashActivity.this,MainActivity.class));
        if (AdUtils.interstitialAd.isAdLoaded()){
            AdUtils.showInterstitialAd();
        }
        finish();
    }
}
