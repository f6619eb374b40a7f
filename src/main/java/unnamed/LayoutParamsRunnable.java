/*
 * Applies a captured set of RelativeLayout params to a FloatingPanelView when run, so whoever
 * posts this runnable can defer the layout change.
 */
package unnamed;

import android.widget.RelativeLayout;

public final class LayoutParamsRunnable implements Runnable {
    public final FloatingPanelView panel;
    public final RelativeLayout.LayoutParams layoutParams;

    public LayoutParamsRunnable(FloatingPanelView panel, RelativeLayout.LayoutParams layoutParams) {
        this.panel = panel;
        this.layoutParams = layoutParams;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.panel.setLayoutParams(this.layoutParams);
    }
}
