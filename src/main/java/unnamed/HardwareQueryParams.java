package unnamed;

/**
 * What a hardware query looks for (ITuyaHardwareQueryManager.newHardwareQueryInstance). Nothing in
 * the app builds one yet, so it carries no fields.
 */
public class HardwareQueryParams {
}
