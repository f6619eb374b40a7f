/*
 * A view group that serves as a chart marker. It keeps a weak link to its chart and an offset
 * point that setOffset writes into.
 */
package unnamed;

import android.content.Context;

import com.facebook.react.views.view.ReactViewGroup;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.IMarker;

import java.lang.ref.WeakReference;

public class MarkerView extends ReactViewGroup implements IMarker {
    /**
     * Weak, so the marker does not keep the chart from being garbage-collected.
     */
    public WeakReference<Chart<?>> chartRef;
    public OffsetPoint offset;

    public MarkerView(Context context) {
        super(context);
    }

    public void setOffset(float fx, float fy) {
        // Writes into the existing offset object, which must already be assigned; this method
        // never creates one.
        this.offset.x = fx;
        this.offset.y = fy;
    }

    public Chart<?> getChartView() {
        WeakReference<Chart<?>> weakReference = this.chartRef;
        if (weakReference == null) {
            // Also returns null once the chart has been collected, through weakReference.get().
            return null;
        }
        return weakReference.get();
    }

    public OffsetPoint getOffset() {
        return this.offset;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Forwards the view's current edges rather than the values passed in.
        super.onLayout(changed, getLeft(), getTop(), getRight(), getBottom());
    }

    public void setChartView(Chart<?> chart) {
        this.chartRef = new WeakReference<>(chart);
    }
}
