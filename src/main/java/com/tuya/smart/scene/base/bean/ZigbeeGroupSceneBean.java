/*
 * Holds a snapshot of a scene's fields plus one extra string, either a sign or a commonField, and
 * rebuilds a SceneBean from them. convertSign or convert fills the fields by assigning each
 * SceneBean getter's result, so the lists and objects stay shared rather than copied. transform
 * then builds a new SceneBean, rotating every "loops" mask it finds in the conditions and
 * preconditions one character to the left. If anything in that path throws, it falls back to a
 * plain field-by-field copy.
 */
package com.tuya.smart.scene.base.bean;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.bean.scene.PreCondition;
import com.tuya.smart.home.sdk.bean.scene.PreConditionExpr;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;

import java.io.Serializable;
import java.util.List;

public class ZigbeeGroupSceneBean implements Serializable {
    public String background;
    public String code;
    public List<SceneCondition> conditions;
    public List<SceneTask> actions;
    public String id;
    public String name;
    public boolean enabled;
    public boolean stickyOnTop;
    public int matchType;
    /**
     * sign is written only by convertSign and commonField only by convert; transform passes
     * neither of them on to the SceneBean it builds.
     */
    public String sign;
    public String commonField;
    public boolean boundForPanel;
    public List<PreCondition> preConditions;
    public boolean localLinkage;
    public boolean newLocalScene;
    public int ruleGenre;
    public String coverIcon;
    public String displayColor;
    public long disableTime;
    public String recomDescription;
    public int recomCoefficient;

    /**
     * Assigns the same fields as convert, but stores the given sign; commonField is left as it
     * was, so a value from an earlier convert call survives.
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

    /**
     * Mirrors convertSign field for field, but stores commonField instead of sign, and leaves any
     * earlier sign in place.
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
     * The rotation edits the JSONObject and PreConditionExpr instances held in this bean's own
     * lists, not copies of them. Each call therefore rotates the masks again: two calls on
     * "1000001" give "0000011" and then "0000110". The returned SceneBean shares those lists.
     */
    public SceneBean transform() {
        SceneBean sceneBean = null;
        try {
            sceneBean = new SceneBean();
            sceneBean.setId(this.id);
            sceneBean.setName(this.name);
            sceneBean.setCode(this.code);
            sceneBean.setEnabled(this.enabled);
            sceneBean.setBackground(this.background);
            sceneBean.setStickyOnTop(this.stickyOnTop);
            // For each condition, only the first JSONObject in its expr list is considered. Expr
            // entries of any other type are passed over unchanged.
            if (conditions != null && conditions.size() > 0) {
                for (int i = 0; i < conditions.size(); i++) {
                    SceneCondition condition = conditions.get(i);
                    List<Object> exprs = condition.getExpr();
                    if (exprs != null && exprs.size() > 0) {
                        for (int j = 0; j < exprs.size(); j++) {
                            Object exprObject = exprs.get(j);
                            if (exprObject instanceof JSONObject) {
                                JSONObject jsonObject = (JSONObject) exprObject;
                                String loops = jsonObject.getString("loops");
                                // An example: "1000001" becomes "000001" + "1" = "0000011". An
                                // empty mask makes substring(1) throw, which sends control to the
                                // catch block.
                                if (loops != null) {
                                    // move the first character of the loops mask to the end
                                    jsonObject.put("loops", loops.substring(1) + loops.substring(0, 1));
                                }
                                // The loop stops at the first JSONObject even when it has no
                                // "loops" key, so later JSONObjects in the same expr list are
                                // never rotated.
                                break;
                            }
                        }
                    }
                    // The condition is removed and re-inserted at the same index, so the list's
                    // order and size stay the same.
                    condition.setExpr(exprs);
                    conditions.remove(i);
                    conditions.add(i, condition);
                }
            }
            sceneBean.setConditions(conditions);
            sceneBean.setActions(actions);
            sceneBean.setMatchType(this.matchType);
            sceneBean.setBoundForPanel(this.boundForPanel);
            // Null preconditions and preconditions without an expr are skipped. The rest get the
            // same one-character left rotation as the condition masks.
            if (preConditions != null && preConditions.size() > 0) {
                for (int i = 0; i < preConditions.size(); i++) {
                    PreCondition preCondition = preConditions.get(i);
                    if (preCondition == null) continue;
                    PreConditionExpr preConditionExpr = preCondition.getExpr();
                    if (preConditionExpr == null) continue;
                    String loops = preConditionExpr.getLoops();
                    if (loops != null) {
                        preConditionExpr.setLoops(loops.substring(1) + loops.substring(0, 1));
                    }
                }
            }
            sceneBean.setPreConditions(preConditions);
            sceneBean.setLocalLinkage(localLinkage);
            sceneBean.setNewLocalScene(newLocalScene);
            sceneBean.setRuleGenre(ruleGenre);
            sceneBean.setCoverIcon(coverIcon);
            sceneBean.setDisplayColor(displayColor);
            sceneBean.setDisableTime(disableTime);
            sceneBean.setRecomDescription(recomDescription);
            sceneBean.setRecomCoefficient(recomCoefficient);
        } catch (Exception e) {
            e.printStackTrace();
            sceneBean = new SceneBean();
            sceneBean.setId(this.id);
            sceneBean.setName(this.name);
            sceneBean.setCode(this.code);
            sceneBean.setEnabled(this.enabled);
            sceneBean.setBackground(this.background);
            sceneBean.setStickyOnTop(this.stickyOnTop);
            sceneBean.setConditions(this.conditions);
            sceneBean.setActions(this.actions);
            sceneBean.setMatchType(this.matchType);
            sceneBean.setBoundForPanel(this.boundForPanel);
            sceneBean.setPreConditions(this.preConditions);
            sceneBean.setLocalLinkage(this.localLinkage);
            sceneBean.setNewLocalScene(this.newLocalScene);
            sceneBean.setRuleGenre(this.ruleGenre);
            sceneBean.setCoverIcon(this.coverIcon);
            sceneBean.setDisplayColor(this.displayColor);
            sceneBean.setDisableTime(this.disableTime);
            sceneBean.setRecomDescription(this.recomDescription);
            sceneBean.setRecomCoefficient(this.recomCoefficient);
        }
        return sceneBean;
    }
}
