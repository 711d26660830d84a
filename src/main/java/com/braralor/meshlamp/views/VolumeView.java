package com.braralor.meshlamp.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The voice page's level meter: a row of bars whose height follows the last volume set, drawn
 * while listening (start) and flat after stop.
 */
public class VolumeView extends View {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int volume;
    public boolean running;

    public VolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF1E88E5);
    }

    public void start() {
        running = true;
        invalidate();
    }

    public void setVolume(int volume) {
        this.volume = volume;
        invalidate();
    }

    public void stop() {
        running = false;
        volume = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int bars = 9;
        float barWidth = getWidth() / (bars * 2f);
        float mid = getHeight() / 2f;
        for (int i = 0; i < bars; i++) {
            // The middle bar is the tallest; a volume of 100 fills the view's height.
            float scale = running ? (1f - Math.abs(i - bars / 2) / (float) bars) * Math.min(volume, 100) / 100f : 0f;
            float half = Math.max(2f, mid * scale);
            float left = barWidth / 2 + i * barWidth * 2;
            canvas.drawRect(left, mid - half, left + barWidth, mid + half, paint);
        }
    }
}
