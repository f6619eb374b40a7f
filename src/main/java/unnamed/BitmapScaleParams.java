/*
 * Holds a bitmap with horizontal and vertical scale factors, both 0 until set; each setter returns
 * this so calls can be chained.
 */
package unnamed;

import android.graphics.Bitmap;

public class BitmapScaleParams {
    public Bitmap bitmap;
    public double scaleX = 0;
    public double scaleY = 0;

    public BitmapScaleParams setScaleX(double scale) {
        this.scaleX = scale;
        return this;
    }

    public BitmapScaleParams setScaleY(double scale) {
        this.scaleY = scale;
        return this;
    }
}
