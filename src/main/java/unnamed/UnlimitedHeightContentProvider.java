package unnamed;

/** A dialog content whose height DialogHelper2 leaves uncapped (no two-thirds-of-the-screen limit). */
public interface UnlimitedHeightContentProvider {
}
