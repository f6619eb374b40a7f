// Stand-in for the vendor UI kit's progress bar: a bar in the main colour on a track colour; when
// it reaches 100 it tells its listener that the animation has finished.
package com.tuya.smart.uispecs.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class ProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;
    private int barColor;
    private int trackColor;
    private OnAnimationFinishListener listener;

    public ProgressView(Context context, int barColor, int trackColor) {
        super(context);
        this.barColor = barColor;
        this.trackColor = trackColor;
    }

    public void setOnAnimationFinishListener(OnAnimationFinishListener listener) {
        this.listener = listener;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        boolean finished = progress >= 100 && this.progress < 100;
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
        if (finished && listener != null) {
            post(() -> listener.a());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(trackColor);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(barColor);
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
    }

    public interface OnAnimationFinishListener {
        void a();
    }
}
