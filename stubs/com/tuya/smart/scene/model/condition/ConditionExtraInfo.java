package com.tuya.smart.scene.model.condition;

import java.io.Serializable;
import java.util.Map;

/** Stands in for the scene model library's extra data of a condition. */
public class ConditionExtraInfo implements Serializable {
    private String tempUnit;
    private String cityName;
    private String delayTime;
    private Map<String,Object> percent;
    private Map<String,Object> percent1;
    private String members;
    private long timeWindow;
    private String calType;
    private int maxSeconds;
    private String center;
    private int radius;
    private String geotitle;
    private String windSpeedUnit;
    private String originTempUnit;
    private int dpScale;

    public String getTempUnit() {
        return tempUnit;
    }

    public void setTempUnit(String tempUnit) {
        this.tempUnit = tempUnit;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(String delayTime) {
        this.delayTime = delayTime;
    }

    public Map<String,Object> getPercent() {
        return percent;
    }

    public void setPercent(Map<String,Object> percent) {
        this.percent = percent;
    }

    public Map<String,Object> getPercent1() {
        return percent1;
    }

    public void setPercent1(Map<String,Object> percent1) {
        this.percent1 = percent1;
    }

    public String getMembers() {
        return members;
    }

    public void setMembers(String members) {
        this.members = members;
    }

    public long getTimeWindow() {
        return timeWindow;
    }

    public void setTimeWindow(long timeWindow) {
        this.timeWindow = timeWindow;
    }

    public String getCalType() {
        return calType;
    }

    public void setCalType(String calType) {
        this.calType = calType;
    }

    public int getMaxSeconds() {
        return maxSeconds;
    }

    public void setMaxSeconds(int maxSeconds) {
        this.maxSeconds = maxSeconds;
    }

    public String getCenter() {
        return center;
    }

    public void setCenter(String center) {
        this.center = center;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public String getGeotitle() {
        return geotitle;
    }

    public void setGeotitle(String geotitle) {
        this.geotitle = geotitle;
    }

    public String getWindSpeedUnit() {
        return windSpeedUnit;
    }

    public void setWindSpeedUnit(String windSpeedUnit) {
        this.windSpeedUnit = windSpeedUnit;
    }

    public String getOriginTempUnit() {
        return originTempUnit;
    }

    public void setOriginTempUnit(String originTempUnit) {
        this.originTempUnit = originTempUnit;
    }

    public int getDpScale() {
        return dpScale;
    }

    public void setDpScale(int dpScale) {
        this.dpScale = dpScale;
    }
}
