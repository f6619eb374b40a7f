package unnamed;

/** Phone system families that need their own handling. */
public enum RomType {
    EMUI, MIUI, MEIZU, OTHER
}
