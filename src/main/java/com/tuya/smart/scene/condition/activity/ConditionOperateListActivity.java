package com.tuya.smart.scene.condition.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tuya.smart.scene.action.view.IOperateListView;
import com.tuya.smart.scene.base.bean.OperateBean;
import com.tuya.smart.uispecs.component.NumberPicker;
import com.tuyasmart.stencil.bean.PlaceFacadeBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.ConditionOperatePresenter;
import unnamed.LoadingDialogUtils;
import unnamed.R;
import unnamed.SceneTracker;
import unnamed.ToastUtil2;

/**
 * The option page of a scene condition (ConditionOperatePresenter): a tap on an option saves it
 * and closes the page; value conditions pick an operator and a value, weather conditions show
 * their city, and Save keeps them.
 */
public class ConditionOperateListActivity extends BaseActivity implements IOperateListView {
    private ConditionOperatePresenter presenter;
    private final List<OperateBean> operates = new ArrayList<>();
    private ListView operateList;
    private TextView place;
    private View valuePanel;
    private RadioGroup operators;
    private NumberPicker valuePicker;
    private Button save;
    private int valueMin;
    private int valueStep = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_condition_operate);
        initToolbar();
        operateList = findViewById(R.id.lv_operate);
        place = findViewById(R.id.tv_place);
        valuePanel = findViewById(R.id.ll_value);
        operators = findViewById(R.id.rg_operator);
        valuePicker = findViewById(R.id.np_value);
        save = findViewById(R.id.btn_save);
        operateList.setOnItemClickListener((parent, view, position, id) -> {
            OperateBean tapped = operates.get(position);
            for (OperateBean bean : operates) {
                bean.setChoose(bean == tapped);
            }
            presenter.onOperateClick(tapped);
        });
        place.setOnClickListener(v -> presenter.openPlaceSelector());
        save.setOnClickListener(v -> {
            if (presenter.isLocationCondition() && isCityMissing()) {
                ToastUtil2.showWarning(this, getString(R.string.ty_smart_scene_nocity));
                return;
            }
            presenter.confirmOperate();
            SceneTracker.track();
            finish();
        });
        presenter = new ConditionOperatePresenter(this, this);
    }

    /** True while a weather condition has no city to watch. */
    public boolean isCityMissing() {
        return TextUtils.isEmpty(getCityName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void showOperateList(List<OperateBean> list) {
        if (list != operates) {
            operates.clear();
            operates.addAll(list);
        }
        refreshOperateList();
    }

    @Override
    public void uncheckAll() {
        operateList.clearChoices();
        for (OperateBean bean : operates) {
            bean.setChoose(false);
        }
    }

    @Override
    public void refreshOperateList() {
        List<String> titles = new ArrayList<>();
        for (OperateBean bean : operates) {
            titles.add(TextUtils.isEmpty(bean.getSubTitle()) ? bean.getTitle() : bean.getTitle() + "  " + bean.getSubTitle());
        }
        operateList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, titles));
        for (int i = 0; i < operates.size(); i++) {
            operateList.setItemChecked(i, operates.get(i).isChoose());
        }
    }

    @Override
    public int getChosenOperatorIndex() {
        int index = operators.indexOfChild(operators.findViewById(operators.getCheckedRadioButtonId()));
        return Math.max(index, 0);
    }

    @Override
    public int getCurrentValue() {
        return valueMin + valuePicker.getValue() * valueStep;
    }

    @Override
    public void showValuePicker(int max, int min, int step, int scale) {
        valueMin = min;
        valueStep = Math.max(step, 1);
        valuePicker.setMinValue(0);
        valuePicker.setMaxValue((max - min) / valueStep);
        valuePicker.setFormatter(i -> BigDecimal.valueOf(min + (long) i * valueStep, scale).toPlainString());
        operateList.setVisibility(View.GONE);
        valuePanel.setVisibility(View.VISIBLE);
        save.setVisibility(View.VISIBLE);
    }

    @Override
    public void setOperators(List<String> list) {
        operators.removeAllViews();
        for (String operator : list) {
            RadioButton button = new RadioButton(this);
            button.setId(View.generateViewId());
            button.setText(operator);
            operators.addView(button);
        }
    }

    @Override
    public void setPickerValue(int value) {
        valuePicker.setValue((value - valueMin) / valueStep);
    }

    @Override
    public void checkOperator(int index) {
        operators.check(operators.getChildAt(index).getId());
    }

    @Override
    public void showCityRow() {
        place.setVisibility(View.VISIBLE);
        save.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCityName(String cityName) {
        place.setText(cityName);
    }

    @Override
    public String getCityName() {
        return place.getText().toString();
    }

    @Override
    public void askForHomeLocation() {
        place.setHint(R.string.hs_location_city);
    }

    @Override
    public void showPlaceCity(PlaceFacadeBean placeBean) {
        place.setText(placeBean.getCity());
    }

    @Override
    public void dismissCityLoading() {
        LoadingDialogUtils.dismiss();
    }

    @Override
    public void finishActivity() {
        finish();
    }
}
