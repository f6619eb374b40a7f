package unnamed;

/** View ids of the progress dialogs. */
public final class SpeechDeviceIds {
    public static final int tvProgressTitle = R.id.tvProgressTitle;

    private SpeechDeviceIds() {
    }
}
