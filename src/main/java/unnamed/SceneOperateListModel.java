package unnamed;

import android.content.Context;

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
import java.util.Collections;
import java.util.List;

/**
 * Loads a saved condition for its option or value page: a device condition from the device's
 * condition data points, a weather condition after the region's condition kinds.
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

    /** The saved weather condition, its chosen value the one option (the expr is [[key, op, value]]). */
    @Override
    public void loadWeatherCondition(final SceneCondition condition) {
        TuyaHomeSdk.getSceneManagerInstance().getConditionListAll(SceneTaskUtils.getHomeId(), RegionUtil.getRegion().getValue(), "", new ITuyaResultCallback<List<ConditionListBean>>() {
            @Override
            public void onSuccess(List<ConditionListBean> result) {
                ConditionBeanWrapper wrapper = new ConditionBeanWrapper();
                wrapper.setEntityType(condition.getEntityType());
                wrapper.setEntityId(condition.getEntityId());
                wrapper.setEntityName(condition.getEntityName());
                wrapper.setEntitySubId(condition.getEntitySubIds());
                wrapper.setName(condition.getEntityName());
                wrapper.setExtraInfo(condition.getExtraInfo());
                wrapper.setType("enum");
                List<?> expr = (List<?>) condition.getExpr().get(0);
                wrapper.setOperators(Collections.singletonList(String.valueOf(expr.get(1))));
                wrapper.setChoosedOperator(String.valueOf(expr.get(1)));
                wrapper.setChooseKey(expr.get(2));
                wrapper.setRangeKeys(new ArrayList<Object>(Collections.singletonList(expr.get(2))));
                wrapper.setRangeValues(new ArrayList<>(Collections.singletonList(condition.getExprDisplay())));
                resultSuccess(40001, wrapper);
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
