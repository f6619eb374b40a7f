// Stand-in for the mini-app core library's mini-app info bean (outside code): what the cloud tells
// of one mini-app (id, name, icon, version and where its package lies). Called members only.
package com.tuya.smart.gzlminiapp.core.bean;

public class MiniAppInfo {
    private String miniProgramId;
    private String miniProgramName;
    private String icon;
    private String versionCode;
    private String entryPagePath;

    public String getMiniProgramId() { return miniProgramId; }
    public void setMiniProgramId(String miniProgramId) { this.miniProgramId = miniProgramId; }
    public String getMiniProgramName() { return miniProgramName; }
    public void setMiniProgramName(String miniProgramName) { this.miniProgramName = miniProgramName; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getVersionCode() { return versionCode; }
    public void setVersionCode(String versionCode) { this.versionCode = versionCode; }
    /** The page the mini-app opens on. */
    public String getEntryPagePath() { return entryPagePath; }
    public void setEntryPagePath(String entryPagePath) { this.entryPagePath = entryPagePath; }
}
