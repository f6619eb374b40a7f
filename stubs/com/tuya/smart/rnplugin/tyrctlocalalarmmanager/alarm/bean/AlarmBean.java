// Stand-in for the local alarm RN module's alarm bean (the module itself is outside this tree): one
// alarm that a panel set, as the module hands it to the scheduler and the notification. Called
// members only.
package com.tuya.smart.rnplugin.tyrctlocalalarmmanager.alarm.bean;

public class AlarmBean {
    private String identify;
    private String bizId;
    private String name;
    private String content;
    private int isPause;
    private double notifyTime;

    public String getIdentify() { return identify; }
    public void setIdentify(String identify) { this.identify = identify; }
    public String getBizId() { return bizId; }
    public void setBizId(String bizId) { this.bizId = bizId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public int getIsPause() { return isPause; }
    public void setIsPause(int isPause) { this.isPause = isPause; }
    public double getNotifyTime() { return notifyTime; }
    public void setNotifyTime(double notifyTime) { this.notifyTime = notifyTime; }
}
