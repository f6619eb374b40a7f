package com.tuya.smart.location.ui;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.tuyasmart.stencil.bean.MenuBean;

import java.util.ArrayList;

import unnamed.BaseActivity;
import unnamed.LocationAccessPresenter;
import unnamed.R;

/**
 * Location access settings (route "location_access_settings"): whether the app may use the phone's
 * location. The row matching the stored answer for the "dimensionKey" extra is checked; a tap opens
 * the system settings of the app, where the permission is changed.
 */
public class LocationAccessSettingsActivity extends BaseActivity implements ILocationAccessView {
    private LocationAccessPresenter presenter;
    private LinearLayout menus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.location_access_settings_activity);
        initToolbar();
        setTitle(getString(R.string.location_access_title));
        setDisplayHomeAsUpEnabled();
        menus = findViewById(R.id.location_access_menus);
        presenter = new LocationAccessPresenter(this, this);
        presenter.loadMenuItems();
    }

    @Override
    public void showMenus(ArrayList<MenuBean> datas) {
        String dimensionKey = getIntent().getStringExtra("dimensionKey");
        int status = dimensionKey == null ? -1 : presenter.readSwitchStatus(dimensionKey);
        menus.removeAllViews();
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
        for (MenuBean bean : datas) {
            CheckedTextView row = new CheckedTextView(this);
            row.setText(bean.getTitle());
            row.setTag(bean.getTag());
            row.setTextColor(Color.parseColor("#FF22242C"));
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(height / 3, 0, height / 3, 0);
            row.setCheckMarkDrawable(android.R.drawable.checkbox_on_background);
            row.setChecked(bean.getSwitchMode() == status);
            row.setOnClickListener(v -> startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", getPackageName(), null))));
            menus.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }
}
