package unnamed;

/** Whether the devices of a home have new firmware: not known yet, new versions, or all latest. */
public enum OtaDeviceInfoBean {
    NOT_READY,
    NEW_VERSION,
    ALREADY_LATEST
}
