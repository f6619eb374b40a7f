/*
 * Draws a rounded progress bar made of a theme-colored track, a gradient fill whose length is
 * proportional to progress, and, when animation is on, a moving radial highlight over the filled
 * part. setCurrentProgress animates progress toward a target over 700 ms and starts a repeating
 * one-second sweep. Each animator frame updates shared fields and calls postInvalidate, and onDraw
 * reads those fields. onSizeChanged must run before the sweep can start, because it sets the bar
 * size, the fill shader and the sweep rectangle. Detaching ends the sweep so that it can be built
 * again later.
 */
package com.tuya.smart.ota.ui.kit.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.tuya.smart.theme.TyTheme;

import unnamed.OtaStyleables;
import unnamed.ColorRes8;

public class DynamicProgressBar extends View {

    public int gradientStartColor;
    public int gradientEndColor;
    public int animStartColor;
    public int animEndColor;
    /**
     * The progress animator's callback writes this value, and onDraw and the sweep math read it.
     * It is volatile so the latest value is visible across threads.
     */
    public volatile int progress;
    /**
     * The fill length in pixels is barWidth / (max - min) * progress. The scale therefore assumes
     * max differs from min, and progress is not offset by min.
     */
    public int max = 100;
    public int min = 0;
    public int paddingLeft = 0;
    public int paddingRight = 0;
    public boolean supportAnim = true;
    public int barWidth;
    public int barHeight;
    public RectF backgroundRect;
    public RectF progressRect;
    public Paint trackPaint;
    public Paint flowPaint;
    public Paint gradientPaint;
    public RadialGradient flowShader;
    public ObjectAnimator flowAnimator;
    public ValueAnimator progressAnimator;

    /**
     * The sweep animator moves this rectangle through its location property. It stays null until
     * onSizeChanged creates it.
     */
    public AnimRectF flowRect;

