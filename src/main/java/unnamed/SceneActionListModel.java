/*
 * Loads the scene-action functions of a device or group from TuyaHomeSdk, converts them into
 * FunctionListBeanWrapper entries held in wrappers, and tells the presenter through mHandler: 1201
 * on success, 1202 on error. In group mode a numeric group id is looked up, and depending on the
 * group's product id boost entries are added or existing entries renamed or removed. u8, V2 and X7
 * read wrappers, which the SDK callback rebuilds, so they see the new list only after 1201.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.bean.ValueSchemaBean;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.FunctionListBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.scene.action.model.IActionListModel;
import com.tuya.smart.scene.base.bean.ExtraPropertyBean;
import com.tuya.smart.scene.base.bean.FunctionListBeanWrapper;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.wiserlib.WiserPidUtil;
import com.tuyasmart.stencil.bean.ActionBeanWrapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.regex.Pattern;

public class SceneActionListModel extends BaseModel implements IActionListModel {
    public SceneApi sceneApi = new SceneApi();
    /**
     * Rebuilt from scratch on each successful load; synthetic entries get ids of -1, -2 or the
     * list size, which can repeat or differ from positions.
     */
    public List<FunctionListBeanWrapper> wrappers = new ArrayList<>();
    public boolean groupMode;

    public SceneActionListModel(Context context, SafeHandler handler, boolean groupMode) {
        super(context, handler);
        this.groupMode = groupMode;
    }

    @Override
    public void onDestroy() {
        sceneApi.onDestroy();
    }

    @Override
    public List<ActionBeanWrapper> u8() {
        List<ActionBeanWrapper> bean = new ArrayList<>();
        // Copies references into a new list: adding or removing items in the result leaves
        // wrappers alone, but changing an item changes the stored one.
        bean.addAll(wrappers);
        return bean;
    }

    @Override
    public void U6(String gid, SceneTask task) {
        // An empty or null gid returns silently, with neither 1201 nor 1202 sent.
        if (TextUtils.isEmpty(gid)) {
            return;
        }
        if (groupMode) {
            TuyaHomeSdk.getSceneManagerInstance().getDeviceTaskFunctionListByGoup(gid, new ITuyaResultCallback<List<FunctionListBean>>() {
                @Override
                public void onSuccess(List<FunctionListBean> result) {

                    // Cleared first so a reload replaces rather than appends to the previous
                    // functions.
                    wrappers.clear();
                    // Holds at most the single given task; the same list later goes to the boost
                    // builders, which read only its first element.
                    List<SceneTask> sceneTaskList = new ArrayList<>();
                    if (task != null) {
                        sceneTaskList.add(task);
                        wrappers.addAll(SceneFunctionConverter.createFunctionWrappersWithTasks(result, sceneTaskList));
                    } else {
                        wrappers.addAll(SceneFunctionConverter.createFunctionWrappers(result));
                    }

                    // Only an all-digit gid is parsed to find a GroupBean; e.g. "1024" becomes
                    // 1024L, while a gid with letters skips every product-specific step and goes
                    // straight to 1201.
                    if (isNumeric(gid)) {

                        GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(Long.parseLong(gid));
                        if (groupBean != null) {
                            // Branches are tried in this order, so a product matching several
                            // checks gets only the first. For IRTV one dp-102 boost entry is
                            // appended with id equal to the current size, e.g. 7 after seven
                            // converted entries.
                            if (WiserPidUtil.isIRTVDeviceByPid(groupBean.getProductId())) {
                                wrappers.add(buildBoostWrapper(wrappers.size(), sceneTaskList));
                            } else if (WiserPidUtil.isCFMTDevice2A(groupBean.getProductId())) {

                                addBoostItems(sceneTaskList);

                            } else if (WiserPidUtil.isCFMTDevice(groupBean.getProductId())) {
                                adjustGroupFunctions(groupBean, sceneTaskList);
                            }

                        }
                    }

                    mHandler.sendEmptyMessage(1201);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    resultError(1202, errorCode, errorMessage);
                }
            });
        } else {
            // Device mode applies no product-specific changes to the converted list.
            TuyaHomeSdk.getSceneManagerInstance().getDeviceTaskFunctionList(gid, new ITuyaResultCallback<List<FunctionListBean>>() {
                @Override
                public void onSuccess(List<FunctionListBean> result) {

                    wrappers.clear();
                    List<SceneTask> sceneTaskList = new ArrayList<>();
                    if (task != null) {
                        sceneTaskList.add(task);
                        wrappers.addAll(SceneFunctionConverter.createFunctionWrappersWithTasks(result, sceneTaskList));
                    } else {
                        wrappers.addAll(SceneFunctionConverter.createFunctionWrappers(result));
                    }
                    mHandler.sendEmptyMessage(1201);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    resultError(1202, errorCode, errorMessage);
                }
            });
        }

    }

    @Override
    public boolean V2(ActionBeanWrapper actionBean) {
        for (ActionBeanWrapper ac : wrappers) {
            if (actionBean.getId() == ac.getId()) {
                ac.setChooseKey(actionBean.getChooseKey());
                return true;
            }
        }
        return false;
    }

    @Override
    public List<ActionBeanWrapper> X7(int actionId) {
        List<ActionBeanWrapper> beanList = new ArrayList<>();
        for (ActionBeanWrapper ac : wrappers) {
            if (actionId == ac.getId()) {
                beanList.add(ac);
            }
        }
        return beanList;
    }

    public final void addBoostItems(List<SceneTask> taskList) {
        // ListIterator.add inserts right after the entry just returned, before the cursor, so new
        // boost entries are never visited by this loop.
        ListIterator<FunctionListBeanWrapper> iterator = wrappers.listIterator();

        while (iterator.hasNext()) {
            FunctionListBeanWrapper next = iterator.next();
            if (next == null) {
                continue;
            }
            long dpId = next.getDpId();

            if ((dpId != 104 && dpId != 116)) {
                continue;
            }

            // Example: [A dp104, B dp5, C dp116] becomes [A, cool boost id -1, B, C, heat boost id
            // -2]. Both boosts are dp-117 entries from buildHeatBoostWrapper, told apart only by
            // name.
            if (dpId == 104) {
                iterator.add(buildHeatBoostWrapper(-1, taskList, mContext.getString(R.string.wiser_cfmt_cool_boost_name)));
            } else {
                iterator.add(buildHeatBoostWrapper(-2, taskList, mContext.getString(R.string.wiser_cfmt_heat_boost_name)));
            }
        }
    }

    public final void adjustGroupFunctions(GroupBean groupBean, List<SceneTask> taskList) {
        // The first device of the group stands for the whole group when the CFMT type is worked
        // out from its dps; with no devices or a null first one nothing changes.
        List<DeviceBean> deviceBeans = groupBean.getDeviceBeans();
        if (deviceBeans != null && deviceBeans.size() > 0) {
            DeviceBean subDeviceBean = deviceBeans.get(0);
            if (subDeviceBean != null) {
                Map<String, Object> dps = subDeviceBean.getDps();
                int cfmtDeviceType = WiserPidUtil.getCFMTDeviceType(groupBean.getProductId(), dps);

                // This product returns early: with type 2 it renames every dp-107 entry, then in
                // all cases appends a heat boost and skips the removals below.
                if (WiserPidUtil.isWifiCFMTDevice16AElko(groupBean.getProductId())) {

                    if (cfmtDeviceType == 2) {
                        for (int i = 0; i < wrappers.size(); i++) {
                            FunctionListBeanWrapper wrapper = wrappers.get(i);
                            if (wrapper != null) {
                                if (107L == wrapper.getDpId()) {
                                    wrapper.setName(mContext.getString(R.string.wiser_cfmt_wifi_16a_p9_dp107_name));
                                }
                            }
                        }
                    }

                    wrappers.add(buildHeatBoostWrapper(wrappers.size(), taskList, mContext.getString(R.string.wiser_cfmt_heat_boost_name)));
                    return;
                }

                if (cfmtDeviceType == 0 || cfmtDeviceType == 1) {
                    // The heat boost is appended before the removals, so its id is the size before
                    // any dp-110 entry is dropped and may exceed its final position.
                    wrappers.add(buildHeatBoostWrapper(wrappers.size(), taskList, mContext.getString(R.string.wiser_cfmt_heat_boost_name)));
                    for (int i = 0; i < wrappers.size(); i++) {
                        FunctionListBeanWrapper wrapper = wrappers.get(i);
                        if (wrapper != null) {
                            if (110L == wrapper.getDpId()) {
                                // Stepping i back after remove makes the entry that shifted into
                                // slot i get checked too; e.g. [x, 110, 110, y] would otherwise
                                // keep the second 110.
                                wrappers.remove(i);
                                i--;
                            }
                        }
                    }

                } else if (cfmtDeviceType == 2) {
                    // Type 2 gets a heat boost only for these two products, then every dp-116
                    // entry is removed; types other than 0, 1 or 2 leave the list unchanged.
                    if (WiserPidUtil.isCFMTDevice16AElko(groupBean.getProductId()) || WiserPidUtil.isCFMTDevice16A(groupBean.getProductId())) {
                        wrappers.add(buildHeatBoostWrapper(wrappers.size(), taskList, mContext.getString(R.string.wiser_cfmt_heat_boost_name)));
                    }
                    for (int i = 0; i < wrappers.size(); i++) {
                        FunctionListBeanWrapper wrapper = wrappers.get(i);
                        if (wrapper != null) {
                            if (116L == wrapper.getDpId()) {
                                wrappers.remove(i);
                                i--;
                            }
                        }
                    }

                }

            }
        }
    }


    public boolean isNumeric(String str) {
        // Matches only strings made wholly of ASCII digits; the empty string matches too, but U6
        // returns before an empty gid gets here.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    /**
     * Builds an enum function on dp 117 whose keys 30, 60, 120, 180 and OFF pair by index with the
     * localized names, so both lists must keep the same length and order. Only the first task of
     * taskList is read, for its rgba and functionCode extras and its chosen value.
     */
    public final FunctionListBeanWrapper buildHeatBoostWrapper(int id, List<SceneTask> taskList, String functionName) {
        FunctionListBeanWrapper functionS = new FunctionListBeanWrapper();
        functionS.setId(id);
        functionS.setName(functionName);
        functionS.setFunctionType(0);
        functionS.setDpId(117);
        functionS.setType("enum");
        List<Object> valueKeys = new ArrayList<>();
        List<String> valueNamesS = new ArrayList<>();
        valueKeys.add("30");
        valueKeys.add("60");
        valueKeys.add("120");
        valueKeys.add("180");
        valueKeys.add("OFF");
        valueNamesS.add(mContext.getString(R.string.wiser_boost_30_mins));
        valueNamesS.add(mContext.getString(R.string.wiser_boost_1_hr));
        valueNamesS.add(mContext.getString(R.string.wiser_boost_2_hrs));
        valueNamesS.add(mContext.getString(R.string.wiser_boost_3_hrs));
        valueNamesS.add(mContext.getString(R.string.wiser_boost_Off));
        functionS.setRangeKeys(valueKeys);
        functionS.setRangeValues(valueNamesS);
        functionS.setValueSchemaBean(new ValueSchemaBean());
        if (taskList != null) {
            Iterator<SceneTask> iterator = taskList.iterator();
            if (iterator.hasNext()) {
                SceneTask sceneTask = iterator.next();
                Map<String, Object> extraProperty = sceneTask.getExtraProperty();
                if (extraProperty != null && !extraProperty.isEmpty()) {
                    ExtraPropertyBean extraPropertyBean = new ExtraPropertyBean();
                    Object rgba = extraProperty.get("rgba");
                    Object functionCode = extraProperty.get("functionCode");
                    if (rgba != null) {
                        extraPropertyBean.setRgba((String) rgba);
                    }
                    if (functionCode != null) {
                        extraPropertyBean.setFunctionCode((String) functionCode);
                    }
                    functionS.setExtraProperty(extraPropertyBean);
                }

                Map<String, List<String>> actionDisplayNew = sceneTask.getActionDisplayNew();
                // The value stored under "117" in executorProperty is restored only when the
                // task's first display name for dp 117 equals functionName, because cool and heat
                // boosts share dp 117; e.g. a task saved on the cool boost leaves the heat boost
                // with no choose key.
                if (actionDisplayNew.size() > 0) {
                    if (actionDisplayNew.containsKey(String.valueOf(117))) {
                        List<String> strings = actionDisplayNew.get(String.valueOf(117));
                        if (strings != null && strings.size() > 0) {
                            String dpDisplayName = strings.get(0);
                            if (functionName.equals(dpDisplayName)) {
                                functionS.setChooseKey(sceneTask.getExecutorProperty().get("" + functionS.getDpId()));
                            }
                        }
                    }
                }
            }
        }

        // Both builders set the dp code "heating_setpoint1" whatever their dp id.
        functionS.setDpCode("heating_setpoint1");
        functionS.setEditable(true);
        return functionS;
    }

    /**
     * Same shape as buildHeatBoostWrapper but on dp 102 with a fixed name, and the first task's
     * value under "102" is taken without any name check.
     */
    public final FunctionListBeanWrapper buildBoostWrapper(int id, List<SceneTask> taskList) {
        FunctionListBeanWrapper functionS = new FunctionListBeanWrapper();
        functionS.setId(id);
        functionS.setName(mContext.getString(R.string.wiser_boost_name));
        functionS.setFunctionType(0);
        functionS.setDpId(102);
        functionS.setType("enum");
        List<Object> valueKeys = new ArrayList<>();
        List<String> valueNamesS = new ArrayList<>();
        valueKeys.add("30");
        valueKeys.add("60");
        valueKeys.add("120");
        valueKeys.add("180");
        valueKeys.add("OFF");
        valueNamesS.add(mContext.getString(R.string.wiser_boost_30_mins));
        valueNamesS.add(mContext.getString(R.string.wiser_boost_1_hr));
        valueNamesS.add(mContext.getString(R.string.wiser_boost_2_hrs));
        valueNamesS.add(mContext.getString(R.string.wiser_boost_3_hrs));
        valueNamesS.add(mContext.getString(R.string.wiser_boost_Off));
        functionS.setRangeKeys(valueKeys);
        functionS.setRangeValues(valueNamesS);
        functionS.setValueSchemaBean(new ValueSchemaBean());
        if (taskList != null) {
            Iterator<SceneTask> iterator = taskList.iterator();
            if (iterator.hasNext()) {
                SceneTask sceneTask = iterator.next();
                Map<String, Object> extraProperty = sceneTask.getExtraProperty();
                if (extraProperty != null && !extraProperty.isEmpty()) {
                    ExtraPropertyBean extraPropertyBean = new ExtraPropertyBean();
                    Object rgba = extraProperty.get("rgba");
                    Object functionCode = extraProperty.get("functionCode");
                    if (rgba != null) {
                        extraPropertyBean.setRgba((String) rgba);
                    }
                    if (functionCode != null) {
                        extraPropertyBean.setFunctionCode((String) functionCode);
                    }
                    functionS.setExtraProperty(extraPropertyBean);
                }
                functionS.setChooseKey(sceneTask.getExecutorProperty().get("" + functionS.getDpId()));

            }
        }
        functionS.setDpCode("heating_setpoint1");
        functionS.setEditable(true);
        return functionS;
    }

}
