/*
 * Exception whose factories return a fresh instance when isStackTrace is true, and otherwise one
 * shared instance whose stack trace is set to NO_TRACE.
 */
package unnamed;

/**
 * Caches an exception in case the `ReaderException.isStackTrace` flag is set to
 * `false`.
 */
public final class CachedException extends ReaderException {

  public static final CachedException PREALLOCATED = new CachedException();

  static {
    PREALLOCATED.setStackTrace(NO_TRACE);
  }

  public CachedException() {
  }

  public static CachedException getInstance() {
    return isStackTrace ? new CachedException() : PREALLOCATED;
  }

  /**
   * In the shared case the given cause is not attached to the returned exception.
   */
  public static CachedException create(Throwable cause) {
    return isStackTrace ? new CachedException(cause) : PREALLOCATED;
  }

  public CachedException(Throwable cause) {
    super(cause);
  }

}
