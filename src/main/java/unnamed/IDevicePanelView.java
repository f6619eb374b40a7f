package unnamed;

import com.facebook.react.bridge.WritableMap;

import java.util.Map;

/** The panel screen as its presenter (BasePresenter2) sees it: what the device and its sub-devices report. */
public interface IDevicePanelView {
    void onDpsReport(String dps, Map dpsTime, int dpsSource);

    void onDpsChanged(String dps);

    void onSubDevDpsChanged(String devId, String dps);

    void on433SubDevDpsChanged(String devId, String dps);

    void onSubDevListChanged(String devId, String change, WritableMap device);

    void onSubDevInfoChanged(String devId, WritableMap device);

    void onDeviceInfoUpdate();

    void onStatusChanged(boolean online);

    void onNetworkStatusChanged(boolean online);

    void onLocalOnlineChanged(boolean localOnline);

    void onKeyValueEvent(KeyValueHolder holder);
}
