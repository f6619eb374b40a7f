/*
 * Builds the list of scene conditions a user can pick for one device and holds it as state shared
 * by the other methods. C2 asks the scene manager for the device's condition operations and passes
 * them through filterTasks and buildConditionWrappers, which drop or add entries by product and
 * data point. It then replaces conditionList and reports success through resultSuccess. E7, H9 and
 * m6 read or edit that same list, so they only see data after a C2 request has succeeded.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.bean.ValueSchemaBean;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.dev.TaskListBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.scene.base.bean.ConditionBeanWrapper;
import com.tuya.smart.scene.condition.model.IConditionListModel;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.wiserlib.WiserPidUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConditionListModel extends BaseModel implements IConditionListModel {

    /**
     * C2 clears and refills this list on each successful fetch, and E7, H9 and m6 read or edit it
     * in place.
     */
    public List<ConditionBeanWrapper> conditionList = new ArrayList<>();
    public final SceneApi helper = new SceneApi();

    public ConditionListModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
    }

    @Override
    public void onDestroy() {
        // The page is gone: answers still pending go nowhere.
        if (mHandler != null) {
            mHandler.destroy();
            mHandler = null;
        }
    }

    /**
     * If the local device cache has no bean for devId, no request is made and neither
     * resultSuccess nor resultError is called. On success the list is cleared before filterTasks
     * builds the new entries, then code 2 is reported. On failure code 1 is reported with the
     * server's code and message, and the previous list is left as it was.
     */
    @Override
    public void C2(final String devId) {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean != null) {
            TuyaHomeSdk.getSceneManagerInstance().getDeviceConditionOperationList(devId, new ITuyaResultCallback<List<TaskListBean>>() {
                @Override
                public void onSuccess(List<TaskListBean> result) {
                    conditionList.clear();
                    conditionList.addAll(filterTasks(result, devId));
                    resultSuccess(2, null);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    resultError(1, errorCode, errorMsg);
                }
            });
        }
    }

    /**
     * Linear scan that returns the first entry with a matching id, including the negative ids of
     * the synthetic value conditions. Returns null when nothing matches.
     */
    @Override
    public ConditionBeanWrapper E7(long id) {
        if (conditionList != null) {
            for (ConditionBeanWrapper cb : conditionList) {
                if (id == cb.getId()) {
                    return cb;
                }
            }
        }
        return null;
    }

    @Override
    public List<ConditionBeanWrapper> H9() {
        return conditionList;
    }

    /**
     * For the three listed product ids, operations for two data points are removed before
     * wrapping; a device missing from the cache, or any other product, keeps every operation. Both
     * paths pass the consumption label as category, which decides which energy entries are
     * appended for PowerTag devices.
     */
    public final List<ConditionBeanWrapper> filterTasks(List<TaskListBean> result, String devId) {
        String[] filterArray = new String[]{"ooineszt", "o5c5fob8", "ofhzd43s"};
        List<String> filterList = Arrays.asList(filterArray);
        List<ConditionBeanWrapper> conditionBeanWrapperList;
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean != null && filterList.contains(deviceBean.getProductId())) {
            // skip dp 135 and 136 for the listed products
            Long[] onlyColorDpIDs = new Long[]{0x87L, 0x88L};
            List<TaskListBean> newList = new ArrayList<>();
            for (TaskListBean bean : result) {
                if (Arrays.asList(onlyColorDpIDs).contains(bean.getDpId())) {
                    continue;
                }
                newList.add(bean);
            }
            conditionBeanWrapperList = buildConditionWrappers(newList, devId, mContext.getString(R.string.wiser_powertag_consumption));
        } else {
            conditionBeanWrapperList = buildConditionWrappers(result, devId, mContext.getString(R.string.wiser_powertag_consumption));
        }
        return conditionBeanWrapperList;
    }

    /**
     * Builds a numeric condition on the client rather than from a TaskListBean: three comparison
     * operators, entity type 15, type "value" and empty range lists, with the number limits
     * carried as JSON in actDetail. Callers give negative ids, which E7 and m6 match like any
     * other id.
     */
    public final ConditionBeanWrapper createValueCondition(String devId, String name, int dpId, int id, String unit) {
        ConditionBeanWrapper conditionBeanWrapper = new ConditionBeanWrapper();
        conditionBeanWrapper.setEntityId(devId);
        List<String> operators = new ArrayList<>();
        operators.add("<");
        operators.add("==");
        operators.add(">");
        conditionBeanWrapper.setOperators(operators);
        conditionBeanWrapper.setEntityName(name);
        conditionBeanWrapper.setDpId(dpId);
        conditionBeanWrapper.setId(id);
        conditionBeanWrapper.setName(name);
        conditionBeanWrapper.setEntityName(name);
        conditionBeanWrapper.setEntityType(15);
        List<Object> rangeKeys = new ArrayList<>();
        List<String> rangeValues = new ArrayList<>();
        ValueSchemaBean valueSchemaBean = new ValueSchemaBean();
        // The accepted range is 0 to Integer.MAX_VALUE in steps of 1; scale is 2 for smart socket
        // plugs and 3 for every other device.
        valueSchemaBean.setMax(Integer.MAX_VALUE);
        valueSchemaBean.setMin(0);
        if(WiserPidUtil.isSmartSocketPlug(devId)){
            valueSchemaBean.setScale(2);
        }else {
            valueSchemaBean.setScale(3);
        }
        valueSchemaBean.setStep(1);
        valueSchemaBean.setUnit(unit);
        conditionBeanWrapper.setActDetail(JSON.toJSONString(valueSchemaBean));
        conditionBeanWrapper.setType("value");
        conditionBeanWrapper.setRangeKeys(rangeKeys);
        conditionBeanWrapper.setRangeValues(rangeValues);
        return conditionBeanWrapper;
    }

    /**
     * Wraps each TaskListBean, copying its identity fields and mapping its tasks into parallel
     * rangeKeys and rangeValues lists by type. It skips points that some device families should
     * not offer, then appends synthetic energy conditions. Output order follows the input, except
     * that a PowerTag total active power entry goes first.
     */
    public final List<ConditionBeanWrapper> buildConditionWrappers(List<TaskListBean> result, String devId, String category) {
        List<ConditionBeanWrapper> conditionBeanWrapperList = new ArrayList<>();
        for (TaskListBean taskListBean : result) {
            ConditionBeanWrapper conditionBeanWrapper = new ConditionBeanWrapper();
            conditionBeanWrapper.setEntityId(devId);
            conditionBeanWrapper.setOperators(taskListBean.getOperators());
            conditionBeanWrapper.setEntityName(taskListBean.getName());
            conditionBeanWrapper.setDpId(taskListBean.getDpId());
            conditionBeanWrapper.setId(taskListBean.getId());
            conditionBeanWrapper.setName(taskListBean.getName());
            conditionBeanWrapper.setMcGroupNames(taskListBean.getMcGroupNames());
            conditionBeanWrapper.setExtraInfo(taskListBean.getCondCalExtraInfo());
            // The server's entity type is kept unless both group lookups report true for devId and
            // the data point is 104; in that case type 15 is forced.
            if ((Boolean) GroupDeviceLookup.findGroupByDevIdOrIr(devId).first) {
                if ((Boolean) GroupDeviceLookup.findGroupByDevId(devId).first && taskListBean.getDpId() == 104) {
                    conditionBeanWrapper.setEntityType(15);
                } else {
                    conditionBeanWrapper.setEntityType(taskListBean.getEntityType());
                }
            } else {
                conditionBeanWrapper.setEntityType(taskListBean.getEntityType());
            }
            HashMap<Integer, String> tasks = taskListBean.getTasks();
            List rangeKeys = new ArrayList();
            List<String> rangeValues = new ArrayList<>();
            String type = taskListBean.getType();
            // Keys and labels are copied in the map's own iteration order, so rangeKeys.get(i)
            // always pairs with rangeValues.get(i).
            if (TextUtils.equals(type, "bool")) {
                Set<Map.Entry<Integer, String>> entrySet = tasks.entrySet();
                for (Map.Entry<Integer, String> entry : entrySet) {
                    rangeKeys.add(entry.getKey());
                    rangeValues.add(entry.getValue());
                }
            } else if (TextUtils.equals(type, "enum")) {
                // Enums of entity type 7 get their keys sorted ascending, with labels looked up by
                // key. For example, tasks {3: c, 1: a, 2: b} give rangeKeys [1, 2, 3] and
                // rangeValues [a, b, c]. Any exception falls back to map order.
                if (taskListBean.getEntityType() == 7) {
                    try {
                        List<Integer> rangeInner = new ArrayList<>();
                        Set<Integer> tasksKey = taskListBean.getTasks().keySet();
                        for (int key : tasksKey) {
                            rangeInner.add(key);
                        }
                        Collections.sort(rangeInner);
                        rangeKeys.addAll(rangeInner);
                        for (int key : rangeInner) {
                            rangeValues.add(taskListBean.getTasks().get(key));
                        }
                    } catch (Exception e) {
                        Set<Map.Entry<Integer, String>> entrySet = taskListBean.getTasks().entrySet();
                        for (Map.Entry<Integer, String> entry : entrySet) {
                            rangeKeys.add(entry.getKey());
                            rangeValues.add(entry.getValue());
                        }
                        e.printStackTrace();
                    }
                } else {
                    Set<Map.Entry<Integer, String>> entrySet = taskListBean.getTasks().entrySet();
                    for (Map.Entry<Integer, String> entry : entrySet) {
                        rangeKeys.add(entry.getKey());
                        rangeValues.add(entry.getValue());
                    }
                }
            } else if (TextUtils.equals(type, "raw") || TextUtils.equals(type, "string")) {
                // Raw and string points get a single pair: the data point id as text and the task
                // name.
                rangeKeys.add(String.valueOf(taskListBean.getDpId()));
                rangeValues.add(String.valueOf(taskListBean.getName()));
            } else {
                // Every other type, value included, carries the server's value schema as JSON and
                // leaves both range lists empty.
                conditionBeanWrapper.setActDetail(JSON.toJSONString(taskListBean.getValueSchemaBean()));
            }
            conditionBeanWrapper.setType(type);
            conditionBeanWrapper.setRangeKeys(rangeKeys);
            conditionBeanWrapper.setRangeValues(rangeValues);
            // PowerTag data point 9 from the server is dropped. The total active power entry added
            // after the loop uses the same point with id -5, except on 14A PowerTags, which end up
            // with neither.
            if (WiserPidUtil.isPowerTag(devId) && conditionBeanWrapper.getDpId() == 9) {
                continue;
            }
            // For grouped devices the CFMT device type decides which points stay. In the first
            // check type 0 drops 105, type 1 drops 104 and type 2 keeps only 152; in the second
            // check type 2 keeps only 133.
            if ((Boolean) GroupDeviceLookup.findGroupByDevId(devId).first) {
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                if (deviceBean != null && WiserPidUtil.isWifiCFMTDevice16AElkoByDevId(devId)) {
                    int cfmtDeviceType = WiserPidUtil.getCFMTDeviceType(deviceBean.getProductId(), deviceBean.getDps());
                    if ((cfmtDeviceType == 0 && taskListBean.getDpId() == 105) || (cfmtDeviceType == 1 && taskListBean.getDpId() == 104)
                            || (cfmtDeviceType == 2 && taskListBean.getDpId() != 152)) {
                        continue;
                    }
                }
                if (deviceBean != null && (WiserPidUtil.isCFMTDevice16AElko(deviceBean.getProductId()) || WiserPidUtil.isCFMTDevice16A(deviceBean.getProductId()))) {
                    int cfmtDeviceType = WiserPidUtil.getCFMTDeviceType(deviceBean.getProductId(), deviceBean.getDps());
                    if (cfmtDeviceType == 2 && taskListBean.getDpId() != 133) {
                        continue;
                    }
                }
            }
            if(WiserPidUtil.isMultiplyWirePucks(devId)){
                if(taskListBean.getDpId() != 1 && taskListBean.getDpId() !=2){
                    continue;
                }
            }
            conditionBeanWrapperList.add(conditionBeanWrapper);
        }
        String kwh = mContext.getString(R.string.wiser_unit_kwh);

        // The synthetic entries are added after the loop, so none of the skips above can remove
        // them. The production label adds day and month production on point 115 (ids -1, -2). The
        // consumption label adds day and month consumption on 114 (ids -3, -4). Any other text
        // adds all four.
        if (WiserPidUtil.isPowerTag(devId)) {
            if (!WiserPidUtil.isPowerTag14AProduct(devId)) {// no total active power condition for the 14A PowerTag
                // Inserted at index 0 so total active power leads the list; its unit is kW, not
                // kWh.
                conditionBeanWrapperList.add(0, createValueCondition(devId, mContext.getString(R.string.wiser_total_active_power), 9, -5, "kW"));
            }
            if (mContext.getString(R.string.wiser_powertag_production).equals(category)) {
                conditionBeanWrapperList.add(createValueCondition(devId, mContext.getString(R.string.wiser_day_production_amount), 115, -1, kwh));
                conditionBeanWrapperList.add(createValueCondition(devId, mContext.getString(R.string.wiser_month_production_amount), 115, -2, kwh));
            } else if (mContext.getString(R.string.wiser_powertag_consumption).equals(category)) {
                conditionBeanWrapperList.add(createValueCondition(devId, mContext.getString(R.string.wiser_day_consumption_amount), 114, -3, kwh));
                conditionBeanWrapperList.add(createValueCondition(devId, mContext.getString(R.string.wiser_month_consumption_amount), 114, -4, kwh));
            } else {
                conditionBeanWrapperList.add(createValueCondition(devId, mContext.getString(R.string.wiser_day_production_amount), 115, -1, kwh));
                conditionBeanWrapperList.add(createValueCondition(devId, mContext.getString(R.string.wiser_month_production_amount), 115, -2, kwh));
                conditionBeanWrapperList.add(createValueCondition(devId, mContext.getString(R.string.wiser_day_consumption_amount), 114, -3, kwh));
                conditionBeanWrapperList.add(createValueCondition(devId, mContext.getString(R.string.wiser_month_consumption_amount), 114, -4, kwh));
            }
        } else if (WiserPidUtil.isDsoSsoVsoPlug(devId)) {
            // These plugs get day and month consumption on data point 17, reusing ids -3 and -4.
            conditionBeanWrapperList.add(createValueCondition(devId, mContext.getString(R.string.wiser_day_consumption_amount), 17, -3, kwh));
            conditionBeanWrapperList.add(createValueCondition(devId, mContext.getString(R.string.wiser_month_consumption_amount), 17, -4, kwh));
        }

        return conditionBeanWrapperList;
    }

    @Override
    public boolean m6(ConditionBeanWrapper condition) {
        int size = conditionList.size();
        boolean update = false;
        for (int i = 0; i < size; i++) {
            ConditionBeanWrapper con = conditionList.get(i);
            if (condition.getId() == con.getId()) {
                conditionList.set(i, condition);
                update = true;
            } else {
                con.setChooseKey(null);
                con.setChoosedOperator(null);
            }
        }

        return update;
    }
}
