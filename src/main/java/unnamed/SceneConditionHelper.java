/*
 * Helpers for scene conditions. They decide whether a condition may be added to a list, and they
 * turn a condition's expression plus device task definitions into a ConditionBeanWrapper.
 * canAddCondition first applies the external conflict check and then allows at most one condition
 * of the kinds isSunCondition recognizes. buildPowerCondition and buildMatchingWrapper both scan
 * the condition's expr entries, take a dp id from the first element of each list entry, and return
 * a wrapper built from the first task that matches, or null when none does.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.home.sdk.bean.scene.ConditionExtraInfoBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.dev.TaskListBean;
import com.tuya.smart.scene.WiserSpotPriceManager;
import com.tuya.smart.scene.base.bean.ConditionBeanWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 场景条件辅助类
 */
public class SceneConditionHelper {

    /**
     * 判断条件是否可以添加到当前条件集合（包含天气和日出日落的冲突检测）
     * 先检查基础冲突，再检查天气/日出日落的特殊规则
     */
    public static boolean canAddCondition(List<SceneCondition> conditionDevices, SceneCondition condition) {
        // 基础冲突检测
        if (WiserSpotPriceManager.conflicts(conditionDevices, condition)) {
            // A conflict reported by the external check rejects the condition before any sun rule
            // is looked at.
            return false;
        }

        // 普通条件，无额外冲突
        if (!isSunCondition(condition)) {
            return true;
        }

        // 天/日出日落条件，检查是否已存在同类型条件
        if (conditionDevices != null && !conditionDevices.isEmpty()) {
            // A sun-type condition is rejected if the list already holds any sun-type one, so a
            // list built only through this method holds at most one. A null or empty list always
            // allows it.
            for (int i = 0; i < conditionDevices.size(); i++) {
                if (isSunCondition(conditionDevices.get(i))) {
                    return false; // 已存在同类型条件，不可重复添加
                }
            }
        }

        return true;
    }

    /**
     * 快捷方法：按实体类型和子ID构造条件后判断是否可以添加
     */
    public static boolean canAddEntityCondition(List<SceneCondition> conditionDevices, int entityType, String entitySubIds) {
        // 1. 构造条件实体
        SceneCondition tempCondition = new SceneCondition();
        // Only entity type and sub ids are set, so the conflict check sees a condition with every
        // other field left at its default.
        tempCondition.setEntityType(entityType);
        tempCondition.setEntitySubIds(entitySubIds);

        // 2. 调用核心校验方法
        return canAddCondition(conditionDevices, tempCondition);
    }

    /**
     * 判断是否为天气/日出日落条件
     */
    public static boolean isSunCondition(SceneCondition condition) {
        // 天气类条件类型：10、16、6
        List<Integer> weatherTypes = new ArrayList<Integer>() {{
            add(10);
            add(16);
            add(6);
        }};
        // The type list is rebuilt on each call, and contains matches by equals, so types 10, 16
        // and 6 match by value. Type 3 counts only when its sub ids are exactly sunsetrise, and a
        // null sub id never matches. A null condition throws NullPointerException here.
        if (weatherTypes.contains(condition.getEntityType())) {
            return true;
        }

        // 日出日落：entityType=3 且 子ID为sunsetrise
        return condition.getEntityType() == 3
                && TextUtils.equals(condition.getEntitySubIds(), "sunsetrise");
    }

