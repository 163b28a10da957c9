package app.util.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks for the right to write the user's pictures. From SDK 29 on, writing into the gallery needs
 * no permission, and the answer is yes at once.
 */
public class PermissionHelper {
    /**
     * The callback of the request in flight; the activity's result, handed on by
     * AppBaseActivity, answers it.
     */
    private static PermissionCallback pendingCallback;

    public interface PermissionCallback {
        void onResult(int requestCode, boolean granted);
    }

    public static void requestPermission(Activity activity, int requestCode, PermissionCallback callback) {
        if (Build.VERSION.SDK_INT >= 29 || ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            callback.onResult(requestCode, true);
            return;
        }
        pendingCallback = callback;
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
    }

    public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        PermissionCallback callback = pendingCallback;
        pendingCallback = null;
        if (callback != null) {
            callback.onResult(requestCode, grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
    }
}
