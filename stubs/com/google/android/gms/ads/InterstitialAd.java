/*
 * Stand-in for AdMob's interstitial (not rebuilt here): it loads nothing, and tells its listener
 * so when one is set.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    /** AdMob's "no fill" code. */
    private static final int ERROR_CODE_NO_FILL = 3;
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Never requests an ad, unlike AdMob, which fetches one.
     */
    public void loadAd(AdRequest request) {
        if (adListener != null) {
            adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
        }
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }
}
