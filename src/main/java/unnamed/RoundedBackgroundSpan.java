package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/** Draws the character it covers as a rounded mark (width, height, corner radius in px) in the text's colour. */
public class RoundedBackgroundSpan extends ReplacementSpan {
    private final int width;
    private final int height;
    private final int radius;

    public RoundedBackgroundSpan(int width, int height, int radius) {
        this.width = width;
        this.height = height;
        this.radius = radius;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return width;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        float centerY = (top + bottom) / 2f;
        canvas.drawRoundRect(new RectF(x, centerY - height / 2f, x + width, centerY + height / 2f), radius, radius, paint);
    }
}
