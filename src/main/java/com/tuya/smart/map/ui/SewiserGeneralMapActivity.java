/*
 * Map screen where the user picks a location, either by locating with GPS or by typing into a
 * search box that opens an address list. Confirming runs validateLocation, which stops on an empty
 * address with a dialog, then submitLocation. A plain pick returns coordinates and address parts
 * as result extras at once. A family location instead chains GeocodeCityListener and
 * TimeZoneListener, which end in returnLocationResult. The isSearchExpanded flag is shared by the
 * search field, search icon and address-item handlers, so the container slide and list visibility
 * change only when the open or closed state really flips.
 */
package com.tuya.smart.map.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.dashboard.api.AbsDashboardService;
import com.tuya.smart.map.bean.LocationInfo;
import com.tuya.smart.map.bean.TuyaLatLonAddress;
import com.tuya.smart.map.generalmap.R;
import com.tuya.smart.map.generalmap.adapter.AddressAdapter;
import com.tuya.smart.theme.TyTheme;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ServiceManager;
import unnamed.DensityUtil2;
import unnamed.ActivityNavigator2;
import unnamed.LocationMapActivity;
import unnamed.MapViewIds;
import unnamed.MapStrings;
import unnamed.MapLayouts;
import unnamed.MapColors;
import unnamed.StatusBarHelper;

public class SewiserGeneralMapActivity extends LocationMapActivity implements View.OnClickListener, AddressAdapter.AddressItemClickListener {

    /**
     * Exposed through getTag so TimeZoneListener can log under this class's name.
     */
    public static String TAG = SewiserGeneralMapActivity.class.getName();

    public TextView locationText; // 需要显示地址的TextView
    public View searchIcon; // 搜索图标
    public EditText searchEdit; // 地址搜索框
    /**
     * Set to true only by a tap on the search field, and back to false only by the search icon or
     * an address pick.
     */
    public boolean isSearchExpanded = false; // 用于跟踪搜索框是否处于展开状态
    public View container;
    public RecyclerView addressList;
    public AddressAdapter adapter;
    /**
     * Initial empty list handed to the adapter in bindViews; later results reach the adapter
     * through updateData.
     */
    public List<TuyaLatLonAddress> addressData = new ArrayList<>();

    public static String getTag() {
        return TAG;
    }

