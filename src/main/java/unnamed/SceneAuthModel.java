/*
 * Fetches and saves which automation rules a scene is authorised for, using the family member
 * manager and reporting results through BaseModel's resultSuccess and resultError codes.
 * loadSceneAuth splits the fetched list by rule genre and reports it in two messages.
 * saveSceneAuth sends only the rule ids, and shows a loading dialog until the call returns.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.family.base.api.bean.SceneAuthBean;
import com.tuya.smart.family.member.callback.IFamilyMemberDataCallback;
import com.tuya.smart.family.member.callback.IFamilyMemberResultCallback;
import com.tuya.smart.familymember.model.IScenePickModel;

import java.util.ArrayList;
import java.util.List;

public class SceneAuthModel extends BaseModel implements IScenePickModel {

    public SceneAuthModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void loadSceneAuth(long homeId, long sceneId) {
        // Both lists are sent one after the other on success: genre 1 with code 1 and every other
        // genre with code 2; a failure is reported with code 3.
        DeviceManagerHolder.getInstance().getMemberManager().getSceneAuthList(homeId, sceneId, new IFamilyMemberDataCallback<List<SceneAuthBean>>() {
            @Override
            public void onSuccess(List<SceneAuthBean> sceneAuthBeans) {
                List<SceneAuthBean> genreOneList = new ArrayList<>();
                List<SceneAuthBean> otherGenreList = new ArrayList<>();
                for (SceneAuthBean bean : sceneAuthBeans) {
                    if (bean.getRuleGenre() == 1) {
                        genreOneList.add(bean);
                    } else {
                        otherGenreList.add(bean);
                    }
                }

                resultSuccess(1, genreOneList);
                resultSuccess(2, otherGenreList);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(3, errorCode, errorMessage);
            }
        });
    }

    @Override
    public void saveSceneAuth(long homeId, long sceneId, final List<SceneAuthBean> sceneAuthList) {
        LoadingDialogUtils.showLoading(mContext, "");
        // Only rule ids are uploaded, yet on success the full bean list the caller passed in is
        // returned with code 4; the dialog is dismissed in both callbacks, and failure is reported
        // with code 5.
        List<String> ruleIds = new ArrayList<>(sceneAuthList.size());
        for(SceneAuthBean bean : sceneAuthList) {
            ruleIds.add(bean.getRuleId());
        }
        DeviceManagerHolder.getInstance().getMemberManager().saveSceneAuthList(homeId, sceneId, ruleIds, new IFamilyMemberResultCallback() {

            @Override
            public void onSuccess() {
                LoadingDialogUtils.dismiss();
                resultSuccess(4, sceneAuthList);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                LoadingDialogUtils.dismiss();
                resultError(5, errorCode, errorMessage);
            }
        });
    }
}
