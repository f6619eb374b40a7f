package com.tuya.smart.scene;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.bean.scene.PreCondition;
import com.tuya.smart.home.sdk.bean.scene.PreConditionExpr;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;

import java.io.Serializable;
import java.util.List;

@Keep
public class ZigbeeGroupSceneBean implements Serializable {
    public List<SceneTask> actions;
    public String background;
    public boolean boundForPanel;
    public String code;
    public String commonField;
    public List<SceneCondition> conditions;
    public String coverIcon;
    public long disableTime;
    public String displayColor;
    public boolean enabled;
    public String id;
    public boolean localLinkage;
    public int matchType;
    public String name;
    public boolean newLocalScene;
    public List<PreCondition> preConditions;
    public int recomCoefficient;
    public String recomDescription;
    public int ruleGenre;
    public String sign;
    public boolean stickyOnTop;

    /**
     * The lists are stored as the getters return them, not rebuilt. commonField is set while sign
     * is left untouched.
     */
    public void convert(SceneBean sceneBean, String commonField) {
        this.id = sceneBean.getId();
        this.name = sceneBean.getName();
        this.code = sceneBean.getCode();
        this.enabled = sceneBean.isEnabled();
        this.background = sceneBean.getBackground();
        this.stickyOnTop = sceneBean.isStickyOnTop();
        this.conditions = sceneBean.getConditions();
        this.actions = sceneBean.getActions();
        this.matchType = sceneBean.getMatchType();
        this.boundForPanel = sceneBean.isBoundForPanel();
        this.preConditions = sceneBean.getPreConditions();
        this.localLinkage = sceneBean.isLocalLinkage();
        this.newLocalScene = sceneBean.isNewLocalScene();
        this.ruleGenre = sceneBean.getRuleGenre();
        this.coverIcon = sceneBean.getCoverIcon();
        this.displayColor = sceneBean.getDisplayColor();
        this.disableTime = sceneBean.getDisableTime();
        this.recomDescription = sceneBean.getRecomDescription();
        this.recomCoefficient = sceneBean.getRecomCoefficient();
        this.commonField = commonField;
    }

