package unnamed;

import com.tuya.smart.activator.guide.api.callback.IResultResponse;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;

/** Asks the cloud for the page where the user reports a pairing problem. */
public class ReportProblemBiz extends Business {

    public void requestReportUrl(final IResultResponse<String> response) {
        ApiParams params = new ApiParams("tuya.m.feedback.problem.report.url", "1.0");
        params.setSessionRequire(true);
        asyncRequest(params, String.class, new ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, String bizResult, String apiName) {
                response.onError(bizResponse == null ? "" : bizResponse.getErrorCode(), bizResponse == null ? "" : bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, String bizResult, String apiName) {
                response.onSuccess(bizResult);
            }
        });
    }
}
