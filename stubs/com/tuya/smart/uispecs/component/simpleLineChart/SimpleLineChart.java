// Stand-in for the UI specs library's simple line chart (outside code): called members only. It keeps
// the points, X axis titles, colours and sizes it is given and draws the points as a polyline over
// the titles; widths and heights are in dp.
package com.tuya.smart.uispecs.component.simpleLineChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class SimpleLineChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] points = new String[0];
    private String[] xItems = new String[0];
    private boolean yAxisShown = true;
    private int xAxisIntervalWidth;
    private int widthDp;
    private int heightDp;
    private float yAxisMax;
    private int yAxisNum;
    private int pointColor = Color.BLUE;
    private int pointTextColor = Color.DKGRAY;
    private float pointFontSize = 12;
    private int shadowColor = Color.BLUE;
    private float shadowColorOpacity;
    private int xAxisTextColor = Color.DKGRAY;
    private float xAxisFontSize = 12;

    public SimpleLineChart(Context context) {
        this(context, null);
    }

    public SimpleLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setYAxisIsShow(boolean shown) { yAxisShown = shown; invalidate(); }
    public void setXAxisintervalWidth(int width) { xAxisIntervalWidth = width; invalidate(); }
    public void setPoints(String[] points) { this.points = points; invalidate(); }
    public void setPointColor(int color) { pointColor = color; invalidate(); }
    public void setPointTextColor(int color) { pointTextColor = color; invalidate(); }
    public void setPointFontSize(float size) { pointFontSize = size; invalidate(); }
    public void setShadowColor(int color) { shadowColor = color; invalidate(); }
    public void setShadowColorOpacity(float opacity) { shadowColorOpacity = opacity; invalidate(); }
    public void setXItem(String[] items) { xItems = items; invalidate(); }
    public void setXAxisTextColor(int color) { xAxisTextColor = color; invalidate(); }
    public void setXAxisFontSize(float size) { xAxisFontSize = size; invalidate(); }
    public void setYAxisMax(float max) { yAxisMax = max; invalidate(); }
    public void setYAxisNum(int num) { yAxisNum = num; invalidate(); }

    public void setWidth(int dp) {
        widthDp = dp;
        resize();
    }

    public void setHeight(int dp) {
        heightDp = dp;
        resize();
    }

    private void resize() {
        float density = getResources().getDisplayMetrics().density;
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(0, 0);
        }
        lp.width = widthDp > 0 ? (int) (widthDp * density) : ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = heightDp > 0 ? (int) (heightDp * density) : ViewGroup.LayoutParams.WRAP_CONTENT;
        setLayoutParams(lp);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float step = xAxisIntervalWidth * density;
        float textHeight = xAxisFontSize * density * 1.5f;
        float plotHeight = getHeight() - textHeight;
        paint.setTextSize(xAxisFontSize * density);
        paint.setColor(xAxisTextColor);
        for (int i = 0; i < xItems.length; i++) {
            canvas.drawText(xItems[i], i * step, getHeight() - textHeight / 3, paint);
        }
        float lastX = 0, lastY = 0;
        for (int i = 0; i < points.length && yAxisMax > 0; i++) {
            float x = i * step + step / 2;
            float y = plotHeight - plotHeight * Float.parseFloat(points[i]) / yAxisMax;
            if (i > 0) {
                paint.setColor(shadowColor);
                paint.setAlpha((int) (255 * Math.max(shadowColorOpacity, 0.3f)));
                canvas.drawLine(lastX, lastY, x, y, paint);
            }
            paint.setColor(pointColor);
            canvas.drawCircle(x, y, 3 * density, paint);
            paint.setColor(pointTextColor);
            paint.setTextSize(pointFontSize * density);
            canvas.drawText(points[i], x, y - 4 * density, paint);
            lastX = x;
            lastY = y;
        }
    }
}
