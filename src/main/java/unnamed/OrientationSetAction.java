package unnamed;

/**
 * Sets the AC fan's direction (dp 110; register 0xC001, which WiserFanDirectionGetAction reads).
 * The fan confirms with its report; none in 2500 ms gives onResponseTimeout.
 */
public class OrientationSetAction extends WiserResponseAction {

    public OrientationSetAction(int orientation, ResponseTimeoutCallback callback) {
        super(callback);
        setResponseTimeout(2500L);
        setLockRequest(false);
        setCommand(new byte[][]{CommandBuilder.buildSetFanDirection(orientation)});
        setTag("WiserOrientationSetAction");
    }
}
