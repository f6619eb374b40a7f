/*
 * Adapts listener-based requests on a held business object into the data-source callback interface
 * for family member invitations. Each public method forwards its arguments to the matching
 * business call with an anonymous listener. The listener turns onFailure into callback.onError
 * with the response's error code and message, and onSuccess into callback.onSuccess with the
 * returned data. A null callback is accepted and simply drops the result. onDestroy passes
 * teardown on to the business object.
 */
package unnamed;

import com.tuya.smart.android.mvp.model.IModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.family.base.bean.InvitationMemberBean;
import com.tuya.smart.family.member.callback.IFamilyMemberDataCallback;
import com.tuya.smart.family.member.domain.data.source.FamilyMemberDataSource;

import java.util.ArrayList;
import java.util.List;

public class FamilyMemberRepository implements FamilyMemberDataSource, IModel {

    /**
     * Public and non-final; onDestroy checks it for null before use, while the request methods do
     * not.
     */
    public FamilyMemberBusiness business = new FamilyMemberBusiness();

    /**
     * accept invitation.
     *
     * @param callback callback of task result
     */
    public void acceptInvitation(final IFamilyMemberDataCallback<Boolean> callback) {
        business.acceptInvitation(new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean data, String errorMessage) {
                // Error details come from bizResponse; the errorMessage argument is ignored in
                // both the success and failure paths.
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean data, String errorMessage) {
                if (callback != null) {
                    // The value is passed through as delivered, possibly null, with no unboxing
                    // here.
                    callback.onSuccess(data);
                }
            }
        });
    }

    /**
     * get invitation members list.
     *
     * @param homeId   home id
     * @param callback callback of task result
     */
    public void getInvitationMembers(long homeId, final IFamilyMemberDataCallback<List<InvitationMemberBean>> callback) {
        // The listener is typed on ArrayList, and that same list instance is handed to the
        // callback as a List.
        business.getInvitationMemberList(homeId, new Business.ResultListener<ArrayList<InvitationMemberBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<InvitationMemberBean> data, String errorMessage) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<InvitationMemberBean> data, String errorMessage) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }
        });
    }

    /**
     * invite member.
     *
     * @param homeId      home id
     * @param email       email
     * @param countryCode country code
     * @param callback    callback of task result
     */
    public void inviteMember(long homeId, String email, int countryCode, final IFamilyMemberDataCallback<Boolean> callback) {
        // email and countryCode are forwarded without any validation in this class.
        business.inviteMember(homeId, email, countryCode, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean data, String errorMessage) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean data, String errorMessage) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }
        });
    }

    /**
     * Lifecycle hook from IModel; it releases nothing itself and only delegates to business.
     */
    @Override
    public void onDestroy() {
        if (business != null) {
            business.onDestroy();
        }
    }
}
