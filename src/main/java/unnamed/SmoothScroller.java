/*
 * Runnable that moves a LoopView's y offset toward a target in shrinking steps, one step per run,
 * so it must be run repeatedly. Each step is a tenth of the remaining distance, with a minimum
 * size of 1 in the direction of travel. Each move posts message 1000 to the view's handler; once
 * nothing remains, it calls a() and posts 3000.
 */
package unnamed;

import com.weigan.loopview.LoopView;

public final class SmoothScroller implements Runnable {

    public final LoopView loopView;

    public int initialOffset;
    public int remainingScroll;
    public int scrollStep;

    public SmoothScroller(LoopView loopView, int offset) {
        this.loopView = loopView;
        initialOffset = offset;
        // MAX_VALUE marks that the first run has not happened yet; that run loads the offset.
        remainingScroll = Integer.MAX_VALUE;
        scrollStep = 0;
    }

    @Override
    public final void run() {
        if (remainingScroll == Integer.MAX_VALUE) {
            remainingScroll = initialOffset;
        }
        // Example: an offset of 25 gives steps of 2, 2, 2, then 1 from 19 down, until the
        // remaining distance reaches 0.
        scrollStep = (int) ((float) remainingScroll * 0.1F);

        if (scrollStep == 0) {
            if (remainingScroll < 0) {
                scrollStep = -1;
            } else {
                scrollStep = 1;
            }
        }

        if (Math.abs(remainingScroll) <= 0) {
            loopView.a();
            loopView.c.sendEmptyMessage(3000);
            return;
        }

        loopView.y += scrollStep;
        loopView.c.sendEmptyMessage(1000);
        remainingScroll -= scrollStep;
    }
}
