/*
 * Loads the face person groups through SceneApi and reports the outcome to the model's handler:
 * success as code 4369 with the list, and failure as 4370 with the error code and message. The
 * request is asynchronous, so results arrive through the listener after loadFacePersonGroups has
 * returned. onDestroy passes cleanup on to the business object.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.scene.base.bean.FacePersonGroupBean;
import com.tuya.smart.scene.condition.model.IFaceDetectModel;

import java.util.ArrayList;

public class FacePersonGroupModel extends BaseModel implements IFaceDetectModel {
    public SceneApi business = new SceneApi();

    public FacePersonGroupModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void loadFacePersonGroups() {
        this.business.getFacePersonGroups(new Business.ResultListener<ArrayList<FacePersonGroupBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<FacePersonGroupBean> arrayList, String apiName) {
                // Any list handed to onFailure is dropped; only the error code and message travel
                // on.
                FacePersonGroupModel.this.resultError(4370, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<FacePersonGroupBean> arrayList, String apiName) {
                FacePersonGroupModel.this.resultSuccess(4369, arrayList);
            }
        });
    }

    @Override
    public void onDestroy() {
        Business business = this.business;
        if (business != null) {
            business.onDestroy();
        }
    }
}
