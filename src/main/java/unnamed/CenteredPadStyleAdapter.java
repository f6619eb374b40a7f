/*
 * Wraps a page view in a new FrameLayout that is filled with a background color, white unless one
 * is given, and centers the view in it. modify derives the size from the display, and layoutView
 * applies it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.tuyasmart.stencil.base.activity.PadStyleAdapter;

public class CenteredPadStyleAdapter implements PadStyleAdapter {

    public int backgroundColor = Color.WHITE;

    public CenteredPadStyleAdapter() {
    }

    public CenteredPadStyleAdapter(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * Copies the view's existing layout parameters before overriding width and height; a view
     * without parameters gets new ones of that size.
     */
    public void layoutView(Context context, FrameLayout container,
                              View view, int maxWidthPX, int minMarginPX,
                              int maxHeightPX) {
        FrameLayout.LayoutParams layoutParams;
        if (view.getLayoutParams() == null) {
            layoutParams = new FrameLayout.LayoutParams(
                    maxWidthPX, maxHeightPX);
        } else {
            layoutParams = new FrameLayout.LayoutParams(view.getLayoutParams());
            layoutParams.width = maxWidthPX;
            layoutParams.height = maxHeightPX;
        }
        layoutParams.gravity = Gravity.CENTER;
        container.setBackgroundColor(backgroundColor);
        container.addView(view, layoutParams);
    }

    @Override
    public View modify(@NonNull Context context, @NonNull View view) {
        FrameLayout container = new FrameLayout(context);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int maxSize = Math.max(dm.widthPixels, dm.heightPixels);
        int minSize = Math.min(dm.widthPixels, dm.heightPixels);
        // Width is the longer display side times 375/1024 and the margin is the shorter side times
        // 80/768, with each multiply done before the integer divide. Height is the shorter side
        // minus two margins. For a 2048 by 1536 display this gives width 750, margin 160 and
        // height 1216.
        int maxWidth = maxSize * 375 / 1024;
        int minMarginWidth = minSize * 80 / 768;
        int maxHeight = minSize - minMarginWidth * 2;
        layoutView(context, container, view, maxWidth, minMarginWidth, maxHeight);
        return container;
    }
}
