/*
 * Flat data holder with public mutable fields of strings, boxed numbers, three booleans and
 * loosely typed maps and lists. It has no logic or defaults, so every value comes from whoever
 * fills it in.
 */
package com.tuya.smart.plugin.tyunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Map;

public class DeviceInfo {

    @NonNull
    public String devId;
    @NonNull
    public String name;
    @NonNull
    public String productId;
    @NonNull
    public boolean isOnline;
    @NonNull
    public boolean isLocalOnline;
    @NonNull
    public String uuid;
    @NonNull
    public String groupId;
    @NonNull
    public String nodeId;
    @NonNull
    public String parentId;
    @NonNull
    public String icon;
    /**
     * Elements are typed as Object, so readers must cast each entry themselves.
     */
    @NonNull
    public List<Object> schema;
    @NonNull
    public Map<String, Object> meta;
    @NonNull
    public Map<String, Object> panelConfig;
    @NonNull
    public String category;
    @NonNull
    public String pcc;
    @NonNull
    public String bv;
    @NonNull
    public String verSw;
    @NonNull
    public Long attribute;
    @NonNull
    public Object standSchemaModel;
    @NonNull
    public String meshId;
    @NonNull
    public String sigmeshId;
    @NonNull
    public Long devAttribute;
    @NonNull
    public Long bizAttribute;
    @NonNull
    public Integer capability;
    @NonNull
    public Integer ability;
    @NonNull
    public Map<String, Object> dps;
    @NonNull
    public Long activeTime;
    @NonNull
    public Map<String, Object> dpCodes;
    @NonNull
    public Map<String, Object> originJson;
    @NonNull
    public boolean isShare;
    @NonNull
    public Map<String, String> dpName;
}
