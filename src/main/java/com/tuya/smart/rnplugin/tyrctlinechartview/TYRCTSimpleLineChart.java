/*
 * A line chart view for React Native. It inflates a layout holding a horizontal scroll view, a
 * SimpleLineChart and a separate YAxisView, and its setters pass styling on to one or both of
 * them. Three fields (item width, item count and target index) are shared state. Each setter that
 * changes them re-runs scrollToIndex and, for width and count, updateWidth, so the chart resizes
 * and scrolls once all three are positive, whatever order the props arrive in.
 */
package com.tuya.smart.rnplugin.tyrctlinechartview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.tuya.smart.uispecs.component.simpleLineChart.SimpleLineChart;
import com.tuya.smart.uispecs.component.simpleLineChart.YAxisView;

import unnamed.LayoutIds;
import unnamed.ViewIds;

@SuppressLint("NewApi")
public class TYRCTSimpleLineChart extends LinearLayout {

    public SimpleLineChart lineChart;
    public YAxisView yAxisView;

    public HorizontalScrollView scrollView;

    /**
     * Width of one x-axis item in dp, truncated from the float prop. It is multiplied by density
     * when scrolling and compared with screen width in dp when sizing.
     */
    public int xAxisWidth;

    /**
     * Number of x-axis titles, taken from the length of the last title array.
     */
    public int xAxisCount;

    /**
     * Item index to scroll to; 0 or less means no scrolling.
     */
    public int index;


    public TYRCTSimpleLineChart(Context context) {
        super(context);
        initView();
    }

    public final void initView(){
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with no parent and then added, so the root's XML layout params
        // are not applied and LinearLayout defaults are used instead.
        View contentView = inflater.inflate(LayoutIds.panel_simple_linechat,null,false);
        scrollView = contentView.findViewById(ViewIds.scrollView);
        lineChart = contentView.findViewById(ViewIds.simpleLineChart);
        yAxisView = contentView.findViewById(ViewIds.yAxisView);
        // The chart's own Y axis is hidden; the Y labels come from yAxisView, which the Y setters
        // style separately.
        lineChart.setYAxisIsShow(false);
        this.addView(contentView);
    }

    /**
     * Runs only when index, item width and item count are all positive, so index 0 leaves the
     * scroll position unchanged. The scroll is posted so it happens after the pending layout.
     * Example: width 60 dp, index 3 gives x = 60 * 3 = 180 dp, scrolled in pixels.
     */
    public final void scrollToIndex(){
        if(index > 0 && xAxisWidth  > 0  && xAxisCount  > 0) {
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    // The cast truncates; for example 180 dp at density 2.75 gives 495 px.
                    int x = (int) (xAxisWidth * index * getContext().getResources().getDisplayMetrics().density);
                    scrollView.scrollTo(x,0);
                }
            });
        }
    }

    public final void updateWidth(){
        if(xAxisWidth > 0 && xAxisCount > 0) {
            // Screen width is converted to dp so it can be compared with the item total. The chart
            // never becomes narrower than the screen. For example, at 1080 px and density 3 the
            // screen is 360 dp: 5 items of 60 dp (300) give 360, and 10 items give 600.
            int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels / getContext().getResources().getDisplayMetrics().density);
            int xAxisTotalWidth = xAxisCount * xAxisWidth;
            lineChart.setXAxisintervalWidth(xAxisWidth);
            lineChart.setWidth(Math.max(xAxisTotalWidth, width));
        }
    }

    public void setIndex(int index) {
        this.index = index;
        // If the width or count is not known yet, nothing scrolls now; setXAxisTitleArray and
        // setXAxisWidth call scrollToIndex again later.
        scrollToIndex();
    }

    /**
     * 折线数据，需包含所有点
     *
     * @param array
     */
    public void setPointArray(String[] array) {
        lineChart.setPoints(array);
    }

    public void setPointColor(String pointColor) {
        // Color.parseColor throws IllegalArgumentException for strings it cannot parse, and the
        // same applies to every colour setter here.
        lineChart.setPointColor(Color.parseColor(pointColor));
    }

    public void setPointTextColor(String pointTextColor) {
        lineChart.setPointTextColor(Color.parseColor(pointTextColor));
    }

    public void setPointTextFontSize(float pointFontSize) {
        lineChart.setPointFontSize(pointFontSize);
    }

    /**
     * 渐变色
     *
     * @param shadowColor
     */
    public void setShadowColor(String shadowColor) {
        lineChart.setShadowColor(Color.parseColor(shadowColor));
    }

    /**
     * 渐变色透明度
     *
     * @param shadowColorOpacity
     */
    public void setShadowColorOpacity(float shadowColorOpacity) {
        lineChart.setShadowColorOpacity(shadowColorOpacity);
    }


    /**
     * 横坐标标题
     *
     * @param array
     */
    public void setXAxisTitleArray(String[] array) {
        lineChart.setXItem(array);
        // The title count drives the total chart width, so scrolling and width are recalculated
        // after the titles change.
        this.xAxisCount = array.length;
        scrollToIndex();
        updateWidth();
    }

    public void setXAxisWidth(float value) {
        // Fractions are dropped, so 59.9 becomes 59 before scrolling and sizing.
        this.xAxisWidth = (int) value;
        scrollToIndex();
        updateWidth();
    }

    /**
     * 横坐标字体色值
     *
     * @param xTextColor
     */
    public void setXTextColor(String xTextColor) {
        lineChart.setXAxisTextColor(Color.parseColor(xTextColor));
    }


    /**
     * 横坐标字体大小
     *
     * @param xTextFontSize
     */
    public void setXTextFontSize(float xTextFontSize) {
        lineChart.setXAxisFontSize(xTextFontSize);
    }


    /**
     * 纵坐标最大高度
     *
     * @param yAxisHeight
     */
    public void setYAxisHeight(float yAxisHeight) {
        // The truncated height goes to both views so the chart and its Y axis stay the same
        // height.
        lineChart.setHeight((int) yAxisHeight);
        yAxisView.setHeight((int) yAxisHeight);
    }

    /**
     * 纵坐标高度最大值
     *
     * @param yAxisMax
     */
    public void setYAxisMax(float yAxisMax) {
        // The same maximum is given to both views so the axis labels match the plotted scale.
        lineChart.setYAxisMax(yAxisMax);
        yAxisView.setYAxisMax(yAxisMax);
    }

    /**
     * 纵坐标分割数量
     *
     * @param yAxisNum
     */
    public void setYAxisNum(int yAxisNum) {
        // The division count is shared in the same way, so the label rows match the chart's grid.
        lineChart.setYAxisNum(yAxisNum);
        yAxisView.setYAxisNum(yAxisNum);
    }

    /**
     * 纵坐标字体颜色
     *
     * @param yTextColor
     */
    public void setYTextColor(String yTextColor) {
        yAxisView.setYAxisTextColor(Color.parseColor(yTextColor));
    }

    /**
     * 纵坐标字体大小
     *
     * @param yTextFontSize
     */
    public void setYTextFontSize(float yTextFontSize) {
        yAxisView.setYAxisFontSize(yTextFontSize);
    }


}
