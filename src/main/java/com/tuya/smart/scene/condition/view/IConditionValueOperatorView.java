package com.tuya.smart.scene.condition.view;

import com.tuya.smart.scene.base.bean.ShowValueBean;

import java.util.List;

/** The value page of a scene condition: its operators, a value picker, and for weather its city. */
public interface IConditionValueOperatorView {
    void setConditionTitle(String title);

    /** Shows the city row of a weather condition. */
    void showCityLayout();

    /** Asks the user to set the home's location. */
    void showSetLocationTip();

    void showCity(String city);

    /** The city that the city row shows ("" when none). */
    String getCityText();

    /** The operators offered, the chosen one marked; tag names a day or month energy total ("isDailyTag", "isMonthlyTag"). */
    void showOperators(List<String> operators, String chosen, String tag);

    /** The value the picker starts on, as text. */
    void showCurrentValue(String text, ShowValueBean showValue);

    /** Sets the picker up over the range of showValue. */
    void initValueSelector(ShowValueBean showValue, boolean powerScene, boolean electricityScene, boolean shutter);

    /** Whether the unit switch (°C/°F) is offered. */
    void setUnitSwitchVisible(boolean visible);

    void hideLoading();
}
