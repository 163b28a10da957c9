/*
 * Keeps the most recently constructed instance in a static field for a(), and at construction
 * picks one of two language sources, which b() then reads.
 */
package com.onesignal.m4;

import com.onesignal.j2;

public class a_2 {
    private static a_2 b;
    private b_2 a;

    /**
     * Returns null until a constructor has run.
     */
    public static a_2 a() {
        return b;
    }

    public a_2(j2 oSPreferences) {
        b = this;
        // A stored language preference takes precedence over the device default
        if (oSPreferences.e(oSPreferences.f(), "PREFS_OS_LANGUAGE", null) != null) {
            this.a = new c_2(oSPreferences);
        } else {
            this.a = new d_2();
        }
    }

    public String b() {
        return this.a.a();
    }
}
