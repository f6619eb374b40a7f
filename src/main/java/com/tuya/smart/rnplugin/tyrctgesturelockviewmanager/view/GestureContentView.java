package com.tuya.smart.rnplugin.tyrctgesturelockviewmanager.view;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The nine points of the gesture lock, three by three over a square; touches on it are drawn by
 * its {@link Drawl}, which lies underneath, and the points passed are shown in the line colour.
 */
public class GestureContentView extends ViewGroup {
    private static final int IDLE = 0xFF9E9E9E;
    private static final int PASSED = 0xFF1E88E5;

    private final Drawl drawl;
    private final View[] points = new View[9];

    public GestureContentView(Context context) {
        super(context);
        drawl = new Drawl(context);
        for (int i = 0; i < points.length; i++) {
            points[i] = new View(context);
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(IDLE);
            points[i].setBackground(dot);
            addView(points[i]);
        }
    }

    public Drawl getDrawl() {
        return drawl;
    }

    public void setGestureCallBack(Drawl.GestureCallBack callBack) {
        drawl.setGestureCallBack(callBack);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int side = MeasureSpec.getSize(widthMeasureSpec);
        int dot = side / 6;
        for (View point : points) {
            point.measure(MeasureSpec.makeMeasureSpec(dot, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(dot, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(side, side);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = (r - l) / 3;
        int dot = cell / 2;
        List<Point> centres = new ArrayList<>();
        for (int i = 0; i < points.length; i++) {
            int cx = cell * (i % 3) + cell / 2;
            int cy = cell * (i / 3) + cell / 2;
            points[i].layout(cx - dot / 2, cy - dot / 2, cx + dot / 2, cy + dot / 2);
            centres.add(new Point(cx, cy));
        }
        drawl.setPoints(centres, dot);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = drawl.onTouchEvent(event);
        for (int i = 0; i < points.length; i++) {
            ((GradientDrawable) points[i].getBackground()).setColor(drawl.isPassed(i) ? PASSED : IDLE);
        }
        return handled;
    }
}
