/*
 * Stand-in for the IronSource ad SDK (not rebuilt here): the calls that the app makes, with no ad
 * network behind them. Banners are empty views; with the placeholder app key no interstitial is
 * ever ready. Only a test's own call makes one ready or fires its callbacks (the ForTest members,
 * which the app never calls).
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.util.Log;

import com.ironsource.mediationsdk.sdk.InterstitialListener;

public final class IronSource {
    public enum AD_UNIT { INTERSTITIAL, BANNER, OFFERWALL }

    private static InterstitialListener interstitialListener;
    private static boolean interstitialReady;

    private IronSource() {
    }

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        Log.i("IronSource", "stand-in initialised for " + adUnits.length + " ad units; no ads load");
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    /** The banner stays an empty view: there is no ad to load into it. */
    public static void loadBanner(IronSourceBannerLayout banner, String placement) {
    }

    /** Accepts null, as the app calls it before any banner exists. */
    public static void destroyBanner(IronSourceBannerLayout banner) {
    }

    /**
     * Empty, unlike IronSource, which fetches an interstitial and reports to the listener.
     */
    public static void loadInterstitial() {
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    /** Nothing is shown; the ready interstitial is used up. */
    public static void showInterstitial(String placement) {
        interstitialReady = false;
    }

    public static void setInterstitialReadyForTest(boolean ready) {
        interstitialReady = ready;
    }

    public static InterstitialListener getInterstitialListenerForTest() {
        return interstitialListener;
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }
}
