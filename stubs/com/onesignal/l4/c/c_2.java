/*
 * Stand-in for the OneSignal push SDK's influence type (not rebuilt here).
 */
package com.onesignal.l4.c;

public enum c_2 { DIRECT, INDIRECT, UNATTRIBUTED }
