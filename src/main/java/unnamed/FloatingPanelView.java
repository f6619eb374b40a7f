package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Floating panel inside a RelativeLayout: shown with its bottom-right corner at (positionX, positionY)
 * less the safe distances (see FloatingViewRunnable).
 */
public class FloatingPanelView extends RelativeLayout {
    public boolean isPanelVisible;
    public float positionX;
    public float positionY;
    public float mSafeDisX;
    public float mSafeDisY;

    public FloatingPanelView(Context context) {
        super(context);
    }

    public FloatingPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isPanelVisible() {
        return isPanelVisible;
    }

    public void setPanelVisible(boolean visible) {
        isPanelVisible = visible;
    }
}
