/*
 * Dagger-style factory that supplies the Clock from TimeModule.getClock and throws if that value
 * is null. One shared instance lives in InstanceHolder, which the JVM initializes on first access,
 * so create returns that same instance every time. get fetches the clock again on each call
 * instead of caching it.
 */
package unnamed;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.dagger.internal.Preconditions;
import com.google.android.datatransport.runtime.time.Clock;

public final class ClockFactory implements Factory<Clock> {

    public static final class InstanceHolder {
        public static final ClockFactory INSTANCE = new ClockFactory();

        public static ClockFactory getInstance() {
            return INSTANCE;
        }
    }

    public static ClockFactory create() {
        return InstanceHolder.getInstance();
    }

    public static Clock provideClock() {
        Clock clock = TimeModule.getClock();
        return Preconditions.checkNotNull(clock, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Clock get() {
        return provideClock();
    }
}
