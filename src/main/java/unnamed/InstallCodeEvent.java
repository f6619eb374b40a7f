package unnamed;

/** Posted on the SDK event bus when the install code was entered or skipped and the reset page opens. */
public class InstallCodeEvent {
}
