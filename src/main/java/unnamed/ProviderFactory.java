/*
 * Factory whose a() returns a new PendingIntentHolder on each call, the same object newInstance
 * builds.
 */
package unnamed;

public final class ProviderFactory implements com.google.android.play.core.internal.co {
    public static PendingIntentHolder newInstance() {
        return new PendingIntentHolder();
    }
    @Override public final Object a() {
        return newInstance();
    }
}
