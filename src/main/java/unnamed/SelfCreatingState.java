/*
 * A device state whose newInstance returns a fresh SelfCreatingState and whose getCurrentState
 * exposes getState.
 */
package unnamed;

public class SelfCreatingState extends BaseDeviceState{



    public DeviceState getCurrentState() {
        return getState();
    }

    @Override
    public BaseAttribute newInstance() {
        return new SelfCreatingState();
    }
}
