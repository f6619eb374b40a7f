/*
 * Picks, from the devices the device data source lists for a group, those whose ids appear in a
 * given list, and drops its context when destroyed.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class DeviceListModel extends BaseModel {
    public DeviceListModel(Context context) {
        super(context);
    }

    /**
     * 过滤出设备
     *
     * @param groupId   组id
     * @param devIdList 要过滤的设备id
     */
    public List<DeviceBean> filterGroupDevices(long groupId, List<String> devIdList) {
        List<DeviceBean> devList = new ArrayList<>();
        // A null or empty id list returns a new empty list without querying the data source.
        if (devIdList == null || devIdList.size() <= 0) {
            return devList;
        }
        List<DeviceBean> groupDeviceList = BusinessInjectManager.getInstance().getDeviceDataSource().getDeviceListByGid(groupId);
        if (groupDeviceList != null && groupDeviceList.size() > 0) {
            for (DeviceBean tempDev : groupDeviceList) {
                // The output keeps the data source's order; duplicate ids in devIdList don't
                // duplicate devices, and each contains check scans the whole id list.
                if (devIdList.contains(tempDev.getDevId())) {
                    devList.add(tempDev);
                }
            }
        }
        return devList;
    }

    @Override
    public void onDestroy() {
        // Clears the context inherited from BaseModel; any later call that needs mContext sees
        // null.
        mContext = null;
    }
}
