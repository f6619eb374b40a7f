package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.family.base.bean.InvitationMemberBean;

import java.util.ArrayList;

/**
 * The family module's member invitation API: invite an account by e-mail, list a home's open
 * invitations, accept the invitations made to the logged-in account, or answer one home's.
 */
public class FamilyMemberBusiness extends Business {

    public void acceptInvitation(ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams("tuya.m.group.invitation.accept", "1.0");
        params.setSessionRequire(true);
        asyncRequestBoolean(params, listener);
    }

    /** Accepts (joins) or declines (leaves) the logged-in account's invitation into the home. */
    public void answerInvitation(long homeId, boolean accept, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams(accept ? "tuya.m.group.invitation.accept" : "tuya.m.group.invitation.reject", "1.0");
        params.setSessionRequire(true);
        params.putPostData("groupId", homeId);
        asyncRequestBoolean(params, listener);
    }

    public void getInvitationMemberList(long homeId, ResultListener<ArrayList<InvitationMemberBean>> listener) {
        ApiParams params = new ApiParams("tuya.m.group.invitation.list", "2.1");
        params.putPostData("groupId", homeId);
        asyncArrayList(params, InvitationMemberBean.class, listener);
    }

    public void inviteMember(long homeId, String email, int countryCode, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams("tuya.m.group.invitation.email.add", "1.0");
        params.setSessionRequire(true);
        params.putPostData("groupId", homeId);
        params.putPostData("email", email);
        params.putPostData("countryCode", String.valueOf(countryCode));
        asyncRequestBoolean(params, listener);
    }
}
