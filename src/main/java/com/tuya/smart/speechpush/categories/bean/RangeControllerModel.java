/*
 * Builds the Alexa.RangeController capability JSON for one endpoint bean. The fixed type,
 * interface name and version "3" are combined with the bean's instance and a property block that
 * declares rangeValue. Capability resources come from the bean's friendly names, and a
 * configuration holds the supported range, an optional unit and two presets. The helpers only
 * build fresh JSON objects and share no state.
 */
package com.tuya.smart.speechpush.categories.bean;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import unnamed.AlexaCapabilityBase;

public class RangeControllerModel extends AlexaCapabilityBase {
    /**
     * The bean must be non-null, because its instance and friendlyNames are read directly here and
     * getSupportedRange dereferences it too.
     */
    public static JSONObject create(AlexaEndpointsBean bean) {
        JSONObject rangeController = new JSONObject();
        rangeController.put("type", "AlexaInterface");
        rangeController.put("interface", "Alexa.RangeController");
        rangeController.put("version", "3");
        rangeController.put("instance", bean.instance);
        rangeController.put("properties", getProperties());
        rangeController.put("capabilityResources", AlexaCapabilityBase.getCapabilityResources(bean.friendlyNames));
        // Configuration is built last. It reads bean.config to fill the range, the unit and the
        // presets.
        rangeController.put("configuration", getConfiguration(bean));
        return rangeController;

    }

    /**
     * Builds a single ActionsToDirective entry. It maps Alexa.Actions.Open to a SetRangeValue
     * directive whose payload sets rangeValue to 10.
     */
    private static JSONArray getActionMappings() {
        JSONArray stateMapping = new JSONArray();
        //打开的操作指令映射
        JSONObject stateMappingItem1 = new JSONObject();
        stateMappingItem1.put("@type", "ActionsToDirective");
        stateMappingItem1.put("actions", new String[]{"Alexa.Actions.Open"});
        JSONObject dire = new JSONObject();
        dire.put("name", "SetRangeValue");
        JSONObject direPayload = new JSONObject();
        direPayload.put("rangeValue", 10);
        dire.put("payload", direPayload);
        stateMappingItem1.put("directive", dire);
        stateMapping.add(stateMappingItem1);

        return stateMapping;
    }

    /**
     * supportedRange is always written, either from the config or from defaults. unitOfMeasure is
     * added only when both the config and its unit are non-null.
     */
    private static JSONObject getConfiguration(AlexaEndpointsBean bean) {
        JSONObject configuration = new JSONObject();
        configuration.put("supportedRange", getSupportedRange(bean));

        if (bean != null) {
            AlexaEndpointsBean.Config config = bean.config;
            if (config != null) {
                String unitOfMeasure = config.unitOfMeasure;
                if (unitOfMeasure != null) {
                    configuration.put("unitOfMeasure", unitOfMeasure);
                }
            }
        }

        // presets is an empty array when the bean has no config or no supportedRange.
        configuration.put("presets", getPresets(bean));

        return configuration;
    }

    /**
     * Yields two presets, with the maximum first and the minimum second. For example, min 0 and
     * max 100 give [{Maximum names, rangeValue 100}, {Minimum names, rangeValue 0}].
     */
    private static JSONArray getPresets(AlexaEndpointsBean bean) {
        JSONArray presets = new JSONArray();
        if (bean != null) {
            AlexaEndpointsBean.Config config = bean.config;
            if (config != null) {
                SupportedRangeBean supportedRange = config.supportedRange;
                if (supportedRange != null) {
                    JSONObject opening = new JSONObject();
                    JSONObject presetResources = new JSONObject();
                    presetResources.put("friendlyNames", getPresetsFriendlyNames(true));
                    opening.put("presetResources", presetResources);
                    opening.put("rangeValue", supportedRange.max);

                    JSONObject closing = new JSONObject();
                    JSONObject closingPresetResources = new JSONObject();
                    closingPresetResources.put("friendlyNames", getPresetsFriendlyNames(false));
                    closing.put("presetResources", closingPresetResources);
                    closing.put("rangeValue", supportedRange.min);

                    presets.add(opening);
                    presets.add(closing);

                    StringBuilder sb = new StringBuilder();
                    sb.append("getPresets result = ");
                    sb.append(presets.toJSONString());
                }
            }

        }
        return presets;
    }

