/*
 * Stand-in for the OneSignal push SDK's entry point (not rebuilt here): it keeps the log levels,
 * the context and the app id that HomeActivity hands it, and registers for no push.
 */
package com.onesignal;

import android.content.Context;

public final class y2 {
    public enum z { NONE, VERBOSE }

    private static z logLevel = z.NONE;
    private static z visualLogLevel = z.NONE;
    private static Context appContext;
    private static String appId;

    private y2() {
    }

    /** Sets the log level and the on-screen log level. */
    public static void E1(z logLevel, z visualLogLevel) {
        y2.logLevel = logLevel;
        y2.visualLogLevel = visualLogLevel;
    }

    /** Initialises with the application's context. */
    public static void L0(Context context) {
        appContext = context.getApplicationContext();
    }

    /** Sets the app id. */
    public static void B1(String id) {
        appId = id;
    }
}
