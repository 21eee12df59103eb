/*
 * Small replacement for Android-SpinKit's ThreeBounce: three dots in a row, each growing and
 * shrinking in turn.
 */
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.github.ybq.android.spinkit.sprite.Sprite;

public class ThreeBounce extends Sprite {
    @Override
    protected void drawFrame(Canvas canvas, Paint paint, float fraction) {
        Rect bounds = getBounds();
        float radius = Math.min(bounds.width() / 6f, bounds.height() / 2f);
        for (int i = 0; i < 3; i++) {
            float phase = (fraction + 1 - i * 0.16f) % 1;
            float scale = phase < 0.5f ? (float) Math.sin(phase * 2 * Math.PI) : 0;
            canvas.drawCircle(bounds.left + radius * (2 * i + 1), bounds.exactCenterY(), radius * Math.max(scale, 0), paint);
        }
    }
}
