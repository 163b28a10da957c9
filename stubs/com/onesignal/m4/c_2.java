/*
 * Stand-in for the OneSignal push SDK's stored-language source (not rebuilt here): the language
 * kept under PREFS_OS_LANGUAGE.
 */
package com.onesignal.m4;

import com.onesignal.j2;

public class c_2 implements b_2 {
    private final j2 preferences;

    public c_2(j2 preferences) {
        this.preferences = preferences;
    }

    @Override
    public String a() {
        return preferences.e(preferences.f(), "PREFS_OS_LANGUAGE", null);
    }
}
