package unnamed

import android.os.SystemClock

object ClickRateLimiter {

    private var lastClickCount = 0
    private var intervalMs = 0
    private lateinit var mHits: LongArray

    // 定义连续点击的计数
    fun isRapidClick(clickCount: Int, interval: Int): Boolean {
        if (lastClickCount != clickCount || (clickCount - 1) * interval != intervalMs) {
            lastClickCount = clickCount
            intervalMs = (clickCount - 1) * interval
            mHits = LongArray(clickCount)
        }
        System.arraycopy(mHits, 1, mHits, 0, mHits.size - 1)
        mHits[mHits.size - 1] = SystemClock.uptimeMillis()
        // Rapid when the oldest of the last clickCount hits lies within (clickCount - 1) *
        // interval ms; the default 5 clicks at 500 allows 2000 ms.
        val rapid = (SystemClock.uptimeMillis() - mHits[0] <= intervalMs)
        if (rapid) {
            // Clearing the history makes the next rapid result need a full new run of clicks.
            mHits = LongArray(lastClickCount) // reset
        }
        return rapid
    }

    fun isRapidClickDefault(): Boolean {
        return isRapidClick(5, 500)
    }
}
