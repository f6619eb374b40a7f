package unnamed;

/** The temperature unit the app shows now ("°C" or "°F"); RegionUtils.setTempUnit changes it. */
public final class TempUnitSettings {
    public static String tempUnit = RegionUtils.getTempUnit();

    private TempUnitSettings() {
    }
}
