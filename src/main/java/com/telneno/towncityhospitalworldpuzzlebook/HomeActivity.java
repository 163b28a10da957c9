/*
 * Home screen that shows a banner ad, spins the play image while visible, styles its labels, and
 * starts background music that stops when the screen is destroyed. Its buttons open the artworks
 * screen, the drawing list (behind an interstitial ad when one is ready) and the store page.
 * initBanner builds the banner once in onCreate, and later resumes rebuild it through reloadBanner
 * when firstLaunch is false. onPause and onResume pass the lifecycle to the ad SDK and stop or
 * restart the spin.
 */
package com.telneno.towncityhospitalworldpuzzlebook;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.onesignal.y2;

public class HomeActivity extends AppBaseActivity  {
    private HomeActivity activity;
    FrameLayout bannerContainer;
    private IronSourceBannerLayout banner;
    /**
     * Static, so it is shared across instances; onCreate sets it to true so that the resume right
     * after creation does not rebuild the banner just made.
     */
    public static Boolean firstLaunch;
    public static String bannerPlacement="DefaultBanner";
    public static String interstitialPlacement="DefaultInterstitial";
    public static String appKey = "YOUR_IRONSOURCE_APP_KEY";
    ImageView playImage;
    /**
     * Created lazily by setRotating and then kept for the activity's lifetime.
     */
    private ObjectAnimator rotationAnimator;

