package com.tuya.smart.scene.base.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.bean.scene.PreCondition;
import com.tuya.smart.home.sdk.bean.scene.PreConditionExpr;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ZigbeeGroupSceneBeanTest {

    private static ZigbeeGroupSceneBean groupScene(String loops, String preLoops) {
        JSONObject timer = new JSONObject();
        timer.put("loops", loops);
        SceneCondition condition = new SceneCondition();
        condition.setExpr(new ArrayList<Object>(Collections.singletonList(timer)));
        PreConditionExpr expr = new PreConditionExpr();
        expr.setLoops(preLoops);
        PreCondition pre = new PreCondition();
        pre.setExpr(expr);
        SceneBean scene = new SceneBean();
        scene.setId("s1");
        scene.setName("Night");
        scene.setConditions(new ArrayList<>(Collections.singletonList(condition)));
        scene.setPreConditions(new ArrayList<>(Collections.singletonList(pre)));
        ZigbeeGroupSceneBean bean = new ZigbeeGroupSceneBean();
        bean.convertSign(scene, "sign");
        return bean;
    }

    @Test
    public void transformRotatesTheWeekMasksByOneDay() {
        SceneBean scene = groupScene("1000001", "0111110").transform();

        assertEquals("Night", scene.getName());
        JSONObject timer = (JSONObject) scene.getConditions().get(0).getExpr().get(0);
        assertEquals("0000011", timer.getString("loops"));
        assertEquals("1111100", scene.getPreConditions().get(0).getExpr().getLoops());
    }

    @Test
    public void anEmptyMaskFallsBackToAPlainCopy() {
        ZigbeeGroupSceneBean bean = groupScene("", "0111110");
        List<SceneCondition> conditions = bean.conditions;

        SceneBean scene = bean.transform();

        assertEquals("s1", scene.getId());
        assertSame(conditions, scene.getConditions());
        assertEquals("0111110", scene.getPreConditions().get(0).getExpr().getLoops());
    }
}
