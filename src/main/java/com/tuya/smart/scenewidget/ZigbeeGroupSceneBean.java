/*
 * A serializable copy of a SceneBean's fields. convert or convertSign fills it from a SceneBean
 * plus one extra string, and transform builds a new SceneBean from the stored fields. On the way
 * back, transform rotates "loops" strings left by one character, both in condition expressions and
 * in precondition expressions. The rotation edits the stored list elements in place, so a second
 * transform call on the same object rotates them again. Neither commonField nor sign is written
 * into the SceneBean that transform returns.
 */
package com.tuya.smart.scenewidget;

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

    public String id;
    public String name;
    public String code;
    public boolean enabled;
    public String background;

    public boolean stickyOnTop;

    public List<SceneCondition> conditions;
    public List<SceneTask> actions;

    public int matchType;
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
     * Set only by convert; convertSign leaves it as it was.
     */
    public String commonField;
    /**
     * Set only by convertSign; convert leaves it as it was, so an earlier sign survives a later
     * convert call.
     */
    public String sign;

    /**
     * Copies the scene's fields one by one by assigning the getter results, then stores
     * commonField; sign is not touched.
     */
    public void convert(SceneBean bean, String commonField) {
        this.id = bean.getId();
        this.name = bean.getName();
        this.code = bean.getCode();
        this.enabled = bean.isEnabled();
        this.background = bean.getBackground();
        this.stickyOnTop = bean.isStickyOnTop();
        this.conditions = bean.getConditions();
        this.actions = bean.getActions();
        this.matchType = bean.getMatchType();
        this.boundForPanel = bean.isBoundForPanel();
        this.preConditions = bean.getPreConditions();
        this.localLinkage = bean.isLocalLinkage();
        this.newLocalScene = bean.isNewLocalScene();
        this.ruleGenre = bean.getRuleGenre();
        this.coverIcon = bean.getCoverIcon();
        this.displayColor = bean.getDisplayColor();
        this.disableTime = bean.getDisableTime();
        this.recomDescription = bean.getRecomDescription();
        this.recomCoefficient = bean.getRecomCoefficient();
        this.commonField = commonField;
    }

    /**
     * Same field list as convert, but stores sign instead of commonField.
     */
    public void convertSign(SceneBean bean, String sign) {
        this.id = bean.getId();
        this.name = bean.getName();
        this.code = bean.getCode();
        this.enabled = bean.isEnabled();
        this.background = bean.getBackground();
        this.stickyOnTop = bean.isStickyOnTop();
        this.conditions = bean.getConditions();
        this.actions = bean.getActions();
        this.matchType = bean.getMatchType();
        this.boundForPanel = bean.isBoundForPanel();
        this.preConditions = bean.getPreConditions();
        this.localLinkage = bean.isLocalLinkage();
        this.newLocalScene = bean.isNewLocalScene();
        this.ruleGenre = bean.getRuleGenre();
        this.coverIcon = bean.getCoverIcon();
        this.displayColor = bean.getDisplayColor();
        this.disableTime = bean.getDisableTime();
        this.recomDescription = bean.getRecomDescription();
        this.recomCoefficient = bean.getRecomCoefficient();
        this.sign = sign;
    }

    /**
     * If any step in the try block throws, the catch block rebuilds the bean without the loops
     * rotation. Rotations already applied to earlier elements stay applied, because they changed
     * the stored objects directly.
     */
    public SceneBean transform() {
        SceneBean bean;
        try {
            bean = new SceneBean();
            bean.setId(id);
            bean.setName(name);
            bean.setCode(code);
            bean.setEnabled(enabled);
            bean.setBackground(background);
            bean.setStickyOnTop(stickyOnTop);

            if (conditions != null && conditions.size() > 0) {
                for (int i = 0; i < conditions.size(); i++) {
                    SceneCondition c = conditions.get(i);
                    List<Object> expr = c.getExpr();
                    if (expr != null && expr.size() > 0) {
                        for (int j = 0; j < expr.size(); j++) {
                            Object object = expr.get(j);
                            // Only the first JSONObject in each expression list is examined; the
                            // break below stops the scan whether or not it had a loops key.
                            if (object instanceof JSONObject) {
                                JSONObject jo = (JSONObject) object;
                                String loops = jo.getString("loops");
                                if (loops != null) {
                                    // Moves the first character to the end, e.g. "1000000" becomes
                                    // "0000001". An empty loops string makes substring throw,
                                    // which sends control to the catch block.
                                    String newLoops = loops.substring(1) + loops.substring(0, 1);
                                    jo.put("loops", newLoops);
                                }
                                break;
                            }
                        }
                    }
                    // Writes the same expression list back and puts the same condition object back
                    // at index i, so the list size and the loop index stay valid. An unmodifiable
                    // list would throw here and fall through to the catch block.
                    c.setExpr(expr);
                    conditions.remove(i);
                    conditions.add(i, c);
                }
            }
            bean.setConditions(conditions);
            bean.setActions(actions);
            bean.setMatchType(matchType);
            bean.setBoundForPanel(boundForPanel);
            // Null entries and null expressions are skipped; every non-null loops string gets the
            // same one-character left rotation as above.
            if (preConditions != null && preConditions.size() > 0) {
                for (int i = 0; i < preConditions.size(); i++) {
                    PreCondition p = preConditions.get(i);
                    if (p != null) {
                        PreConditionExpr expr = p.getExpr();
                        if (expr != null) {
                            String loops = expr.getLoops();
                            if (loops != null) {
                                String newLoops = loops.substring(1) + loops.substring(0, 1);
                                expr.setLoops(newLoops);
                            }
                        }
                    }
                }
            }
            bean.setPreConditions(preConditions);
            bean.setLocalLinkage(localLinkage);
            bean.setNewLocalScene(newLocalScene);
            bean.setRuleGenre(ruleGenre);
            bean.setCoverIcon(coverIcon);
            bean.setDisplayColor(displayColor);
            bean.setDisableTime(disableTime);
            bean.setRecomDescription(recomDescription);
            bean.setRecomCoefficient(recomCoefficient);
        } catch (Exception e) {
            e.printStackTrace();
            bean = new SceneBean();
            bean.setId(id);
            bean.setName(name);
            bean.setCode(code);
            bean.setEnabled(enabled);
            bean.setBackground(background);
            bean.setStickyOnTop(stickyOnTop);
            bean.setConditions(conditions);
            bean.setActions(actions);
            bean.setMatchType(matchType);
            bean.setBoundForPanel(boundForPanel);
            bean.setPreConditions(preConditions);
            bean.setLocalLinkage(localLinkage);
            bean.setNewLocalScene(newLocalScene);
            bean.setRuleGenre(ruleGenre);
            bean.setCoverIcon(coverIcon);
            bean.setDisplayColor(displayColor);
            bean.setDisableTime(disableTime);
            bean.setRecomDescription(recomDescription);
            bean.setRecomCoefficient(recomCoefficient);
        }
        return bean;
    }
}
