package unnamed;

/**
 * The receiving side of a Play Core binder interface, named by its descriptor.
 */
public abstract class BinderStubBase extends com.google.android.play.core.internal.k {
    protected BinderStubBase(String descriptor) {
        super(descriptor);
    }
}
