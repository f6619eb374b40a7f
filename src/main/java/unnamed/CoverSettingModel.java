/*
 * Loads scene background image strings through the home SDK's scene manager and reports them
 * through the base model's result methods: success passes code 1 with the list, and failure passes
 * code 2 with the error code and message.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.scene.edit.model.ICoverSettingModel;

import java.util.ArrayList;

public class CoverSettingModel extends BaseModel implements ICoverSettingModel {
    public CoverSettingModel(Context context, SafeHandler mainHandler) {
        super(context, mainHandler);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void loadSceneBackgrounds() {
        // The result never comes back from this method; it arrives only through one of the two
        // callbacks below.
        TuyaHomeSdk.getSceneManagerInstance().getSceneBgs(new ITuyaResultCallback<ArrayList<String>>() {
            @Override
            public void onSuccess(ArrayList<String> result) {
                CoverSettingModel.this.resultSuccess(1, result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                CoverSettingModel.this.resultError(2, errorCode, errorMessage);
            }
        });
    }
}
