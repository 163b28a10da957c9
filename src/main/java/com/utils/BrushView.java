/*
 * Draws the brush preview: onDraw fills the whole view with the square colour, then draws a
 * centred, anti-aliased circle on top. Each setter stores its value and invalidates, so the next
 * frame shows the change.
 */
package com.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Preview of the brush: a circle of the brush's radius and colour over a square.
 */
public class BrushView extends View {
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Zero until set, so no circle shows at first.
     */
    private int radius;
    /**
     * Zero until setSquareColor is called, which is a fully transparent colour.
     */
    private int squareColor;

    public BrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    public void setColor(int color) {
        circlePaint.setColor(color);
        invalidate();
    }

    public void setSquareColor(int color) {
        this.squareColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(squareColor);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, circlePaint);
    }
}
