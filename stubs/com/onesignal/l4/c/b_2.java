/*
 * Stand-in for the OneSignal push SDK's influence channel (not rebuilt here).
 */
package com.onesignal.l4.c;

public enum b_2 { NOTIFICATION, IAM }
