package com.tuya.smart.speechpush.categories.bean;

import java.util.List;

/**
 * One endpoint of a device as Alexa sees it: the capability instance, its spoken names and the
 * range configuration of a range controller.
 */
public class AlexaEndpointsBean {

    public String instance;
    public List<String> friendlyNames;
    public Config config;

    public static class Config {
        public String unitOfMeasure;
        public SupportedRangeBean supportedRange;
    }
}
