// Stand-in for the marketing-push module's MQTT payload (an ad service, not rebuilt): the ad travels
// as a JSON string in data.cloudParams.
package com.tuya.smart.activitypush.bean;

public class AdBeanWrapper {
    private Data data;

    public Data getData() { return data; }
    public void setData(Data data) { this.data = data; }

    public static class Data {
        private String cloudParams;

        public String getCloudParams() { return cloudParams; }
        public void setCloudParams(String cloudParams) { this.cloudParams = cloudParams; }
    }
}
