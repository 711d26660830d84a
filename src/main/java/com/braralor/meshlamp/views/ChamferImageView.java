package com.braralor.meshlamp.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ChamferImageView extends ImageView {

    public float radiusX;
    public float radiusY;

    public ChamferImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ChamferImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChamferImageView(Context context) {
        super(context);
        init();
    }

    private void init() {
        radiusX = 20;
        radiusY = 20;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Clip the drawing area to a rounded rectangle before drawing the image
        Path path = new Path();
        Rect r = new Rect(0, 0, this.getWidth(), this.getHeight());
        path.addRoundRect(new RectF(r), radiusX, radiusY, Path.Direction.CCW);
        // The clip is set before super.onDraw so that the image is drawn only inside the rounded
        // rectangle, within the clip the parent already set.
        canvas.clipPath(path, Region.Op.INTERSECT);
        super.onDraw(canvas);
    }



    /**
     * The new radii take effect on the next onDraw; no redraw is requested here.
     */
    public void setRadius(float rx, float ry) {
        radiusX = rx;
        radiusY = ry;
    }

}