    /**
     * Each of the four branches runs the same steps: destroy the current banner, initialise the
     * SDK again, create and load a new banner, and make it the only child of the container. Needs
     * bannerContainer, which initBanner sets.
     */
    void reloadBanner() {
        // Full width and wrap-content height.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        if (banner != null) {
            if (bannerContainer.getParent() != null) {
                IronSource.destroyBanner(banner);
                IronSource.init(this, appKey, IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.BANNER, IronSource.AD_UNIT.OFFERWALL);
                banner = IronSource.createBanner(this, ISBannerSize.BANNER);
                IronSource.loadBanner(banner, bannerPlacement);
                bannerContainer.removeAllViews();
                bannerContainer.addView(banner, 0, layoutParams);
            } else {
                IronSource.destroyBanner(banner);
                IronSource.init(this, appKey, IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.BANNER, IronSource.AD_UNIT.OFFERWALL);
                banner = IronSource.createBanner(this, ISBannerSize.BANNER);
                IronSource.loadBanner(banner, bannerPlacement);
                bannerContainer.removeAllViews();
                bannerContainer.addView(banner, 0, layoutParams);
            }
        } else if (bannerContainer.getParent() != null) {
            IronSource.destroyBanner(banner);
            IronSource.init(this, appKey, IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.BANNER, IronSource.AD_UNIT.OFFERWALL);
            banner = IronSource.createBanner(this, ISBannerSize.BANNER);
            IronSource.loadBanner(banner, bannerPlacement);
            bannerContainer.removeAllViews();
            bannerContainer.addView(banner, 0, layoutParams);
        } else {
            IronSource.destroyBanner(banner);
            IronSource.init(this, appKey, IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.BANNER, IronSource.AD_UNIT.OFFERWALL);
            banner = IronSource.createBanner(this, ISBannerSize.BANNER);
            IronSource.loadBanner(banner, bannerPlacement);
            bannerContainer.removeAllViews();
            bannerContainer.addView(banner, 0, layoutParams);
        }
    }

    private void initBanner() {
        // Needs the activity_new_home layout inflated first, since the container lives in it.
        this.bannerContainer = findViewById(R.id.AdFramebanner);
        IronSource.init(this, appKey, IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.BANNER, IronSource.AD_UNIT.OFFERWALL);
        this.banner = IronSource.createBanner(this, ISBannerSize.BANNER);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        IronSource.loadBanner(this.banner, bannerPlacement);
        // Loads the interstitial ahead of time so that isInterstitialReady can already be true
        // when Start is pressed.
        IronSource.loadInterstitial();
        // Index 0 places the banner before any other children of the container.
        this.bannerContainer.addView(this.banner, 0, layoutParams);
        this.banner.setBannerListener(new BannerListener() {
            public void onBannerAdLoaded() {
            }

            public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
                // The view change is posted to the UI thread, and clearing the container hides the
                // failed banner.
                HomeActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        HomeActivity.this.bannerContainer.removeAllViews();
                    }
                });
            }

            public void onBannerAdClicked() {
            }

            public void onBannerAdScreenPresented() {
            }

            public void onBannerAdScreenDismissed() {
            }

            public void onBannerAdLeftApplication() {
            }
        });
    }

    /**
     * Starts or stops an endless linear spin of playImage; the animator is built on the first
     * start and reused after that.
     */
    private void setRotating(boolean isRotating) {
        if (isRotating) {
            if (this.rotationAnimator == null) {
                // Each turn runs from the current angle to 360 degrees over 2000 ms.
                this.rotationAnimator = ObjectAnimator.ofFloat(this.playImage, "rotation", 360.0f).setDuration(2000);
                // Each cycle restarts from the start, and the spin repeats forever.
                this.rotationAnimator.setRepeatMode(ValueAnimator.RESTART);
                this.rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
                this.rotationAnimator.setInterpolator(new LinearInterpolator());
            }
            this.rotationAnimator.start();
            return;
        }
        if (this.rotationAnimator != null) {
            // end jumps to the final 360-degree value, which looks the same as 0, so the image
            // stops upright.
            this.rotationAnimator.end();
            this.rotationAnimator.cancel();
        }
    }

    private void applyFonts() {
        try {
            Typeface custom_font = Typeface.createFromAsset(getAssets(), "fonts/BAUHS93.ttf");
            ((TextView) findViewById(R.id.tvMoreApps)).setTypeface(custom_font);
            ((TextView) findViewById(R.id.tvRateApp)).setTypeface(custom_font);
            ((TextView) findViewById(R.id.tvGallery)).setTypeface(custom_font);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void myArtworksClicked(View view) {
        // The banner is destroyed before leaving; on return, onResume rebuilds it when firstLaunch
        // is false.
        IronSource.destroyBanner(banner);
        startActivity(new Intent(this, MyArtworksActivity.class));

    }



    /**
     * Shows the interstitial when one is loaded and opens the drawing list only after it closes or
     * fails to show; otherwise opens the list at once.
     */
    public void onStartClicked(View view) {
        if (IronSource.isInterstitialReady()) {
            IronSource.showInterstitial(interstitialPlacement);
            IronSource.destroyBanner(banner);
            SelectDrawingActivity.bannerReady=false;
            // The listener is set after showInterstitial, and the screen is opened from
            // onInterstitialAdClosed, which a failed show calls too.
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
                    Intent intent = new Intent(HomeActivity.this, SelectDrawingActivity.class);
                    startActivity(intent);
                    SelectDrawingActivity.bannerReady=false;
                }

                @Override
                public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                    onInterstitialAdClosed();
                }

                @Override
                public void onInterstitialAdClicked() {

                }

                @Override
                public void onInterstitialAdShowSucceeded() {

                }
            });
        } else {
            // With no interstitial loaded, the list opens at once and gets the same flag reset.
            startActivity(new Intent(this, SelectDrawingActivity.class));
            SelectDrawingActivity.bannerReady=false;
        }
    }

    public void rateAppClicked(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Points at the store page for this app's own package id.
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
        // Goes through the activity field, which onCreate sets, so this needs onCreate to have
        // run.
        this.activity.startActivity(intent);
    }

    public void onMoreClicked(View view) {

    }


    public void onBackPressed() {
        // Destroys the banner before the default back handling finishes the activity.
        IronSource.destroyBanner(banner);
        super.onBackPressed();
    }
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated into baseLayout, which the base onCreate sets, so this must follow
        // super.onCreate; initBanner also needs this layout.
        LayoutInflater.from(this).inflate(R.layout.activity_new_home, this.baseLayout);
        firstLaunch=true;
        initBanner();
        y2.E1(y2.z.VERBOSE, y2.z.NONE);
        y2.L0(this);
        y2.B1("YOUR_ONESIGNAL_APP_ID");

        // Assigned before the first setRotating call in onResume, which builds the animator on
        // this view.
        this.playImage = findViewById(R.id.home_ivPlayBg);


        this.activity = this;
        applyFonts();
        // Started here and stopped in onDestroy; starting again while the service runs only
        // triggers its onStartCommand again.
        startService(new Intent(this, MusicService.class));
    }

    protected void onPause() {
        super.onPause();
        // The ad SDK receives the pause here and the resume in onResume.
        IronSource.onPause(this);
        setRotating(false);

    }

    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    protected void onResume() {
        super.onResume();
        IronSource.onResume(this);
        setRotating(true);

        // Rebuilds the banner only on resumes where firstLaunch is false; the resume right after
        // onCreate keeps the banner from initBanner.
        if (!firstLaunch){
            reloadBanner();
        }
    }

    public void onDestroy() {
        IronSource.destroyBanner(this.banner);
        // Music stops together with the home screen.
        stopService(new Intent(this, MusicService.class));
        super.onDestroy();
    }


}
