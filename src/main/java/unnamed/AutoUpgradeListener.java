/*
 * Receives the result of the auto-upgrade query made by DeviceOtaManager.startAutoUpgrade and
 * chooses the next step. A true result shows a prompt whose buttons are handled by
 * AutoUpgradeConfirmListener, and a false one runs the version check at once. The fields carry the
 * manager, context, business object and group id on to those steps.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

/**
 * 自动升级监听
 */
public class AutoUpgradeListener implements Business.ResultListener<Boolean> {
    public final Context context;
    public final OtaBusiness business;
    public final DeviceOtaManager manager;
    public final long groupId;

    public AutoUpgradeListener(DeviceOtaManager manager, Context context, OtaBusiness business, long groupId) {
        this.manager = manager;
        this.context = context;
        this.business = business;
        this.groupId = groupId;
    }


    @Override
    public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
        if (bizResult) {
            FamilyDialogUtils.n(context, context.getString(R.string.wiser_itrv_auto_upgrade_title), context.getString(R.string.wiser_itrv_auto_upgrade_content), context.getString(R.string.wiser_itrv_auto_upgrade_enable), context.getString(R.string.cancel), new AutoUpgradeConfirmListener(this));
        } else {
            //自动升级逻辑关闭时检测设备版本信息
            DeviceOtaManager.runUpgradeVersionCheck(manager, context, business, groupId);
        }
    }

    @Override
    public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
        // A failed query ends the flow here: neither the prompt nor the version check runs,
        // whether or not a response is present.
        if (bizResponse == null) {
            return;
        }
    }
}
