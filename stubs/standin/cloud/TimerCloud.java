// Part of the cloud stand-in: the timers of devices and groups, by the task they belong to. It keeps
// what the app sends it during a run (empty at start, cleared by Cloud.reset()).
package standin.cloud;

import com.alibaba.fastjson.JSON;

import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.android.device.builder.TuyaTimerBuilder;
import com.tuya.smart.android.device.enums.TimerDeviceTypeEnum;
import com.tuya.smart.home.sdk.constant.TimerUpdateEnum;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public final class TimerCloud {
    private static final class Timer {
        String owner;
        String taskName;
        AlarmTimerBean bean;
    }

    private static final Map<String, Timer> timers = new LinkedHashMap<>();
    private static String timezoneId;
    private static long nextId = 9000;

    private TimerCloud() {
    }

    static synchronized void reset() {
        timers.clear();
        timezoneId = null;
    }

    private static void require(boolean ok, String code, String message) throws Cloud.Refusal {
        if (!ok) {
            throw new Cloud.Refusal(code, message);
        }
    }

    /** The owner must exist: a device by id, or a group by its numeric id. */
    private static void owner(String owner, TimerDeviceTypeEnum type) throws Cloud.Refusal {
        Cloud.currentUser();
        if (type == TimerDeviceTypeEnum.GROUP) {
            require(owner != null && owner.matches("\\d+"), "GROUP_NOT_EXISTS", "The group does not exist");
            Cloud.group(Long.parseLong(owner));
        } else {
            Cloud.device(owner);
        }
    }

    /** A time "HH:mm" of a day and seven repeat flags, one a weekday from Sunday. */
    private static void check(TuyaTimerBuilder builder) throws Cloud.Refusal {
        require(builder.getTime() != null && builder.getTime().matches("([01]\\d|2[0-3]):[0-5]\\d"), "TIMER_TIME_INVALID", "The time is not HH:mm");
        require(builder.getLoops() != null && builder.getLoops().matches("[01]{7}"), "TIMER_LOOPS_INVALID", "The repeat days are not seven 0/1 flags");
        require(builder.getActions() != null && !builder.getActions().isEmpty(), "TIMER_ACTIONS_EMPTY", "A timer needs data points to set");
    }

    private static void fill(AlarmTimerBean bean, TuyaTimerBuilder builder) {
        bean.setTime(builder.getTime());
        bean.setLoops(builder.getLoops());
        bean.setValue(builder.getActions());
        bean.setAliasName(builder.getAliasName());
        bean.setStatus(builder.getStatus());
    }

    public static synchronized String add(TuyaTimerBuilder builder) throws Cloud.Refusal {
        owner(builder.getDevId(), builder.getDeviceType());
        check(builder);
        Timer timer = new Timer();
        timer.owner = builder.getDevId();
        timer.taskName = builder.getTaskName();
        timer.bean = new AlarmTimerBean();
        timer.bean.setTimerId(String.valueOf(++nextId));
        // Each timer added on its own is its own timer group, so its group id is its id.
        timer.bean.setGroupId(timer.bean.getTimerId());
        fill(timer.bean, builder);
        timers.put(timer.bean.getTimerId(), timer);
        return timer.bean.getTimerId();
    }

    public static synchronized void update(TuyaTimerBuilder builder) throws Cloud.Refusal {
        Timer timer = timers.get(builder.getTimerId());
        require(timer != null && timer.owner.equals(builder.getDevId()), "TIMER_NOT_EXISTS", "The timer does not exist");
        check(builder);
        fill(timer.bean, builder);
    }

    /** Copies of the owner's timers of the task (all of them when no task is named), in the order made. */
    public static synchronized List<AlarmTimerBean> list(String taskName, String owner, TimerDeviceTypeEnum type) throws Cloud.Refusal {
        owner(owner, type);
        List<AlarmTimerBean> list = new ArrayList<>();
        for (Timer timer : timers.values()) {
            if (timer.owner.equals(owner) && (taskName == null || taskName.equals(timer.taskName))) {
                list.add(JSON.parseObject(JSON.toJSONString(timer.bean), AlarmTimerBean.class));
            }
        }
        return list;
    }

    public static synchronized void setStatus(String owner, TimerDeviceTypeEnum type, List<String> ids, TimerUpdateEnum update) throws Cloud.Refusal {
        owner(owner, type);
        for (String id : ids) {
            Timer timer = timers.get(id);
            require(timer != null && timer.owner.equals(owner), "TIMER_NOT_EXISTS", "The timer " + id + " does not exist");
        }
        for (String id : ids) {
            if (update == TimerUpdateEnum.DELETE) {
                timers.remove(id);
            } else {
                timers.get(id).bean.setStatus(update == TimerUpdateEnum.OPEN ? 1 : 0);
            }
        }
    }

    public static synchronized void setTimezone(String id) throws Cloud.Refusal {
        Cloud.currentUser();
        require(id != null && TimeZone.getTimeZone(id).getID().equals(id), "TIMEZONE_INVALID", "Unknown time zone");
        timezoneId = id;
    }

    /** The time zone the timers run in: the one the app set, else the phone's. */
    public static synchronized TimeZone timezone() {
        return timezoneId == null ? TimeZone.getDefault() : TimeZone.getTimeZone(timezoneId);
    }
}
