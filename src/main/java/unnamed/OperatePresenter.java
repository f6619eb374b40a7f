package unnamed;

import android.Manifest;
import android.app.Activity;
import android.text.TextUtils;

import com.tuya.smart.android.device.bean.ValueSchemaBean;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.scene.action.model.IOperateListModel;
import com.tuya.smart.scene.action.view.IOperateListView;
import com.tuya.smart.scene.base.bean.ConditionBeanWrapper;
import com.tuya.smart.scene.base.bean.OperateBean;
import com.tuya.smart.scene.base.manager.SceneCacheManager;
import com.tuyasmart.stencil.utils.CheckPermissionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The option page of a scene condition. initData (in the subclass) reads the intent: a new
 * condition comes as a wrapper and is shown at once; a saved one (fromTask) is loaded through
 * dataHelper and shown when message 40001 brings its wrapper. Options of a bool or enum data point
 * are a list, a value data point gets an operator and a value picker. Confirming writes the
 * condition into the scene being edited, at conditionTempId (or at the end for -1).
 */
public abstract class OperatePresenter extends BasePresenter {
    protected final Activity activity;
    protected final IOperateListView view;
    protected final IOperateListModel dataHelper;
    protected final List<OperateBean> operateList = new ArrayList<>();
    protected ConditionBeanWrapper actionWrapper;
    protected Object chooseKey;
    protected boolean fromTask;
    protected String devId;
    protected SceneCondition taskCondition;
    protected String sceneId;
    protected int conditionTempId = -1;
    protected boolean operatorReady;
    protected boolean operatePercent;
    protected boolean operatePercent1;
    protected String unit;

    public OperatePresenter(Activity activity, IOperateListView view) {
        this.activity = activity;
        this.view = view;
        this.dataHelper = new SceneOperateListModel(activity, mHandler);
        initData();
        if (!fromTask) {
            refreshData();
        }
    }

    public abstract void initData();

    public abstract void initOperatorView();

    public abstract void openPlaceSelector();

    /** Whether confirming has something to save: an option chosen or a value picker shown. */
    public boolean isOperateEnabled() {
        return operatorReady || chooseKey != null;
    }

    /** Shows the wrapper: the value picker of a value data point, else the list of its options. */
    public void refreshData() {
        if (actionWrapper == null) {
            return;
        }
        ValueSchemaBean schema = actionWrapper.getValueSceheamData();
        List<Object> keys = actionWrapper.getRangeKeys();
        if (schema != null && TextUtils.equals(actionWrapper.getType(), "value")) {
            if (actionWrapper.getChoosedOperator() == null) {
                setDefaultOperator();
            }
            initOperatorView();
            return;
        }
        operateList.clear();
        List<String> titles = actionWrapper.getRangeValues();
        boolean timed = actionWrapper.getExtraInfo() != null && !TextUtils.isEmpty(actionWrapper.getExtraInfo().getCalType());
        for (int i = 0; keys != null && i < keys.size(); i++) {
            OperateBean bean = new OperateBean();
            bean.setKey(keys.get(i));
            bean.setTitle(titles != null && i < titles.size() ? titles.get(i) : String.valueOf(keys.get(i)));
            bean.setChoose(chooseKey != null && TextUtils.equals(String.valueOf(chooseKey), String.valueOf(keys.get(i))));
            bean.setVirtualOperate(timed);
            operateList.add(bean);
        }
        view.showOperateList(operateList);
        checkSkipOperate();
    }

    /** A data point with a single option has nothing to choose: it is saved and the page closes. */
    public void checkSkipOperate() {
        if (operateList.size() == 1 && !operateList.get(0).isVirtualOperate()) {
            operateList.get(0).setChoose(true);
            confirmOperate();
            view.finishActivity();
        }
    }

    /** The option tapped is the one chosen; the condition is saved and the page closes. */
    public void onOperateClick(OperateBean bean) {
        for (OperateBean operate : operateList) {
            operate.setChoose(operate == bean);
        }
        confirmOperate();
        view.finishActivity();
    }

    /** The value picker starts on its first operator. */
    public void setDefaultOperator() {
        List<String> operators = actionWrapper.getOperators();
        if (operators != null && !operators.isEmpty()) {
            actionWrapper.setChoosedOperator(operators.get(0));
        }
    }

    /** Writes the chosen option (or the picked value) into the scene being edited. */
    public void confirmOperate() {
        String shown = null;
        if (operatorReady) {
            actionWrapper.setChooseKey(view.getCurrentValue());
            shown = actionWrapper.getChoosedOperator() + actionWrapper.getChooseKey() + (unit == null ? "" : unit);
        } else {
            for (OperateBean bean : operateList) {
                if (bean.isChoose()) {
                    actionWrapper.setChooseKey(bean.getKey());
                    shown = TextUtils.isEmpty(bean.getSubTitle()) ? bean.getTitle() : bean.getSubTitle();
                }
            }
        }
        if (shown != null) {
            saveCondition(actionWrapper, taskCondition, shown, sceneId, conditionTempId);
        }
    }

    /**
     * Puts the wrapper's choice into the scene being edited as a condition [[key, operator, value]]
     * (a saved condition keeps its id), at tempId or at the end for -1; shown follows its name in
     * the condition's text.
     */
    public static SceneCondition saveCondition(ConditionBeanWrapper wrapper, SceneCondition saved, String shown, String sceneId, int tempId) {
        String operator = TextUtils.isEmpty(wrapper.getChoosedOperator()) ? "==" : wrapper.getChoosedOperator();
        boolean weather = wrapper.getEntityType() == 3 || wrapper.getEntityType() == 16;
        SceneCondition condition = saved != null ? saved : new SceneCondition();
        condition.setEntityType(wrapper.getEntityType());
        condition.setEntityId(wrapper.getEntityId());
        if (weather || condition.getEntityName() == null) {
            condition.setEntityName(wrapper.getEntityName());
        }
        condition.setEntitySubIds(weather ? wrapper.getEntitySubId() : String.valueOf(wrapper.getDpId()));
        List<Object> expr = new ArrayList<>();
        expr.add(new ArrayList<>(Arrays.asList("$" + (weather ? wrapper.getEntitySubId() : "dp" + wrapper.getDpId()), operator, wrapper.getChooseKey())));
        condition.setExpr(expr);
        condition.setExprDisplay(wrapper.getName() + ":" + shown);
        condition.setExtraInfo(wrapper.getExtraInfo());
        SceneCacheManager.getInstance().updateCondition(sceneId, condition, tempId);
        return condition;
    }

    /** Asks for the coarse location permission; true when it is granted. */
    public boolean hasLocationPermission() {
        return CheckPermissionUtils.checkSinglePermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION,
                1, activity.getString(StringRes7.location_permission));
    }

    @Override
    public void onDestroy() {
        dataHelper.onDestroy();
        super.onDestroy();
    }
}
