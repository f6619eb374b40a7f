package unnamed;

/** Something a ReferenceHolder can hold. */
public interface ReferenceTarget {
}
