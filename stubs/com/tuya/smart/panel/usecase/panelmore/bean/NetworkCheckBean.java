// Stand-in for the panel module's network-diagnosis item: a check's name, its icons, whether it has
// run and passed, its result text and the tip shown for a failed check.
package com.tuya.smart.panel.usecase.panelmore.bean;

public class NetworkCheckBean {
    private String checkName;
    private String resultCheckName;
    private String checkTips;
    private int resId;
    private int resBackId;
    private boolean finishedCheck;
    private boolean checked;
    private boolean showLeft;

    public String getCheckName() { return checkName; }
    public void setCheckName(String checkName) { this.checkName = checkName; }
    public String getResultCheckName() { return resultCheckName; }
    public void setResultCheckName(String resultCheckName) { this.resultCheckName = resultCheckName; }
    public String getCheckTips() { return checkTips; }
    public void setCheckTips(String checkTips) { this.checkTips = checkTips; }
    public int getResId() { return resId; }
    public void setResId(int resId) { this.resId = resId; }
    public int getResBackId() { return resBackId; }
    public void setResBackId(int resBackId) { this.resBackId = resBackId; }
    public boolean isFinishedCheck() { return finishedCheck; }
    public void setFinishedCheck(boolean finishedCheck) { this.finishedCheck = finishedCheck; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
    public boolean isShowLeft() { return showLeft; }
    public void setShowLeft(boolean showLeft) { this.showLeft = showLeft; }
}
