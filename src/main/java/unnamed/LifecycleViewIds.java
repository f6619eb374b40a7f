package unnamed;

/** The view tag under which androidx finds a view's LifecycleOwner. */
public final class LifecycleViewIds {
    public static final int view_tree_lifecycle_owner = androidx.lifecycle.runtime.R.id.view_tree_lifecycle_owner;

    private LifecycleViewIds() {
    }
}
