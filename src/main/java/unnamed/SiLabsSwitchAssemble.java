/*
 * Turns data point values into command actions for one switch device. Each action's success
 * callback writes the confirmed value back through dpUpdater; failures are only logged. Mode and
 * timer values map to device work modes: "0" to 0, "1" to 1 and "2" to 4. A mode change returns a
 * set action followed by a query action, and the query's reply reports the resulting state.
 */
package unnamed;

import android.text.TextUtils;

import com.tuya.ble.wiser.action.base.WiserResponse;
import com.tuya.ble.wiser.executor.IDpUpdate;
import com.tuya.ble.wiser.sync.SaeParser;
import com.tuya.sdk.ble.core.business.ModuleBusiness;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SiLabsSwitchAssemble extends WiserDpAssembler {
    public SiLabsSwitchAssemble(String deviceId, IDpUpdate ddpUpdate) {
        super(10002, deviceId, ddpUpdate);
    }
    @Override
    public WiserAction buildSwitchAction(Object realValue){
        return super.buildSwitchAction(realValue);
    }
    @Override
    public WiserAction buildIndicatorAction(String dpId, Object realValue) {
        String key = String.valueOf(realValue);
        return new SiLabsIndicatorModeSetAction(key, new WiserResponse() {
            @Override
            public void onCommandSuccess() {
                // On success, the raw value is written back under data point "101".
                dpUpdater.updateDp("101", realValue);
            }

            @Override
            public void onError(Exception exception) {
                L.e("tyble_SiLabsSwitchAssemble", "WiserIndicatorModeSetAction onError: " + exception.getMessage());
            }
        });
    }

    @Override
    public List<WiserAction> buildModeActions(Object realValue) {
        String key = String.valueOf(realValue);
        int workMode = 0;
        // Any key other than "1" or "2", including "0", leaves workMode at 0.
        if (!TextUtils.equals("0", key)) {
            if (TextUtils.equals("1", key)) {
                workMode = 1;
            } else if (TextUtils.equals("2", key)) {
                workMode = 4;
            }
        }
        DeviceBean deviceBean = ModuleBusiness.INSTANCE.getDeviceBean(deviceId);
        int cycleTime = 0;
        if (deviceBean != null) {
            Map<String, Object> dps = deviceBean.getDps();
            try {
                // Reads the current cycle from data point "7". A missing entry becomes the string
                // "null", parseInt throws, and cycleTime stays 0.
                cycleTime = Integer.parseInt(String.valueOf(dps.get("7")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Example: key "2" with no stored cycle gives workMode 4 and cycleTime 0, so the default
        // of 300 is used. Mode 0 keeps the stored value, or 0.
        if (workMode != 0 && cycleTime == 0) {
            cycleTime = 300;
        }
        WiserAction action = new WiserWorkModeSetAction(cycleTime, workMode, new WiserResponse() {
            @Override
            public void onCommandSuccess() {

            }

            @Override
            public void onError(Exception exception) {
                L.e("tyble_SiLabsSwitchAssemble", "WiserModeSetAction onError: " + exception.getMessage());
            }
        });
        // A separate variable is needed because cycleTime is reassigned above and so cannot be
        // captured by the anonymous class.
        int reportedCycleTime = cycleTime;
        WiserAction queryAction = new WiserWorkModeGetAction(500L, true, new LoggingWiserReadResponse() {
            @Override
            public void onReadList(List<byte[]> result) {
                // An empty reply reports nothing. Otherwise the cycle is reported when it is
                // non-zero, and the mode parsed from the frames is written to data point "111".
                if (!result.isEmpty()) {
                    if (reportedCycleTime != 0) {
                        dpUpdater.updateDp("7", reportedCycleTime);
                    }
                    String parsedCountDown = SaeParser.parseModeFromFrames(result, key);

                    dpUpdater.updateDp("111", parsedCountDown);
                }
            }
        });
        List<WiserAction> actions = new ArrayList<>();
        actions.add(action);
        actions.add(queryAction);
        return actions;
    }

    @Override
    public WiserAction buildTimerDelayAction(Object realValue) {
        DeviceBean dataIns = ModuleBusiness.INSTANCE.getDeviceBean(deviceId);
        int mode = 0;
        if (dataIns != null) {
            // The timer's mode comes from the stored data point "111", using the same mapping as
            // buildModeActions. An unknown device or value gives 0.
            String workMode = String.valueOf(dataIns.getDps().get("111"));
            if (!TextUtils.equals("0", workMode)) {
                if (TextUtils.equals("1", workMode)) {
                    mode = 1;
                } else if (TextUtils.equals("2", workMode)) {
                    mode = 4;
                }
            }
        }
        // realValue must be an Integer, since the cast unboxes it; any other type throws
        // ClassCastException.
        int delay = (int) realValue;
        WiserAction action = new TimerDelaySetAction(delay, mode, new WiserResponse() {
            @Override
            public void onCommandSuccess() {
                dpUpdater.updateDp("7", delay);
            }

            @Override
            public void onError(Exception exception) {
                L.e("tyble_SiLabsSwitchAssemble", "WiserTimerDelayAction onError: " + exception.getMessage());
            }
        });
        return action;
    }
    //设置亮度
    @Override
    public WiserAction buildDp114Action(Object realValue) {
        // If the value's text is not an integer, parseInt throws NumberFormatException to the
        // caller. On success the original realValue, not the parsed int, is written to data point
        // "114".
        int brightness = Integer.parseInt(realValue.toString());
        WiserAction action = new SiLabsBrightnessSetAction(brightness, new WiserResponse() {
            @Override
            public void onCommandSuccess() {
                dpUpdater.updateDp("114", realValue);
            }

            @Override
            public void onError(Exception exception) {
                L.e("tyble_SiLabsSwitchAssemble", "WiserSiLabsSetBrightnessAction onError: " + exception.getMessage());
            }
        });
        return action;
    }
    //最小亮度
    @Override
    public WiserAction buildDp115Action(Object realValue) {
        // Parsed the same way as in buildDp114Action; on success the value is written to data
        // point "115".
        int brightness = Integer.parseInt(realValue.toString());
        WiserAction action = new SiLabsMinBrightnessSetAction(brightness, new WiserResponse() {
            @Override
            public void onCommandSuccess() {
                dpUpdater.updateDp("115", realValue);
            }

            @Override
            public void onError(Exception exception) {
                L.e("tyble_SiLabsSwitchAssemble", "WiserSiLabsMinBrightnessAction onError: " + exception.getMessage());
            }
        });
        return action;
    }
    //最大亮度
    @Override
    public WiserAction buildDp116Action(Object realValue) {
        // Parsed like the other brightness builders; on success the value is written to data point
        // "116".
        int brightness = Integer.parseInt(realValue.toString());
        WiserAction action = new MaxBrightnessAction(brightness, new WiserResponse() {
            @Override
            public void onCommandSuccess() {
                dpUpdater.updateDp("116", realValue);
            }

            @Override
            public void onError(Exception exception) {
                L.e("tyble_SiLabsSwitchAssemble", "WiserSiLabsMaxBrightnessAction onError: " + exception.getMessage());
            }
        });
        return action;
    }
}
