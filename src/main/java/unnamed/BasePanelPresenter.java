package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * Presenter base of a device's React Native panel (RnDevicePanelPresenterV2): the panel screen it is
 * made with is its view, it holds the device and its bean as they were when the panel opened, and it
 * hears the SDK event bus from its creation until onDestroy. The screen calls onPanelReady once its
 * content is in place; the panel sends data points and reads the device through the methods below.
 */
public abstract class BasePanelPresenter extends BasePresenter {
    protected final Activity mActivity;
    protected final String mDevId;
    protected final IDevicePanelView mView;
    protected final ITuyaDevice mDevice;
    protected final DeviceBean mDeviceBean;
    /** A taste (demo) device: its bean is read from VirtualDeviceManager and the panel refuses its functions. */
    protected boolean mIsTasteDevice;

    public BasePanelPresenter(Activity activity, String devId) {
        super(activity);
        mActivity = activity;
        mDevId = devId;
        mView = (IDevicePanelView) activity;
        mDevice = DeviceManager.newDeviceInstance(devId);
        mDeviceBean = DeviceManager.getDeviceBean(devId);
        TuyaSdk.getEventBus().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
        mDevice.onDestroy();
    }

    public void onPause() {
    }

    public void onResume() {
    }

    /** A device left the home list. */
    public void onEvent(RefreshEvent3 event) {
    }

    public boolean isTasteMode() {
        return mIsTasteDevice;
    }

    public WritableMap toDevInfoMap(DeviceBean deviceBean) {
        return toDevInfoMap(mActivity, deviceBean, mIsTasteDevice);
    }

    /** The device as the React Native panel reads it. */
    public static WritableMap toDevInfoMap(Activity activity, DeviceBean deviceBean, boolean isVDevice) {
        // Null in gives null out, so callers may receive a null map for a missing device.
        if (deviceBean == null) {
            return null;
        }
        long homeId = HomeIdHelper.getHomeId(activity);
        long roomId = HomeIdHelper.getRoomId(deviceBean.getDevId());
        WritableMap writableMap = Arguments.createMap();
        writableMap.putArray("schema", DpJsonParser.toSchemaArray(deviceBean.getSchemaMap()));
        writableMap.putBoolean("isOnline", deviceBean.getIsOnline());
        writableMap.putMap("dps", JsonToReactConverter.objectToWritableMap(deviceBean.getDps()));
        // The attribute is converted through its string form into a double.
        writableMap.putDouble("attribute", Double.parseDouble(String.valueOf(deviceBean.getAttribute())));
        // "capability" is left out entirely when there is no product bean.
        if (deviceBean.getProductBean() != null) {
            writableMap.putInt("capability", deviceBean.getProductBean().getCapability());
        }
        writableMap.putString("category", deviceBean.getCategory());
        writableMap.putString("categoryCode", deviceBean.getCategoryCode());
        writableMap.putInt("ability", deviceBean.getAbility());
        writableMap.putString("icon", deviceBean.getIconUrl());
        writableMap.putString("devId", deviceBean.getDevId());
        // gwId carries the device's own id, not a parent id.
        writableMap.putString("gwId", deviceBean.getDevId());
        writableMap.putString("name", deviceBean.getName());
        writableMap.putString("ui", deviceBean.getUi());
        writableMap.putString("verSw", deviceBean.getVerSw());
        writableMap.putBoolean("isShare", deviceBean.getIsShare());
        writableMap.putMap("uiConfig", JsonToReactConverter.objectToWritableMap(deviceBean.getUiConfig()));
        writableMap.putBoolean("isVDevice", isVDevice);
        // uiId is the part of ui before the first underscore. For example, "abc_1.2" gives "abc",
        // and a ui with no underscore is used whole.
        writableMap.putString("uiId", deviceBean.getUi().split("_")[0]);
        writableMap.putString("bv", deviceBean.getBv());
        writableMap.putString("uiPhase", deviceBean.getUiPhase());
        writableMap.putString("productId", deviceBean.getProductId());
        writableMap.putMap("panelConfig", JsonToReactConverter.objectToWritableMap(deviceBean.getPanelConfig()));
        writableMap.putBoolean("isLocalOnline", deviceBean.getIsLocalOnline());
        writableMap.putString("pcc", "");
        // nodeId is always a string, never null.
        writableMap.putString("nodeId", !TextUtils.isEmpty(deviceBean.getNodeId()) ? deviceBean.getNodeId() : "");
        // The ids are stored as doubles, since the bridge map has no long type.
        writableMap.putDouble("homeId", homeId);
        writableMap.putDouble("roomId", roomId);
        writableMap.putString("parentId", deviceBean.getMeshId());
        writableMap.putString("parentDevId", deviceBean.getParentDevId());
        writableMap.putString("uuid", deviceBean.getUuid());
        writableMap.putDouble("activeTime", deviceBean.getTime());
        writableMap.putDouble("devAttribute", deviceBean.getDevAttribute());
        // "dpName" is only present when the map is non-empty.
        if (deviceBean.getDpName() != null && deviceBean.getDpName().size() > 0) {
            writableMap.putMap("dpName", JsonToReactConverter.objectToWritableMap(deviceBean.getDpName()));
        }

        return writableMap;
    }

    public abstract WritableMap getDevInfo();

    public abstract void send(String dps, IResultCallback callback);

    public abstract void sendByInternet(String dps, IResultCallback callback);

    public abstract void sendByLocal(String dps, IResultCallback callback);

    public abstract void sendWithChannel(String dps, String channel, IResultCallback callback);

    public abstract int getPanelMode();

    public abstract boolean canSwitchMode();

    public abstract boolean interceptTasteDevice();

    public abstract void onPanelReady();

    // The panel opens the device's timer pages for a data point.
    public abstract void gotoBleAlarm(String dp, String title, int repeat, int titleColor);

    public abstract void gotoNewAlarm(String dp, String title, int repeat, int titleColor);

    public abstract void gotoBleAlarmWithFilter(String dp, String title, int repeat, boolean filter, int titleColor);

    public abstract void gotoNewAlarmWithFilter(String dp, String title, int repeat, boolean filter, int titleColor);
}
