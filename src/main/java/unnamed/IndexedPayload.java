package unnamed;

/**
 * What an indexed entry carries.
 */
public interface IndexedPayload {
}
