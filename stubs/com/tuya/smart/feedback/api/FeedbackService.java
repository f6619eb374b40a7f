// Stand-in for the vendor's feedback module service (count of unread feedback answers); the app
// registers no implementation.
package com.tuya.smart.feedback.api;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.api.service.MallServiceApi;

public abstract class FeedbackService extends MallServiceApi {
    public abstract void u1(Business.ResultListener<Boolean> listener);
}
