/*
 * Stand-in for the OneSignal push SDK's device-language source (not rebuilt here).
 */
package com.onesignal.m4;

import java.util.Locale;

public class d_2 implements b_2 {
    @Override
    public String a() {
        return Locale.getDefault().getLanguage();
    }
}
