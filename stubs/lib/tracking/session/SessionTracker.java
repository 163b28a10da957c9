/*
 * Stand-in for the session tracker, an analytics service (not rebuilt here): it logs each
 * resumed screen and sends nothing.
 */
package lib.tracking.session;

import android.app.Activity;
import android.util.Log;

public final class SessionTracker {
    private SessionTracker() {
    }

    public static void onActivityResumed(Activity activity) {
        Log.d("SessionTracker", "resumed " + activity.getClass().getSimpleName());
    }
}
