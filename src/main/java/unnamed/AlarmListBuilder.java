/*
 * Turns a list of alarm messages into a flat list of adapter entities, one title entry per message
 * with one content entry per device the message names. Device and room names come from the home
 * SDK's cached data, and any lookup that finds nothing leaves an empty string. The output order
 * follows the input order.
 */
package unnamed;

import android.text.format.DateFormat;

import com.tuya.security.alarm.bean.AlarmMessageBean;
import com.tuya.security.base.adapter.entity.MultiItemEntity;
import com.tuya.security.ui.bean.AlarmContentBean;
import com.tuya.security.ui.bean.AlarmTitleBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AlarmListBuilder {
    /**
     * Returns an empty list, never null, when data is null. Each message adds exactly one title
     * entry, so three messages always give three top-level items whatever their device counts.
     */
    public static List<MultiItemEntity> buildAlarmItems(List<AlarmMessageBean> data) {
        List<MultiItemEntity> items = new ArrayList<>();
        if (null == data) {
            return items;
        }
        for (int i = 0; i < data.size(); i++) {
            AlarmTitleBean alarmTitleBeans = new AlarmTitleBean();
            alarmTitleBeans.setTitle(data.get(i).getTypeDescription());
            List<String> deviceIds = data.get(i).getDeviceIds();
            // A message with no device ids, null or empty, still gets one content entry with empty
            // room and device names, so its title always has a child row.
            if (deviceIds == null || deviceIds.size() <= 0) {
                AlarmContentBean alarmContentBean = new AlarmContentBean();
                alarmContentBean.setRoomName("");
                alarmContentBean.setDeviceName("");
                // getCreateTime() is read as epoch milliseconds and formatted with a 24-hour
                // pattern in the device's default time zone.
                alarmTitleBeans.setCreateDate(DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date(data.get(i).getCreateTime())).toString());
                alarmTitleBeans.addSubItem(alarmContentBean);
            } else {
                for (int j = 0; j < deviceIds.size(); j++) {
                    String itemString = deviceIds.get(j);
                    AlarmContentBean alarmContentBean = new AlarmContentBean();
                    alarmContentBean.setDeviceId(itemString);
                    // Without the SDK data instance both names fall back to empty strings and the
                    // room id stays unset. The device id is set either way.
                    if (TuyaHomeSdk.getDataInstance() != null) {

                        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(itemString);
                        if (deviceBean != null)
                            alarmContentBean.setDeviceName(deviceBean.name);
                        else {
                            alarmContentBean.setDeviceName("");
                        }
                        // The room lookup does not depend on the device lookup, so a known device
                        // with no room keeps its name but gets an empty room name. The room id is
                        // set only when a room is found.
                        RoomBean deviceRoomBean = TuyaHomeSdk.getDataInstance().getDeviceRoomBean(itemString);
                        if (deviceRoomBean != null) {
                            alarmContentBean.setRoomName(deviceRoomBean.getName());
                            alarmContentBean.setRoomId(String.valueOf(deviceRoomBean.getRoomId()));
                        } else {
                            alarmContentBean.setRoomName("");
                        }

                    } else {
                        alarmContentBean.setDeviceName("");
                        alarmContentBean.setRoomName("");
                    }
                    // The same date is set again on every pass, so a title holding five devices
                    // ends with the same value as a title holding one.
                    alarmTitleBeans.setCreateDate(DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date(data.get(i).getCreateTime())).toString());
                    alarmTitleBeans.addSubItem(alarmContentBean);
                }
            }
            items.add(alarmTitleBeans);
        }
        return items;
    }
}
