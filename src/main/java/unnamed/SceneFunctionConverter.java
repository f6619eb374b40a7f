/*
 * Converts scene data from the home SDK into the wrapper beans the scene screens use, and turns a
 * chosen action or condition back into display text and the value maps stored on tasks and
 * conditions. The three createFunctionWrappers builders flatten each function's data points into
 * one wrapper per data point, and the task-aware builders use matchesExecutorKeys to find the task
 * that drives a function and copy its chosen value. The action methods read an ActionBeanWrapper's
 * chosen range value and, depending on the delay, percent and reverse-percent flags, either format
 * it for display or write it into keyed maps. All methods are static and the class keeps no state
 * of its own.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.device.bean.ValueSchemaBean;
import com.tuya.smart.home.sdk.bean.scene.ConditionExtraInfoBean;
import com.tuya.smart.home.sdk.bean.scene.FunctionDataPoint;
import com.tuya.smart.home.sdk.bean.scene.FunctionListBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.bean.scene.condition.ConditionListBean;
import com.tuya.smart.home.sdk.bean.scene.condition.property.EnumProperty;
import com.tuya.smart.home.sdk.bean.scene.condition.property.IProperty;
import com.tuya.smart.home.sdk.bean.scene.condition.property.ValueProperty;
import com.tuya.smart.scene.base.bean.ConditionBeanWrapper;
import com.tuya.smart.scene.base.bean.ExtraPropertyBean;
import com.tuya.smart.scene.base.bean.FunctionListBeanWrapper;
import com.tuya.smart.wiserlib.WiserPidUtil;
import com.tuyasmart.stencil.bean.ActionBeanWrapper;
import com.tuyasmart.stencil.bean.ConditionActionRespBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SceneFunctionConverter {
    /**
     * Builds one wrapper per data point of every function with no task applied, so no choice or
     * extra property is set here. Functions whose data point list is null or empty yield no
     * wrappers, yet still use up their index.
     */
    public static List<FunctionListBeanWrapper> createFunctionWrappers(
            List<FunctionListBean> functions) {
        List<FunctionListBeanWrapper> result = new ArrayList<>();
        
        for (int i = 0; i < functions.size(); i++) {
            FunctionListBean function = functions.get(i);
            if (function.getDataPoints() == null || function.getDataPoints().size() <= 0) {
                continue;
            }
            
            for (FunctionDataPoint dataPoint : function.getDataPoints()) {
                FunctionListBeanWrapper wrapper = new FunctionListBeanWrapper();
                
                // The id is the function's position in the input list, not a count of wrappers:
                // with functions [A with no data points, B with two], both of B's wrappers get id
                // 1.
                wrapper.setId(i);
                wrapper.setName(function.getFunctionName());
                wrapper.setFunctionType(function.getFunctionType());
                wrapper.setDpId(dataPoint.getDpId());
                
                HashMap<?, ?> tasks = dataPoint.getTasks();
                List<Object> keyList = new ArrayList<>();
                List<Object> valueList = new ArrayList<>();
                String type = dataPoint.getType();
                
                // Only bool and enum points list their choices; the keys and values come from the
                // point's task map in that map's iteration order, and for any other type both
                // lists stay empty.
                if (TextUtils.equals(type, "bool") || TextUtils.equals(type, "enum")) {
                    for (Map.Entry<?, ?> entry : tasks.entrySet()) {
                        keyList.add(entry.getKey());
                        valueList.add(entry.getValue());
                    }
                } else {
                    JSON.toJSONString(dataPoint.getValueSceheamData());
                }
                
                wrapper.setType(type);
                wrapper.setValueType(dataPoint.getValueType());
                wrapper.setRangeKeys(keyList);
                wrapper.setRangeValues(valueList);
                wrapper.setValueSchemaBean(dataPoint.getValueSceheamData());
                wrapper.setStepLowDpProperty(dataPoint.getStepLowDpProperty());
                wrapper.setStepHighDpProperty(dataPoint.getStepHighDpProperty());
                wrapper.setDpCode(dataPoint.getDpCode());
                wrapper.setEditable(dataPoint.isEditable());
                wrapper.setDefaultValue(dataPoint.getDefaultValue());
                
                // For products accepted by WiserPidUtil.isIRTVDeviceByPid, the step of the
                // wrapper's value schema is forced to 5.
                if (WiserPidUtil.isIRTVDeviceByPid(function.getProductId())) {
                    wrapper.getValueSceheamData().setStep(5);
                }
                
                result.add(wrapper);
            }
        }
        return result;
    }

    /**
     * Same flattening as createFunctionWrappers, plus it fills in the current selection from the
     * scene tasks: for each data point the first task whose executor keys match the function
     * supplies the chosen value and any extra display properties. A data point with no matching
     * task keeps no choice.
     */
    public static List<FunctionListBeanWrapper> createFunctionWrappersWithTasks(
            List<FunctionListBean> functions, List<SceneTask> tasks) {
        List<FunctionListBeanWrapper> result = new ArrayList<>();
        
        for (int i = 0; i < functions.size(); i++) {
            FunctionListBean function = functions.get(i);
            if (function.getDataPoints() == null || function.getDataPoints().size() <= 0) {
                continue;
            }
            
            for (FunctionDataPoint dataPoint : function.getDataPoints()) {
                FunctionListBeanWrapper wrapper = new FunctionListBeanWrapper();
                
                wrapper.setId(i);
                wrapper.setName(function.getFunctionName());
                wrapper.setFunctionType(function.getFunctionType());
                wrapper.setDpId(dataPoint.getDpId());
                
                HashMap<?, ?> tasksMap = dataPoint.getTasks();
                List<Object> keyList = new ArrayList<>();
                List<Object> valueList = new ArrayList<>();
                String type = dataPoint.getType();
                
                if (TextUtils.equals(type, "bool") || TextUtils.equals(type, "enum")) {
                    for (Map.Entry<?, ?> entry : tasksMap.entrySet()) {
                        keyList.add(entry.getKey());
                        valueList.add(entry.getValue());
                    }
                } else {
                    JSON.toJSONString(dataPoint.getValueSceheamData());
                }
                
                wrapper.setType(type);
                wrapper.setValueType(dataPoint.getValueType());
                wrapper.setRangeKeys(keyList);
                wrapper.setRangeValues(valueList);
                wrapper.setValueSchemaBean(dataPoint.getValueSceheamData());
                wrapper.setStepLowDpProperty(dataPoint.getStepLowDpProperty());
                wrapper.setStepHighDpProperty(dataPoint.getStepHighDpProperty());
                wrapper.setDpCode(dataPoint.getDpCode());
                wrapper.setEditable(dataPoint.isEditable());
                wrapper.setDefaultValue(dataPoint.getDefaultValue());
                
                if (WiserPidUtil.isIRTVDeviceByPid(function.getProductId())) {
                    wrapper.getValueSceheamData().setStep(5);
                }
                
                // Tasks are tried in list order and the loop stops at the first match, so if two
                // tasks cover the same function only the earlier one is used.
                for (SceneTask task : tasks) {
                    if (matchesExecutorKeys(task, function)) {
                        Map<String, Object> executor = task.getExtraProperty();
                        // An ExtraPropertyBean is made only when the task's extra property map has
                        // entries; rgba and functionCode are copied when present and must be
                        // strings, since they are cast.
                        if (executor != null && !executor.isEmpty()) {
                            ExtraPropertyBean extraProperty = new ExtraPropertyBean();
                            Object rgba = executor.get("rgba");
                            Object func = executor.get("functionCode");
                            
                            if (rgba != null) {
                                extraProperty.setRgba((String) rgba);
                            }
                            if (func != null) {
                                extraProperty.setFunctionCode((String) func);
                            }
                            wrapper.setExtraProperty(extraProperty);
                        }
                        
                        // The executor property map is keyed by the data point id as text, e.g. dp
                        // id 20 looks up "20"; a missing key gives a null choice.
                        String key = "" + wrapper.getDpId();
                        Object value = task.getExecutorProperty().get(key);
                        wrapper.setChooseKey(value);
                        break;
                    }
                }
                
                result.add(wrapper);
            }
        }
        return result;
    }

    /**
     * Builds wrappers only for functions whose data point ids match the given task's executor
     * keys, each carrying the task's value for its data point. Unlike the other two builders it
     * does not set the step low and high properties.
     */
    public static List<FunctionListBeanWrapper> createFunctionWrappersForTask(
            List<FunctionListBean> functions, SceneTask task) {
        List<FunctionListBeanWrapper> result = new ArrayList<>();
        
        for (int i = 0; i < functions.size(); i++) {
            FunctionListBean function = functions.get(i);
            if (function.getDataPoints() == null || function.getDataPoints().size() <= 0) {
                continue;
            }
            
            for (FunctionDataPoint dataPoint : function.getDataPoints()) {
                FunctionListBeanWrapper wrapper = new FunctionListBeanWrapper();
                
                wrapper.setId(i);
                wrapper.setName(function.getFunctionName());
                wrapper.setFunctionType(function.getFunctionType());
                wrapper.setDpId(dataPoint.getDpId());
                
                HashMap<?, ?> tasksMap = dataPoint.getTasks();
                List<Object> keyList = new ArrayList<>();
                List<Object> valueList = new ArrayList<>();
                String type = dataPoint.getType();
                
                if (TextUtils.equals(type, "bool") || TextUtils.equals(type, "enum")) {
                    for (Map.Entry<?, ?> entry : tasksMap.entrySet()) {
                        keyList.add(entry.getKey());
                        valueList.add(entry.getValue());
                    }
                } else {
                    JSON.toJSONString(dataPoint.getValueSceheamData());
                }
                
                wrapper.setType(type);
                wrapper.setValueType(dataPoint.getValueType());
                wrapper.setRangeKeys(keyList);
                wrapper.setRangeValues(valueList);
                wrapper.setValueSchemaBean(dataPoint.getValueSceheamData());
                wrapper.setDpCode(dataPoint.getDpCode());
                wrapper.setEditable(dataPoint.isEditable());
                wrapper.setDefaultValue(dataPoint.getDefaultValue());
                
                if (WiserPidUtil.isIRTVDeviceByPid(function.getProductId())) {
                    wrapper.getValueSceheamData().setStep(5);
                }
                
                // The match depends only on the function, not on the data point, so all of a
                // function's wrappers are kept or all are dropped.
                if (matchesExecutorKeys(task, function)) {
                    String key = "" + wrapper.getDpId();
                    Object value = task.getExecutorProperty().get(key);
                    wrapper.setChooseKey(value);
                    result.add(wrapper);
                }
            }
        }
        return result;
    }
    
    // True when the task's executor keys are exactly the function's data point ids
    public static boolean matchesExecutorKeys(SceneTask task, FunctionListBean function) {
        // The function must have a non-null data point list; the builders in this class skip
        // functions without data points before calling.
        List<FunctionDataPoint> dataPoints = function.getDataPoints();
        List<String> dpKeys = new ArrayList<>();
        List<String> executorKeys = new ArrayList<>();
        
        for (FunctionDataPoint dp : dataPoints) {
            dpKeys.add("" + dp.getDpId());
        }
        // Executor keys come from a key set, so they hold no duplicates; a function listing the
        // same dp id twice therefore never matches.
        executorKeys.addAll(task.getExecutorProperty().keySet());
        
        // Both lists are sorted as strings and compared through their toString text, so order does
        // not matter: dp ids 3, 20, 1 become [1, 20, 3], which equals the sorted executor keys
        // "20", "1", "3".
        Collections.sort(dpKeys);
        Collections.sort(executorKeys);
        return TextUtils.equals(dpKeys.toString(), executorKeys.toString());
    }

    /**
     * Shorthand for buildActionDisplayMapWithSuffix with the alternate display off and an empty
     * prefix.
     */
    public static Map<String, List<String>> buildActionDisplayMap(Context context, 
            ActionBeanWrapper actionWrapper, Boolean isPercent, Boolean isReversePercent,
            Boolean isDelay, Boolean isDelay2) {
        return buildActionDisplayMapWithSuffix(context, actionWrapper, isPercent, 
                isReversePercent, isDelay, isDelay2, false, "");
    }

    /**
     * Returns a single-entry map from the action's dp id as text to a list holding the action name
     * followed by one display string. The delay flags win over everything else, then the
     * value-type percent and reverse-percent flags, then plain formatting; useAlternateDisplay
     * replaces a plain value with prefixText followed by the city name from RegionUtils.
     */
    public static Map<String, List<String>> buildActionDisplayMapWithSuffix(Context context, 
            ActionBeanWrapper actionWrapper, Boolean isPercent, Boolean isReversePercent,
            Boolean isDelay, Boolean isDelay2, boolean useAlternateDisplay, String prefixText) {
        Map<String, List<String>> result = new HashMap<>();
        List<String> displayList = new ArrayList<>();
        
        displayList.add(actionWrapper.getName());
        
        // Either delay flag treats the chosen range value as a number of seconds, which must parse
        // as an int, and shows it through TimeFormatUtils.formatSeconds.
        if ((isDelay != null && isDelay) || (isDelay2 != null && isDelay2)) {
            int seconds = Integer.parseInt(actionWrapper.getChooseRangeValue());
            String timeText = TimeFormatUtils.formatSeconds(context, seconds);
            displayList.add(timeText);
        } else if (actionWrapper.getType().equals("value")) {
            ValueSchemaBean valueSchema = actionWrapper.getValueSceheamData();
            
            // Percent takes priority over reverse percent; both map the chosen value onto the
            // schema's min and max through ConditionCheckUtil.
            if (isPercent != null && isPercent) {
                String percentage = ConditionCheckUtil.calculatePercent(
                        Integer.parseInt(actionWrapper.getChooseRangeValue()), 
                        valueSchema.min, valueSchema.max);
                displayList.add(percentage);
            } else if (isReversePercent != null && isReversePercent) {
                String reversePct = ConditionCheckUtil.calculateReversePercent(
                        Integer.parseInt(actionWrapper.getChooseRangeValue()), 
                        valueSchema.min, valueSchema.max);
                displayList.add(reversePct);
            } else {
                // The scale is a power of ten for fixed-point values: scale 0 gives a divisor of 1
                // and the raw text is shown as is, while scale 1 turns a raw 235 into 23.5 with
                // one decimal.
                int scale = actionWrapper.getValueSceheamData().getScale();
                double divisor = Math.pow(10.0, scale);
                
                if (divisor == 1.0) {
                    if (useAlternateDisplay) {
                        displayList.add(prefixText + RegionUtils.getCityName());
                    } else {
                        String value = actionWrapper.getChooseRangeValue() + actionWrapper.getValueUnit();
                        displayList.add(value);
                    }
                } else if (useAlternateDisplay) {
                    displayList.add(prefixText + RegionUtils.getCityName());
                } else {
                    int rawValue = Integer.parseInt(actionWrapper.getChooseRangeValue());
                    double scaledValue = rawValue / divisor;
                    // String.format uses the default locale, so the decimal separator follows the
                    // device settings; the unit is appended after formatting.
                    String formatted = String.format("%." + scale + "f", scaledValue);
                    formatted += actionWrapper.getValueUnit();
                    displayList.add(formatted);
                }
            }
        } else {
            // Types other than value, such as bool or enum, show the chosen range value with the
            // unit directly.
            String defaultValue = actionWrapper.getChooseRangeValue() + actionWrapper.getValueUnit();
            displayList.add(defaultValue);
        }
        
        // Keyed by the dp id as text, the same form buildActionValueMap and addActionValueToMap
        // use for their keys.
        String key = "" + actionWrapper.getDpId();
        result.put(key, displayList);
        return result;
    }

    /**
     * Turns a chosen value into a single-entry map from the action's dp id as text to the value in
     * the form its type needs: text when the type is empty or unknown, an Integer for value, and
     * for bool either the original text or a Boolean.
     */
    public static Map buildActionValueMap(ActionBeanWrapper actionWrapper, Object value) {
        HashMap<String, Object> result = new HashMap<>();
        String type = actionWrapper.getType();
        
        if (TextUtils.isEmpty(type)) {
            String key = String.valueOf(actionWrapper.getDpId());
            result.put(key, String.valueOf(value));
        } else {
            String stringValue;
            switch (type) {
                case "bool":
                    // A bool value given as a String is stored as that string; any other object is
                    // converted by its text, so Boolean.TRUE becomes true and anything whose text
                    // is not "true", ignoring case, becomes false.
                    if (value instanceof String) {
                        stringValue = String.valueOf(value);
                        String key = String.valueOf(actionWrapper.getDpId());
                        result.put(key, stringValue);
                    } else {
                        stringValue = String.valueOf(value);
                        String key = String.valueOf(actionWrapper.getDpId());
                        result.put(key, Boolean.valueOf(stringValue));
                    }
                    break;
                case "value":
                    // The value must print as a whole number, e.g. "25" gives 25; text such as
                    // "2.5" throws NumberFormatException.
                    int intValue = Integer.parseInt(String.valueOf(value));
                    String key = String.valueOf(actionWrapper.getDpId());
                    result.put(key, intValue);
                    break;
                default:
                    stringValue = String.valueOf(value);
                    String key2 = String.valueOf(actionWrapper.getDpId());
                    result.put(key2, stringValue);
                    break;
            }
        }
        return result;
    }

    /**
     * Builds a one-line summary of a single action. A delay shows name:time, a value action with
     * either percent flag shows name:percentage, and every other case shows only the chosen value
     * plus unit, without the name.
     */
    public static String getActionSummary(Context context, ActionBeanWrapper actionWrapper, 
            Boolean isPercent, Boolean isReversePercent, Boolean isDelay) {
        StringBuilder builder = new StringBuilder();
        
        if (isDelay != null && isDelay) {
            int seconds = Integer.parseInt(actionWrapper.getChooseRangeValue());
            String timeText = TimeFormatUtils.formatSeconds(context, seconds);
            builder.append(actionWrapper.getName()).append(":").append(timeText).append(" / ");
        } else if (actionWrapper.getType().equals("value")) {
            ValueSchemaBean valueSchema = actionWrapper.getValueSceheamData();
            
            if (isPercent != null && isPercent) {
                String percentage = ConditionCheckUtil.calculatePercent(
                        Integer.parseInt(actionWrapper.getChooseRangeValue()), 
                        valueSchema.min, valueSchema.max);
                builder.append(actionWrapper.getName()).append(":").append(percentage).append(" / ");
            } else if (isReversePercent != null && isReversePercent) {
                String reversePct = ConditionCheckUtil.calculateReversePercent(
                        Integer.parseInt(actionWrapper.getChooseRangeValue()), 
                        valueSchema.min, valueSchema.max);
                builder.append(actionWrapper.getName()).append(":").append(reversePct).append(" / ");
            } else {
                String displayValue = actionWrapper.getChooseRangeValue() + actionWrapper.getValueUnit();
                builder.append(displayValue).append(" / ");
            }
        } else {
            String displayValue = actionWrapper.getChooseRangeValue() + actionWrapper.getValueUnit();
            builder.append(displayValue).append(" / ");
        }
        
        // Every branch ends with the " / " separator, so dropping the last three characters
        // removes exactly that separator.
        return builder.substring(0, builder.length() - 3);
    }

    /**
     * Returns a list holding one rule list, which starts with prefix joined to separator and then
     * holds the wrapper's chosen operator and the converted value; for string and raw types
     * nothing follows the operator.
     */
    public static List<Object> buildConditionValueList(ConditionBeanWrapper wrapper, 
            Object value, String prefix, String separator) {
        List<Object> result = new ArrayList<>();
        List<Object> rule = new ArrayList<>();
        String type = wrapper.getType();
        
        rule.add(prefix + separator);
        String operator = null;
        if (!TextUtils.equals(type, "raw") || !TextUtils.equals(type, "string")) {
            operator = wrapper.getChoosedOperator();
            rule.add(operator);
        }
        
        // An empty or null type keeps the value as text; bool becomes a Boolean, value an int that
        // must parse, and any other type text.
        if (TextUtils.isEmpty(type)) {
            String stringValue = String.valueOf(value);
            rule.add(stringValue);
        } else {
            String intValue;
            switch (type) {
                case "string":
                case "raw":
                    break;
                case "bool":
                    String boolValue = String.valueOf(value);
                    rule.add(Boolean.valueOf(boolValue));
                    break;
                case "value":
                    intValue = String.valueOf(value);
                    int parsed = Integer.parseInt(intValue);
                    rule.add(parsed);
                    break;
                default:
                    intValue = String.valueOf(value);
                    rule.add(intValue);
                    break;
            }
        }
        
        result.add(rule);
        return result;
    }

    /**
     * Records one action's value into actionMap under a group key, creating the group's inner map
     * on first use and reusing it afterwards so several actions accumulate; the same map is
     * returned. Delay uses countdown, the second delay countdown1, a value action with percent
     * uses percent and with reverse percent percent1, each inner map keyed by dp id as text.
     */
    public static Map<String, Object> addActionValueToMap(ActionBeanWrapper actionWrapper, 
            Boolean isPercent, Boolean isReversePercent, Boolean isDelay, Boolean isDelay2,
            Map<String, Object> actionMap) {
        final String value;
        
        // isDelay is checked before isDelay2, so with both set only countdown receives the entry.
        if (isDelay != null && isDelay) {
            value = "countdown";
            Object countdownObj = actionMap.get(value);
            
            Map<String, String> countdownMap;
            if (countdownObj == null) {
                countdownMap = new HashMap<>();
            } else {
                // An existing group entry is cast to a map of strings, so whatever stored it there
                // must have stored a Map.
                countdownMap = (Map<String, String>) countdownObj;
            }
            
            countdownMap.put(String.valueOf(actionWrapper.getDpId()), actionWrapper.getChooseRangeValue());
            actionMap.put(value, countdownMap);
        } else if (isDelay2 != null && isDelay2) {
            value = "countdown1";
            Object countdown1Obj = actionMap.get(value);
            
            Map<String, String> countdown1Map;
            if (countdown1Obj == null) {
                countdown1Map = new HashMap<>();
            } else {
                countdown1Map = (Map<String, String>) countdown1Obj;
            }
            
            countdown1Map.put(String.valueOf(actionWrapper.getDpId()), actionWrapper.getChooseRangeValue());
            actionMap.put(value, countdown1Map);
        } else if (actionWrapper.getType().equals("value")) {
            ValueSchemaBean valueSchema = actionWrapper.getValueSceheamData();
            
            if (isPercent != null && isPercent) {
                value = "percent";
                Object percentObj = actionMap.get(value);
                
                Map<String, String> percentMap;
                if (percentObj == null) {
                    percentMap = new HashMap<>();
                } else {
                    percentMap = (Map<String, String>) percentObj;
                }
                
                // The percent group stores the computed percentage text, not the raw chosen value
                // as the countdown groups do.
                String percentage = ConditionCheckUtil.calculatePercent(
                        Integer.parseInt(actionWrapper.getChooseRangeValue()),
                        valueSchema.min, valueSchema.max);
                percentMap.put(String.valueOf(actionWrapper.getDpId()), percentage);
                actionMap.put(value, percentMap);
            } else if (isReversePercent != null && isReversePercent) {
                value = "percent1";
                Object percent1Obj = actionMap.get(value);
                
                Map<String, String> percent1Map;
                if (percent1Obj == null) {
                    percent1Map = new HashMap<>();
                } else {
                    percent1Map = (Map<String, String>) percent1Obj;
                }
                
                String reversePercentage = ConditionCheckUtil.calculateReversePercent(
                        Integer.parseInt(actionWrapper.getChooseRangeValue()),
                        valueSchema.min, valueSchema.max);
                percent1Map.put(String.valueOf(actionWrapper.getDpId()), reversePercentage);
                actionMap.put(value, percent1Map);
            }
        }
        return actionMap;
    }

    /**
     * Builds the extra info for a condition: the temperature unit defaults from RegionUtils and is
     * overridden, like the city name, by the wrapper's own non-empty values. Entity type 7 stores
     * the value as the delay time, and value conditions add percent and reverse-percent maps keyed
     * by dp id as text.
     */
    public static ConditionExtraInfoBean buildConditionExtraInfo(ConditionBeanWrapper wrapper,
            Boolean isPercent, Boolean isReversePercent, Object value, String defaultValue) {
        ConditionExtraInfoBean result = new ConditionExtraInfoBean();
        result.setTempUnit(RegionUtils.getDefaultTempUnit());
        
        ConditionExtraInfoBean existingInfo = wrapper.getExtraInfo();
        if (existingInfo != null) {
            if (!TextUtils.isEmpty(existingInfo.getTempUnit())) {
                result.setTempUnit(existingInfo.getTempUnit());
            }
            if (!TextUtils.isEmpty(existingInfo.getCityName())) {
                result.setCityName(existingInfo.getCityName());
            }
        }
        
        if (wrapper.getEntityType() == 7) {
            result.setDelayTime(String.valueOf(value));
        }
        
        if (wrapper.getType().equals("value")) {
            ValueSchemaBean valueSchema = wrapper.getValueSceheamData();
            
            // Both percent flags are checked independently, so with both set both percent and
            // percent1 are filled. The value must be an Integer here because it is cast.
            if (isPercent != null && isPercent) {
                HashMap<String, Object> percentMap = new HashMap<>();
                String percentage = ConditionCheckUtil.calculatePercent((Integer) value, 
                        valueSchema.min, valueSchema.max);
                percentMap.put("" + wrapper.getDpId(), percentage);
                result.setPercent(percentMap);
            }
            
            if (isReversePercent != null && isReversePercent) {
                HashMap<String, Object> reversePercentMap = new HashMap<>();
                String reversePercentage = ConditionCheckUtil.calculateReversePercent(
                        (Integer) value, valueSchema.min, valueSchema.max);
                reversePercentMap.put("" + wrapper.getDpId(), reversePercentage);
                result.setPercent1(reversePercentMap);
            }
        }
        
        return result;
    }

    /**
     * Turns SDK condition list beans into wrappers; a null list gives an empty list. ValueProperty
     * becomes type value and EnumProperty type enum, each with the property's JSON as detail; any
     * other property gets empty type and detail and no schema on the response bean.
     */
    public static List<ConditionBeanWrapper> convertConditionListToWrappers(
            ArrayList<ConditionListBean> conditions) {
        List<ConditionBeanWrapper> result = new ArrayList<>();
        
        if (conditions == null) {
            return result;
        }
        
        for (ConditionListBean conditionBean : conditions) {
            ConditionActionRespBean respBean = new ConditionActionRespBean();
            IProperty property = conditionBean.getProperty();
            SchemaBean schemaBean = new SchemaBean();
            
            List<Object> keyList = new ArrayList<>();
            List<Object> valueList = new ArrayList<>();
            String actDetail;
            String type;
            
            if (property instanceof ValueProperty) {
                ValueProperty valueProperty = (ValueProperty) property;
                actDetail = JSON.toJSONString(valueProperty);
                schemaBean.setProperty(actDetail);
                schemaBean.setCode(conditionBean.getType());
                schemaBean.setName(conditionBean.getName());
                respBean.setProperty(schemaBean);
                type = "value";
            } else if (property instanceof EnumProperty) {
                EnumProperty enumProperty = (EnumProperty) property;
                actDetail = JSON.toJSONString(enumProperty);
                schemaBean.setProperty(actDetail);
                schemaBean.setCode(conditionBean.getType());
                schemaBean.setName(conditionBean.getName());
                respBean.setProperty(schemaBean);
                Map<?, ?> enums = enumProperty.getEnums();
                
                // Enum choices go into parallel key and value lists in the enums map's iteration
                // order, so index i of one list matches index i of the other.
                for (Map.Entry<?, ?> entry : enums.entrySet()) {
                    keyList.add(entry.getKey());
                    valueList.add(entry.getValue());
                }
                type = "enum";
            } else {
                actDetail = "";
                type = "";
            }
            
            respBean.setEntitySubId(conditionBean.getType());
            respBean.setEntityType(conditionBean.getEntityType());
            respBean.setEntityName(conditionBean.getEntityName());
            ConditionBeanWrapper wrapper = new ConditionBeanWrapper(respBean);
            
            wrapper.setType(type);
            wrapper.setRangeKeys(keyList);
            wrapper.setRangeValues(valueList);
            wrapper.setActDetail(actDetail);
            
            // A fresh extra info replaces whatever the wrapper held; it gets the region's default
            // unit when the wrapper had no extra info, the constant DEFAULT_TEMP_UNIT when its
            // unit was null, and no unit otherwise.
            ConditionExtraInfoBean extraInfo = new ConditionExtraInfoBean();
            if (wrapper.getExtraInfo() == null) {
                extraInfo.setTempUnit(RegionUtils.getDefaultTempUnit());
            } else if (wrapper.getExtraInfo().getTempUnit() == null) {
                extraInfo.setTempUnit(RegionUtils.DEFAULT_TEMP_UNIT);
            }
            
            wrapper.setId(conditionBean.getId());
            wrapper.setExtraInfo(extraInfo);
            wrapper.setOperators(conditionBean.getOperators());
            wrapper.setIconUrl(conditionBean.getNewIcon());
            result.add(wrapper);
        }
        return result;
    }

    /**
     * Shorthand for formatConditionValueWithMode with the delay mode off.
     */
    public static String formatConditionValue(String pid, ConditionBeanWrapper wrapper,
            Boolean isPercent, Boolean isReversePercent) {
        return formatConditionValueWithMode(pid, wrapper, isPercent, isReversePercent, Boolean.FALSE);
    }

    /**
     * Formats a condition's chosen value for display, starting with the operator's display text
     * for value conditions. Percent, reverse percent and delay return early without a unit;
     * otherwise the value is shown, scaled when its schema has a scale, and the unit is appended
     * whenever anything was written.
     */
    public static String formatConditionValueWithMode(String pid, ConditionBeanWrapper wrapper,
            Boolean isPercent, Boolean isReversePercent, Boolean isDelay) {
        StringBuilder builder = new StringBuilder();
        String conditionValue = wrapper.getChooseRangeValue();
        
        if (wrapper.getType().equals("value")) {
            String operator = wrapper.getChoosedOperator();
            if (!TextUtils.isEmpty(operator)) {
                String displayOperator = SceneTaskUtils.getOperatorDisplay(operator);
                builder.append(displayOperator);
            }
            
            ValueSchemaBean valueSchema = wrapper.getValueSceheamData();
            // When a percent flag is set but the value is empty, nothing returns here and the
            // method goes on to the common path below, which then adds only the unit, and only if
            // the operator was written.
            if (isPercent != null && isPercent) {
                if (!TextUtils.isEmpty(conditionValue)) {
                    String percentage = ConditionCheckUtil.calculatePercent(
                            Integer.parseInt(conditionValue), valueSchema.min, valueSchema.max);
                    builder.append(percentage);
                    return builder.toString();
                }
            } else if (isReversePercent != null && isReversePercent) {
                if (!TextUtils.isEmpty(conditionValue)) {
                    String reversePercentage = ConditionCheckUtil.calculateReversePercent(
                            Integer.parseInt(conditionValue), valueSchema.min, valueSchema.max);
                    builder.append(reversePercentage);
                    return builder.toString();
                }
            } else if (isDelay && !TextUtils.isEmpty(conditionValue)) {
                int seconds = Integer.parseInt(conditionValue);
                String timeText = TimeFormatUtils.formatSeconds(ServiceLocator.getContext(), seconds);
                builder.append(timeText);
                return builder.toString();
            }
        }
        
        if (!TextUtils.isEmpty(conditionValue)) {
            if (wrapper.getType().equals("value")) {
                int scale = wrapper.getValueSceheamData().getScale();
                double divisor = Math.pow(10.0, scale);
                
                // For products accepted by WiserPidUtil.isDsoSsoVsoPlug the decimals are fixed by
                // dp id, 17 printing one decimal and 19 none, and ElectricityScaleHelper may then
                // change the scale again for the pid and dp id.
                if (!TextUtils.isEmpty(pid) && WiserPidUtil.isDsoSsoVsoPlug(pid) && wrapper.getDpId() == 17L) {
                    scale = 1;
                }
                if (!TextUtils.isEmpty(pid) && WiserPidUtil.isDsoSsoVsoPlug(pid) && wrapper.getDpId() == 19L) {
                    scale = 0;
                }
                
                scale = ElectricityScaleHelper.instance.adjustScale(scale, pid, wrapper.getDpId());
                
                // With schema scale 2, no scale change and a raw 2350, the divisor is 100 and the
                // text is 23.50; a divisor of 1 prints the raw text unchanged.
                if (divisor == 1.0) {
                    builder.append(conditionValue);
                } else {
                    int rawValue = Integer.parseInt(conditionValue);
                    double scaledValue = rawValue / divisor;
                    String formatted = String.format("%." + scale + "f", scaledValue);
                    builder.append(formatted);
                }
            } else {
                builder.append(conditionValue);
            }
        }
        
        // The unit is added only when something is already written, so an empty value with no
        // operator returns an empty string rather than a lone unit.
        if (!TextUtils.isEmpty(builder)) {
            String unit = wrapper.getValueUnit();
            builder.append(unit);
        }
        
        return builder.toString();
    }
}
