/*
 * Builds the bundle that opens a group's panel: it looks up the group by id, turns a qualifying
 * group into a device bean, fills a GroupLaunchOption from that bean and the group's members,
 * passes the option's device info to an optional launch-option service, and returns the option's
 * bundle.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.panel.bean.GroupLaunchOption;
import com.tuya.smart.panelapi.AbsPanelLaunchOptionService;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;

public class GroupPanelLaunchParams extends BaseGroupPanelParams {

    public final Context context;

    public GroupPanelLaunchParams(Activity activity, boolean isVirtual, String uuid, long groupId) {
        super(activity, isVirtual, uuid, groupId);
        // Keeps the same activity the superclass receives, typed as a Context.
        this.context = activity;
    }

    @Override
    public Bundle getLaunchBundle() {
        GroupBean groupBean = BusinessInjectManager.getInstance().getGroupDataSource().getGroupBean(groupId);
        DeviceBean resultDevice = null;
        // Only group types 0, 2 and 4, or type 3 when the group is standard, are converted; any
        // other type, or an unknown id, leaves resultDevice null, and the bundle then carries only
        // the network type.
        if (groupBean != null && (groupBean.getGroupType() == 0
                || groupBean.getGroupType() == 2
                || groupBean.getGroupType() == 4
                || (groupBean.isStandard() && groupBean.getGroupType() == 3))) {
            resultDevice = GroupDeviceHelper.toDeviceBean(groupBean);
        }
        GroupLaunchOption groupLaunchOption = new GroupLaunchOption();
        if (resultDevice != null) {
            groupLaunchOption.setBaseLaunchOption(resultDevice);
            // The group counts as offline only when every member is offline: 3 members with 2
            // offline stay online, 3 of 3 offline do not. A null member list keeps it online, but
            // an empty list gives 0 == 0 and marks it offline.
            boolean isOnline = true;
            List<DeviceBean> deviceBeans = groupBean.getDeviceBeans();
            if (deviceBeans != null) {
                int offlineDeviceCount = 0;
                for (DeviceBean tempDevice : deviceBeans) {
                    if (!tempDevice.getIsOnline()) {
                        offlineDeviceCount++;
                    }
                }

                if (offlineDeviceCount == deviceBeans.size()) {
                    isOnline = false;
                }
            }
            groupLaunchOption.isOnline(isOnline);
            groupLaunchOption.setDpCodes(resultDevice.getDpCodes());
            groupLaunchOption.isVDevice(isVirtual);
            groupLaunchOption.isLocalOnline(true);
            groupLaunchOption.setGroupId(groupId);
            groupLaunchOption.setName(groupBean.getName());

        }
        // Set whether or not a device bean was built.
        groupLaunchOption.setNetworkType(GroupDeviceHelper.getNetworkType());
        AbsPanelLaunchOptionService absPanelLaunchOptionService = (AbsPanelLaunchOptionService) ServiceLocator
                .getInstance().findService(AbsPanelLaunchOptionService.class.getName());
        // With no service registered under that class name, this step is skipped and the bundle is
        // still returned.
        if (absPanelLaunchOptionService != null) {
            absPanelLaunchOptionService.s1(activity, groupLaunchOption.getDevInfo());
        }
        return groupLaunchOption.getBundle();
    }
}
