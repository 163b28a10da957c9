/*
 * Maps each b_2 enum constant to a switch case number by ordinal: NOTIFICATION to 1, IAM to 2, and
 * any other constant to 0.
 */
package com.onesignal.l4.b;

public final class e {
    public static final int[] $SwitchMap$com$onesignal$l4$c$b_2 = new int[com.onesignal.l4.c.b_2.values().length];

    static {
        $SwitchMap$com$onesignal$l4$c$b_2[com.onesignal.l4.c.b_2.NOTIFICATION.ordinal()] = 1;
        $SwitchMap$com$onesignal$l4$c$b_2[com.onesignal.l4.c.b_2.IAM.ordinal()] = 2;
    }
}
