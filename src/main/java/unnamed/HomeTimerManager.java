/*
 * Keeps one 30-second countdown per Bluetooth device, all in static state. startHomeTimer arms or
 * re-arms the timer for the current devId, and when a countdown ends, that device's Bluetooth link
 * is disconnected through the BLE manager. setDevId selects the current device and stops its
 * running countdown. cancelAllTimers stops every countdown and nulls the map, after which the
 * map-based methods do nothing.
 */
package unnamed;

import android.os.CountDownTimer;

import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeTimerManager {
    /**
     * When set, the next startHomeTimer call only clears it and returns, so exactly one start is
     * skipped.
     */
    public static boolean deviceFirstAdd = false;
    /**
     * Device the next startHomeTimer acts on; set through setDevId.
     */
    public static String devId;
    /**
     * Timers keyed by device id; becomes null after cancelAllTimers.
     */
    public static HashMap<String, HomeTimer> homeTimers = new HashMap<>();

    public static class HomeTimer extends CountDownTimer {

        public String devId;

        public HomeTimer(long millisInFuture, long countDownInterval, String devId) {
            super(millisInFuture, countDownInterval);
            this.devId = devId;
        }

        @Override
        public void onFinish() {
            new StringBuilder().append("onFinish：，").append(this.devId);
            List<String> linkedIdList = new ArrayList<>();
            linkedIdList.add(this.devId);
            TuyaHomeSdk.getBleManager().disconnectLinkedIds(linkedIdList);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            new StringBuilder().append("onTick：").append(millisUntilFinished).append("，").append(this.devId);
        }
    }

    public static void cancelTimer(HomeTimer countDownTimer) {
        if (countDownTimer != null) {
            new StringBuilder().append("cancelHomeTimer countDownTimer：").append(countDownTimer);
            countDownTimer.cancel();
        }
    }

    public static void startHomeTimer() {
        new StringBuilder().append("executeCountDownTimer mDeviceFirstAdd：").append(deviceFirstAdd);
        if (deviceFirstAdd) {
            deviceFirstAdd = false;
            return;
        }
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        new StringBuilder().append("executeCountDownTimer devId：").append(devId).append("，deviceBean：")
                .append(deviceBean);
        if (deviceBean == null) {
            return;
        }
        new StringBuilder().append("executeCountDownTimer devId：").append(devId).append("，isOnline：")
                .append(deviceBean.getIsOnline()).append("，isBluetooth：").append(deviceBean.isBluetooth());
        // Only online Bluetooth devices get a countdown; unknown, offline or non-Bluetooth ids are
        // ignored.
        if (!deviceBean.getIsOnline()) {
            return;
        }
        if (!deviceBean.isBluetooth()) {
            return;
        }
        if (homeTimers == null) {
            return;
        }
        if (homeTimers.containsKey(devId)) { // 已存在，重启
            restartTimer(homeTimers.get(devId));
            new StringBuilder().append("convert timer devId：").append(devId);
        } else { // 不存在，重新创建
            int mExpireDuration = 30;
            int mDuration = 1;
            int timeDuration = 1000;
            // 30 × 1000 = 30000 ms in total, with a tick every 1000 ms.
            HomeTimer homeTimer = new HomeTimer(mExpireDuration * timeDuration, mDuration * timeDuration, devId);
            homeTimer.start();
            homeTimers.put(devId, homeTimer);
            new StringBuilder().append("create timer devId：").append(devId);
        }
    }

    public static void cancelAllTimers() {
        if (homeTimers != null) {
            for (Map.Entry<String, HomeTimer> entry : homeTimers.entrySet()) {
                CountDownTimer temp = entry.getValue();
                if (temp != null) {
                    temp.cancel();
                }
            }
            homeTimers.clear();
            homeTimers = null;
        }
    }

    public static void removeTimer(String devId) {
        // The timer is dropped from the map without cancel(), so one already running still reaches
        // onFinish.
        if (homeTimers != null && homeTimers.containsKey(devId)) {
            new StringBuilder().append("onDeviceRemoved devId：").append(devId);
            homeTimers.remove(devId);
        }
    }

    public static void setDevId(String devId) {
        HomeTimerManager.devId = devId;
        PreferencesUtil.set("devId", devId);
        // The cancelled timer stays in the map, so the next startHomeTimer for this id restarts it
        // through restartTimer.
        if (homeTimers != null && homeTimers.containsKey(HomeTimerManager.devId)) {
            new StringBuilder().append("devId：").append(HomeTimerManager.devId).append(", mHomeTimerHashMap.containsKey：")
                    .append(homeTimers.containsKey(HomeTimerManager.devId));
            cancelTimer(homeTimers.get(HomeTimerManager.devId));
            new StringBuilder().append("countDownTimer to zero devId：").append(HomeTimerManager.devId);
        }
    }

    public static void restartTimer(HomeTimer countDownTimer) {
        if (countDownTimer != null) {
            new StringBuilder().append("restartHomeTimer countDownTimer：").append(countDownTimer);
            // Cancel followed by start runs the full 30 seconds again from now.
            countDownTimer.cancel();
            countDownTimer.start();
        }
    }
}
