package com.tuya.smart.speechpush.categories.bean;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import java.util.Collections;

/** The Alexa capability descriptors built for an endpoint. */
public class AlexaCapabilityModelsTest {

    private static AlexaEndpointsBean endpoint(String instance, SupportedRangeBean range) {
        AlexaEndpointsBean bean = new AlexaEndpointsBean();
        bean.instance = instance;
        bean.friendlyNames = Collections.singletonList("Blinds");
        if (range != null) {
            bean.config = new AlexaEndpointsBean.Config();
            bean.config.unitOfMeasure = "Alexa.Unit.Percent";
            bean.config.supportedRange = range;
        }
        return bean;
    }

    @Test
    public void rangeControllerTakesTheDeviceRangeAndPresets() {
        SupportedRangeBean range = new SupportedRangeBean();
        range.min = 0;
        range.max = 100;
        range.precision = 5;

        JSONObject capability = RangeControllerModel.create(endpoint("position", range));

        assertEquals("Alexa.RangeController", capability.getString("interface"));
        assertEquals("position", capability.getString("instance"));
        assertEquals("Blinds", capability.getJSONObject("capabilityResources").getJSONArray("friendlyNames")
                .getJSONObject(0).getJSONObject("value").getString("text"));
        JSONObject configuration = capability.getJSONObject("configuration");
        assertEquals(5, configuration.getJSONObject("supportedRange").getIntValue("precision"));
        assertEquals("Alexa.Unit.Percent", configuration.getString("unitOfMeasure"));
        assertEquals(100, configuration.getJSONArray("presets").getJSONObject(0).getIntValue("rangeValue"));
        assertEquals(0, configuration.getJSONArray("presets").getJSONObject(1).getIntValue("rangeValue"));
    }

    @Test
    public void rangeControllerWithoutConfigurationFallsBackToTheWideRange() {
        JSONObject configuration = RangeControllerModel.create(endpoint("level", null)).getJSONObject("configuration");

        assertEquals(999999999L, configuration.getJSONObject("supportedRange").getLongValue("maximumValue"));
        assertEquals(0, configuration.getJSONArray("presets").size());
    }

    @Test
    public void toggleControllerReportsToggleState() {
        JSONObject capability = ToggleControllerModel.create(endpoint("power", null));

        assertEquals("Alexa.ToggleController", capability.getString("interface"));
        assertEquals("toggleState", capability.getJSONObject("properties").getJSONArray("supported")
                .getJSONObject(0).getString("name"));
    }
}
