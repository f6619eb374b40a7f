package unnamed;

import com.tuya.smart.android.ble.ITuyaBleManager;
import com.tuya.smart.android.ble.builder.BleConnectBuilder;
import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.device.builder.TuyaTimerBuilder;
import com.tuya.smart.android.device.enums.TimerDeviceTypeEnum;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.home.sdk.constant.TimerTypeEnum;
import com.tuya.smart.home.sdk.constant.TimerUpdateEnum;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.timing.api.bean.BleTimerUTCBean;
import com.tuya.smart.timing.api.callback.ITuyaSmartResultCallback;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * The work of the timer service: device and group timers through the SDK's timer API, and the
 * devices, groups and products they belong to from the SDK's cache. A null callback hears nothing.
 */
public final class TimerDelegate {
    /** The task of the data point timers of a device or group. */
    static final String TIMER_KEY = "timer";
    private static TimerDelegate instance;

    public static synchronized TimerDelegate getInstance() {
        if (instance == null) {
            instance = new TimerDelegate();
        }
        return instance;
    }

    public String getTimerKey() {
        return TIMER_KEY;
    }

    private static IResultCallback answer(ITuyaSmartResultCallback<Boolean> callback) {
        return new IResultCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onError(String code, String error) {
                if (callback != null) {
                    callback.onFailure(code, error);
                }
            }
        };
    }

    public void createTimer(TuyaTimerBuilder builder, ITuyaSmartResultCallback<String> callback) {
        TuyaHomeSdk.getTimerInstance().addTimer(builder, new ITuyaResultCallback<String>() {
            @Override
            public void onSuccess(String timerId) {
                if (callback != null) {
                    callback.onSuccess(timerId);
                }
            }

            @Override
            public void onError(String code, String error) {
                if (callback != null) {
                    callback.onFailure(code, error);
                }
            }
        });
    }

    public void saveTimer(TuyaTimerBuilder builder, ITuyaSmartResultCallback<Boolean> callback) {
        TuyaHomeSdk.getTimerInstance().updateTimer(builder, answer(callback));
    }

    public void updateTimers(String devId, TimerDeviceTypeEnum type, List<String> ids, TimerUpdateEnum update, ITuyaSmartResultCallback<Boolean> callback) {
        TuyaHomeSdk.getTimerInstance().updateTimerStatus(devId, type, ids, update, answer(callback));
    }

    public void updateTimezone(String timezoneId, ITuyaSmartResultCallback<Boolean> callback) {
        TuyaHomeSdk.getTimerInstance().updateTimezone(timezoneId, answer(callback));
    }

    public void queryAlarmTimers(String taskName, String devId, TimerDeviceTypeEnum type, ITuyaSmartResultCallback<List<AlarmTimerBean>> callback) {
        TuyaHomeSdk.getTimerInstance().getTimerList(taskName, devId, type, new ITuyaResultCallback<List<AlarmTimerBean>>() {
            @Override
            public void onSuccess(List<AlarmTimerBean> timers) {
                if (callback != null) {
                    callback.onSuccess(timers);
                }
            }

            @Override
            public void onError(String code, String error) {
                if (callback != null) {
                    callback.onFailure(code, error);
                }
            }
        });
    }

    /** True when the device or group has a timer switched on. */
    public void queryTimerState(String devId, TimerTypeEnum type, ITuyaSmartResultCallback<Boolean> callback) {
        TimerDeviceTypeEnum owner = type == TimerTypeEnum.DEVICE_GROUP ? TimerDeviceTypeEnum.GROUP : TimerDeviceTypeEnum.DEVICE;
        queryAlarmTimers(null, devId, owner, new ITuyaSmartResultCallback<List<AlarmTimerBean>>() {
            @Override
            public void onSuccess(List<AlarmTimerBean> timers) {
                boolean on = false;
                for (AlarmTimerBean timer : timers) {
                    on |= timer.getStatus() == 1;
                }
                if (callback != null) {
                    callback.onSuccess(on);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                if (callback != null) {
                    callback.onFailure(code, msg);
                }
            }
        });
    }

    /**
     * The device's timers (the named ones, or all when timerIds is null) with their times turned
     * from the time zone the timers run in into UTC, as a BLE device that keeps UTC time needs them.
     */
    public void queryBleTimerUtc(String devId, List<String> timerIds, ITuyaSmartResultCallback<BleTimerUTCBean> callback) {
        queryAlarmTimers(null, devId, TimerDeviceTypeEnum.DEVICE, new ITuyaSmartResultCallback<List<AlarmTimerBean>>() {
            @Override
            public void onSuccess(List<AlarmTimerBean> timers) {
                TimeZone zone = TuyaHomeSdk.getTimerInstance().getTimezone();
                Map<String, String> utc = new LinkedHashMap<>();
                List<AlarmTimerBean> inUtc = new java.util.ArrayList<>();
                for (AlarmTimerBean timer : timers) {
                    if (timerIds == null || timerIds.contains(timer.getTimerId())) {
                        utc.put(timer.getTimerId(), toUtc(timer.getTime(), zone));
                        AlarmTimerBean copy = com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(timer), AlarmTimerBean.class);
                        copy.setTime(utc.get(timer.getTimerId()));
                        inUtc.add(copy);
                    }
                }
                BleTimerUTCBean bean = new BleTimerUTCBean();
                bean.setUtcTimes(utc);
                bean.setTimers(inUtc);
                if (callback != null) {
                    callback.onSuccess(bean);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                if (callback != null) {
                    callback.onFailure(code, msg);
                }
            }
        });
    }

    /** "HH:mm" of today in the zone, as "HH:mm" in UTC. */
    static String toUtc(String time, TimeZone zone) {
        Calendar local = Calendar.getInstance(zone);
        local.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time.substring(0, 2)));
        local.set(Calendar.MINUTE, Integer.parseInt(time.substring(3, 5)));
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.setTimeInMillis(local.getTimeInMillis());
        return String.format(Locale.US, "%02d:%02d", utc.get(Calendar.HOUR_OF_DAY), utc.get(Calendar.MINUTE));
    }

    public DeviceBean getDeviceBean(String id) {
        return TuyaHomeSdk.getDataInstance().getDeviceBean(id);
    }

    public GroupBean getGroupBean(long groupId) {
        return TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
    }

    public ITuyaDevice getTuyaDevice(String id) {
        return getDeviceBean(id) == null ? null : TuyaHomeSdk.newDeviceInstance(id);
    }

    /** The product of the device with this id. */
    public ProductBean getProductBean(String id) {
        DeviceBean device = id == null ? null : getDeviceBean(id);
        return device == null ? null : device.getProductBean();
    }

    /** The data points of the device with this id, or of a group's devices (one product). */
    public Map<String, SchemaBean> getSchemaMap(String id) {
        DeviceBean device = getDeviceBean(id);
        if (device == null && id != null && id.matches("\\d+")) {
            GroupBean group = getGroupBean(Long.parseLong(id));
            List<DeviceBean> members = group == null ? null : group.getDeviceBeans();
            device = members == null || members.isEmpty() ? null : members.get(0);
        }
        return device == null ? null : device.getSchemaMap();
    }

    public ITuyaBleManager getBleManager() {
        return TuyaHomeSdk.getBleManager();
    }

    /**
     * A BLE device's link is opened by the BLE stack, which this build does not hold; the timers
     * of a BLE device are kept by the cloud all the same.
     */
    public void connectBleDevices(List<BleConnectBuilder> builderList) {
    }

    /** The service is gone: the next one starts from a new delegate. */
    public void release() {
        synchronized (TimerDelegate.class) {
            instance = null;
        }
    }
}
