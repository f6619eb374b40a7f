/*
 * Turns data point writes for a device into device actions and, when the device answers, pushes
 * the resulting values back through the inherited dpUpdater. Each builder converts the incoming
 * value, attaches a response callback, and on success or on a read-back reports a data point id
 * such as 110, 108, 101, 111 or 7. A mode change yields two actions: a set action first in the
 * list and a read action second, which refreshes the mode and countdown points.
 */
package unnamed;

import android.text.TextUtils;

import com.tuya.ble.wiser.action.base.WiserResponse;
import com.tuya.ble.wiser.executor.IDpUpdate;
import com.tuya.ble.wiser.sync.SaeParser;
import com.tuya.sdk.ble.core.utils.ByteUtil;
import com.tuya.sdk.ble.core.business.ModuleBusiness;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SiLabsAcFanAssemble extends WiserDpAssembler {
    public SiLabsAcFanAssemble(String devId, IDpUpdate updater) {
        super(10002, devId, updater);
    }

    @Override
    public WiserAction buildDp110Action(final Object value) {
        int orientation;
        String v = (String) value;
        // Unknown strings fall to 0, the same as the left orientation. The cast throws if the
        // value is not a String.
        switch (v) {
            case "Horizontal_right_orientation":
                orientation = 1;
                break;
            case "Vertical_bottom_orientation":
                orientation = 2;
                break;
            case "Vertical_top_orientation":
                orientation = 3;
                break;
            case "Horizontal_left_orientation":
                orientation = 0;
                break;
            default:
                orientation = 0;
                break;
        }
        return new OrientationSetAction(orientation, new ResponseTimeoutCallback() {
            @Override
            public void onCommandSuccess() {
                super.onCommandSuccess();
                // Reports the original string rather than the mapped number, so dp 110 keeps its
                // text form.
                dpUpdater.updateDp("110", (String) value);
            }
        });
    }

    @Override
    public WiserAction buildSwitchAction(Object value) {
        int delay = 0;
        // A value that is not a numeric string leaves delay at 0; for example "abc" sends a delay
        // of 0.
        try {
            delay = Integer.parseInt((String) value);
        } catch (Exception e) {
        }
        return new TimedSetAction(delay, new ResponseTimeoutCallback() {
            @Override
            public void onResponseTimeout() {
                L.e("tyble_SiLabsAcFanAssemble", "WiserSwitchSetAction onResponseTimeout() called");
                dpUpdater.onDpUpdate(new ReportAction(new LoggingWiserReadResponse() {
                    @Override
                    public void onReadList(List<byte[]> responseDataList) {
                        super.onReadList(responseDataList);
                        if (!responseDataList.isEmpty()) {
                            byte[] rawPayload = SaeParser.extractPayload(responseDataList.get(0));
                            int setTime = ByteUtil.byteToInt(rawPayload);
                            dpUpdater.updateDp("108", String.valueOf(setTime));
                        }
                    }
                }));
            }
        });
    }

    @Override
    public WiserAction buildIndicatorAction(String dpId, Object value) {
        String modeStr = String.valueOf(value);
        final Object obj = value;
        return new SiLabsIndicatorModeSetAction(modeStr, new WiserResponse() {
            @Override
            public void onCommandSuccess() {
                dpUpdater.updateDp("101", obj);
            }

            @Override
            public void onError(Exception ex) {
                L.e("tyble_SiLabsAcFanAssemble", "WiserIndicatorModeSetAction onError: " + ex.getMessage());
            }
        });
    }

    @Override
    public List<WiserAction> buildModeActions(Object value) {
        String strDp = String.valueOf(value);
        int flag = 0;
        // flag is 1 only for exactly "1"; "0" and any other text give 0.
        if (!TextUtils.equals("0", strDp) && TextUtils.equals("1", strDp)) {
            flag = 1;
        }
        DeviceBean d = ModuleBusiness.INSTANCE.getDeviceBean(deviceId);
        int realDp = 0;
        if (d != null) {
            Map<String, Object> dps = d.getDps();
            try {
                // Reads the current dp 7 from the cached device bean. A missing entry becomes the
                // text "null", which fails to parse and leaves realDp at 0.
                realDp = Integer.parseInt(String.valueOf(dps.get("7")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Example: value "1" with no dp 7 gives realDp 0, which becomes 7200 here. With value "0"
        // and a dp 7 of 3600, 3600 is sent unchanged with flag 0.
        if (flag != 0) {
            if (realDp == 0) {
                realDp = 7200;
            }
        }
        final int fRealDp = realDp;
        WiserAction action = new WiserWorkModeSetAction(realDp, flag, new WiserResponse() {
            @Override
            public void onCommandSuccess() {
            }

            @Override
            public void onError(Exception ex) {
                L.e("tyble_SiLabsAcFanAssemble", "WiserModeSetAction onError: " + ex.getMessage());
            }
        });
        WiserAction readModeAction = new WiserWorkModeGetAction(500L, true, new LoggingWiserReadResponse() {
            @Override
            public void onReadList(List<byte[]> responseDataList) {
                if (!responseDataList.isEmpty()) {
                    byte[] rawPayload = SaeParser.extractPayload(responseDataList.get(0));
                    int sourceMode = ByteUtil.byteToInt(rawPayload);
                    new StringBuilder().append("sourceMode：").append(sourceMode).append("realDp：").append(fRealDp);
                    // Only modes 0 and 1 are reported to dp 111; any other mode leaves dp 111
                    // alone, but the countdown below is still synced.
                    if (sourceMode == 0) {
                        dpUpdater.updateDp("111","0");
                    } else if (sourceMode == 1) {
                        dpUpdater.updateDp("111","1");
                    }
                    // 同步关机倒计时
                    int realDp = fRealDp;
                    // This is the value captured when the actions were built, not one read from
                    // the device, and a zero is not reported.
                    if (realDp != 0) {
                        dpUpdater.updateDp("7", realDp);
                    }
                }
            }
        });
        List<WiserAction> modelist = new ArrayList<>();
        modelist.add(action);
        modelist.add(readModeAction);
        return modelist;
    }

    @Override
    public WiserAction buildTimerDelayAction(Object value) {
        // The value must be an Integer. The same number is reported to dp 7 only after the device
        // confirms the command.
        int delay = (Integer) value;
        final int finalDelay = delay;
        return new TimerDelayAction2(delay, new WiserResponse() {
            @Override
            public void onCommandSuccess() {
                dpUpdater.updateDp("7", finalDelay);
            }

            @Override
            public void onError(Exception ex) {
                L.e("tyble_SiLabsAcFanAssemble", "WiserTimerDelayAction onError: " + ex.getMessage());
            }
        });
    }
}
