package com.tuya.security.armed.bean;

import java.util.List;

/** The third-party security service offered to a home: its channel and dealer, and the plans on sale. */
public class ThirdServiceInfo {
    public String serviceType;
    public String channelId;
    public String dealerId;
    public List<ThirdEcommodityBean> thirdEcommodityList;

    /** One plan on sale. */
    public static class ThirdEcommodityBean {
        public String ecommodityCode;
        public String categoryCode;
        public String ecommodityName;
        public String cover;
        public String coverDesc;
        public String version;
    }
}
