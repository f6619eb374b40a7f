/*
 * Receives the group that owns a device for a cameraPanel action URL and ends the loading state
 * that handleActionUrl started. When the device's group is the current home (familyService.w1())
 * or is shared, the panel opens at once. IPC devices go to the camera message panel through
 * jumpToPanelIfIpc, and other devices go through goPanelWithCheckAndTip. Any other group leads to
 * a prompt passed to FamilyDialogUtils.n with a CameraPanelChangeHomeListener, which repeats the
 * same choice after a delay.
 */
package unnamed;

import android.app.Activity;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.message.base.bean.GroupBean;
import com.tuya.smart.message.base.bean.MessageStatusBean;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.wiserlib.WiserPidUtil;

public class CameraPanelHomeCheckListener implements Business.ResultListener<GroupBean> {
    public final MessageCenterViewModel viewModel;
    public final Activity activity;
    public final String devId;
    public final MessageStatusBean statusBean;

    public CameraPanelHomeCheckListener(MessageCenterViewModel viewModel, Activity activity, String devId,
                                 MessageStatusBean messageStatusBean) {
        this.viewModel = viewModel;
        this.activity = activity;
        this.devId = devId;
        this.statusBean = messageStatusBean;
    }

    @Override
    public void onFailure(BusinessResponse businessResponse, GroupBean groupBean, String s) {
        // Loading is cleared before the error is handled, so the indicator set before the request
        // does not stay on after a failure.
        viewModel.loading.postValue(false);
        NetworkErrorUtils.handleNetworkErrorDetail(activity, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
    }

    @Override
    public void onSuccess(BusinessResponse businessResponse, GroupBean groupBean, String s) {
        viewModel.loading.postValue(false);

        AbsFamilyService familyService = (AbsFamilyService) FamilyServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        AbsPanelCallerService panelCaller = (AbsPanelCallerService) FamilyServiceLocator.getInstance().getService(AbsPanelCallerService.class.getName());
        // Both services are looked up before either is checked. If one is missing, nothing opens,
        // but loading has already been cleared above.
        if (familyService == null) return;
        if (panelCaller == null) return;

        if (familyService.w1() == groupBean.getId() || groupBean.isSharing()) {
            if (WiserPidUtil.isIpcProduct(devId)) {
                MessageCenterViewModel.jumpToPanelIfIpc(viewModel, activity, statusBean, devId);
            } else {
                panelCaller.goPanelWithCheckAndTip(activity, devId,
                        StringResources2.ty_messageCenter_deviceRemove_tips);
            }
        } else {
            // The new listener receives both services and the group, so its confirm path can call
            // O1 and open the panel without a second lookup.
            FamilyDialogUtils.n(activity,
                    String.format(activity.getString(StringResources2.ty_messageCenter_deviceShowInHome_tips), groupBean.getName()),
                    "",
                    activity.getString(StringResources2.ty_messageCenter_change_home),
                    activity.getString(StringResources2.ty_ez_status_failed_know),
                    new CameraPanelChangeHomeListener(this, familyService, groupBean, panelCaller));
        }
    }
}
