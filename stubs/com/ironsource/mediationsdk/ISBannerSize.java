/*
 * Stand-in for the IronSource ad SDK's banner size (not rebuilt here).
 */
package com.ironsource.mediationsdk;

public final class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize();

    private ISBannerSize() {
    }
}
