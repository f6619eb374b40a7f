package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.condition.ConditionListBean;
import com.tuya.smart.home.sdk.bean.scene.dev.TaskListBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.scene.action.model.IOperateListModel;
import com.tuya.smart.scene.base.bean.ConditionBeanWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a saved condition for its option or value page: a device condition from the device's
 * condition data points, a weather condition from the region's condition kinds.
 */
public class SceneOperateListModel extends BaseModel implements IOperateListModel {

    public SceneOperateListModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void loadDeviceCondition(final SceneCondition condition, final String devId) {
        TuyaHomeSdk.getSceneManagerInstance().getDeviceConditionOperationList(devId, new ITuyaResultCallback<List<TaskListBean>>() {
            @Override
            public void onSuccess(List<TaskListBean> result) {
                resultSuccess(40001, SceneConditionHelper.buildMatchingWrapper(result, condition, devId));
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(40002, errorCode, errorMessage);
            }
        });
    }

    /**
     * The region's condition kind of the saved weather condition (matched on its key), with the
     * saved city, operator and value (the expr is [[key, op, value]]); null when the region offers
     * no such kind.
     */
    @Override
    public void loadWeatherCondition(final SceneCondition condition) {
        TuyaHomeSdk.getSceneManagerInstance().getConditionListAll(SceneTaskUtils.getHomeId(), RegionUtil.getRegion().getValue(), "", new ITuyaResultCallback<List<ConditionListBean>>() {
            @Override
            public void onSuccess(List<ConditionListBean> result) {
                ConditionBeanWrapper found = null;
                for (ConditionBeanWrapper wrapper : SceneFunctionConverter.convertConditionListToWrappers(new ArrayList<>(result))) {
                    if (TextUtils.equals(wrapper.getEntitySubId(), condition.getEntitySubIds())) {
                        List<?> expr = (List<?>) condition.getExpr().get(0);
                        wrapper.setEntityType(condition.getEntityType());
                        wrapper.setEntityId(condition.getEntityId());
                        wrapper.setEntityName(condition.getEntityName());
                        wrapper.setChoosedOperator(String.valueOf(expr.get(1)));
                        wrapper.setChooseKey(expr.get(2));
                        found = wrapper;
                    }
                }
                resultSuccess(40001, found);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(40002, errorCode, errorMessage);
            }
        });
    }

    @Override
    public void onDestroy() {
    }
}
