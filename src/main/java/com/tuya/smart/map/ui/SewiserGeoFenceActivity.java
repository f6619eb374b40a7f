/*
 * Lets the user pick a geofence centre and radius on a map, then returns them to the calling
 * activity. The starting values come from the launch intent in isNeedLocation and are stored in
 * the map presenter, which holds the current location for the whole screen. Tapping the search
 * field turns on a search mode, tracked by the searching flag. In this mode the map container
 * slides up and an address list, filled by showAddressList, appears. The search icon or a tap on
 * an address leaves search mode again. The next button returns the presenter's location, while
 * updateNextState only recolours that button.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.map.bean.LocationInfo;
import com.tuya.smart.map.bean.TuyaLatLonAddress;
import com.tuya.smart.map.generalmap.R;
import com.tuya.smart.map.generalmap.adapter.AddressAdapter;
import com.tuya.smart.theme.TyTheme;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ColorIds;
import unnamed.DensityUtil2;
import unnamed.LayoutIds;
import unnamed.LocationMapActivity;
import unnamed.StringIds;
import unnamed.StatusBarHelper;
import unnamed.ViewIds;

public class SewiserGeoFenceActivity extends LocationMapActivity implements AddressAdapter.AddressItemClickListener {

    public RelativeLayout searchCard;
    public EditText searchInput;
    public View searchIcon;
    public FrameLayout mainContent;
    public View containerView;
    public RecyclerView addressRecycler;
    public AddressAdapter addressAdapter;
    /**
     * True while search mode is on; it keeps the slide-out and slide-in animations paired, so the
     * container moves only once per entry and once per exit.
     */
    public boolean searching = false;
    /**
     * Backing list handed to the adapter at creation; later result lists go in through updateData
     * instead of this field.
     */
    public List<TuyaLatLonAddress> addressList = new ArrayList<>();
    public TextView nextButton;
    // 展示定位地址
    public TextView tvShowLocation;

    @Override
    public boolean isNeedLocation() {
        // Seeds the presenter from the launch extras and returns false when an intent exists, true
        // otherwise. Missing extras read as 0, 0.0 or null, so a bare intent gives a point at 0,0
        // with a null address.
        Intent intent = getIntent();
        if (intent != null) {
            LocationInfo locationInfo = new LocationInfo();
            int radius = intent.getIntExtra("radius", 0);
            locationInfo.setLat(intent.getDoubleExtra("lat", 0.0d));
            locationInfo.setLng(intent.getDoubleExtra("lng", 0.0d));
            locationInfo.setGeoFenceRadius(radius);
            locationInfo.setAddress(intent.getStringExtra("address"));
            // The radius is kept in 100..1000, and anything outside falls back to 100, not to the
            // nearest bound: 0 becomes 100, 1500 becomes 100, 500 stays 500.
            if (radius < 100 || radius > 1000) {
                locationInfo.setGeoFenceRadius(100);
            }
            mapPresenter.setLocationInfo(locationInfo);
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Inflated against contentLayout so its layout params are resolved, but not attached; the
        // view is added by hand two lines below.
        View view = LayoutInflater.from(this).inflate(LayoutIds.sewiser_geofence_map_layout, contentLayout, false);
        tvShowLocation = (TextView) view.findViewById(ViewIds.tv_show_location);
        contentLayout.addView(view);
        mainContent = (FrameLayout) view.findViewById(ViewIds.main_content);
        searchIcon = view.findViewById(ViewIds.geofence_search_icon);
        searchCard = (RelativeLayout) view.findViewById(ViewIds.geofence_search_card);
        containerView = view.findViewById(ViewIds.rl_container);

        initToolbar();
        hideTitleBarLine();
        setDisplayHomeAsUpEnabled();
        setTitle(getString(StringIds.ty_geofence_maptitle));
        // The returned TextView is kept so that updateNextState can recolour it later.
        nextButton = setDisplayRightRedSave(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // The click re-checks the data itself, because updateNextState only changes
                // colour; with radius 0 or an empty address nothing happens.
                if (mapPresenter.getLocationInfo().getGeoFenceRadius() == 0 || TextUtils.isEmpty(mapPresenter.getLocationInfo().getAddress())) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("lat", mapPresenter.getLocationInfo().getLat());
                intent.putExtra("lng", mapPresenter.getLocationInfo().getLng());
                intent.putExtra("radius", mapPresenter.getLocationInfo().getGeoFenceRadius());
                intent.putExtra("address", mapPresenter.getLocationInfo().getAddress());
                // The caller must test for result code 56789, not RESULT_OK, before reading the
                // lat, lng, radius and address extras.
                setResult(56789, intent);
                finish();
            }
        });
        nextButton.setText(getString(StringIds.next));
        nextButton.setTextColor(getResources().getColor(ColorIds.geofence_next_menu_gray));
        nextButton.setContentDescription(getString(StringIds.ty_tool_integration_tip));
        // Looked up on the activity rather than on the inflated view, which finds it only because
        // that view was already added to contentLayout above.
        searchInput = (EditText) findViewById(ViewIds.geofence_search);
        ((ImageView) view.findViewById(ViewIds.iv_location)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // With location permission the presenter checks GPS and locates; without it the
                // location service dialog is shown instead.
                if (checkLocationPermission()) {
                    mapPresenter.checkGpsAndLocate();
                } else {
                    showLocationServiceDialog();
                }
            }
        });
        addressRecycler = (RecyclerView) view.findViewById(ViewIds.rv_address);
        // The activity itself is the item click listener, so address picks arrive in
        // onAddressItemClick.
        addressAdapter = new AddressAdapter(this, addressList, this);
        addressRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        addressRecycler.setAdapter(addressAdapter);
    }

    @Override
    public void initListener() {
        // Uses searchInput, searchIcon and containerView, so it has to run after onCreate has
        // assigned them.
        super.initListener();
        searchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                searchIcon.setBackgroundResource(R.drawable.sewiser_ic_search_back);
                // The keyboard is requested on every tap, even when search mode is already on.
                showKeyboard(SewiserGeoFenceActivity.this, searchInput);
                if (!searching) {
                    // The container moves up by 52 dp converted to pixels; every exit path moves
                    // it back from the same offset.
                    int i = DensityUtil2.dip2px(SewiserGeoFenceActivity.this, 52.0f);
                    slideViewOut(containerView, -i);
                    searching = true;
                    // Clears results from any earlier search before the list is made visible.
                    addressAdapter.updateData(new ArrayList<>());
                    addressRecycler.setVisibility(View.VISIBLE);
                    searchInput.setTextColor(getResources().getColor(ColorIds.textColor));
                }
            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change, including text set by showCityName, sends the whole current text
                // to the presenter.
                mapPresenter.setCityName(searchInput.getText().toString());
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
                // Dropping focusability takes focus off the field; showKeyboard turns it back on
                // the next time search starts.
                searchInput.setFocusable(false);
                hideKeyboard(SewiserGeoFenceActivity.this);
                if (searching) {
                    int i = DensityUtil2.dip2px(SewiserGeoFenceActivity.this, 52.0f);
                   slideViewIn(containerView, -i);
                    searching = false;
                    addressRecycler.setVisibility(View.GONE);
                    searchInput.setTextColor(getResources().getColor(ColorIds.geofence_text_show));
                }
            }
        });
    }

    /**
     * Hides the soft keyboard using the decor view's window token, so it works whichever view
     * holds focus; does nothing if the input service is absent.
     */
    public void hideKeyboard(Activity activity) {
        InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    public void showKeyboard(final Context context, final EditText searchInput) {
        // Waits 200 ms on a Timer thread, then switches to the UI thread to restore focusability,
        // focus the field and show the keyboard. The timer is cancelled on its single run, which
        // ends its thread. The context must be an Activity because of the cast.
        final Timer timer =new Timer();
        timer.schedule(new TimerTask(){

            @Override
            public void run() {
                timer.cancel();
                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        searchInput.setFocusable(true);
                        searchInput.setFocusableInTouchMode(true);
                        searchInput.requestFocus();
                        InputMethodManager inputManager = (InputMethodManager)searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(searchInput, 0);
                    }
                });
            }

        }, 200);
    }

    /**
     * Animates translationY from h back to 0 over 200 ms; with h set to minus 52 dp in pixels it
     * undoes slideViewOut.
     */
    public void slideViewIn(View view, float h) {
        new ObjectAnimator();
        ObjectAnimator translationY = ObjectAnimator.ofFloat(view, "translationY", h, 0f);
        translationY.setDuration(200);
        translationY.start();
    }

    /**
     * Animates translationY from 0 to h over 200 ms; a negative h moves the view up.
     */
    public void slideViewOut(View view, float h) {
        new ObjectAnimator();
        ObjectAnimator translationY = ObjectAnimator.ofFloat(view, "translationY", 0f, h);
        translationY.setDuration(200);
        translationY.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showCityName(String inputTips) {
        super.showCityName(inputTips);
        // The cursor is placed at the end of the new text; setting the text also fires the
        // watcher, which passes the same text back to setCityName.
        searchInput.setText(inputTips);
        searchInput.setSelection(searchInput.getText().toString().length());
    }

    @Override
    public void showAddressList(List<TuyaLatLonAddress> address) {
        super.showAddressList(address);
        // Replaces the search results shown in the list with the new ones.
        addressAdapter.updateData(address);
    }

    @Override
    public void showLocationAddress(String address) {
        super.showLocationAddress(address);
        // The label becomes visible with the first address and then keeps showing the latest one.
        tvShowLocation.setVisibility(View.VISIBLE);
        tvShowLocation.setText(address);
    }

    @Override
    public void updateNextState(boolean ready) {
        super.updateNextState(ready);
            // Only the colour changes; the button stays clickable, and its handler does its own
            // check.
            nextButton.setTextColor( ready ? getResources().getColor(ColorIds.uispecs_primary_color) : getResources().getColor(ColorIds.geofence_next_menu_gray));
    }

    @Override
    public void initSystemBarColor() {
        // The status bar takes the theme's B1 colour, and the last argument tells the helper
        // whether that colour is light.
        StatusBarHelper.setStatusBarColor(this, TyTheme.INSTANCE.getB1(), true, TyTheme.INSTANCE.isLightColor(TyTheme.INSTANCE.getB1()));
    }

    @Override
    public void onAddressItemClick(TuyaLatLonAddress address) {
        // The presenter takes the chosen address first; search mode then ends exactly as it does
        // when the search icon is tapped.
        mapPresenter.setAddress(address);
        searchIcon.setBackgroundResource(R.drawable.sewiser_ic_search);
        searchInput.setFocusable(false);
        hideKeyboard(SewiserGeoFenceActivity.this);
        if (searching) {
            int i = DensityUtil2.dip2px(SewiserGeoFenceActivity.this, 52.0f);
            slideViewIn(containerView, -i);
            searching = false;
            addressRecycler.setVisibility(View.GONE);
            searchInput.setTextColor(getResources().getColor(ColorIds.geofence_text_show));
        }
    }
}
