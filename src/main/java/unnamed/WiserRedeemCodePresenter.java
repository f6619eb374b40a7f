package unnamed;

import android.content.Context;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.family.domain.InvitationStatusBean;
import com.tuya.smart.familymember.IWiserRedeemCodeView;

/**
 * The invitation code of a home: turns it on (a new code), renews it and turns it off through the
 * family business requests, and shows each answer on the view. A refusal is shown as a toast.
 */
public class WiserRedeemCodePresenter {
    private final Context context;
    private final IWiserRedeemCodeView view;
    private final FamilyBusiness business = new FamilyBusiness();

    public WiserRedeemCodePresenter(Context context, IWiserRedeemCodeView view) {
        this.context = context;
        this.view = view;
    }

    public void enableInvitationCode(long homeId) {
        business.addInvitationCode(String.valueOf(homeId), new StatusListener(false));
    }

    public void refreshInvitationCode(String invitationId) {
        business.refreshInvitationCode(invitationId, new StatusListener(true));
    }

    public void disableInvitationCode(String invitationId) {
        business.closeInvitationCode(invitationId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                ToastUtil.showToast(context, bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                view.clearInvitation(true);
            }
        });
    }

    public void onDestroy() {
        business.onDestroy();
    }

    private final class StatusListener implements Business.ResultListener<InvitationStatusBean> {
        private final boolean renewed;

        StatusListener(boolean renewed) {
            this.renewed = renewed;
        }

        @Override
        public void onFailure(BusinessResponse bizResponse, InvitationStatusBean bizResult, String apiName) {
            ToastUtil.showToast(context, bizResponse.getErrorMsg());
        }

        @Override
        public void onSuccess(BusinessResponse bizResponse, InvitationStatusBean bizResult, String apiName) {
            if (renewed) {
                view.updateInvitationInfo(bizResult);
            } else {
                view.showInvitationCode(bizResult);
            }
        }
    }
}
