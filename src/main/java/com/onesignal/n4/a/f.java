/*
 * Maps the c_2 constants to switch case numbers by ordinal: DIRECT to 1, INDIRECT to 2,
 * UNATTRIBUTED to 3, and any other constant to 0.
 */
package com.onesignal.n4.a;

public final class f {
    public static final int[] $SwitchMap$com$onesignal$l4$c$c_2 = new int[com.onesignal.l4.c.c_2.values().length];

    static {
        $SwitchMap$com$onesignal$l4$c$c_2[com.onesignal.l4.c.c_2.DIRECT.ordinal()] = 1;
        $SwitchMap$com$onesignal$l4$c$c_2[com.onesignal.l4.c.c_2.INDIRECT.ordinal()] = 2;
        $SwitchMap$com$onesignal$l4$c$c_2[com.onesignal.l4.c.c_2.UNATTRIBUTED.ordinal()] = 3;
    }
}
