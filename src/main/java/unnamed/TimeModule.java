package unnamed;

import com.google.android.datatransport.runtime.time.Clock;
import com.google.android.datatransport.runtime.time.WallTimeClock;

/**
 * The clock that ClockFactory provides: wall-clock time.
 */
public final class TimeModule {
    public static Clock getClock() {
        return new WallTimeClock();
    }
}
