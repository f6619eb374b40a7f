package com.tuya.smart.camera.uiview.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Round pad that turns a camera: pressing the upper, lower, left or right part of the pad sends
 * that direction, lifting the finger stops the turn.
 */
public class NewUIPTZControlView extends View {

    public interface OnPTZTouchLisenter {
        void onUp();

        void onDown();

        void onLeft();

        void onRight();

        void onTouchEventUp();
    }

    private final Paint padPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centrePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPTZTouchLisenter listener;

    public NewUIPTZControlView(Context context) {
        this(context, null);
    }

    public NewUIPTZControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        padPaint.setColor(0xFFCFD8DC);
        centrePaint.setColor(0xFF78909C);
    }

    /** A null listener makes the pad inert. */
    public void setOnPTZTouchLisenter(OnPTZTouchLisenter listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, padPaint);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius / 3f, centrePaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null || !isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float dx = event.getX() - getWidth() / 2f;
                float dy = event.getY() - getHeight() / 2f;
                if (Math.abs(dx) > Math.abs(dy)) {
                    if (dx < 0) {
                        listener.onLeft();
                    } else {
                        listener.onRight();
                    }
                } else if (dy < 0) {
                    listener.onUp();
                } else {
                    listener.onDown();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                listener.onTouchEventUp();
                return true;
            default:
                return true;
        }
    }
}
