package unnamed;

/**
 * Sets the AC fan's level (dp 108; register 0xC000, which the fan reports). The fan confirms with
 * its report; none in 2500 ms gives onResponseTimeout, and the caller reads it back.
 */
public class TimedSetAction extends WiserResponseAction {

    public TimedSetAction(int value, ResponseTimeoutCallback callback) {
        super(callback);
        setResponseTimeout(2500L);
        setLockRequest(false);
        setCommand(new byte[][]{CommandBuilder.buildSetFanLevel(value)});
        setTag("WiserSwitchSetAction");
    }
}
