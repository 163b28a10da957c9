/*
 * Shows the splash layout inside the inherited base layout, starts the ad SDK for its
 * interstitial, banner and offerwall units, then opens the home screen three seconds later and
 * closes itself.
 */
package com.telneno.towncityhospitalworldpuzzlebook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.ironsource.mediationsdk.IronSource;

public class SplashActivity extends AppBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(this);
        inflater.inflate(R.layout.activity_splash, baseLayout);

        IronSource.init(this,HomeActivity.appKey, IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.BANNER, IronSource.AD_UNIT.OFFERWALL);
        Handler handler = new Handler();
        // The no-argument Handler binds to the looper of the thread running onCreate, the main
        // thread, so the task runs on the UI thread 3000 ms later.
        handler.postDelayed(new SplashActivity.DelayedStartTask(), 3000);

    }
    class DelayedStartTask implements Runnable {

        @Override
        public void run() {
            startActivity(new Intent(SplashActivity.this, HomeActivity.class));
            // Finishing takes the splash off the back stack, so pressing back on the home screen
            // does not return here.
            finish();
        }
    }
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

}
