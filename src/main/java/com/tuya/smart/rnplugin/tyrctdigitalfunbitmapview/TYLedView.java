/*
 * Draws a grid of rounded rectangles, one per color string, from a list of rows given to refresh
 * or setColorData. Layout happens in onMeasure: when the width spec is exact, it takes the given
 * width and height and spreads the leftover space evenly between columns and between rows, so the
 * first cell touches the top-left corner and the last one reaches the far edges. onDraw then
 * places each cell from its row and column index, the cell size and those gaps. Cell size and
 * corner radius come from the dp setters and take effect only at the next measure and draw.
 */
package com.tuya.smart.rnplugin.tyrctdigitalfunbitmapview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;

import unnamed.DensityUtils;

/*
    小灯(特殊数据格式)
 */
public class TYLedView extends View {

    public Context context;
    /**
     * Allocated 12 by 48 in init; onDraw only checks that it is non-empty and reads the colors
     * from colorData.
     */
    public String[][] colorGrid;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /*
        外部传入的颜色默认数据
     */
    public ArrayList<ArrayList<String>> colorData;

    /**
     * Pixel gaps between adjacent cells; both start at spaceUnit and are replaced in onMeasure
     * when the width spec is exact.
     */
    public float spaceUnit = 10f, widthSpaceOffset = spaceUnit, heightSpaceOffset = spaceUnit;
    public int viewWidth = 960, viewHeight = 300;
    public int rowCount = 0, columnCount = 0;
    public RectF ledRect = new RectF();

    /**
     * Cell corner radius and cell size in pixels; the setters below convert dp values before
     * storing them here.
     */
    public Float borderRadius = 5F, elementWidth = 10F, elementHeight = 10F;

    /*
        按当前宽高重新测量
     */
    public final Runnable measureRunnable = new Runnable() {
        @Override
        public void run() {
            View view = TYLedView.this;
            view.measure(MeasureSpec.makeMeasureSpec(view.getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(TYLedView.this.getHeight(), MeasureSpec.EXACTLY));
        }
    };

    public TYLedView(Context context) {
        super(context);
        this.init(context, null);
    }

    /*
        设置颜色数据
     */
    public final void setColorData(ArrayList<ArrayList<String>> data) {
        // Empty data gives no columns, so nothing is drawn. The column count comes from the
        // first row only, so every row must be at least that long or onDraw throws.
        colorData = data;
        rowCount = colorData.size();
        columnCount = colorData.isEmpty() ? 0 : colorData.get(0).size();
    }

    public final void init(Context context, AttributeSet attrs){
        this.context = context;
        // 初始化画笔
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        colorGrid = new String[12][48];
    }

    /*
        刷新
     */
    public void refresh(ArrayList<ArrayList<String>> data) {
        synchronized (this) {
            synchronized (this) {
                setColorData(data);
            }
            postInvalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas){
        super.onDraw(canvas);
        if (colorGrid != null && colorGrid.length != 0) {
            String colorStr = "";
            int color;
            Log.e("lxc", "------->>>widthSpaceOffset: " + widthSpaceOffset);
            Log.e("lxc", "------->>>heightSpaceOffset: " + heightSpaceOffset);
            // Cell (i, j) starts j times (cell width plus gap) from the left and i times (cell
            // height plus gap) from the top; Color.parseColor throws IllegalArgumentException on
            // an unrecognised string, which aborts the draw.
            for (int i = 0; i < rowCount; i++) {
                for (int j = 0; j < columnCount; j++) {
                    colorStr = colorData.get(i).get(j);
                    color = Color.parseColor(colorStr);
                    paint.setColor(color);
                    // The general formula below also yields 0 for the first cell, so this branch
                    // draws it at the same place.
                    if(i == 0 && j == 0){
                        ledRect.left = 0;
                        ledRect.right = elementWidth;
                        ledRect.top = 0;
                        ledRect.bottom = elementHeight;
                        canvas.drawRoundRect(ledRect, borderRadius, borderRadius, paint);
                        Log.e("lxc", "<<<---第一个点绘制完成--->>>");
                    }else{
                        // Example: a cell width of 10 and a gap of 10.21 put column 2 at left
                        // 40.42 and right 50.42.
                        ledRect.left = j * elementWidth + j * widthSpaceOffset;
                        ledRect.right = ledRect.left + elementWidth;
                        ledRect.top = i * elementHeight + i * heightSpaceOffset;
                        ledRect.bottom = ledRect.top + elementHeight;
                        canvas.drawRoundRect(ledRect, borderRadius, borderRadius, paint);
                    }
                }
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        Log.e("lxc", "widthSize: " + widthSize + ", heightSize: " + heightSize);
        if(widthMode == MeasureSpec.EXACTLY){
            // 确定的值
            viewWidth = widthSize;
            viewHeight = heightSize;
            // Example: 960 px wide with 48 columns of 10 px leaves 480 px over 47 gaps, about
            // 10.21 px each, so the last cell ends at 960. The total cell length is truncated to
            // int first. With one column the divisor is clamped to 1, avoiding division by zero.
            widthSpaceOffset = (viewWidth - (int)(elementWidth * columnCount)) * 1F / Math.max(columnCount - 1, 1);
            Log.e("lxc", "---->>>widthMode EXACTLY: " + widthSpaceOffset);
            // Example: 300 px high with 12 rows of 10 px leaves 180 px over 11 gaps, about 16.36
            // px each; the height size is used only when the width mode is exact.
            heightSpaceOffset = (viewHeight - (int)(elementHeight * rowCount)) * 1F / Math.max(rowCount - 1, 1);
            Log.e("lxc", "---->>>widthMode EXACTLY: " + heightSpaceOffset);
        } else if (widthMode == MeasureSpec.AT_MOST) {
            // 不确定的值，父容器只给出一个最大范围
            Log.e("lxc", "---->>>widthMode AT_MOST: ");
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /*
        设置元素圆角
     */
    public void setBorderRadius(float radius){
        // Passed through DensityUtils.dpToPx with the stored context; no redraw or remeasure is
        // requested here.
        this.borderRadius = (float)(DensityUtils.dpToPx(context, radius)) * 1F;
    }

    /*
        设置元素高度
     */
    public void setHeight(float height){
        this.elementHeight = (float)(DensityUtils.dpToPx(context, height)) * 1F;
    }

    /*
        设置元素宽度
     */
    public void setWidth(float width){
        this.elementWidth = (float)(DensityUtils.dpToPx(context, width)) * 1F;
    }
}
