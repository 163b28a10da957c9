/*
 * Tests a_2's b() against preferences held in memory. With a language stored under
 * PREFS_OS_LANGUAGE, the test expects that value back; with nothing stored, it expects the
 * language of the default locale.
 */
package com.onesignal.m4;

import static org.junit.Assert.assertEquals;

import com.onesignal.j2;

import org.junit.Test;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LanguageChoiceTest {

    /** Preferences in memory, handed in as OneSignal's own code hands in its j2. */
    private static j2 preferences(final Map<String, String> stored) {
        return new j2() {
            @Override
            public String e(String prefsName, String key, String defaultValue) {
                // Answers only for the prefs file named OneSignal and for keys in the map; every
                // other read gets the caller's default.
                return "OneSignal".equals(prefsName) && stored.containsKey(key) ? stored.get(key) : defaultValue;
            }

            @Override
            public String f() {
                return "OneSignal";
            }
        };
    }

    @Test
    public void storedLanguageWinsOverTheDeviceLanguage() {
        Map<String, String> stored = new HashMap<>();
        stored.put("PREFS_OS_LANGUAGE", "pt");
        assertEquals("pt", new a_2(preferences(stored)).b());

        Locale device = Locale.getDefault();
        try {
            // With the default locale set to Germany, the expected code is de; the finally block
            // puts the device's locale back so that later tests see it unchanged.
            Locale.setDefault(Locale.GERMANY);
            assertEquals("de", new a_2(preferences(new HashMap<String, String>())).b());
        } finally {
            Locale.setDefault(device);
        }
    }
}
