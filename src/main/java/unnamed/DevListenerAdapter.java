/*
 * Gives empty bodies for four IDevListener device callbacks, so a subclass overrides only the
 * events it needs.
 */
package unnamed;

import com.tuya.smart.sdk.api.IDevListener;

public abstract class DevListenerAdapter implements IDevListener {
    @Override
    public void onDevInfoUpdate(String devId) {

    }

    @Override
    public void onRemoved(String devId) {

    }

    @Override
    public void onStatusChanged(String devId, boolean online) {

    }

    @Override
    public void onNetworkStatusChanged(String devId, boolean online) {

    }

}
