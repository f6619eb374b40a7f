/*
 * Mutable parameter holder for a device activation request. Every field is public, and each has a
 * getter plus a setter that returns this, so callers can fill it with one chained expression and
 * read it back through either the getters or the fields. Nothing here validates or combines the
 * values: whatever was set is returned unchanged, and references that were never set stay null.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveModeEnum;
import com.tuya.smart.activator.core.api.listener.ITyDeviceActiveListener;
import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.android.hardware.bean.HgwBean;

import java.util.List;

public class ActivatorBuilder {

    public Context context;
    public TyDeviceActiveModeEnum activeMode;
    /**
     * Defaults to 100 when setTimeOut is never called; the unit is decided by whatever code reads
     * getTimeOut.
     */
    public long timeOut = 100;


    public String ssid;
    public String password;
    public String token;
    public String gwId;
    public String uuid;
    public HgwBean hgwBean;
    public ScanDeviceBean scanDeviceBean;
    /**
     * The lists are stored by reference, so changes the caller makes to a list after passing it in
     * are visible through the getter.
     */
    public List<TyActivatorScanDeviceBean> meshSearchBeans;
    public String mac;

    public String ownerId;
    public ITyDeviceActiveListener listener;
    public List<TyActivatorScanDeviceBean> lightningSearchBeans;


    public List<String> devList;
    public TyActivatorScanDeviceBean tyActivatorScanDeviceBean;

    /**
     * Each setter only assigns the given reference, with no copy and no null check, and returns
     * this, e.g. new ActivatorBuilder().setSsid(s).setPassword(p).setTimeOut(t) leaves timeOut at
     * t and every other field at its default.
     */
    public ActivatorBuilder setMeshSearchBeans(List<TyActivatorScanDeviceBean> meshSearchBeans) {
        this.meshSearchBeans = meshSearchBeans;
        return this;
    }

    public ActivatorBuilder setPassword(String password) {
        this.password = password;
        return this;
    }

    public ActivatorBuilder setScanDeviceBean(ScanDeviceBean scanDeviceBean) {
        this.scanDeviceBean = scanDeviceBean;
        return this;
    }

    public ActivatorBuilder setSsid(String ssid) {
        this.ssid = ssid;
        return this;
    }

    public ActivatorBuilder setMac(String mac) {
        this.mac = mac;
        return this;
    }

    public ActivatorBuilder setTimeOut(long timeOut) {
        this.timeOut = timeOut;
        return this;
    }

    public ActivatorBuilder setToken(String token) {
        this.token = token;
        return this;
    }

    public ActivatorBuilder setUuid(String uuid){
        this.uuid = uuid;
        return this;
    }

    /**
     * Getters return the stored value as is: null for any reference field that was never set, and
     * 100 for the timeout.
     */
    public TyDeviceActiveModeEnum getActiveMode() {
        return activeMode;
    }

    public Context getContext() {
        return context;
    }

    public List<String> getDevList() {
        return devList;
    }

    public String getGwId() {
        return gwId;
    }

    public HgwBean getHgwBean() {
        return hgwBean;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public List<TyActivatorScanDeviceBean> getLightningSearchBeans() {
        return lightningSearchBeans;
    }

    public ITyDeviceActiveListener getListener() {
        return listener;
    }

    public List<TyActivatorScanDeviceBean> getMeshSearchBeans() {
        return meshSearchBeans;
    }

    public String getPassword() {
        return password;
    }

    public ScanDeviceBean getScanDeviceBean() {
        return scanDeviceBean;
    }

    public String getSsid() {
        return ssid;
    }

    public String getMac() {
        return mac;
    }

    public long getTimeOut() {
        return timeOut;
    }

    public String getToken() {
        return token;
    }

    public TyActivatorScanDeviceBean getTyActivatorScanDeviceBean() {
        return tyActivatorScanDeviceBean;
    }

    public String getUuid() {
        return uuid;
    }

    public ActivatorBuilder setTyActivatorScanDeviceBean(TyActivatorScanDeviceBean tyActivatorScanDeviceBean) {
        this.tyActivatorScanDeviceBean = tyActivatorScanDeviceBean;
        return this;
    }


    public ActivatorBuilder setActiveMode(TyDeviceActiveModeEnum activeMode) {
        this.activeMode = activeMode;
        return this;
    }

    public ActivatorBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    @Override
    public String toString() {
        // Lists every field except mac and ownerId, using the label text shown, so its output
        // cannot be used to check those two values.
        return "TyDeviceActiveBuilder{" +
                "context=" + context +
                ", activeModel=" + activeMode +
                ", timeOut=" + timeOut +
                ", ssid='" + ssid + '\'' +
                ", password='" + password + '\'' +
                ", token='" + token + '\'' +
                ", gwId='" + gwId + '\'' +
                ", uuid='" + uuid + '\'' +
                ", hgwBean=" + hgwBean +
                ", scanDeviceBean=" + scanDeviceBean +
                ", meshSearchBeans=" + meshSearchBeans +
                ", listener=" + listener +
                ", lightningSearchBeans=" + lightningSearchBeans +
                ", devList=" + devList +
                ", tyActivatorScanDeviceBean=" + tyActivatorScanDeviceBean +
                '}';
    }

    public ActivatorBuilder setDevList(List<String> devList) {
        this.devList = devList;
        return this;
    }

    public ActivatorBuilder setGwId(String gwId) {
        this.gwId = gwId;
        return this;
    }

    public ActivatorBuilder setHgwBean(HgwBean hgwBean) {
        this.hgwBean = hgwBean;
        return this;
    }



    public ActivatorBuilder setOwnerId(String ownerId) {
        this.ownerId = ownerId;
        return this;
    }

    public ActivatorBuilder setLightningSearchBeans(List<TyActivatorScanDeviceBean> lightningSearchBeans) {
        this.lightningSearchBeans = lightningSearchBeans;
        return this;
    }

    public ActivatorBuilder setListener(ITyDeviceActiveListener listener) {
        this.listener = listener;
        return this;
    }
}
