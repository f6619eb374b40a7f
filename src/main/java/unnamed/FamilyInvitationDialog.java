package unnamed;

import android.content.Context;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.dialog.CommonDialog;
import com.tuya.smart.uispecs.component.dialog.DialogButtonBar;

/**
 * Asks the user to join a family that invited them. Joining accepts the invitation in the cloud,
 * declining refuses it (the user leaves the family); then the listener is told.
 */
public class FamilyInvitationDialog {
    public Context context;
    public long homeId;
    public String familyName;
    public InvitationResultListener listener;

    public static FamilyInvitationDialog builder() {
        return new FamilyInvitationDialog();
    }

    public FamilyInvitationDialog context(Context context) {
        this.context = context;
        return this;
    }

    public FamilyInvitationDialog homeId(long homeId) {
        this.homeId = homeId;
        return this;
    }

    public FamilyInvitationDialog familyName(String familyName) {
        this.familyName = familyName;
        return this;
    }

    public FamilyInvitationDialog listener(InvitationResultListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        String title = context.getString(FamilyStringIds.family_invitation_join, familyName);
        DialogButtonBar buttons = new DialogButtonBar(context, context.getString(FamilyStringIds.family_invitation_decline),
                context.getString(FamilyStringIds.family_invitation_accept), new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object o) {
                answer(true);
                return true;
            }

            @Override
            public boolean onCancel(Object o) {
                answer(false);
                return true;
            }
        }, true);
        CommonDialog.Builder.newInstance().setHeader(new DeleteHintDialogConfig(context, title, true))
                .setFooter(buttons).cancelable(false).build().show(context);
    }

    private void answer(final boolean accept) {
        new FamilyMemberBusiness().answerInvitation(homeId, accept, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                ToastUtil2.showToast(context, response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                if (listener != null && accept) {
                    listener.onAcceptSuccess(homeId);
                } else if (listener != null) {
                    listener.onRejectSuccess(homeId);
                }
            }
        });
    }
}
