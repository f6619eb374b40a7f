/*
 * Receives the group result for an editScene action URL requested by
 * MessageCenterViewModel.handleActionUrl. If the current home from familyService.w1() equals the
 * group id, the action URL opens directly. Otherwise a prompt built from the group name is handed
 * to FamilyDialogUtils.n with an AutoShowChangeHomeListener, which reads activity and actionUrl
 * back from this object. Request failures pass the error code and message to NetworkErrorUtils.
 */
package unnamed;

import android.app.Activity;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.message.base.bean.GroupBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

public class AutoShowHomeCheckListener implements Business.ResultListener<GroupBean> {
    public final MessageCenterViewModel viewModel;
    public final Activity activity;
    public final String actionUrl;

    public AutoShowHomeCheckListener(MessageCenterViewModel viewModel, Activity activity, String actionUrl) {
        this.viewModel = viewModel;
        this.activity = activity;
        this.actionUrl = actionUrl;
    }

    @Override
    public void onFailure(BusinessResponse businessResponse, GroupBean groupBean, String s) {
        NetworkErrorUtils.handleNetworkErrorDetail(activity, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
    }

    @Override
    public void onSuccess(BusinessResponse businessResponse, GroupBean groupBean, String s) {
        AbsFamilyService familyService = (AbsFamilyService) FamilyServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        // With no family service registered, the result is dropped silently and nothing opens.
        if (familyService == null) return;

        if (familyService.w1() == groupBean.getId()) {
            RouteManager.openUrl(activity, actionUrl);
        } else {
            // Unlike the panel home checks, a shared group is not accepted here, so every group
            // other than the current home leads to the prompt.
            FamilyDialogUtils.n(activity,
                    String.format(activity.getString(StringResources2.ty_messageCenter_autoShowInHome_tips), groupBean.getName()),
                    "",
                    activity.getString(StringResources2.ty_messageCenter_change_home),
                    activity.getString(StringResources2.ty_ez_status_failed_know),
                    new AutoShowChangeHomeListener(this, familyService, groupBean));
        }
    }
}
