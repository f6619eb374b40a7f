package unnamed;

/** Kinds of dex counts, each with a numeric value. */
public enum DexCountType {
  /**
   * Each value equals its declaration position, 0 to 4.
   */
  DEX_FILES(0),
  EXTRA_DESCRIPTORS(1),
  CLASSES(2),
  METHODS(3),
  AGGREGATION_COUNT(4);

  public final long value;

  DexCountType(long value) {
    this.value = value;
  }

  /**
   * Returns a new array in declaration order on every call.
   */
  public static DexCountType[] getAll() {
    return new DexCountType[] {
      DEX_FILES, EXTRA_DESCRIPTORS, CLASSES, METHODS, AGGREGATION_COUNT,
    };
  }

  public long getValue() {
    return value;
  }
}
