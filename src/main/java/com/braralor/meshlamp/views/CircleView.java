/*
 * Draws a filled circle whose diameter is the view's measured width. On top of it go optional
 * centred text, a translucent dark overlay while pressed, and an optional bitmap inset by
 * drawablePadding. onMeasure computes radius, and onDraw positions everything from it. Touch
 * events set the pressed flag, notify the listener with the stored id, and trigger a redraw.
 */
package com.braralor.meshlamp.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ws.mesh.gwi.R;

public class CircleView extends View {

    public boolean isTouchDown = false;

    public CircleView(Context context) {
        super(context);
        init();
    }

    public CircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Must run before init, because init copies circleColor, textColor and textSize into the
        // paints. In the other order, the XML values would never reach drawing.
        bindResource(context, attrs);
        init();
    }

    public Paint paint;
    public Paint textPaint;

    public Paint maskPaint;

    public float radius;
    public Bitmap bitmap;
    public String text;
    public int circleColor = 0xffff0000;
    public int textColor = 0xff000000;
    public float drawablePadding = 20;
    public float textSize = 13;

    private void init() {
        paint = new Paint();
        paint.setColor(circleColor);
        paint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);

        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        // The mask is black at alpha 0x3F, so it darkens the circle by roughly a quarter without
        // hiding the text beneath.
        maskPaint.setColor(Color.parseColor("#3F000000"));
    }

    private void bindResource(Context context, AttributeSet set) {
        TypedArray arrayAll = context.obtainStyledAttributes(set, R.styleable.CircleView);

        circleColor = arrayAll.getColor(R.styleable.CircleView_circleColor, circleColor);
        textColor = arrayAll.getColor(R.styleable.CircleView_circleTextColor, textColor);
        text = arrayAll.getString(R.styleable.CircleView_circleText);
        drawablePadding = arrayAll.getDimension(R.styleable.CircleView_circleDrawablePadding, drawablePadding);
        textSize = arrayAll.getDimension(R.styleable.CircleView_circleTextSize, textSize);

        Drawable drawable = arrayAll.getDrawable(R.styleable.CircleView_circleDrawable);

        // Only a BitmapDrawable supplies a bitmap. Any other drawable type leaves bitmap null, and
        // onDraw then skips the image.
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        }

        arrayAll.recycle();
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(radius, radius, radius, paint);

        if (text != null && !text.isEmpty()) {
            Rect bounds = new Rect();
            textPaint.getTextBounds(text, 0, text.length(), bounds);
            // bounds.top is negative, measured up from the baseline. With top -10 and bottom 2,
            // offY is -4, so the baseline sits at radius+4 and the text is centred vertically.
            float fontTotalHeight = bounds.top + bounds.bottom;
            float offY = fontTotalHeight / 2;
            canvas.drawText(text, radius, radius - offY, textPaint);
        }

        // The overlay is painted after the text but before the bitmap, so the pressed state
        // darkens the circle and text and leaves the image untouched.
        if (isTouchDown)
            canvas.drawCircle(radius, radius, radius, maskPaint);


        if (bitmap != null)
            canvas.drawBitmap(bitmap, getSrcRect(), getDestRect(), paint);
    }

    private Rect getDestRect() {
        // The image is scaled into a square inset by the padding on every side. With radius 60 and
        // padding 20, the rectangle is (20, 20, 100, 100), an 80 by 80 area.
        return new Rect((int) drawablePadding, (int) drawablePadding,
                (int) (radius * 2 - drawablePadding), (int) (radius * 2 - drawablePadding));
    }

    private Rect getSrcRect() {
        return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int size = MeasureSpec.getSize(widthMeasureSpec);

        // Height is forced to the width, which keeps the view square.
        radius = size / 2f;

        // The height spec keeps its mode but takes the width's size. A width of 120, for example,
        // yields a 120 by 120 view and a radius of 60.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(size, MeasureSpec.getMode(heightMeasureSpec)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            // ACTION_MOVE also sets the pressed flag and calls the listener. A single drag can
            // therefore fire onTouchDown many times.
            case MotionEvent.ACTION_MOVE:
                isTouchDown = true;
                if (listener != null)
                    listener.onTouchDown(viewId);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isTouchDown = false;
                break;
        }
        invalidate();
        // Returning true claims the whole gesture, so the later MOVE, UP and CANCEL events keep
        // arriving and can clear the pressed state.
        return true;
    }

    /**
     * The parameter is the nested CircleView.OnTouchListener, so this overloads View's method
     * rather than overriding it. Passing a View.OnTouchListener still goes to the inherited
     * version.
     */
    public void setOnTouchListener(OnTouchListener listener) {
        this.listener = listener;
    }

    /**
     * Returns this so that the id can be chained onto construction or lookup.
     */
    public CircleView setViewId(int id) {
        this.viewId = id;
        return this;
    }

    public interface OnTouchListener {
        void onTouchDown(int viewId);
    }

    public OnTouchListener listener;

    /**
     * Stays 0 until setViewId is called, and that value is what the listener receives.
     */
    public int viewId;
}
