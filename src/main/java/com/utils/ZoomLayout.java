/*
 * Pinch scales and a one-finger drag moves every child together, through the views' scale and
 * translation properties rather than a new layout. onTouchEvent passes each event to the scale
 * detector, which keeps the scale between 1 and 4. A move with one pointer adds that pointer's
 * shift since the previous event to the offset. lastX and lastY carry the previous touch position
 * from one event to the next, and they are reset when a pointer leaves.
 */
package com.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Zooms its content by pinch and moves it by drag, with the touches that its children leave.
 */
public class ZoomLayout extends FrameLayout {
    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;
    private final ScaleGestureDetector scaleDetector;
    private float scale = MIN_SCALE;
    private float offsetX;
    private float offsetY;
    private float lastX;
    private float lastY;

    public ZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Multiplies by the gesture's factor and clamps the result: at scale 3.5, a factor
                // of 1.5 gives 5.25, which is held at 4.
                scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                applyZoom();
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Skipped while pinching or with two fingers down, so that a pinch doesn't also
                // pan.
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    offsetX += event.getX() - lastX;
                    offsetY += event.getY() - lastY;
                    applyZoom();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays goes on dragging from where it is.
                int staying = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(staying);
                lastY = event.getY(staying);
                // Returns before the common update below, which would store pointer 0's position
                // even when pointer 0 is the one lifting, and the next move would then jump.
                return true;
            default:
                break;
        }
        // Runs on down and after each move, so the next move measures from here; on ACTION_DOWN it
        // sets where a drag starts.
        lastX = event.getX();
        lastY = event.getY();
        // Consuming every event, down included, keeps the following moves coming to this view.
        return true;
    }

    /**
     * Back to scale 1 with no offset.
     */
    public void resetZoom() {
        scale = MIN_SCALE;
        offsetX = 0;
        offsetY = 0;
        applyZoom();
    }

    private void applyZoom() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The children keep their layout; only the way they are drawn changes, scaled about
            // each child's pivot.
            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setTranslationX(offsetX);
            child.setTranslationY(offsetY);
        }
    }
}
