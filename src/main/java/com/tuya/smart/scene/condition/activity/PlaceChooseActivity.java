package com.tuya.smart.scene.condition.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tuya.smart.scene.condition.view.IPlaceChooseView;
import com.tuyasmart.stencil.bean.PlaceFacadeBean;

import java.util.ArrayList;

import unnamed.BaseActivity;
import unnamed.PlaceChoosePresenter;
import unnamed.R;

/**
 * The city of a weather condition: the current home's city on top, the country's cities below
 * (the one of "intent_select_city_index" marked). A tap saves the city and closes the page.
 */
public class PlaceChooseActivity extends BaseActivity implements IPlaceChooseView {
    private PlaceChoosePresenter presenter;
    private TextView currentPlace;
    private ListView cityList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_place_choose);
        initToolbar();
        setTitle(R.string.hs_location_city);
        currentPlace = findViewById(R.id.tv_current_place);
        cityList = findViewById(R.id.lv_city);
        presenter = new PlaceChoosePresenter(this, this);
        currentPlace.setOnClickListener(v -> presenter.confirmSelectedCity());
        presenter.requestCityList();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void showCurrentPlace(PlaceFacadeBean place) {
        currentPlace.setText(place.getCity());
    }

    @Override
    public void showCityList(ArrayList<PlaceFacadeBean> places) {
        ArrayList<String> names = new ArrayList<>();
        for (PlaceFacadeBean place : places) {
            names.add(place.getCity());
        }
        cityList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        for (int i = 0; i < places.size(); i++) {
            cityList.setItemChecked(i, places.get(i).isChoose());
        }
        cityList.setOnItemClickListener((parent, view, position, id) -> presenter.saveCityAndFinish(places.get(position)));
    }

    @Override
    public void finishActivity() {
        finish();
    }
}
