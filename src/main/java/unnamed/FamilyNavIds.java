package unnamed;

/** Table of the destinations of the family management navigation graph; values come from R. */
public final class FamilyNavIds {
    private FamilyNavIds() {
    }

    public static final int nav_family_manager = R.id.nav_family_manager;
}
