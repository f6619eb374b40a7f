/*
 * Fetches a member's scene and room permission lists for a family from the shared member manager
 * and hands each outcome back through the base model's resultSuccess or resultError. Each request
 * is asynchronous: the call returns at once, and the callback later fires one of four message
 * codes. These are 31 and 32 for scene success and failure, and 33 and 34 for room success and
 * failure, so whoever handles the model's results must tell them apart. Subclasses inherit both
 * requests unchanged.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.family.base.api.bean.RoomAuthBean;
import com.tuya.smart.family.base.api.bean.SceneAuthBean;
import com.tuya.smart.family.member.callback.IFamilyMemberDataCallback;
import com.tuya.smart.familymember.model.IRightSettingModel;

import java.util.List;

public abstract class BaseRightModel extends BaseModel implements IRightSettingModel {
    @Override
    public void requestSceneAuthList(long uid, long familyId) {
        // The callback is an anonymous inner class, so BaseRightModel.this is needed to pass the
        // outer model, not the callback, to the static helpers.
        DeviceManagerHolder.getInstance().getMemberManager().querySceneAuthList(uid, familyId, new IFamilyMemberDataCallback<List<SceneAuthBean>>() {
            @Override
            public void onSuccess(List<SceneAuthBean> result) {
                notifySceneAuthSuccess(BaseRightModel.this, 31, result);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // Errors are logged before being forwarded, so failures show in the log even if
                // nothing handles code 32.
                L.e("BaseRightModel", errorCode + " : " + errorMsg);
                notifySceneAuthError(BaseRightModel.this, 32, errorCode, errorMsg);
            }
        });
    }

    @Override
    public void requestRoomAuthList(long uid, long familyId) {
        DeviceManagerHolder.getInstance().getMemberManager().queryRoomAuthList(uid, familyId, new IFamilyMemberDataCallback<List<RoomAuthBean>>() {
            @Override
            public void onSuccess(List<RoomAuthBean> result) {
                notifyRoomAuthSuccess(BaseRightModel.this, 33, result);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                L.e("BaseRightModel", errorCode + " : " + errorMsg);
                notifyRoomAuthError(BaseRightModel.this, 34, errorCode, errorMsg);
            }
        });
    }

    public BaseRightModel(Context ctx, SafeHandler handler) {
        super(ctx, handler);
    }

    public static void notifySceneAuthSuccess(BaseRightModel model, int resultWhat, Object result) {
        model.resultSuccess(resultWhat, result);
    }

    public static void notifySceneAuthError(BaseRightModel model, int errorWhat, String errorCode, String errorMsg) {
        model.resultError(errorWhat, errorCode, errorMsg);
    }

    public static void notifyRoomAuthSuccess(BaseRightModel model, int resultWhat, Object result) {
        model.resultSuccess(resultWhat, result);
    }

    public static void notifyRoomAuthError(BaseRightModel model, int errorWhat, String errorCode, String errorMsg) {
        model.resultError(errorWhat, errorCode, errorMsg);
    }
}
