/*
 * Builds the Alexa.ToggleController capability JSON for one endpoint bean. It uses the fixed type,
 * interface and version "3", the bean's instance, a property block and capability resources from
 * the bean's friendly names. Unlike the range controller, it adds no configuration.
 */
package com.tuya.smart.speechpush.categories.bean;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import unnamed.AlexaCapabilityBase;

public class ToggleControllerModel extends AlexaCapabilityBase {
    /**
     * The bean must be non-null, because its instance and friendlyNames are read without a check.
     */
    public static JSONObject create(AlexaEndpointsBean bean) {

        JSONObject toggleController = new JSONObject();
        toggleController.put("type", "AlexaInterface");
        toggleController.put("interface", "Alexa.ToggleController");
        toggleController.put("version", "3");
        toggleController.put("instance", bean.instance);
        toggleController.put("properties", getProperties());
        toggleController.put("capabilityResources", AlexaCapabilityBase.getCapabilityResources(bean.friendlyNames));

        return toggleController;

    }

    /**
     * Declares the single property toggleState as proactively reported, retrievable and
     * controllable.
     */
    private static JSONObject getProperties() {
        JSONObject properties = new JSONObject();

        JSONObject propertie = new JSONObject();
        propertie.put("name", "toggleState");

        JSONArray supported = new JSONArray();
        supported.add(propertie);

        properties.put("supported", supported);
        properties.put("proactivelyReported", true);
        properties.put("retrievable", true);
        properties.put("nonControllable", false);
        return properties;
    }
}
