package unnamed;

/** The app's region edition, a configuration switch ("international" unless configured). */
public final class RegionUtil {

    private RegionUtil() {
    }

    public static Region2 getRegion() {
        String value = ConfigStore.getString("app_region", Region2.INTERNATION.getValue());
        for (Region2 region : Region2.values()) {
            if (region.getValue().equals(value)) {
                return region;
            }
        }
        return Region2.INTERNATION;
    }
}
