/*
 * Flat data holder for one product's values in public mutable fields: strings, String lists,
 * String-keyed maps, boxed numbers and four booleans. None of them is checked at runtime despite
 * @NonNull.
 */
package com.tuya.smart.plugin.tyunidevicecontrolmanager.bean;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Map;

public class ProductInfo {

    @NonNull
    public String productId;
    @NonNull
    public String uiId;
    @NonNull
    public String uiName;
    @NonNull
    public String ui;
    @NonNull
    public String uiPhase;
    @NonNull
    public String uiVersion;
    @NonNull
    public String schemaExt;
    /**
     * schema is a String here, while DeviceInfo.schema is a List of Object, so the two cannot be
     * assigned to each other directly.
     */
    @NonNull
    public String schema;
    @NonNull
    public String vendorInfo;
    @NonNull
    public String category;
    @NonNull
    public String categoryCode;
    @NonNull
    public String pcc;
    @NonNull
    public List<String> displayDps;
    @NonNull
    public List<String> faultDps;
    @NonNull
    public List<String> quickOpDps;
    @NonNull
    public String uiType;
    @NonNull
    public Map<String, Object> panelConfig;
    @NonNull
    public Map<String, Object> displayMsgs;
    /**
     * capability and attribute use the same Integer and Long types as the fields of those names in
     * DeviceInfo.
     */
    @NonNull
    public Integer capability;
    @NonNull
    public Long attribute;
    @NonNull
    public Long i18nTime;
    @NonNull
    public boolean standard;
    @NonNull
    public Map<String, Object> configMetas;
    @NonNull
    public boolean supportGroup;
    @NonNull
    public boolean supportSGroup;
    @NonNull
    public boolean rnFind;
    @NonNull
    public Map<String, Object> originJson;
}
