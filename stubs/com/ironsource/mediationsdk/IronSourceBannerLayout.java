/*
 * Stand-in for the IronSource ad SDK's banner view (not rebuilt here): an empty frame that the
 * app puts in its banner container.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.sdk.BannerListener;

public class IronSourceBannerLayout extends FrameLayout {
    private BannerListener bannerListener;

    IronSourceBannerLayout(Activity activity, ISBannerSize size) {
        super(activity);
    }

    /**
     * Stored, never called, unlike IronSource.
     */
    public void setBannerListener(BannerListener listener) {
        this.bannerListener = listener;
    }
}
