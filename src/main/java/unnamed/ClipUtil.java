package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.airbnb.lottie.utils.Utils;

/**
 * Path and layer helpers of Lottie.
 */
public final class ClipUtil {
    private ClipUtil() {
    }

    /** Trims the path by the item's start, end and offset, when the item trims at all. */
    public static void clip(Path path, ClipItem item) {
        Utils.applyTrimPathIfNeeded(path, item);
    }

    public static void saveLayer(Canvas canvas, RectF rect, Paint paint) {
        Utils.saveLayerCompat(canvas, rect, paint);
    }
}