    /**
     * 检测条件集合中是否包含多个天气/日出日落条件
     */
    public static boolean hasMultipleSunConditions(List<SceneCondition> conditionDevices) {
        // 空集合直接返回false
        if (conditionDevices == null || conditionDevices.isEmpty()) {
            return false;
        }

        // Example: for types [10, 1, 3 with sunsetrise], the 10 is counted first and the type-3
        // entry second, which returns true at once without reading further.
        int sunConditionCount = 0;
        for (int i = 0; i < conditionDevices.size(); i++) {
            if (isSunCondition(conditionDevices.get(i))) {
                sunConditionCount++;
                // 发现第二个就提前返回true，无需继续遍历
                if (sunConditionCount > 1) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 从原始动作列表构建电力相关条件
     */
    public static ConditionBeanWrapper buildPowerCondition(Context context, SceneCondition sceneCondition, List<TaskListBean> originalActions) {
        // 电力相关字段匹配规则
        String powerDay115 = "powerTagDay115";
        // Patterns are matched with contains, so a dp id holding the pattern anywhere matches. The
        // two stat patterns become statOfDay17 and statOfMonth17 once dp is removed.
        String powerMonth115 = "powerTagMonth115";
        String powerDay114 = "powerTagDay114";
        String powerMonth114 = "powerTagMonth114";
        String powerTotal = "powerTagTotalPower9";
        String goneElectricDay = "dpStatOfDay17".replace("dp", "");
        String goneElectricMonth = "dpStatOfMonth17".replace("dp", "");

        // getExpr must not be null, because the loop iterates it directly.
        List<Object> exprs = sceneCondition.getExpr();
        for (Object obj : exprs) {
            if (!(obj instanceof List)) {
                continue;
            }

            List<Object> expr = (List<Object>) obj;
            // Example: a first element "$dp12" yields the id "12".
            String targetDpId = String.valueOf(expr.get(0)).replace("$dp", "");
            if (targetDpId == null) {
                break; // 无目标DPID，跳出循环
            }

            // For each expr entry, every action is tried in list order. The first action whose
            // name equals the localized label paired with a matching pattern ends the whole
            // method.
            for (int i = 0; i < originalActions.size(); i++) {
                TaskListBean originalAction = originalActions.get(i);
                String dpId = targetDpId;

                // 匹配电力相关字段与动作名称
                boolean isMatch = false;
                // Day and month consumption labels are each reached by two patterns, the 114 ones
                // and the stat ones. Every match builds the same wrapper from the same action, so
                // the order of these checks does not change the result.
                if (dpId.contains(powerDay115) && context.getString(ErrorStringRes.wiser_day_production_amount).equals(originalAction.getName())) {
                    isMatch = true;
                } else if (dpId.contains(powerMonth115) && context.getString(ErrorStringRes.wiser_month_production_amount).equals(originalAction.getName())) {
                    isMatch = true;
                } else if (dpId.contains(powerDay114) && context.getString(ErrorStringRes.wiser_day_consumption_amount).equals(originalAction.getName())) {
                    isMatch = true;
                } else if (dpId.contains(powerMonth114) && context.getString(ErrorStringRes.wiser_month_consumption_amount).equals(originalAction.getName())) {
                    isMatch = true;
                } else if (dpId.contains(powerTotal) && context.getString(ErrorStringRes.wiser_total_active_power).equals(originalAction.getName())) {
                    isMatch = true;
                } else if (dpId.contains(goneElectricDay) && context.getString(ErrorStringRes.wiser_day_consumption_amount).equals(originalAction.getName())) {
                    isMatch = true;
                } else if (dpId.contains(goneElectricMonth) && context.getString(ErrorStringRes.wiser_month_consumption_amount).equals(originalAction.getName())) {
                    isMatch = true;
                }

                if (isMatch) {
                    // 构建条件包装器
                    return buildWrapperFromBean(originalAction, sceneCondition, expr);
                }
            }
        }

        return null;
    }

    /**
     * 从原始动作构建条件包装器
     */
    public static ConditionBeanWrapper buildWrapperFromBean(TaskListBean originalAction, SceneCondition sceneCondition, List<Object> currentExpr) {
        // 假设expr = [$dpid, 操作符, 值]
        ConditionBeanWrapper schemaBean = new ConditionBeanWrapper();
        // An expr entry with fewer than three elements throws IndexOutOfBoundsException at these
        // reads.
        schemaBean.setChoosedOperator(String.valueOf(currentExpr.get(1)));
        schemaBean.setChooseKey(currentExpr.get(2));
        schemaBean.setOperators(originalAction.getOperators());

        // 填充动作属性到包装器
        schemaBean.setDpId(originalAction.getDpId());
        // The sub id is the action's dp id with the prefix dp, so dp id 17 gives dp17.
        schemaBean.setEntitySubId("dp" + originalAction.getDpId());
        schemaBean.setEntityId(sceneCondition.getEntityId());
        schemaBean.setEntityName(originalAction.getName());
        schemaBean.setName(originalAction.getName());
        schemaBean.setEntityType(originalAction.getEntityType());

        originalAction.getTasks();
        ArrayList<Object> opt1Range = new ArrayList<>();
        ArrayList<String> range2Text = new ArrayList<>();

        // Unlike buildMatchingWrapper, this always serializes the value schema to JSON whatever
        // the type and leaves both range lists empty.
        String type = originalAction.getType();
        // 数值型取值范围
        schemaBean.setActDetail(JSON.toJSONString(originalAction.getValueSchemaBean()));

        // 填充最终属性
        schemaBean.setType(type);
        schemaBean.setId(originalAction.getId());
        schemaBean.setRangeKeys(opt1Range);
        schemaBean.setRangeValues(range2Text);

        return schemaBean;
    }


    /**
     * 从传感器动作列表找到对应的条件包装器
     */
    public static ConditionBeanWrapper buildMatchingWrapper(List<TaskListBean> actionDeviceList, SceneCondition sceneCondition, String entityId) {
        // Actions form the outer loop, so the winner is the first action in list order that
        // matches any expr entry, not the action matching the first entry.
        for (TaskListBean actionDevice : actionDeviceList) {
            List<Object> exprs = sceneCondition.getExpr();
            for (int i = 0; i < exprs.size(); i++) {
                Object expr = exprs.get(i);
                if (!(expr instanceof List)) {
                    continue;
                }

                List<?> condList = (List<?>) expr;
                List<?> condTemp = null;
                String targetDpId;

                // 根据实体类型处理条件结构（类型13的条件嵌套两层）
                if (sceneCondition.getEntityType() == 13) {
                    // For entity type 13, the [dp, operator, value] triple sits at index [0][0] of
                    // the entry. A flatter entry throws ClassCastException here.
                    condTemp = (List<?>) ((List<?>) condList.get(0)).get(0);
                    targetDpId = String.valueOf(condTemp.get(0)).replace("$dp", "");
                } else {
                    targetDpId = String.valueOf(condList.get(0)).replace("$dp", "");
                }

                // 匹配动作DPID与条件DPID
                if (!TextUtils.equals(String.valueOf(actionDevice.getDpId()), targetDpId)) {
                    // dp ids are compared as strings, so action dp id 5 matches "$dp5" but not
                    // "$dp05".
                    continue;
                }

                // 构建条件包装器
                ConditionBeanWrapper schemaBean = new ConditionBeanWrapper();

                // 处理原始类型/字符串类型（默认设置==操作符）
                if (TextUtils.equals(actionDevice.getType(), "raw") || TextUtils.equals(actionDevice.getType(), "string")) {
                    // For raw and string actions, the expression's operator and value are ignored,
                    // and the only operator offered is ==, with the dp id as the chosen key.
                    schemaBean.setChoosedOperator("==");
                    schemaBean.setChooseKey(String.valueOf(actionDevice.getDpId()));
                    List<String> tmp = new ArrayList<>();
                    tmp.add("==");
                    schemaBean.setOperators(tmp);
                } else {
                    // 根据实体类型设置操作符和值
                    if (sceneCondition.getEntityType() == 13) {
                        schemaBean.setChoosedOperator(String.valueOf(condTemp.get(1)));
                        schemaBean.setChooseKey(condTemp.get(2));
                        schemaBean.setOperators(actionDevice.getOperators());
                    } else {
                        schemaBean.setChoosedOperator(String.valueOf(condList.get(1)));
                        schemaBean.setChooseKey(condList.get(2));
                        schemaBean.setOperators(actionDevice.getOperators());
                    }
                }

                // 处理额外信息（如时间窗口）
                if (actionDevice.getCondCalExtraInfo() != null) {
                    ConditionExtraInfoBean infoBean = actionDevice.getCondCalExtraInfo();
                    // 类型13的条件设置时间窗口
                    if (sceneCondition.getEntityType() == 13) {
                        long time = sceneCondition.getExtraInfo() != null ? sceneCondition.getExtraInfo().getTimeWindow() : 0;
                        // For type 13, the condition's own time window replaces the one in the
                        // action's extra info, and a condition without extra info sets 0.
                        infoBean.setTimeWindow(time);
                    }
                    schemaBean.setExtraInfo(infoBean);
                }

                // 设置基础属性
                schemaBean.setDpId(actionDevice.getDpId());
                schemaBean.setEntitySubId("dp" + actionDevice.getDpId());
                schemaBean.setEntityId(entityId);
                schemaBean.setEntityName(actionDevice.getName());
                schemaBean.setName(actionDevice.getName());
                schemaBean.setEntityType(actionDevice.getEntityType());

                // 处理枚举/布尔值
                HashMap actions = actionDevice.getTasks();
                List<Object> opt1Range = new ArrayList<Object>();
                List range2Text = new ArrayList<>();
                String type = actionDevice.getType();
                if (TextUtils.equals(type, "bool")) {
                    // 布尔类型处理
                    for (Map.Entry entry : (Set<Map.Entry>) actions.entrySet()) {
                        // Keys and labels are added in the same pass, so they stay aligned index
                        // by index in the map's iteration order.
                        opt1Range.add(entry.getKey());
                        range2Text.add(entry.getValue());
                    }
                } else if (TextUtils.equals(type, "enum")) {
                    // 枚举类型处理（实体类型7按key排序）
                    if (actionDevice.getEntityType() == 7) {
                        // For entity type 7, enum keys are sorted numerically, so keys 2, 0, 1
                        // give range keys [0, 1, 2] with their labels in the same order. A
                        // non-Integer key fails the cast, and the catch then falls back to map
                        // order.
                        try {
                            List<Integer> tmpList = new ArrayList<>();
                            for (Object key : actionDevice.getTasks().keySet()) {
                                tmpList.add((Integer) key);
                            }
                            Collections.sort(tmpList);

                            opt1Range.addAll(tmpList);
                            for (Integer key : tmpList) {
                                range2Text.add(actionDevice.getTasks().get(key));
                            }
                        } catch (Exception e) {
                            // 排序失败时降级处理
                            for (Map.Entry entry : actionDevice.getTasks().entrySet()) {
                                opt1Range.add(entry.getKey());
                                range2Text.add(entry.getValue());
                            }
                            e.printStackTrace();
                        }
                    } else {
                        // 其他实体类型直接使用原枚举值
                        for (Map.Entry entry : actionDevice.getTasks().entrySet()) {
                            opt1Range.add(entry.getKey());
                            range2Text.add(entry.getValue());
                        }
                    }
                } else if (TextUtils.equals(type, "raw") || TextUtils.equals(type, "string")) {
                    // 原始类型/字符串类型处理
                    opt1Range.add(String.valueOf(actionDevice.getDpId()));
                    // raw and string actions get a single key, the dp id, labeled with the action
                    // name.
                    range2Text.add(String.valueOf(actionDevice.getName()));
                } else {
                    // 其他类型（数值型）处理
                    schemaBean.setActDetail(JSON.toJSONString(actionDevice.getValueSchemaBean()));
                }

                // 填充最终属性
                schemaBean.setType(type);
                // Types other than bool, enum, raw and string reach here with a value schema and
                // empty range lists.
                schemaBean.setId(actionDevice.getId());
                schemaBean.setRangeKeys(opt1Range);
                schemaBean.setRangeValues(range2Text);

                // Returns on the first match, so null results only after every action and every
                // entry have failed to match.
                return schemaBean;
            }
        }

        return null;
    }
}
