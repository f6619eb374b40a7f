package com.tuya.smart.scene.base.bean;

import com.tuya.smart.home.sdk.bean.scene.SceneTask;

/** One action of a running scene with its run state: delay, online, icon, success or time-out. */
public class SceneTaskWrapper extends SceneTask {
    private boolean executeSuccess;
    private String devIconUrl;
    private boolean online;
    private boolean delay;
    private String deleyTime;
    private boolean delayFinish;
    private boolean timeOut;

    public SceneTaskWrapper(SceneTask task) {
        setId(task.getId());
        setActionExecutor(task.getActionExecutor());
        setEntityId(task.getEntityId());
        setEntityName(task.getEntityName());
        setActionDisplayNew(task.getActionDisplayNew());
        setExecutorProperty(task.getExecutorProperty());
        setExtraProperty(task.getExtraProperty());
        setDevIcon(task.getDevIcon());
        setDevOnline(task.isDevOnline());
        setDevDelMark(task.isDevDelMark());
    }

    public boolean isExecuteSuccess() {
        return executeSuccess;
    }

    public void setExecuteSuccess(boolean executeSuccess) {
        this.executeSuccess = executeSuccess;
    }

    public String getDevIconUrl() {
        return devIconUrl;
    }

    public void setDevIconUrl(String devIconUrl) {
        this.devIconUrl = devIconUrl;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean isDelay() {
        return delay;
    }

    public void setDelay(boolean delay) {
        this.delay = delay;
    }

    public String getDeleyTime() {
        return deleyTime;
    }

    public void setDeleyTime(String deleyTime) {
        this.deleyTime = deleyTime;
    }

    public boolean isDelayFinish() {
        return delayFinish;
    }

    public void setDelayFinish(boolean delayFinish) {
        this.delayFinish = delayFinish;
    }

    public boolean isTimeOut() {
        return timeOut;
    }

    public void setTimeOut(boolean timeOut) {
        this.timeOut = timeOut;
    }
}
