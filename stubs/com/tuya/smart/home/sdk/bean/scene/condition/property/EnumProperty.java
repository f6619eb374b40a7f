// Stand-in for the cloud SDK's options of a condition kind: option key to its text.
package com.tuya.smart.home.sdk.bean.scene.condition.property;

import java.util.LinkedHashMap;
import java.util.Map;

public class EnumProperty implements IProperty {
    private Map<Object, String> enums = new LinkedHashMap<>();

    public Map<Object, String> getEnums() { return enums; }
}
