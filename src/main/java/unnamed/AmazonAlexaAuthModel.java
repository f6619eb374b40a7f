/*
 * Forwards Alexa authorization parameters to an AlexaAuthBusiness request and turns its callback
 * into BaseModel result messages. On success, message 1 carries the response URI. On failure,
 * message 2 carries the error code and message. The business object is created in the constructor
 * and destroyed together with the model.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.social.amazon.bean.AmazonAlexaAuthResult;

public class AmazonAlexaAuthModel extends BaseModel {

    public AlexaAuthBusiness model;

    public AmazonAlexaAuthModel(Context context, SafeHandler handle) {
        super(context, handle);
        // This must run in the constructor so that model is non-null before requestAlexaAuth or
        // onDestroy can use it.
        initModel();
    }

    public final void initModel() {
        model = new AlexaAuthBusiness();
    }

    public void requestAlexaAuth(String clientId, String clientSecret, String code, String grantType,
                                 String developerId, String deviceId, String accessToken, String refreshToken) {
        model.requestAuth(clientId, clientSecret, code, grantType, developerId, deviceId, accessToken, refreshToken, new Business.ResultListener<AmazonAlexaAuthResult>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, AmazonAlexaAuthResult amazonAlexaAuthResult, String errorMsg) {
                // The code and message are read from the BusinessResponse, not from the errorMsg
                // argument.
                resultError(2, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, AmazonAlexaAuthResult amazonAlexaAuthResult, String s) {
                // Only the response URI is passed on; the rest of the result object is dropped.
                resultSuccess(1, amazonAlexaAuthResult.getResponseUri());
            }
        });

    }

    @Override
    public void onDestroy() {
        model.onDestroy();
    }

}
