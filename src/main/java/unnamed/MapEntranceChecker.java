package unnamed;

/** Whether pages offer to place a home on the map: only when the app has the map screen. */
public class MapEntranceChecker {
    public static boolean isMapEntranceEnabled() {
        return SchemeNavigator.canOpenUrl("family_location_setting");
    }
}
