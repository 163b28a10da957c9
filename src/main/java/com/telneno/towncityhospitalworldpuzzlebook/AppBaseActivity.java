/*
 * Base screen for the app's activities: it runs full screen with the screen kept on, reports each
 * resume to the session tracker, and forwards permission results to the permission helper.
 * Subclasses call super.onCreate and then inflate their own layout into baseLayout, which is set
 * only once that call returns.
 */
package com.telneno.towncityhospitalworldpuzzlebook;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.util.permissions.PermissionHelper;
import lib.tracking.session.SessionTracker;

public class AppBaseActivity extends AppCompatActivity  {
    /**
     * Requests a stable layout and hidden navigation and status bars, with sticky immersion so
     * that bars swiped into view hide again by themselves.
     */
    private static final int IMMERSIVE_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
    public RelativeLayout baseLayout;

    protected void onCreate(Bundle savedInstanceState) {
        // Applied before the content view is set; onResume applies it again because the bars can
        // come back while the activity is in the background.
        enterImmersiveMode();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_base);

        // Keep the screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        baseLayout = findViewById(R.id.baseView);
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    protected void onResume() {
        super.onResume();
        Log.e(getClass().getSimpleName(), "onResume()");
        // Every subclass resume is reported here, so subclasses that override onResume must call
        // super.
        SessionTracker.onActivityResumed(this);
        enterImmersiveMode();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request code and the grant results reach the helper; the permission names are
        // dropped.
        PermissionHelper.onRequestPermissionsResult(requestCode, grantResults);
    }

    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    // Hides system bars and re-hides them whenever they become visible again
    private void enterImmersiveMode() {
        // The sticky immersive flag needs API 19, so older devices keep their system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(IMMERSIVE_FLAGS);
            final View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                public void onSystemUiVisibilityChange(int visibility) {
                    // Re-applies the flags only when the full-screen bit has been cleared, which
                    // avoids resetting an unchanged state in a loop.
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        decorView.setSystemUiVisibility(IMMERSIVE_FLAGS);
                    }
                }
            });
        }
    }
}
