package unnamed;

/** Posted when a device panel reports a low battery. */
public class DpLowBatteryBean {
}
