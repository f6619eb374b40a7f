package com.tuya.smart.scene.action.view;

import com.tuya.smart.scene.base.bean.OperateBean;
import com.tuyasmart.stencil.bean.PlaceFacadeBean;

import java.util.List;

/**
 * The option page of a scene condition: the options of a data point (or a weather kind) as a list,
 * or, for a value condition, an operator and a value picker; weather conditions also show their
 * city.
 */
public interface IOperateListView {
    /** Shows the options, the chosen one marked. */
    void showOperateList(List<OperateBean> operates);

    /** Takes the mark off every option. */
    void uncheckAll();

    /** Draws the options again from their beans (titles, subtitles, marks). */
    void refreshOperateList();

    /** The index of the operator chosen in the value picker. */
    int getChosenOperatorIndex();

    /** The value that the value picker shows. */
    int getCurrentValue();

    /** Shows the value picker over max, min, step and scale. */
    void showValuePicker(int max, int min, int step, int scale);

    /** The operators that the value picker offers. */
    void setOperators(List<String> operators);

    /** Puts the value picker on this value. */
    void setPickerValue(int value);

    /** Marks the operator at this index. */
    void checkOperator(int index);

    /** Shows the city row of a weather condition. */
    void showCityRow();

    /** Shows this city name in the city row. */
    void showCityName(String cityName);

    /** The city name that the city row shows (empty when none). */
    String getCityName();

    /** Asks the user to set the home's location on a map. */
    void askForHomeLocation();

    /** Shows the city found for a place. */
    void showPlaceCity(PlaceFacadeBean place);

    /** Hides the loading state shown while a city is looked up. */
    void dismissCityLoading();

    void finishActivity();
}
