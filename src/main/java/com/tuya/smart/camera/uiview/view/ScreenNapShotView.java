package com.tuya.smart.camera.uiview.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A rectangle drawn over the snapshot: dragged inside it moves, dragged by its lower right corner it
 * is resized; it stays on the view. Each release tells the callback where it stands.
 */
public class ScreenNapShotView extends View {

    public interface IScreenNapShotCallback {
        void onActionUp(int top, int bottom, int left, int right);
    }

    private final Rect rect = new Rect();
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float corner;
    private IScreenNapShotCallback callback;
    private boolean moving;
    private boolean resizing;
    private float lastX;
    private float lastY;

    public ScreenNapShotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        corner = 24 * getResources().getDisplayMetrics().density;
        fill.setColor(Color.argb(0x99, 0, 0, 0));
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        border.setColor(Color.rgb(0xFF, 0x98, 0x00));
    }

    public void setCallback(IScreenNapShotCallback callback) {
        this.callback = callback;
    }

    public void setRect(int top, int bottom, int left, int right) {
        rect.set(left, top, right, bottom);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(rect, fill);
        canvas.drawRect(rect, border);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                resizing = Math.abs(x - rect.right) <= corner && Math.abs(y - rect.bottom) <= corner;
                moving = !resizing && rect.contains((int) x, (int) y);
                lastX = x;
                lastY = y;
                return moving || resizing;
            case MotionEvent.ACTION_MOVE:
                int dx = Math.round(x - lastX);
                int dy = Math.round(y - lastY);
                if (moving) {
                    dx = Math.max(-rect.left, Math.min(dx, getWidth() - rect.right));
                    dy = Math.max(-rect.top, Math.min(dy, getHeight() - rect.bottom));
                    rect.offset(dx, dy);
                } else if (resizing) {
                    rect.right = Math.max(rect.left + (int) corner, Math.min(rect.right + dx, getWidth()));
                    rect.bottom = Math.max(rect.top + (int) corner, Math.min(rect.bottom + dy, getHeight()));
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if ((moving || resizing) && callback != null) {
                    callback.onActionUp(rect.top, rect.bottom, rect.left, rect.right);
                }
                moving = false;
                resizing = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