    /**
     * Returns two friendly names for a preset: an asset id, then an en-US text label. When open is
     * true these are Alexa.Value.Maximum and "Maximize"; when it is false they are
     * Alexa.Value.Minimum and "Minimize".
     */
    public static JSONArray getPresetsFriendlyNames(boolean open) {
        JSONArray linkedList = new JSONArray();

        JSONObject jSONObject = new JSONObject();
        jSONObject.put("@type", "asset");
        JSONObject jSONObject2 = new JSONObject();
        if (open) {
            jSONObject2.put("assetId", "Alexa.Value.Maximum");
        } else {
            jSONObject2.put("assetId", "Alexa.Value.Minimum");
        }
        jSONObject.put("value", jSONObject2);

        linkedList.add(jSONObject);

        if (open) {
            JSONObject jSONObject3 = new JSONObject();
            jSONObject3.put("@type", "text");
            JSONObject jSONObject4 = new JSONObject();
            jSONObject4.put("text", "Maximize");
            jSONObject4.put("locale", "en-US");
            jSONObject3.put("value", jSONObject4);
            linkedList.add(jSONObject3);
        } else {
            JSONObject jSONObject5 = new JSONObject();
            jSONObject5.put("@type", "text");
            JSONObject jSONObject6 = new JSONObject();
            jSONObject6.put("text", "Minimize");
            jSONObject6.put("locale", "en-US");
            jSONObject5.put("value", jSONObject6);
            linkedList.add(jSONObject5);
        }

        return linkedList;
    }

    /**
     * Declares the single property rangeValue as proactively reported, retrievable and
     * controllable.
     */
    private static JSONObject getProperties() {
        JSONObject properties = new JSONObject();

        JSONObject propertie = new JSONObject();
        propertie.put("name", "rangeValue");

        JSONArray supported = new JSONArray();
        supported.add(propertie);

        properties.put("supported", supported);
        properties.put("proactivelyReported", true);
        properties.put("retrievable", true);
        properties.put("nonControllable", false);

        return properties;
    }

    /**
     * Pairs the action mappings with the state mappings into one semantics object.
     */
    private static JSONObject getSemantics() {
        JSONObject semantics = new JSONObject();
        semantics.put("actionMappings", getActionMappings());
        semantics.put("stateMappings", getStateMappings());
        return semantics;
    }

    /**
     * Maps the state Alexa.States.Open to any rangeValue from 1 through 100.
     */
    private static JSONArray getStateMappings() {
        JSONArray stateMapping = new JSONArray();

        JSONObject stateMappingItem1 = new JSONObject();
        stateMappingItem1.put("@type", "StatesToRange");
        stateMappingItem1.put("states", new String[]{"Alexa.States.Open"});
        JSONObject range1 = new JSONObject();
        range1.put("minimumValue", 1);
        range1.put("maximumValue", 100);
        stateMappingItem1.put("range", range1);

        stateMapping.add(stateMappingItem1);

        return stateMapping;
    }

    /**
     * When both config and config.supportedRange exist, min, max and precision are copied from
     * them. For example, min 0, max 100 and precision 5 give {minimumValue 0, maximumValue 100,
     * precision 5}.
     */
    private static JSONObject getSupportedRange(AlexaEndpointsBean bean) {
        JSONObject supportedRange = new JSONObject();
        if (bean.config != null && bean.config.supportedRange != null) {
            supportedRange.put("minimumValue", bean.config.supportedRange.min);
            supportedRange.put("maximumValue", bean.config.supportedRange.max);
            supportedRange.put("precision", bean.config.supportedRange.precision);
        } else {
            // Without a configured range, the defaults are 1 through 999999999 with precision 1.
            supportedRange.put("minimumValue", 1);
            supportedRange.put("maximumValue", 999999999L);
            supportedRange.put("precision", 1);
        }
        return supportedRange;
    }
}
