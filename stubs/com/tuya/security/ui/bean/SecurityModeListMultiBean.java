// Stand-in for the security UI kit's row of the mode device list (outside code): a section header
// (type 3, with tips) or a gateway with its sub-devices (type 0), marked as cloud or camera group.
package com.tuya.security.ui.bean;

import com.tuya.security.ui.base.adapter.entity.MultiItemEntity;

public class SecurityModeListMultiBean<T> implements MultiItemEntity {
    private final int itemType;
    private String tips;
    private T data;
    private boolean cloud;
    private boolean ipc;

    public SecurityModeListMultiBean(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() { return itemType; }
    public String getTips() { return tips; }
    public void setTips(String tips) { this.tips = tips; }
    public T getData() { return data; }
    public void setData(T data) { this.data = data; }
    public boolean isCloud() { return cloud; }
    public void setCloud(boolean cloud) { this.cloud = cloud; }
    public boolean isIpc() { return ipc; }
    public void setIpc(boolean ipc) { this.ipc = ipc; }
}
