/*
 * Draws a white rectangle from the bottom up to a height proportional to progress, which
 * setProgress clamps to 0–100 before asking for a redraw.
 */
package com.dalvitro.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A vertical bar whose progress (0–100) fills it from the bottom.
 */
public class MyVerticalProgressBar extends View {
    private final Paint paint = new Paint();
    private int progress;

    public MyVerticalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer math: with height 200 and progress 30, top is 200 - 6000/100 = 140, so the lower
        // 60 pixels are filled.
        int top = getHeight() - getHeight() * progress / 100;
        canvas.drawRect(0, top, getWidth(), getHeight(), paint);
    }
}