    /**
     * Static bridge TimeZoneListener uses to reach returnLocationResult on the given activity.
     */
    public static void returnLocationResultFor(SewiserGeneralMapActivity activity, LocationInfo info, long homeId) {
        activity.returnLocationResult(info, homeId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with attachToRoot false and then added by hand, so the view joins contentLayout
        // exactly once.
        View contentView = LayoutInflater.from(this).inflate(
                MapLayouts.sewiser_general_map_layout, contentLayout, false);
        contentLayout.addView(contentView);

        setupToolbar();
        // Must run before any handler below touches the view fields, which stay null until then.
        bindViews(contentView);
    }

    @Override
    public void onClick(View v) {
        // Only forwards the click to the tracking agent.
        ViewTrackerAgent.onClick(v);
    }

    @Override
    public void onDestroy() {
        // Any exception from the parent's teardown is printed and swallowed, so destruction does
        // not crash the screen.
        try {
            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void confirmLocation() {
        validateLocation();
    }

    public final void validateLocation() {
        LocationInfo info = mapPresenter.getLocationInfo();
        // Null or empty address means nothing was resolved; the dialog gets null for its action,
        // so the user simply stays on the map.
        if (TextUtils.isEmpty(info.getAddress())) {
            FamilyDialogUtils.showConfirmDialog(this,
                    getString(MapStrings.ty_simple_confirm_title),
                    getString(MapStrings.can_not_locate),
                    getString(MapStrings.ty_confirm),
                    null);
        } else {
            submitLocation();
        }
    }

    public final void submitLocation() {
        LocationInfo info = mapPresenter.getLocationInfo();
        // Either extra marks a family location; both default to false, so an intent without them
        // takes the direct-return path.
        boolean isFamilyLocation =
                getIntent().getBooleanExtra("familyUpdate", false)
                        || getIntent().getBooleanExtra("is_family_location", false);
        if (isFamilyLocation) {
            // Starts the callback chain: GeocodeCityListener sets the city, TimeZoneListener
            // updates the home and then calls returnLocationResult.
            mapPresenter.requestCityByLocation(info, new GeocodeCityListener(this, info));
        } else {
            Intent data = new Intent();
            data.putExtra("lat", info.getLat());
            data.putExtra("lng", info.getLng());
            // Null country, province and city become empty strings; the address goes in as is,
            // since validateLocation already rejected an empty one.
            data.putExtra("country", info.getCountry() == null ? "" : info.getCountry());
            data.putExtra("province", info.getProvince() == null ? "" : info.getProvince());
            data.putExtra("city", info.getCity() == null ? "" : info.getCity());
            data.putExtra("address", info.getAddress());
            // Same result code as returnLocationResult, so the caller sees both paths alike.
            setResult(10001, data);
            ActivityNavigator2.back(this);
        }
    }

    public final void returnLocationResult(LocationInfo info, long homeId) {
        AbsFamilyService familyService =
                (AbsFamilyService) ServiceManager.getInstance()
                        .getService(AbsFamilyService.class.getName());
        // Without a registered family service nothing is returned and the screen stays open.
        if (familyService == null) {
            return;
        }
        long defaultHomeId = familyService.getCurrentHomeId();
        // Dashboard location is pushed only for the current home; for example homeId 0 from
        // TimeZoneListener matches only when the current id is also 0.
        if (defaultHomeId == homeId) {
            AbsDashboardService service =
                    (AbsDashboardService) ServiceManager.getInstance()
                            .getService(AbsDashboardService.class.getName());
            if (service != null) {
                service.updateHomeLocation(info.getLat(), info.getLng(), info.getCountry(),
                        info.getProvince(), info.getCity(), info.getAddress());
            }
        }
        // Extras mirror submitLocation's direct path, with nulls replaced by empty strings except
        // the address.
        Intent intent = new Intent();
        intent.putExtra("lat", info.getLat());
        intent.putExtra("lng", info.getLng());
        intent.putExtra("country", info.getCountry() == null ? "" : info.getCountry());
        intent.putExtra("province", info.getProvince() == null ? "" : info.getProvince());
        intent.putExtra("city", info.getCity() == null ? "" : info.getCity());
        intent.putExtra("address", info.getAddress());
        setResult(10001, intent);
        ActivityNavigator2.back(this);
    }

    public final void setupToolbar() {
        initToolbar();
        // Up navigation goes back without setting any result.
        setDisplayHomeAsUpEnabled(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                ActivityNavigator2.back(SewiserGeneralMapActivity.this);
            }
        });
        // Only is_family_location picks the family title; familyUpdate alone still shows the plain
        // map title.
        if (getIntent().getBooleanExtra("is_family_location", false)) {
            setTitle(getString(MapStrings.family_location));
        } else {
            setTitle(getString(MapStrings.ty_map_title));
        }

        // The right-side save text runs confirmLocation; its label and accessibility description
        // are replaced below.
        TextView textView = setDisplayRightRedSave(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                confirmLocation();
            }
        });
        textView.setContentDescription(getString(MapStrings.map_auto_ok));
        textView.setText(getString(MapStrings.ty_alert_confirm));
    }

    public final void bindViews(View contentView) {
        locationText = contentView.findViewById(MapViewIds.tv_show_location);
        searchIcon = contentView.findViewById(MapViewIds.geofence_search_icon);
        container = contentView.findViewById(MapViewIds.rl_container);
        // Looked up on the whole activity window, not inside contentView like the other views.
        searchEdit = findViewById(MapViewIds.geofence_search);
        ImageView location = contentView.findViewById(MapViewIds.iv_location);
        addressList = contentView.findViewById(MapViewIds.rv_address);
        // The activity is passed twice, as Context and as the listener that receives
        // onAddressItemClick.
        adapter = new AddressAdapter(this, addressData, this);
        addressList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        addressList.setAdapter(adapter);

        location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (checkLocationPermission()) {
                    mapPresenter.checkGpsAndLocate();
                } else {
                    showLocationServiceDialog();
                }
            }
        });
    }

    @Override
    public void initSystemBarColor() {
        // Status bar takes the theme's B1 color, with the last flag derived from whether B1 counts
        // as a light color.
        StatusBarHelper.setStatusBarColor(this, TyTheme.INSTANCE.getB1(), true, TyTheme.INSTANCE.isLightColor(TyTheme.INSTANCE.getB1()));
    }

    @Override
    public void initListener() {
        // Parent listeners are set first; the handlers below need bindViews to have filled
        // searchEdit, searchIcon, container and addressList.
        super.initListener();
        searchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                searchIcon.setBackgroundResource(R.drawable.sewiser_ic_search_back);
                // Focus and keyboard come 200 ms later through focusAndShowKeyboard, which also
                // makes the field focusable again.
                focusAndShowKeyboard(SewiserGeneralMapActivity.this, searchEdit);

                if (!isSearchExpanded) {
                    // Offset is 52 dp in pixels; the container slides from 0 up to minus that
                    // value.
                    int offset = DensityUtil2.dp2px(SewiserGeneralMapActivity.this, 52);
                    animateHideContainer(container, -offset);

                    isSearchExpanded = true;
                    // List is cleared before being shown, so results from an earlier search do not
                    // reappear.
                    adapter.updateData(new ArrayList<>());
                    addressList.setVisibility(View.VISIBLE);
                    searchEdit.setTextColor(getResources().getColor(MapColors.textColor));
                }
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change sends the full current text, not just the edit, to the presenter as
                // the city name.
                mapPresenter.setCityName(searchEdit.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                searchIcon.setBackgroundResource(R.drawable.sewiser_ic_search);
                // Dropping focusability clears focus; the next tap on the field restores it via
                // focusAndShowKeyboard.
                searchEdit.setFocusable(false);
                hideKeyboard(SewiserGeneralMapActivity.this);

                if (isSearchExpanded) {
                    int offset = DensityUtil2.dp2px(SewiserGeneralMapActivity.this, 52);
                    // Reverses the hide, sliding from minus the same 52 dp offset back to 0.
                    animateShowContainer(container, -offset);

                    isSearchExpanded = false;
                    addressList.setVisibility(View.GONE);
                    searchEdit.setTextColor(getResources().getColor(MapColors.geofence_text_show));
                }
            }
        });
    }

    @Override
    public void showLocationAddress(String address) {
        super.showLocationAddress(address);
        // Label is made visible here, then filled with the address.
        locationText.setVisibility(View.VISIBLE);
        locationText.setText(address);
    }

    @Override
    public void onOverSeaChecked(boolean isOverSea) {
    }

    @Override
    public void onMapReady() {
        super.onMapReady();
    }

    public void focusAndShowKeyboard(Context context, EditText editText) {
        // One-shot Timer: after 200 ms its background thread cancels the timer and posts the focus
        // work to the UI thread; context must be an Activity or the cast fails.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                // 使用runOnUiThread来确保代码在UI线程中执行
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        editText.setFocusable(true);
                        editText.setFocusableInTouchMode(true);
                        editText.requestFocus();
                        // 显示键盘
                        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(editText, 0);
                    }
                });
            }
        }, 200);
    }

    public void hideKeyboard(Activity activity){
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm!= null) {
            // Uses the decor view's token, so the keyboard closes whichever view holds focus; a
            // null manager is skipped.
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(),
                    0);
        }
    }

    @Override
    public void showAddressList(List<TuyaLatLonAddress> data) {
        super.showAddressList(data);
        // Results from the presenter replace the adapter content whether or not the list is
        // visible.
        adapter.updateData(data);
    }

    @Override
    public void showCityName(String cityName) {
        super.showCityName(cityName);

        // Empty values and the literal text null are ignored, leaving the field untouched.
        if (TextUtils.isEmpty(cityName) || "null".equals(cityName)) {
            return;
        }

        // setText also fires the TextWatcher, so the same name is sent back through setCityName.
        searchEdit.setText(cityName);
        // Cursor goes to the end, for example index 6 for a six-character name.
        searchEdit.setSelection(searchEdit.getText().toString().length());
    }

    @Override
    public void onAddressItemClick(TuyaLatLonAddress address) {
        // Selection goes to the presenter first; the icon, focus and keyboard steps then always
        // run, while the slide and list hiding run only if search was open.
        mapPresenter.setAddress(address);
        searchIcon.setBackgroundResource(R.drawable.sewiser_ic_search);
        searchEdit.setFocusable(false);
        hideKeyboard(SewiserGeneralMapActivity.this);

        if (isSearchExpanded) {
            int offset = DensityUtil2.dp2px(SewiserGeneralMapActivity.this, 52);
            animateShowContainer(container, -offset);

            isSearchExpanded = false;
            addressList.setVisibility(View.GONE);
            searchEdit.setTextColor(getResources().getColor(MapColors.geofence_text_show));
        }
    }

    public void animateShowContainer(View view, float startY) {
        // Animates translationY from startY to 0 over 200 ms; given a negative offset, it brings a
        // slid-up view back down.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", startY, 0f);
        animator.setDuration(200);
        animator.start();
    }

    public void animateHideContainer(View view, float endY) {
        // Counterpart that moves translationY from 0 to endY over 200 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 0f, endY);
        animator.setDuration(200);
        animator.start();
    }
}
