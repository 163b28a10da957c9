/*
 * Stand-in for the OneSignal push SDK's preferences (not rebuilt here); OneSignal's own code
 * hands an implementation to com.onesignal.m4.a_2.
 */
package com.onesignal;

public interface j2 {
    /** The string stored under key in the preferences prefsName, or defaultValue. */
    String e(String prefsName, String key, String defaultValue);

    /** The name of OneSignal's preferences. */
    String f();
}