    public DynamicProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Reading the styled attributes also creates every paint, so the paints exist before the
        // first onSizeChanged sets the fill shader.
        readAttributes(context.getTheme().obtainStyledAttributes(attrs, OtaStyleables.DynamicProgressBar, 0, 0));
    }

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    public int getProgress() {
        return progress;
    }

    public final void initColors() {
        // These are the default highlight colors. The setters can replace them, and new values
        // apply the next time the sweep listener rebuilds the shader.
        animStartColor = Color.parseColor("#D0FFFFFF");
        animEndColor = Color.parseColor("#40FFFFFF");
        initTrackPaint();
        initGradientPaint();
        initFlowPaint();
    }

    public final void readAttributes(TypedArray attributes) {
        if (attributes != null) {
            max = attributes.getInt(OtaStyleables.DynamicProgressBar_max, 100);
            min = attributes.getInt(OtaStyleables.DynamicProgressBar_min, 0);
            gradientStartColor = attributes.getColor(OtaStyleables.DynamicProgressBar_gradientFromColor, ContextCompat.getColor(getContext(), ColorRes8.ota_progress_start_color));
            gradientEndColor = attributes.getColor(OtaStyleables.DynamicProgressBar_gradientEndColor, ContextCompat.getColor(getContext(), ColorRes8.ota_progress_end_color));
            attributes.recycle();
        }
        // Runs even when no attributes were given, so the paints are created either way.
        initColors();
    }

    public final void initTrackPaint() {
        trackPaint = new Paint();
        trackPaint.setColor(TyTheme.INSTANCE.B1().getN7());
        trackPaint.setStyle(Paint.Style.FILL);
        trackPaint.setStrokeWidth(1);
    }

    public final void initFlowPaint() {
        flowPaint = new Paint();
        flowPaint.setStyle(Paint.Style.FILL);
        flowPaint.setColor(Color.parseColor("#FFFFFF"));
    }

    public final void initGradientPaint() {
        gradientPaint = new Paint();
        gradientPaint.setAntiAlias(true);
        gradientPaint.setStyle(Paint.Style.FILL);
    }

    public void startFlowAnimation() {
        // The sweep does not start while nothing is filled, while an animator already exists, or
        // before the view is sized. setCurrentProgress calls this again on every frame, so the
        // sweep starts once progress leaves zero.
        if (progress == 0) {
            return;
        }
        if (flowAnimator != null) {
            return;
        }
        if (flowRect == null) {
            return;
        }
        float maxAnimLen = (float) barWidth / (max - min) * progress;
        new StringBuilder().append("maxAnimLen:").append(maxAnimLen).append(" width:").append(barWidth);
        if (flowAnimator == null) {
            // ObjectAnimator calls the location setter on flowRect, moving it from 0 to the filled
            // length. Example: barWidth 300, range 0 to 100 and progress 40 give 300 / 100 * 40 =
            // 120 px.
            flowAnimator = ObjectAnimator.ofFloat(flowRect, "location", 0, (float) barWidth / (max - min) * progress);
        }
        new StringBuilder().append("flowRect left:").append(flowRect.left).append("  right:").append(flowRect.right);
        flowAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        flowAnimator.setRepeatMode(ObjectAnimator.RESTART);
        flowAnimator.setDuration(1000);
        flowAnimator.start();
        // Each frame re-centers the radial highlight on the rectangle's midpoint at half the bar
        // height, with radius 100, and then requests a redraw.
        flowAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                DynamicProgressBar.this.flowShader = new RadialGradient((flowRect.left + flowRect.right) / 2.0f, barHeight / 2.0f, 100, animStartColor, animEndColor,
                        Shader.TileMode.MIRROR);
                postInvalidate();
            }
        });
    }

    public final void updateFlowLength(int finalProgress) {
        // Uses the target progress rather than the interim value, so the sweep runs out to where
        // the fill will end.
        float maxAnimLen = (float) barWidth / (max - min) * finalProgress;
        if (flowAnimator != null) {
            flowAnimator.setFloatValues(0, maxAnimLen);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (flowAnimator != null) {
            // Ending and clearing the animator lets startFlowAnimation build a fresh one after the
            // view is attached again.
            flowAnimator.end();
            flowAnimator = null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (backgroundRect == null) {
            backgroundRect = new RectF(0, 0, barWidth, barHeight);
        }
        // A corner radius of half the height gives the track and the fill fully rounded ends.
        canvas.drawRoundRect(backgroundRect, barHeight / 2, barHeight / 2, trackPaint);

        if (progressRect == null) {
            progressRect = new RectF(0, 0, (float) barWidth / (max - min) * progress, barHeight);
        } else {
            progressRect.right = (float) barWidth / (max - min) * progress;
        }
        canvas.drawRoundRect(progressRect, barHeight / 2, barHeight / 2, gradientPaint);
        if (supportAnim) {
            // The shader stays null until the first sweep frame builds one.
            flowPaint.setShader(flowShader);
            canvas.drawRect(flowRect, flowPaint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        barWidth = w;
        barHeight = h;
        // Builds a horizontal gradient across the width, inset by the paddings, at mid-height.
        LinearGradient shader = new LinearGradient(
                paddingLeft, barHeight / 2, barWidth - paddingRight, barHeight / 2,
                gradientStartColor, gradientEndColor, Shader.TileMode.REPEAT
        );
        gradientPaint.setShader(shader);
        // Creates a fresh zero-width sweep rectangle of full height; startFlowAnimation needs it
        // before it can run.
        flowRect = new AnimRectF(0, 0, 0, barHeight);
    }

    public void setAnimEndColor(int mAnimEndColor) {
        this.animEndColor = mAnimEndColor;
    }

    public void setAnimStartColor(int mAnimStartColor) {
        this.animStartColor = mAnimStartColor;
    }

    public void setCurrentProgress(final int finalProgress) {
        if (supportAnim) {
            startFlowAnimation();
        }
        if (progressAnimator != null) {
            // Cancelling the previous animation stops two animators from writing progress at once.
            progressAnimator.cancel();
        }
        // Starts from the value currently shown, so a new target continues from wherever the last
        // animation stopped.
        progressAnimator = ValueAnimator.ofInt(this.progress, finalProgress);
        progressAnimator.setDuration(700);
        progressAnimator.setTarget(progress);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @RequiresApi
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (int) animation.getAnimatedValue();
                if (supportAnim) {
                    startFlowAnimation();
                    updateFlowLength(finalProgress);
                }
                DynamicProgressBar.this.postInvalidate();
            }
        });
        progressAnimator.start();
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setSupportAnim(boolean supportAnim) {
        this.supportAnim = supportAnim;
    }
}
