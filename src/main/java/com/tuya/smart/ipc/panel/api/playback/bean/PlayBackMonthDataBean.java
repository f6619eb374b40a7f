package com.tuya.smart.ipc.panel.api.playback.bean;

import java.util.List;
import java.util.Map;

/** The days that hold recordings: by month ("yyyyMM" to days) and as a list of days. */
public class PlayBackMonthDataBean {
    private final Map<String, List<String>> monthDayMap;
    private final List<PlayBackDateBean> dayList;

    public PlayBackMonthDataBean(Map<String, List<String>> monthDayMap, List<PlayBackDateBean> dayList) {
        this.monthDayMap = monthDayMap;
        this.dayList = dayList;
    }

    public Map<String, List<String>> getMonthDayMap() { return monthDayMap; }
    public List<PlayBackDateBean> getDayList() { return dayList; }
}
