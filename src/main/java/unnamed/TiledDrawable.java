/*
 * Draws a wrapped drawable scaled to the canvas height and repeated across the width. drawContent
 * copies this drawable's alpha and active color filter onto the inner drawable and scales the
 * canvas so the intrinsic height fills the height. With a negative repeatCount it then tiles
 * copies edge to edge until the width is covered. With a non-negative repeatCount it centers that
 * many copies in equal slots instead.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public class TiledDrawable extends CanvasDrawable {
    public Drawable drawable;
    public int repeatCount = -1;

    public TiledDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void drawContent(Canvas canvas, int width, int height) {
        this.drawable.setAlpha(alpha);
        ColorFilter colorFilter = getActiveColorFilter();
        if (colorFilter != null) {
            this.drawable.setColorFilter(colorFilter);
        }
        int intrinsicHeight = this.drawable.getIntrinsicHeight();
        // For example, height 100 and intrinsic height 50 give scale 2, so a width of 300 becomes
        // 150 in drawable units.
        float scale = (float) height / intrinsicHeight;
        canvas.scale(scale, scale);
        float scaledWidth = width / scale;
        int count = this.repeatCount;
        if (count < 0) {
            // no repeat count: tile side by side until the width is filled
            int intrinsicWidth = this.drawable.getIntrinsicWidth();
            int left = 0;
            while (true) {
                int right = left + intrinsicWidth;
                // A tile is drawn whenever it starts before the edge, so the last tile may extend
                // past the width.
                if (left >= scaledWidth) {
                    return;
                }
                this.drawable.setBounds(left, 0, right, intrinsicHeight);
                this.drawable.draw(canvas);
                left = right;
            }
        } else {
            // fixed repeat count: center one copy in each equal slot
            float slotWidth = scaledWidth / count;
            for (int index = 0; index < this.repeatCount; index++) {
                int intrinsicWidth = this.drawable.getIntrinsicWidth();
                float center = (index + 0.5f) * slotWidth;
                float halfWidth = intrinsicWidth / 2.0f;
                this.drawable.setBounds(Math.round(center - halfWidth), 0, Math.round(center + halfWidth), intrinsicHeight);
                this.drawable.draw(canvas);
            }
        }
    }

    public Drawable getDrawable() {
        return this.drawable;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
        invalidateSelf();
    }

    @Override
    @NonNull
    public Drawable mutate() {
        // Mutating the inner drawable keeps the alpha and filter set in drawContent from reaching
        // other drawables that share its state.
        this.drawable = this.drawable.mutate();
        return this;
    }
}
