// Stand-in for the UI-spec library's countdown content of a dialog page: the time, its maximum and
// whether it is counting.
package com.tuya.smart.uispecs.component.dialog.bean;

public class ContentTypeCountDownBean extends AbsContentTypeViewBean {
    private int maxTime;
    private int minTime;
    private int time;
    private boolean isCounting;
    private boolean needStartCounting;

    public void setMaxTime(int maxTime) { this.maxTime = maxTime; }
    public int getMaxTime() { return maxTime; }
    public void setMinTime(int minTime) { this.minTime = minTime; }
    public int getMinTime() { return minTime; }
    public int getTime() { return time; }
    public void setTime(int time) { this.time = time; }
    public boolean isCounting() { return isCounting; }
    public void setIsCounting(boolean isCounting) { this.isCounting = isCounting; }
    public void setNeedStartCounting(boolean needStartCounting) { this.needStartCounting = needStartCounting; }
}
