package unnamed;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public final class SuppressedExceptionCache {

    public final ConcurrentHashMap<WeakThrowableKey, List<Throwable>> suppressedMap;
    public final ReferenceQueue<Throwable> referenceQueue;

    public SuppressedExceptionCache() {
        suppressedMap = new ConcurrentHashMap<>(16, 0.75f, 10);
        referenceQueue = new ReferenceQueue<>();
    }

    public final List<Throwable> getSuppressed(Throwable throwable, boolean flag) {
        // Drop entries whose throwables have been garbage collected.
        Reference<? extends Throwable> ref;
        while ((ref = referenceQueue.poll()) != null) {
            suppressedMap.remove(ref);
        }
        WeakThrowableKey key = new WeakThrowableKey(throwable, null);
        List<Throwable> suppressed;
        suppressed = suppressedMap.get(key);

        if (suppressed != null) {
            return suppressed;
        }

        // Create a new Vector that will be used if we don't find anything.
        suppressed = new Vector<>(2);

        // Store the (currently empty) Vector in the Map, or retrieve any value that may have raced in.
        List<Throwable> alternateSuppressed;
        alternateSuppressed = suppressedMap.putIfAbsent(
                new WeakThrowableKey(throwable, referenceQueue), suppressed);

        if (alternateSuppressed != null) {
            // Another thread added a Vector first; return that one.
            suppressed = alternateSuppressed;
        }

        return suppressed;
    }

}
