package unnamed;

/** String ids of the IPC settings rows. */
public final class IpcStrings {
    public static final int ipc_ai_fr = R.string.ipc_ai_fr;

    private IpcStrings() {
    }
}
