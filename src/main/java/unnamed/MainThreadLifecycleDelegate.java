/*
 * Wraps another Lifecycle so that observers are added and removed on the main thread. A call made
 * from any other thread is posted to the main looper. State queries go straight to the delegate
 * with no thread switch. A null delegate makes add and remove do nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

public class MainThreadLifecycleDelegate extends Lifecycle {

    public Lifecycle delegate;

    public MainThreadLifecycleDelegate(Lifecycle delegate) {
        this.delegate = delegate;
    }

    @Override
    public void addObserver(@NonNull final LifecycleObserver observer) {
        if (delegate == null) {
            return;
        }
        if (isMainThread()) {
            delegate.addObserver(observer);
        } else {
            // Off the main thread, the call is posted to the main looper and may
            // return before the observer is added. delegate is read again when the task runs.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    delegate.addObserver(observer);
                }
            });
        }
    }

    @Override
    public void removeObserver(@NonNull final LifecycleObserver observer) {
        if (delegate == null) {
            return;
        }
        if (isMainThread()) {
            delegate.removeObserver(observer);
        } else {
            // Tasks posted to the main looper run in posting order, so a remove posted after an
            // add from the same thread still follows that add.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    delegate.removeObserver(observer);
                }
            });
        }
    }

    @Override
    @NonNull
    public State getCurrentState() {
        return delegate.getCurrentState();
    }

    public final boolean isMainThread() {
        // True only on the thread that owns the main looper.
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }
}
