/*
 * Serializable record linking a device to a room, with its id, name, icon, product id and a
 * selection flag. @Keep protects it from shrinking, and the accessors are plain getters and
 * setters.
 */
package com.welvibex.smart.bean;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

@Keep
public class DeviceRelationBean implements Serializable {

    private String devId;
    private String devName;
    private String roomId;
    private String devIcon;
    private String productId;
    /**
     * fastjson leaves this flag out when it serializes. Because the field is not transient, Java
     * serialization still includes it, and it defaults to false.
     */
    @JSONField(serialize = false)
    private boolean selected;

    public String getDevIcon() {
        return devIcon;
    }

    public String getDevId() {
        return devId;
    }

    public String getDevName() {
        return devName;
    }

    public String getProductId() {
        return productId;
    }

    public String getRoomId() {
        return roomId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setDevIcon(String devIcon) {
        this.devIcon = devIcon;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
