package com.tuya.smart.scene.condition.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tuya.smart.scene.base.bean.ShowValueBean;
import com.tuya.smart.scene.condition.view.IConditionValueOperatorView;
import com.tuya.smart.uispecs.component.NumberPicker;

import java.math.BigDecimal;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.ConditionValuePresenter;
import unnamed.LoadingDialogUtils;
import unnamed.R;

/**
 * The value page of a scene condition (ConditionValuePresenter): an operator and a number (or a
 * percent of the range); weather conditions show their city. Save writes the condition into the
 * scene being edited.
 */
public class ConditionValueActivity extends BaseActivity implements IConditionValueOperatorView {
    private ConditionValuePresenter presenter;
    private TextView place;
    private RadioGroup operators;
    private TextView value;
    private TextView unit;
    private NumberPicker picker;
    private ShowValueBean range;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_condition_value);
        initToolbar();
        place = findViewById(R.id.tv_place);
        operators = findViewById(R.id.rg_operator);
        value = findViewById(R.id.tv_value);
        unit = findViewById(R.id.tv_unit);
        picker = findViewById(R.id.np_value);
        place.setOnClickListener(v -> presenter.openPlaceChooser());
        findViewById(R.id.btn_save).setOnClickListener(v -> {
            if (range != null) {
                int index = operators.indexOfChild(operators.findViewById(operators.getCheckedRadioButtonId()));
                presenter.confirmValue(index, pickedValue());
            }
        });
        presenter = new ConditionValuePresenter(this, this);
        presenter.initData();
    }

    /** A percent (0..100) for percent ranges, else the number the picker stands on. */
    private int pickedValue() {
        return percent() ? picker.getValue() : range.getMinValue() + picker.getValue() * Math.max(range.getStep(), 1);
    }

    private boolean percent() {
        return range.isPersent() || range.isPersent1();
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
    public void setConditionTitle(String title) {
        setTitle(title);
    }

    @Override
    public void showCityLayout() {
        place.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSetLocationTip() {
        place.setHint(R.string.hs_location_city);
    }

    @Override
    public void showCity(String city) {
        place.setText(city);
    }

    @Override
    public String getCityText() {
        return place.getText().toString();
    }

    @Override
    public void showOperators(List<String> list, String chosen, String tag) {
        operators.removeAllViews();
        for (String operator : list) {
            RadioButton button = new RadioButton(this);
            button.setId(View.generateViewId());
            button.setText(operator);
            operators.addView(button);
            if (operator.equals(chosen)) {
                operators.check(button.getId());
            }
        }
    }

    @Override
    public void showCurrentValue(String text, ShowValueBean showValue) {
        value.setText(text);
    }

    @Override
    public void initValueSelector(ShowValueBean showValue, boolean powerScene, boolean electricityScene, boolean shutter) {
        range = showValue;
        int step = Math.max(showValue.getStep(), 1);
        picker.setMinValue(0);
        picker.setMaxValue(percent() ? 100 : (showValue.getMaxValue() - showValue.getMinValue()) / step);
        picker.setFormatter(this::formatted);
        // The saved value's percent of the range; a persent1 range counts it the other way round,
        // as confirmValue stores it.
        int share = Math.round((showValue.getCurrentValue() - showValue.getMinValue()) * 100f / (showValue.getMaxValue() - showValue.getMinValue()));
        picker.setValue(percent() ? (showValue.isPersent() ? share : 100 - share) : (showValue.getCurrentValue() - showValue.getMinValue()) / step);
        picker.setOnValueChangedListener((NumberPicker.OnValueChangeListener) (p, oldValue, newValue) -> value.setText(formatted(newValue)));
    }

    private String formatted(int index) {
        return percent() ? index + "%" : BigDecimal.valueOf(range.getMinValue() + (long) index * Math.max(range.getStep(), 1), range.getScale()).toPlainString() + (range.getUnit() == null ? "" : range.getUnit());
    }

    @Override
    public void setUnitSwitchVisible(boolean visible) {
        unit.setVisibility(visible ? View.VISIBLE : View.GONE);
        unit.setText(presenter.getDisplayUnit());
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtils.dismiss();
    }
}
