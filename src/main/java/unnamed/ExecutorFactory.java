/*
 * A Dagger-style factory that hands out the executor from ExecutorModule.executor and throws a
 * NullPointerException with a message if that executor is null. create always returns the single
 * instance, which InstanceHolder initializes on first use.
 */
package unnamed;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.dagger.internal.Preconditions;

import java.util.concurrent.Executor;

public final class ExecutorFactory implements Factory<Executor> {

    public static ExecutorFactory create() {
        return InstanceHolder.getInstance();
    }

    public static Executor provideExecutor() {
        return Preconditions.checkNotNull(ExecutorModule.executor(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Executor get() {
        return provideExecutor();
    }

    public static final class InstanceHolder {
        public static final ExecutorFactory INSTANCE = new ExecutorFactory();

        public static ExecutorFactory getInstance() {
            return INSTANCE;
        }
    }
}
