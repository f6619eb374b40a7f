/*
 * Draws a bitmap centred on a given point, with optional bold text centred over it, and records
 * that point and the drawn rectangle in its fields. setBitmapResource must run before draw,
 * because draw reads the bitmap's size. Text and visibility are set directly on the public fields.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.facebook.react.uimanager.PixelUtil;

public class TextBitmapMarker {
    public String text;

    public Context context;

    public Bitmap bitmap;

    public RectF bounds;

    public float[] position = new float[2];

    public Paint paint;

    public Matrix matrix;

    public boolean visible = true;

    public TextBitmapMarker(Context context) {
        this.context = context;
        this.bounds = new RectF();
        this.matrix = new Matrix();

        this.paint = new Paint();
        this.paint.setColor(Color.BLACK);
        this.paint.setTypeface(Typeface.DEFAULT_BOLD);
        this.paint.setAntiAlias(true);
        this.paint.setTextAlign(Paint.Align.CENTER);
        // 12sp is converted to pixels once, at construction.
        this.paint.setTextSize(PixelUtil.toPixelFromSP(12.0F));
    }

    public void draw(Canvas canvas, float x, float y) {
        // When hidden, nothing is drawn and position and bounds keep their previous values.
        if (!this.visible)
            return;
        this.position[0] = x;
        this.position[1] = y;
        // Integer division halves the size, so an odd width of 31 gives 15 on each side and a
        // 30-wide rectangle, into which drawBitmap scales the bitmap.
        this.bounds.left = x - this.bitmap.getWidth() / 2;
        this.bounds.right = x + this.bitmap.getWidth() / 2;
        this.bounds.top = y - this.bitmap.getHeight() / 2;
        this.bounds.bottom = y + this.bitmap.getHeight() / 2;
        canvas.drawBitmap(this.bitmap, null, this.bounds, null);
        if (!TextUtils.isEmpty(this.text)) {
            float top = this.paint.getFontMetrics().top;
            float bottom = this.paint.getFontMetrics().bottom;
            // Font top is negative and bottom positive, so subtracting their average from centerY
            // centres the glyph box; for example, top -12 and bottom 3 give a baseline at centerY
            // + 4.5.
            float baseLineY = this.bounds.centerY() - top / 2.0F - bottom / 2.0F;
            canvas.drawText(this.text, this.bounds.centerX(), baseLineY, this.paint);
        }
    }

    public void setBitmapResource(int resId) {
        this.bitmap = BitmapFactory.decodeResource(this.context.getResources(), resId);
    }
}
