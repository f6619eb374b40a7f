package com.tuya.smart.home.sdk.bean.scene.condition.rule;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stands in for the cloud SDK's timer rule: at "time" in "timeZoneId" on the days of the "loops"
 * mask (Sunday first), or once on "date" (yyyyMMdd).
 */
public class TimerRule extends Rule {
    private final Map<String, Object> timerExpr = new LinkedHashMap<>();

    public static TimerRule newInstance(String timeZoneId, String loops, String time, String date) {
        TimerRule rule = new TimerRule();
        rule.timerExpr.put("timeZoneId", timeZoneId);
        rule.timerExpr.put("loops", loops);
        rule.timerExpr.put("time", time);
        rule.timerExpr.put("date", date);
        return rule;
    }

    public Map<String, Object> getTimerExpr() {
        return timerExpr;
    }
}
