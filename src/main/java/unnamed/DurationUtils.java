package unnamed;

import java.util.concurrent.TimeUnit;

/** Durations given in seconds, as milliseconds. */
public class DurationUtils {

    public static long toMillis(long seconds) {
        return TimeUnit.SECONDS.toMillis(seconds);
    }
}
