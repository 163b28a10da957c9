package app.storage.helpers;

import android.app.Activity;

import app.util.permissions.PermissionHelper;

/**
 * Gets the permission that saving a drawing needs, and tells the listener whether it may save.
 */
public class SaveHelper {

    public interface OnSaveListener {
        void onSaved(int requestCode, boolean saved);
    }

    public static void saveDrawing(Activity activity, final int requestCode, final OnSaveListener listener) {
        PermissionHelper.requestPermission(activity, requestCode, new PermissionHelper.PermissionCallback() {
            @Override
            public void onResult(int answeredCode, boolean granted) {
                listener.onSaved(requestCode, granted);
            }
        });
    }
}
