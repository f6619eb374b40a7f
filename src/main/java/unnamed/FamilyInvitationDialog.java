package unnamed;

import android.content.Context;

import com.tuya.smart.family.member.callback.IFamilyMemberDataCallback;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.dialog.CommonDialog;
import com.tuya.smart.uispecs.component.dialog.DialogButtonBar;

/**
 * Asks the user to join a family that invited them. Joining accepts the invitation in the cloud and
 * then tells the listener; "later" only closes the dialog (the cloud has no request refusing one).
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
        DialogButtonBar buttons = new DialogButtonBar(context, context.getString(FamilyStringIds.family_invitation_later),
                context.getString(FamilyStringIds.family_invitation_accept), new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object o) {
                new FamilyMemberRepository().acceptInvitation(new IFamilyMemberDataCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        if (listener != null) {
                            listener.onAcceptSuccess(homeId);
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        ToastUtil2.showToast(context, errorMsg);
                    }
                });
                return true;
            }

            @Override
            public boolean onCancel(Object o) {
                return true;
            }
        }, true);
        CommonDialog.Builder.newInstance().setHeader(new DeleteHintDialogConfig(context, title, true))
                .setFooter(buttons).cancelable(false).build().show(context);
    }
}
