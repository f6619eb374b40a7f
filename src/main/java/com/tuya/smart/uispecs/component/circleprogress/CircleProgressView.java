package com.tuya.smart.uispecs.component.circleprogress;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

/** A ring that fills up to its value (0 to its maximum, 100 by default) with the percent at its centre. */
public class CircleProgressView extends View {
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private ValueAnimator animator;
    private float value;
    private float maxValue = 100f;
    private TimeInterpolator interpolator;
    /** Widths and text size in pixels; 0 or less: worked out from the view's size. */
    private float barWidth;
    private float rimWidth;
    private float textSize;
    private float contourSize;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setColor(Color.LTGRAY);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setColor(Color.rgb(0x3D, 0xCD, 0x58));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = Math.max(0f, Math.min(maxValue, value));
        invalidate();
    }

    public void setTextTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        invalidate();
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue > 0 ? maxValue : 100f;
        setValue(value);
    }

    /** The value shown now (mid-animation too). */
    public float getCurrentValue() {
        return value;
    }

    public void setValueInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setBarColor(int color) {
        barPaint.setColor(color);
        invalidate();
    }

    public void setRimColor(int color) {
        rimPaint.setColor(color);
        invalidate();
    }

    public void setRimShader(Shader shader) {
        rimPaint.setShader(shader);
        invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setBarWidth(int px) {
        barWidth = px;
        invalidate();
    }

    public void setRimWidth(int px) {
        rimWidth = px;
        invalidate();
    }

    public void setTextSize(int px) {
        textSize = px;
        invalidate();
    }

    /** Width of the thin line drawn round the ring; 0 draws none. */
    public void setContourSize(float px) {
        contourSize = px;
        invalidate();
    }

    public void animateValueTo(float target, long duration) {
        animateValue(value, target, duration);
    }

    public void animateValue(float from, float target, long duration) {
        setValue(from);
        animateToValue(target, duration);
    }

    /** Moves to the target value over a second. */
    public void setValueAnimated(float target) {
        animateToValue(target, 1000);
    }

    /** Moves to the target value over the duration (ms). */
    public void setValueAnimated(float target, long duration) {
        animateToValue(target, duration);
    }

    public void animateToValue(float target, long duration) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(value, target);
        animator.setDuration(duration);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        animator.addUpdateListener(a -> setValue((Float) a.getAnimatedValue()));
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12f;
        rimPaint.setStrokeWidth(rimWidth > 0 ? rimWidth : stroke);
        barPaint.setStrokeWidth(barWidth > 0 ? barWidth : stroke);
        textPaint.setTextSize(textSize > 0 ? textSize : size / 4f);
        float inset = Math.max(stroke, Math.max(rimPaint.getStrokeWidth(), barPaint.getStrokeWidth()) / 2f);
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, 0f, 360f, false, rimPaint);
        if (contourSize > 0) {
            float rimStroke = rimPaint.getStrokeWidth();
            rimPaint.setStrokeWidth(contourSize);
            canvas.drawArc(bounds, 0f, 360f, false, rimPaint);
            rimPaint.setStrokeWidth(rimStroke);
        }
        float percent = value * 100f / maxValue;
        canvas.drawArc(bounds, -90f, percent * 3.6f, false, barPaint);
        canvas.drawText((int) percent + "%", getWidth() / 2f, getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
