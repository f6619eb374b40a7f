package unnamed;

/** View ids of the progress dialogs and the speaker device rows. */
public final class SpeechDeviceIds {
    public static final int tvProgressTitle = R.id.tvProgressTitle;
    public static final int imgDevice = R.id.imgDevice;
    public static final int imgIcon = R.id.imgIcon;
    public static final int tvDeviceName = R.id.tvDeviceName;
    public static final int tvOnLine = R.id.tvOnLine;
    public static final int tvRoomName = R.id.tvRoomName;

    private SpeechDeviceIds() {
    }
}
