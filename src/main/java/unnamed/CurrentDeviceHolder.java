package unnamed;

/** The device whose settings are open. */
public final class CurrentDeviceHolder {
    public static final CurrentDeviceHolder INSTANCE = new CurrentDeviceHolder();
    private String devId;

    public void setDevId(String devId) {
        this.devId = devId;
    }
}
