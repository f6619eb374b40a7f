package com.tuya.smart.rnplugin.tyrctlinechartview;

import static org.junit.Assert.assertEquals;

import android.util.DisplayMetrics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A panel's line chart: at least a screen wide, wider when its titles need more room. */
@RunWith(RobolectricTestRunner.class)
public class TYRCTSimpleLineChartTest {

    @Test
    public void theChartIsAtLeastAScreenWideAndGrowsWithItsTitles() {
        TYRCTSimpleLineChart chart = new TYRCTSimpleLineChart(RuntimeEnvironment.getApplication());
        DisplayMetrics metrics = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        int screenDp = (int) (metrics.widthPixels / metrics.density);

        chart.setXAxisTitleArray(new String[]{"Mon", "Tue", "Wed"});
        chart.setXAxisWidth(50);
        assertEquals((int) (screenDp * metrics.density), chart.lineChart.getLayoutParams().width);

        chart.setXAxisTitleArray(new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"});
        chart.setXAxisWidth(60.7f);

        assertEquals((int) (Math.max(720, screenDp) * metrics.density), chart.lineChart.getLayoutParams().width);
    }
}
