// Stand-in for the value-added-services library's skill-update push message (outside code): the
// home it is about and the update's details, as fastjson reads them from the push data.
package com.tuya.security.vas.skill.mqtt.bean;

public class SkillUpdateResult {
    public DataBean data;

    public static class DataBean {
        public long homeId;
        public String type;
        public String detail;
    }
}
