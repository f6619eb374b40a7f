package com.tuya.smart.activator.ui.kit.bean;

import com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean;
import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.home.sdk.bean.LightningSearchBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * One device found by the auto scan, as the scan and pairing pages carry it (also as JSON between
 * pages). deviceType is the kind of pairing it needs: 1 token device, 2 BLE, 3 LAN gateway, 4 mesh
 * gateway, 5 Zigbee sub-devices, 6 BLE+Wi-Fi, 7 mesh Wi-Fi sub-devices, 8 paired sub-device,
 * 9 lightning, 16 cat.1, 17 BLE-first Wi-Fi. configStatus is 4098 on failure and 4099 on success.
 */
public class DeviceScanConfigBean {
    private String deviceConfigId;
    private String deviceConfigName;
    private String deviceConfigIcon;
    private int deviceType;
    private boolean selected;
    private int configStatus;
    private String extra;
    private String token;
    private List<String> data;
    private DeviceBean deviceBean;
    private TyDeviceActiveLimitBean errorRespBean;
    private HgwBean hgwBean;
    private LightningSearchBean lightningBean;
    private boolean supportPlugPlay;
    private String uuid;
    private String address;
    private String productId;
    private int flag;
    private int realDeviceType;

    public String getDeviceConfigId() { return deviceConfigId; }
    public void setDeviceConfigId(String deviceConfigId) { this.deviceConfigId = deviceConfigId; }
    public String getDeviceConfigName() { return deviceConfigName; }
    public void setDeviceConfigName(String deviceConfigName) { this.deviceConfigName = deviceConfigName; }
    public String getDeviceConfigIcon() { return deviceConfigIcon; }
    public void setDeviceConfigIcon(String deviceConfigIcon) { this.deviceConfigIcon = deviceConfigIcon; }
    public int getDeviceType() { return deviceType; }
    public void setDeviceType(int deviceType) { this.deviceType = deviceType; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
    public int getConfigStatus() { return configStatus; }
    public void setConfigStatus(int configStatus) { this.configStatus = configStatus; }
    public String getExtra() { return extra; }
    public void setExtra(String extra) { this.extra = extra; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public List<String> getData() { return data; }
    public void setData(List<String> data) { this.data = data; }
    public DeviceBean getDeviceBean() { return deviceBean; }
    public void setDeviceBean(DeviceBean deviceBean) { this.deviceBean = deviceBean; }
    public TyDeviceActiveLimitBean getErrorRespBean() { return errorRespBean; }
    public void setErrorRespBean(TyDeviceActiveLimitBean errorRespBean) { this.errorRespBean = errorRespBean; }
    public HgwBean getHgwBean() { return hgwBean; }
    public void setHgwBean(HgwBean hgwBean) { this.hgwBean = hgwBean; }
    public LightningSearchBean getLightningBean() { return lightningBean; }
    public void setLightningBean(LightningSearchBean lightningBean) { this.lightningBean = lightningBean; }
    public boolean isSupportPlugPlay() { return supportPlugPlay; }
    public void setSupportPlugPlay(boolean supportPlugPlay) { this.supportPlugPlay = supportPlugPlay; }
    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public int getFlag() { return flag; }
    public void setFlag(int flag) { this.flag = flag; }
    public int getRealDeviceType() { return realDeviceType; }
    public void setRealDeviceType(int realDeviceType) { this.realDeviceType = realDeviceType; }

    /**
     * The found device as the activator takes it: the lightning-found one for a lightning bind, the
     * BLE advert (uuid, address, pid, flag, type) for a BLE bind; null for other kinds.
     */
    public TyActivatorScanDeviceBean getScanDeviceBean() {
        if (lightningBean == null) {
            return uuid == null ? null : bleScanDeviceBean();
        }
        TyActivatorScanDeviceBean bean = new TyActivatorScanDeviceBean();
        bean.setUniqueId(lightningBean.getUuid());
        bean.setUuid(lightningBean.getUuid());
        bean.setMac(lightningBean.getMac());
        bean.setProductId(lightningBean.getPid());
        bean.setName(deviceConfigName);
        bean.setIcon(deviceConfigIcon);
        bean.setOriginData(lightningBean);
        return bean;
    }

    private TyActivatorScanDeviceBean bleScanDeviceBean() {
        ScanDeviceBean ble = new ScanDeviceBean();
        ble.setUuid(uuid);
        ble.setAddress(address);
        ble.setProductId(productId);
        ble.setFlag(flag);
        ble.setDeviceType(realDeviceType);
        ble.setName(deviceConfigName);
        TyActivatorScanDeviceBean bean = new TyActivatorScanDeviceBean();
        bean.setUniqueId(uuid);
        bean.setUuid(uuid);
        bean.setProductId(productId);
        bean.setName(deviceConfigName);
        bean.setIcon(deviceConfigIcon);
        bean.setOriginData(ble);
        return bean;
    }
}
