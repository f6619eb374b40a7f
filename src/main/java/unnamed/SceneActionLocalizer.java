/*
 * Rewrites a smart scene's action tasks in place for display. For each task whose executor
 * property has a pid that the pid utility classifies as IRTV or CFMT, the actionDisplayNew JSON
 * text is parsed and known resource key strings in its lists are swapped for localized strings.
 * The resulting map and the actionExecutor value are then moved onto the task, and those keys plus
 * other bookkeeping keys are removed from the executor property. Tasks with other pids or no pid
 * are left unchanged. For some CFMT pids, scaleGroupTemperature also adjusts the "107" value of
 * group actions before the keys are stripped.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.wiserlib.WiserPidUtil;

import java.util.List;
import java.util.Map;

public class SceneActionLocalizer {

    /**
     * Only the list returned by getActions is walked. A null or empty list returns at once, and
     * each task's lists are changed in place.
     */
    public static void localizeSceneActions(Context context, SmartSceneBean smartSceneBean) {
        List<SceneTask> actionSceneTasks = smartSceneBean.getActions();
        if (actionSceneTasks != null && actionSceneTasks.size() > 0) {
            for (SceneTask sceneTask : actionSceneTasks) {
                Map<String, Object> executorProperty = sceneTask.getExecutorProperty();
                if (executorProperty != null && executorProperty.containsKey("pid")) {
                    // The pid must be a String; any other type fails the cast.
                    String pid = (String) executorProperty.get("pid");
                    boolean isIRTVDevice = WiserPidUtil.isIRTVDeviceByPid(pid);
                    boolean isCFMTDevice = WiserPidUtil.isCFMTDevice(pid);
                    boolean isCFMTDevice2A = WiserPidUtil.isCFMTDevice2A(pid);
                    boolean isWIFICFMTDevice16aELKO = WiserPidUtil.isWifiCFMTDevice16AElko(pid);

                    // IRTV is checked first, so a pid that also passes the CFMT check takes this
                    // branch and is never scaled.
                    if (isIRTVDevice) {
                        Map<String, List<String>> actionDisplayNew = (Map<String, List<String>>) JSON.parse((String) executorProperty.get("actionDisplayNew"));
                        if (actionDisplayNew != null) {
                            // Only the first matching key is localized: a map holding both 102 and
                            // 116 gets just its 102 entry rewritten.
                            if (actionDisplayNew.containsKey("102")) { // boost
                                List<String> list = actionDisplayNew.get("102");
                                // Entries 0 and 1 are each compared with known resource names and
                                // replaced by the matching string resource. Lists shorter than
                                // two, and unmatched entries, keep their text.
                                if (list != null && list.size() >= 2) {
                                    String iteName = list.get(0);
                                    String mins = list.get(1);

                                    if ("wiser_boost_name".equals(iteName)) {
                                        list.set(0, context.getString(ErrorStringRes.wiser_boost_name));
                                    }

                                    if ("wiser_boost_30_mins".equals(mins)) {
                                        list.set(1, context.getString(ErrorStringRes.wiser_boost_30_mins));
                                    } else if ("wiser_boost_1_hr".equals(mins)) {
                                        list.set(1, context.getString(ErrorStringRes.wiser_boost_1_hr));
                                    } else if ("wiser_boost_2_hrs".equals(mins)) {
                                        list.set(1, context.getString(ErrorStringRes.wiser_boost_2_hrs));
                                    } else if ("wiser_boost_3_hrs".equals(mins)) {
                                        list.set(1, context.getString(ErrorStringRes.wiser_boost_3_hrs));
                                    } else if ("wiser_boost_Off".equals(mins)) {
                                        list.set(1, context.getString(ErrorStringRes.wiser_boost_Off));
                                    }
                                }
                            } else if (actionDisplayNew.containsKey("116")) { // Set temperature
                                List<String> list = actionDisplayNew.get("116");
                                if (list != null && list.size() >= 2) {
                                    String ite_name = list.get(0);

                                    if ("wiser_set_temperature_name".equals(ite_name)) {
                                        list.set(0, context.getString(ErrorStringRes.wiser_set_temperature_name));
                                    }
                                }
                            }
                        }
                        // The display map is set even when parsing gave null. actionExecutor is
                        // read here because the removal below deletes it.
                        sceneTask.setActionDisplayNew(actionDisplayNew);
                        sceneTask.setActionExecutor((String) executorProperty.get("actionExecutor"));
                        // Eight keys are dropped, including pid and actionDisplayNew, so running
                        // this again on the same task finds no pid and skips it.
                        executorProperty.remove("bizCode");
                        executorProperty.remove("resId");
                        executorProperty.remove("resType");
                        executorProperty.remove("pid");
                        executorProperty.remove("value");
                        executorProperty.remove("actionDisplayNew");
                        executorProperty.remove("entityId");
                        executorProperty.remove("actionExecutor");
                    } else if (isCFMTDevice) {
                        Map<String, List<String>> actionDisplayNew = (Map<String, List<String>>) JSON.parse((String) executorProperty.get("actionDisplayNew"));
                        if (actionDisplayNew != null) {
                            // String.valueOf(117) yields the key "117", matching the map's string
                            // keys.
                            if (actionDisplayNew.containsKey(String.valueOf(117))) { // boost
                                List<String> list = actionDisplayNew.get(String.valueOf(117));
                                if (list != null && list.size() >= 2) {
                                    String ite_name = list.get(0);
                                    String mins = list.get(1);
                                    // Heat and cool name keys map to different strings, while the
                                    // second-entry keys are the same set as in the IRTV branch.
                                    if ("wiser_cfmt_heat_boost_name".equals(ite_name)) {
                                        list.set(0, context.getString(ErrorStringRes.wiser_cfmt_heat_boost_name));
                                    } else if ("wiser_cfmt_cool_boost_name".equals(ite_name)) {
                                        list.set(0, context.getString(ErrorStringRes.wiser_cfmt_cool_boost_name));
                                    }

                                    if ("wiser_boost_30_mins".equals(mins)) {
                                        list.set(1, context.getString(ErrorStringRes.wiser_boost_30_mins));
                                    } else if ("wiser_boost_1_hr".equals(mins)) {
                                        list.set(1, context.getString(ErrorStringRes.wiser_boost_1_hr));
                                    } else if ("wiser_boost_2_hrs".equals(mins)) {
                                        list.set(1, context.getString(ErrorStringRes.wiser_boost_2_hrs));
                                    } else if ("wiser_boost_3_hrs".equals(mins)) {
                                        list.set(1, context.getString(ErrorStringRes.wiser_boost_3_hrs));
                                    } else if ("wiser_boost_Off".equals(mins)) {
                                        list.set(1, context.getString(ErrorStringRes.wiser_boost_Off));
                                    }
                                }
                            } else if (actionDisplayNew.containsKey(String.valueOf(116))) { // Set temperature
                                List<String> list = actionDisplayNew.get(String.valueOf(116));
                                if (list != null && list.size() >= 2) {
                                    String ite_name = list.get(0);

                                    if ("wiser_cfmt_set_hot_temperature_name".equals(ite_name)) {
                                        list.set(0, context.getString(ErrorStringRes.wiser_cfmt_set_hot_temperature_name));
                                    }
                                }
                            } else if (isCFMTDevice2A && actionDisplayNew.containsKey(String.valueOf(104))) { // Set cool temperature
                                List<String> list = actionDisplayNew.get(String.valueOf(104));
                                if (list != null && list.size() >= 2) {
                                    String iteName = list.get(0);
                                    if ("wiser_cfmt_set_cool_temperature_name".equals(iteName)) {
                                        list.set(0, context.getString(ErrorStringRes.wiser_cfmt_set_cool_temperature_name));
                                    }
                                }
                            }
                        }
                        // Runs before the keys are stripped. It touches only the "107" entry,
                        // which the removal below keeps.
                        if (isWIFICFMTDevice16aELKO) {
                            scaleGroupTemperature(sceneTask, executorProperty, pid);
                        }
                        sceneTask.setActionDisplayNew(actionDisplayNew);
                        sceneTask.setActionExecutor((String) executorProperty.get("actionExecutor"));
                        executorProperty.remove("bizCode");
                        executorProperty.remove("resId");
                        executorProperty.remove("resType");
                        executorProperty.remove("pid");
                        executorProperty.remove("value");
                        executorProperty.remove("actionDisplayNew");
                        executorProperty.remove("entityId");
                        executorProperty.remove("actionExecutor");
                    }
                }
            }
        }
    }

    /**
     * Treats the task's entity id as a group id and uses the first device of that group to decide
     * whether the pid's type is 2. It returns silently for a non-numeric id, an unknown or empty
     * group, or a missing first device. Any exception, such as a numeric id too large for a long,
     * is printed and swallowed.
     */
    public static void scaleGroupTemperature(SceneTask sceneTask, Map<String, Object> executorProperty, String pid) {
        try {
            if (!WiserPidUtil.isNumeric(sceneTask.getEntityId())) {
                return;
            }
            GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(Long.parseLong(sceneTask.getEntityId()));
            if (groupBean == null || groupBean.getDeviceBeans().size() <= 0) {
                return;
            }
            // Only the first device's dps decide the type for the whole group.
            String firstDeviceId = groupBean.getDeviceBeans().get(0).getDevId();
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(firstDeviceId);
            if (deviceBean == null) {
                return;
            }
            int handheldType = WiserPidUtil.getCFMTDeviceType(pid, deviceBean.getDps());
            if (handheldType != 2) {
                return;
            }
            // Type-2 devices take the value of dp 107 multiplied by ten
            if (executorProperty.containsKey(String.valueOf(107))) {
                Object value = executorProperty.get(String.valueOf(107));
                // Only Integer values are scaled, e.g. 21 becomes 210; a Long, a String or any
                // other type is left as it is.
                if (value instanceof Integer) {
                    executorProperty.put(String.valueOf(107), (Integer) value * 10);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
