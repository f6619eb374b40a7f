// Stand-in for the camera settings library's detection area view (outside library): drawn over the
// snapshot, it outlines each area, the selected one in a stronger colour.
package com.tuya.smart.ipc.panelmore.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.tuya.smart.ipc.panelmore.bean.CameraPolygonDetectionAreaBean;

import java.util.ArrayList;
import java.util.List;

public class MultiScreenNapShotView extends View {
    private final List<CameraPolygonDetectionAreaBean> areas = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MultiScreenNapShotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setDetectionAreas(List<CameraPolygonDetectionAreaBean> items) {
        areas.clear();
        areas.addAll(items);
    }

    public void refresh() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (CameraPolygonDetectionAreaBean area : areas) {
            paint.setColor(area.isSelected() ? Color.rgb(0xFF, 0x98, 0x00) : Color.WHITE);
            canvas.drawRect(area.getRect(), paint);
        }
    }
}
