/*
 * Stand-in for the OneSignal push SDK's language source (not rebuilt here).
 */
package com.onesignal.m4;

public interface b_2 {
    /** The language code. */
    String a();
}
