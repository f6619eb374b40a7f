/*
 * Wraps one ReferenceTarget, fixed at construction in delegate.
 */
package unnamed;

public final class ReferenceHolder {
    public final ReferenceTarget delegate;

    public ReferenceHolder(ReferenceTarget target) {
        this.delegate = target;
    }
}
