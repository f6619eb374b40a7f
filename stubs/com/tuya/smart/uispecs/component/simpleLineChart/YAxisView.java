// Stand-in for the UI specs library's Y axis of the simple line chart (outside code): called members
// only. It draws yAxisNum + 1 evenly spaced labels from 0 to yAxisMax; the height is in dp.
package com.tuya.smart.uispecs.component.simpleLineChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class YAxisView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float yAxisMax;
    private int yAxisNum;
    private int textColor = Color.DKGRAY;
    private float fontSize = 12;

    public YAxisView(Context context) {
        this(context, null);
    }

    public YAxisView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setYAxisMax(float max) { yAxisMax = max; invalidate(); }
    public void setYAxisNum(int num) { yAxisNum = num; invalidate(); }
    public void setYAxisTextColor(int color) { textColor = color; invalidate(); }
    public void setYAxisFontSize(float size) { fontSize = size; invalidate(); }

    public void setHeight(int dp) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0);
        }
        lp.height = (int) (dp * getResources().getDisplayMetrics().density);
        setLayoutParams(lp);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (yAxisNum <= 0) {
            return;
        }
        paint.setColor(textColor);
        paint.setTextSize(fontSize * getResources().getDisplayMetrics().density);
        for (int i = 0; i <= yAxisNum; i++) {
            float y = getHeight() - (getHeight() - paint.getTextSize()) * i / yAxisNum;
            canvas.drawText(String.valueOf(yAxisMax * i / yAxisNum), 0, y, paint);
        }
    }
}
