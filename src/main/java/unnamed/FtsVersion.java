package unnamed;

/**
 * Enumeration of supported FTS versions.
 */
public enum FtsVersion {
  /**
   * Reordering these constants changes their ordinal() and compareTo order.
   */
  FTS3,
  FTS4
}
