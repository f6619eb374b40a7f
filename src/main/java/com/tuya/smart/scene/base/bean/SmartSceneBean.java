package com.tuya.smart.scene.base.bean;

import com.tuya.smart.home.sdk.bean.scene.PreCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;
import java.util.List;

/** A scene or automation as the scene list and editor hold it: the cloud's SceneBean plus list state (top, cover colour, recommended, collected). */
public class SmartSceneBean extends SceneMenuBean implements Serializable {
    private String id;
    private String name;
    private String code;
    private boolean enabled;
    private String background;
    private boolean top;
    public List<SceneCondition> conditions;
    private List<SceneTask> actions;
    private int matchType;
    private boolean boundForPanel;
    public List<PreCondition> preConditions;
    private boolean localLinkage;
    private boolean newLocalScene;
    private int ruleGenre;
    private String coverIcon;
    private String coverColor;
    private long disableTime;
    private String recommandDes;
    private int hotCount;
    private String color;
    private int deviceNum;
    private int homeStatus;
    private boolean recommended;
    private boolean collected;
    private boolean boundForWiFiPanel;
    private int panelType;
    private String commonField;

    public SmartSceneBean() {
    }

    /** Copies the cloud bean; the device count is the number of distinct devices and groups its actions drive. */
    public SmartSceneBean(SceneBean bean) {
        id = bean.getId();
        name = bean.getName();
        code = bean.getCode();
        enabled = bean.isEnabled();
        background = bean.getBackground();
        top = bean.isStickyOnTop();
        conditions = bean.getConditions();
        actions = bean.getActions();
        matchType = bean.getMatchType();
        boundForPanel = bean.isBoundForPanel();
        preConditions = bean.getPreConditions();
        localLinkage = bean.isLocalLinkage();
        newLocalScene = bean.isNewLocalScene();
        ruleGenre = bean.getRuleGenre();
        coverIcon = bean.getCoverIcon();
        coverColor = bean.getDisplayColor();
        disableTime = bean.getDisableTime();
        recommandDes = bean.getRecomDescription();
        boundForWiFiPanel = bean.isBoundForWiFiPanel();
        panelType = bean.getPanelType();
        commonField = bean.getCommonField();
        Set<String> devices = new HashSet<>();
        if (actions != null) {
            for (SceneTask task : actions) {
                if ("dpIssue".equals(task.getActionExecutor()) || "deviceGroupDpIssue".equals(task.getActionExecutor())) {
                    devices.add(task.getEntityId());
                }
            }
        }
        deviceNum = devices.size();
    }

    /** A tap-to-run scene has no conditions; an automation has some. */
    public boolean isManual() {
        return conditions == null || conditions.isEmpty();
    }

    public boolean isSmartScene() {
        return !isManual();
    }

    /** The cloud name of the cover colour. */
    public void setDisplayColor(String displayColor) {
        this.coverColor = displayColor;
    }

    public void setStickyOnTop(boolean stickyOnTop) {
        this.top = stickyOnTop;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public List<SceneCondition> getConditions() {
        return conditions;
    }

    public void setConditions(List<SceneCondition> conditions) {
        this.conditions = conditions;
    }

    public List<SceneTask> getActions() {
        return actions;
    }

    public void setActions(List<SceneTask> actions) {
        this.actions = actions;
    }

    public int getMatchType() {
        return matchType;
    }

    public void setMatchType(int matchType) {
        this.matchType = matchType;
    }

    public boolean isBoundForPanel() {
        return boundForPanel;
    }

    public void setBoundForPanel(boolean boundForPanel) {
        this.boundForPanel = boundForPanel;
    }

    public List<PreCondition> getPreConditions() {
        return preConditions;
    }

    public void setPreConditions(List<PreCondition> preConditions) {
        this.preConditions = preConditions;
    }

    public boolean isLocalLinkage() {
        return localLinkage;
    }

    public void setLocalLinkage(boolean localLinkage) {
        this.localLinkage = localLinkage;
    }

    public boolean isNewLocalScene() {
        return newLocalScene;
    }

    public void setNewLocalScene(boolean newLocalScene) {
        this.newLocalScene = newLocalScene;
    }

    public int getRuleGenre() {
        return ruleGenre;
    }

    public void setRuleGenre(int ruleGenre) {
        this.ruleGenre = ruleGenre;
    }

    public String getCoverIcon() {
        return coverIcon;
    }

    public void setCoverIcon(String coverIcon) {
        this.coverIcon = coverIcon;
    }

    public String getCoverColor() {
        return coverColor;
    }

    public void setCoverColor(String coverColor) {
        this.coverColor = coverColor;
    }

    public long getDisableTime() {
        return disableTime;
    }

    public void setDisableTime(long disableTime) {
        this.disableTime = disableTime;
    }

    public String getRecommandDes() {
        return recommandDes;
    }

    public void setRecommandDes(String recommandDes) {
        this.recommandDes = recommandDes;
    }

    public int getHotCount() {
        return hotCount;
    }

    public void setHotCount(int hotCount) {
        this.hotCount = hotCount;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getDeviceNum() {
        return deviceNum;
    }

    public void setDeviceNum(int deviceNum) {
        this.deviceNum = deviceNum;
    }

    public int getHomeStatus() {
        return homeStatus;
    }

    public void setHomeStatus(int homeStatus) {
        this.homeStatus = homeStatus;
    }

    public boolean isRecommended() {
        return recommended;
    }

    public void setRecommended(boolean recommended) {
        this.recommended = recommended;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public boolean isBoundForWiFiPanel() {
        return boundForWiFiPanel;
    }

    public int getPanelType() {
        return panelType;
    }

    /** The scene's extra JSON (for a device group's scene, its group kind). */
    public String getCommonField() {
        return commonField;
    }
}
