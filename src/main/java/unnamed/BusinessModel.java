/*
 * Sends a logout application with a code and turns the callback into model results. Success is
 * posted under id 48 with the Boolean result, and failure under id 49 with the response's error
 * code and message. onDestroy releases the business object, and submit does nothing while the
 * business field is null.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;

public class BusinessModel extends BaseModel {


    public UserBusiness business = new UserBusiness();

    public BusinessModel(Context mContext, SafeHandler mHandler) {
        super(mContext, mHandler);
    }

    public void submit(String code) {
        if (business != null) {
            business.applyLogout(code, new Business.ResultListener<Boolean>() {

                @Override
                public void onFailure(BusinessResponse response, Boolean bizResult, String apiName) {
                    // A failure callback with a null response posts no result at all, so the
                    // caller gets neither 48 nor 49.
                    if (response != null) {
                        BusinessModel.postError(BusinessModel.this, 49, response.getErrorCode(), response.getErrorMsg());
                    }
                }

                @Override
                public void onSuccess(BusinessResponse response, Boolean bizResult, String apiName) {
                    BusinessModel.postSuccess(BusinessModel.this, 48, bizResult);
                }
            });
        }
    }

    /**
     * These static relays let the anonymous listener post through the enclosing model; the id is
     * passed through unchanged.
     */
    public static void postError(BusinessModel model, int id, String errorCode, String errorMsg) {
        model.resultError(id, errorCode, errorMsg);
    }

    public static void postSuccess(BusinessModel model, int id, Object result) {
        model.resultSuccess(id, result);
    }

    @Override
    public void onDestroy() {
        if (business != null) {
            business.onDestroy();
        }
    }
}
