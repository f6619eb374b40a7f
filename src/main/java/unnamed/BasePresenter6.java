package unnamed;

import android.content.Context;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.familymember.model.IRightSettingModel;
import com.tuya.smart.familymember.view.IRightSettingView;

/** Presenter base of the member screens: opens the role and rights dialog of the screen it drives. */
public abstract class BasePresenter6 extends BasePresenter {
    public final Object rightView;

    public BasePresenter6(Context context, Object view) {
        super(context, view);
        this.rightView = view;
    }

    /**
     * Shows the role dialog for the member: the viewer's role decides which roles are offered,
     * memberRole is the one ticked, and custom rights are offered only to a member with an account.
     */
    public void openRightSetting(Context context, long homeId, long memberId, int role, int memberRole, boolean hasAccount) {
        if (rightView instanceof IRightSettingView) {
            ((IRightSettingView) rightView).showRightSettingDialog(context, homeId, memberId, role, memberRole, hasAccount, hasAccount);
        }
    }

    /** The model that loads the member's room and scene rights for the dialog. */
    public abstract IRightSettingModel getRightSettingModel();
}
