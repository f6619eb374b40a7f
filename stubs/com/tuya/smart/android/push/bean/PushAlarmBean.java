// Stand-in for the vendor SDK's push message (outside code): the message's data as a map.
package com.tuya.smart.android.push.bean;

import java.util.Map;

public class PushAlarmBean {
    private Map<String, Object> datas;

    public PushAlarmBean(Map<String, Object> datas) {
        this.datas = datas;
    }

    public Map<String, Object> getDatas() {
        return datas;
    }
}
