package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The talking mark of the full-screen controls: a dot with two rings around it. */
public class RippleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0x42, 0xA5, 0xF5));
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2F;
        float cy = getHeight() / 2F;
        float r = Math.min(cx, cy);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy, r / 3, paint);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(cx, cy, r * 2 / 3, paint);
        canvas.drawCircle(cx, cy, r - paint.getStrokeWidth(), paint);
    }
}