    /**
     * Rebuilds a SceneBean and rewrites loops strings inside this bean's own lists. Calling it
     * twice rotates twice. commonField and sign are never passed on.
     */
    public SceneBean transform() {
        try {
            SceneBean sceneBean = new SceneBean();
            sceneBean.setId(this.id);
            sceneBean.setName(this.name);
            sceneBean.setCode(this.code);
            sceneBean.setEnabled(this.enabled);
            sceneBean.setBackground(this.background);
            sceneBean.setStickyOnTop(this.stickyOnTop);
            // Rotate each "loops" string by one position: its first character moves to the end.
            if (this.conditions != null && this.conditions.size() > 0) {
                // Only the first JSONObject in each expr is examined. The loop breaks after it
                // whether or not it had a loops entry.
                int i = 0;
                while (i < this.conditions.size()) {
                    SceneCondition sceneCondition = this.conditions.get(i);
                    List<Object> expr = sceneCondition.getExpr();
                    if (expr != null && expr.size() > 0) {
                        int j = 0;
                        while (j < expr.size()) {
                            Object obj = expr.get(j);
                            if (obj instanceof JSONObject) {
                                JSONObject loopsObject = (JSONObject) obj;
                                String loops = loopsObject.getString("loops");
                                if (loops != null) {
                                    StringBuilder rotated = new StringBuilder();
                                    // For example, "1100000" becomes "1000001". An empty loops
                                    // string throws from substring(1) and lands in the catch.
                                    rotated.append(loops.substring(1));
                                    rotated.append(loops.substring(0, 1));
                                    loopsObject.put("loops", rotated.toString());
                                }
                                break;
                            }
                            j++;
                        }
                    }
                    // Re-setting the expression and removing then re-adding at index i leaves
                    // order and size unchanged. The list must be mutable, or the catch takes over.
                    sceneCondition.setExpr(expr);
                    this.conditions.remove(i);
                    this.conditions.add(i, sceneCondition);
                    i++;
                }
            }
            sceneBean.setConditions(this.conditions);
            sceneBean.setActions(this.actions);
            sceneBean.setMatchType(this.matchType);
            sceneBean.setBoundForPanel(this.boundForPanel);
            if (this.preConditions != null && this.preConditions.size() > 0) {
                // Every precondition is rotated, skipping null entries and null expressions.
                for (int i = 0; i < this.preConditions.size(); i++) {
                    PreCondition preCondition = this.preConditions.get(i);
                    if (preCondition != null) {
                        PreConditionExpr preConditionExpr = preCondition.getExpr();
                        if (preConditionExpr != null) {
                            String loops = preConditionExpr.getLoops();
                            if (loops != null) {
                                StringBuilder rotated = new StringBuilder();
                                rotated.append(loops.substring(1));
                                rotated.append(loops.substring(0, 1));
                                preConditionExpr.setLoops(rotated.toString());
                            }
                        }
                    }
                }
            }
            sceneBean.setPreConditions(this.preConditions);
            sceneBean.setLocalLinkage(this.localLinkage);
            sceneBean.setNewLocalScene(this.newLocalScene);
            sceneBean.setRuleGenre(this.ruleGenre);
            sceneBean.setCoverIcon(this.coverIcon);
            sceneBean.setDisplayColor(this.displayColor);
            sceneBean.setDisableTime(this.disableTime);
            sceneBean.setRecomDescription(this.recomDescription);
            sceneBean.setRecomCoefficient(this.recomCoefficient);
            return sceneBean;
        } catch (Exception e) {
            e.printStackTrace();
            SceneBean fallbackBean = new SceneBean();
            fallbackBean.setId(this.id);
            fallbackBean.setName(this.name);
            fallbackBean.setCode(this.code);
            fallbackBean.setEnabled(this.enabled);
            fallbackBean.setBackground(this.background);
            fallbackBean.setStickyOnTop(this.stickyOnTop);
            fallbackBean.setConditions(this.conditions);
            fallbackBean.setActions(this.actions);
            fallbackBean.setMatchType(this.matchType);
            fallbackBean.setBoundForPanel(this.boundForPanel);
            fallbackBean.setPreConditions(this.preConditions);
            fallbackBean.setLocalLinkage(this.localLinkage);
            fallbackBean.setNewLocalScene(this.newLocalScene);
            fallbackBean.setRuleGenre(this.ruleGenre);
            fallbackBean.setCoverIcon(this.coverIcon);
            fallbackBean.setDisplayColor(this.displayColor);
            fallbackBean.setDisableTime(this.disableTime);
            fallbackBean.setRecomDescription(this.recomDescription);
            fallbackBean.setRecomCoefficient(this.recomCoefficient);
            return fallbackBean;
        }
    }

    /**
     * Same copy as convert, but sets sign instead of commonField, which is left as it was.
     */
    public void convertSign(SceneBean sceneBean, String sign) {
        this.id = sceneBean.getId();
        this.name = sceneBean.getName();
        this.code = sceneBean.getCode();
        this.enabled = sceneBean.isEnabled();
        this.background = sceneBean.getBackground();
        this.stickyOnTop = sceneBean.isStickyOnTop();
        this.conditions = sceneBean.getConditions();
        this.actions = sceneBean.getActions();
        this.matchType = sceneBean.getMatchType();
        this.boundForPanel = sceneBean.isBoundForPanel();
        this.preConditions = sceneBean.getPreConditions();
        this.localLinkage = sceneBean.isLocalLinkage();
        this.newLocalScene = sceneBean.isNewLocalScene();
        this.ruleGenre = sceneBean.getRuleGenre();
        this.coverIcon = sceneBean.getCoverIcon();
        this.displayColor = sceneBean.getDisplayColor();
        this.disableTime = sceneBean.getDisableTime();
        this.recomDescription = sceneBean.getRecomDescription();
        this.recomCoefficient = sceneBean.getRecomCoefficient();
        this.sign = sign;
    }
}
