package com.tuya.smart.scene.condition.view;

import com.tuyasmart.stencil.bean.PlaceFacadeBean;

import java.util.ArrayList;

/** The city page as PlaceChoosePresenter drives it. */
public interface IPlaceChooseView {
    /** The city where the current home lies. */
    void showCurrentPlace(PlaceFacadeBean place);

    /** The cities of the user's country; a chosen one is marked. */
    void showCityList(ArrayList<PlaceFacadeBean> places);

    void finishActivity();
}
