// Stand-in for the security UI kit's countdown ring (outside code): setting a positive value starts a
// countdown of that many milliseconds, drawn as a ring that fills up; when it runs out the listener
// hears of it. animateReset() stops the countdown without telling the listener.
package com.tuya.security.armed.widget.circle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.tuya.security.armed.widget.circle.listener.ITuyaCountDownListener;

public class CircleProgress extends View {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Runnable finish = this::onFinished;
    private ITuyaCountDownListener listener;
    private float value;
    private long startedAt;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8f);
        paint.setColor(Color.RED);
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        handler.removeCallbacks(finish);
        this.value = value;
        startedAt = SystemClock.uptimeMillis();
        if (value > 0) {
            handler.postDelayed(finish, (long) value);
        }
        invalidate();
    }

    public void animateReset() {
        handler.removeCallbacks(finish);
        value = 0;
        invalidate();
    }

    public void setITuyaCountDownListener(ITuyaCountDownListener listener) {
        this.listener = listener;
    }

    private void onFinished() {
        value = 0;
        invalidate();
        if (listener != null) {
            listener.onCountDownFinished();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (value <= 0) {
            return;
        }
        float done = Math.min(1f, (SystemClock.uptimeMillis() - startedAt) / value);
        float inset = paint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(oval, -90, 360 * done, false, paint);
        postInvalidateOnAnimation();
    }
}
