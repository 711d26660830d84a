package com.braralor.meshlamp.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Round picker: the angle is the hue and the distance from the centre the saturation (in white
 * mode the cold share). setPoint takes {hue in degrees, saturation, value} and only moves the
 * point. A touch reports {hue as a fraction 0..1, saturation, 1}, as the seek bars do: each step
 * with fromUser false, the release with fromUser true.
 */
public class ColorPickView extends View {

    public interface OnColorChangedListener {
        void onColorChanged(float[] hsv, boolean fromUser);
    }

    public OnColorChangedListener mOnColorChangedListener;
    public float hue;
    public float saturation;
    public int[] colors;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickView(Context context) {
        super(context);
        setBackgroundImg(true);
    }

    public ColorPickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundImg(true);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        mOnColorChangedListener = listener;
    }

    /**
     * true: colour wheel; false: warm in the centre to cold at the rim.
     */
    public void setBackgroundImg(boolean colourWheel) {
        colors = colourWheel ? null : new int[]{0xFFFBB41B, 0xFFDDF6FF};
        invalidate();
    }

    /**
     * One white channel: white in the centre to cold (true) or warm (false) at the rim.
     */
    public void setCWBgImg(boolean cold) {
        colors = new int[]{Color.WHITE, cold ? 0xFF00CEFC : 0xFFFBB41B};
        invalidate();
    }

    public void setPoint(float[] hsv) {
        hue = hsv[0];
        saturation = hsv[1];
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float r = Math.min(getWidth(), getHeight()) / 2f;
        if (!isEnabled() || r <= 0) {
            return false;
        }
        float dx = event.getX() - getWidth() / 2f;
        float dy = event.getY() - getHeight() / 2f;
        hue = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360);
        saturation = Math.min(1f, (float) Math.hypot(dx, dy) / r);
        invalidate();
        if (mOnColorChangedListener != null) {
            mOnColorChangedListener.onColorChanged(new float[]{hue / 360f, saturation, 1f},
                    event.getActionMasked() == MotionEvent.ACTION_UP);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy);
        if (r <= 0) {
            return;
        }
        Shader shader = colors == null
                ? new SweepGradient(cx, cy, new int[]{Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED}, null)
                : new RadialGradient(cx, cy, r, colors, null, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setShader(null);
        double a = Math.toRadians(hue);
        float px = cx + (float) Math.cos(a) * saturation * r;
        float py = cy + (float) Math.sin(a) * saturation * r;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(r / 40);
        paint.setColor(Color.BLACK);
        canvas.drawCircle(px, py, r / 12, paint);
        paint.setStyle(Paint.Style.FILL);
    }
}
