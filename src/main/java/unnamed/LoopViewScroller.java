/*
 * Eases a LoopView toward a target offset, moving it a little on each run. A step is a tenth of
 * the remaining distance, but never less than one unit, and it is added to totalScrollY with
 * message 1000 posted. Once nothing remains, scrolling stops and message 3000 is posted.
 */
package unnamed;

import com.tuya.security.ui.view.loopview.LoopView;

public final class LoopViewScroller implements Runnable {

    public final LoopView loopView;
    public int targetOffset;
    public int remaining;
    public int step;

    public LoopViewScroller(LoopView loopView, int targetOffset) {
        this.loopView = loopView;
        this.targetOffset = targetOffset;
        remaining = Integer.MAX_VALUE;
        step = 0;
    }

    @Override
    public final void run() {
        int tempLength;
        // Integer.MAX_VALUE marks the first run, when the remaining distance is loaded from the
        // target.
        if (remaining == Integer.MAX_VALUE) {
            remaining = targetOffset;
        }
        // The cast truncates toward zero: 25 remaining gives a step of 2, while 5 remaining gives
        // 0, which becomes 1 (or -1 for negative distances) below.
        tempLength = (int) (remaining * 0.1F);
        step = tempLength;
        if (step == 0) {
            if (remaining < 0) {
                step = -1;
            } else {
                step = 1;
            }
        }
        if (Math.abs(remaining) <= 0) {
            loopView.stopScrolling();
            loopView.handler.sendEmptyMessage(3000);
        } else {
            loopView.totalScrollY += step;
            loopView.handler.sendEmptyMessage(1000);
            remaining -= step;
        }
    }
}
