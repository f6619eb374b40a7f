/*
 * Spaces out timestamps by a fixed interval: each accepted request gets a scheduled time and
 * onScheduled is called with it. A request is accepted when the queue is empty or when it is later
 * than the last scheduled time, which it then follows by one interval; other requests are dropped.
 * Handled entries are taken off the front with poll, under the same lock.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Locale;

import org.jetbrains.annotations.Nullable;

public abstract class ThrottleQueue {
    public final Object[] lock = new Object[0];
    public final ArrayDeque<Long> timestamps = new ArrayDeque<>();
    public final long interval;

    public ThrottleQueue(long interval) {
        // A non-positive interval falls back to 1500.
        this.interval = interval > 0 ? interval : 1500;
    }

    public abstract void onScheduled(Long scheduledTime, Long timeInQuene);

    public final void enqueue(Long timeInQuene) {
        Long scheduledTimestamp;
        boolean isScheduled;
        synchronized (lock) {
            new StringBuilder().append("queue.size: ").append(timestamps.size());
            if (timestamps.isEmpty()){
                scheduledTimestamp = timeInQuene;
                timestamps.offerLast(scheduledTimestamp);
                isScheduled = true;
                new StringBuilder().append("offerElement: ").append(scheduledTimestamp).append(", now queue.size: ").append(timestamps.size());
            } else {
                Long lastTimestamp = timestamps.peekLast();
                if (timeInQuene > lastTimestamp) {
                    // delay
                    scheduledTimestamp = lastTimestamp + interval;
                    timestamps.offerLast(scheduledTimestamp);
                    isScheduled = true;
                    String.format(Locale.ENGLISH,"offerLast, element: %d enqueue, now queue.size: %d", scheduledTimestamp, timestamps.size());
                } else {
                    scheduledTimestamp = timeInQuene;
                    isScheduled = false;
                    String.format(Locale.ENGLISH, "Last element in the queue: %d is after cur: %d", lastTimestamp, timeInQuene);
                }
            }
        }
        // The callback runs outside the lock, so other threads can enqueue or poll while it runs.
        if (isScheduled) {
            onScheduled(scheduledTimestamp, timeInQuene);
        }
    }

    @Nullable
    public final Long peek() {
        synchronized (lock) {
            return timestamps.peekFirst();
        }
    }

    @Nullable
    public final Long poll() {
        synchronized (lock) {
            return timestamps.pollFirst();
        }
    }
}
