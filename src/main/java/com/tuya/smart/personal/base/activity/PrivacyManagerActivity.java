/*
 * Shows the privacy screen, which has three parts. The first part is a list of Android permission
 * rows, each showing whether that permission is granted and opening system settings when tapped.
 * The second part is two switches, one for data-analysis consent and one for marketing push, each
 * mirrored in PreferencesUtil. The third part is an expandable list of per-home energy
 * data-sharing toggles. onCreate inflates the layout, hides the content and builds the permission
 * rows, then starts the remote loads. Every switch change goes to the server, and a failure flips
 * the switch back with its listener detached. onResume re-reads permission states after a settings
 * screen has been visited.
 */
package com.tuya.smart.personal.base.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Size;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.land.splitscreen.BaseSplitScreenDelegate;
import com.tuya.smart.personal.HomeDataSharingAdapter;
import com.tuya.smart.personal.HomeDataSharingBean;
import com.tuya.smart.personal.PermissionBean;
import com.tuya.smart.personal.base.bean.UserPropertiesBean;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.push.PushType;
import com.tuya.smart.uispecs.component.SwitchButton;
import com.tuya.smart.wiserlib.EliqEnergyStatusBean;
import com.tuya.smart.wiserlib.WiserCommonManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.PermissionChecker4;
import unnamed.PermissionDialogs;
import unnamed.PersonalIdRes;
import unnamed.PersonalLayoutRes;
import unnamed.PersonalStringRes;
import unnamed.LoadingDialogUtils;
import unnamed.SplitScreenActivity;
import unnamed.ToastUtil2;
import unnamed.UserPropertyBusiness;

/**
 * Also acts as the adapter's OnCheckedChangeListener, so toggling a home's sharing row ends up in
 * saveDataSharingAuth.
 */
public class PrivacyManagerActivity extends SplitScreenActivity implements View.OnClickListener,
        HomeDataSharingAdapter.OnCheckedChangeListener {
    public RelativeLayout marketNotificationLayout;
    public RelativeLayout shareInfoLayout;
    public SwitchButton shareSwitch;
    public TextView shareInfoDesc;
    public TextView energyDesc;
    public SwitchButton notificationSwitch;
    public TextView notificationDesc;
    public ExpandableListView expandableList;
    /**
     * Created in initData. It serves every consent, home and energy request, so no load method may
     * run before initData.
     */
    public UserPropertyBusiness privacyRepository;
    public HomeDataSharingAdapter adapter;

    /**
     * Returns true only if every listed permission is granted, so an empty list yields true. A
     * null context throws IllegalArgumentException instead of reaching ContextCompat.
     */
    public static boolean hasPermissions(@NonNull Context context, @NonNull @Size String... permissions) {
        if (context == null) throw new IllegalArgumentException("Can't check permissions for null context");
        for (String permission : permissions)
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) return false;
        return true;
    }

    /**
     * Filled by addPermissionItem in the same order as permissions. refreshPermissionStates
     * depends on this, pairing child i with permissions.get(i).
     */
    public LinearLayout permissionLayout;
    public List<PermissionBean> permissions;
    /**
     * Row tags stored on each inflated row and in PermissionBean. They pick how a row's state is
     * read and which settings screen a tap opens.
     */
    public final int TAG_NOTIFICATION = 0;
    public final int TAG_LOCATION = 1;
    public final int TAG_STORAGE = 2;
    public final int TAG_CAMERA = 3;
    public final int TAG_MICROPHONE = 4;
    public final int TAG_BLUETOOTH = 5;
    public final int TAG_FULL_SCREEN = 6;
    /**
     * Stays -1 until a permission row is tapped. refreshPermissionStates skips all work while it
     * is -1, so the first onResume does not recompute states that addPermissionItem has just set.
     */
    public int lastTag = -1;

    /**
     * Notification rows open the notification settings, and the full-screen row opens the
     * full-screen-intent settings for this package. Every other tag opens the app details page,
     * where runtime permissions are granted. Any exception from the full-screen launch, such as no
     * activity handling that action, is logged and swallowed.
     */
    private void onPermissionItemClick(PermissionBean bean, View v) {
        lastTag = bean.getTag();
        if (lastTag == TAG_NOTIFICATION) {
            PermissionChecker4.openNotificationSettings(this);
        } else if (lastTag == TAG_FULL_SCREEN){
            try {
                final Intent intent = new Intent("android.settings.MANAGE_APP_USE_FULL_SCREEN_INTENT");
                intent.setData(Uri.fromParts("package", this.getPackageName(), null));
                this.startActivity(intent);
            } catch (Exception e) {
                L.e("FullScreenIntentCell", "FullScreenIntentCell click error:" + e.getMessage());
            }
        } else  {
            openAppSettings(this);
        }
    }

    private void onShareSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        setShareInfoAuth(isChecked);
    }

    private void onNotificationSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        setMarketingPush(isChecked);
    }

    /**
     * Returning false leaves the click unconsumed, so the ExpandableListView still does its
     * default group expand or collapse.
     */
    public static boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return false;
    }

    public static boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
        return false;
    }

    /**
     * Static accessors through which the anonymous callbacks below reach the switches, views and
     * follow-up steps of this activity.
     */
    public static SwitchButton getShareSwitch(PrivacyManagerActivity privacyManagerActivity) {
        return privacyManagerActivity.shareSwitch;
    }

    public static SwitchButton getNotificationSwitch(PrivacyManagerActivity privacyManagerActivity) {
        return privacyManagerActivity.notificationSwitch;
    }

    public static void setContentVisibility(PrivacyManagerActivity privacyManagerActivity, int visibility) {
        privacyManagerActivity.setContentVisibility(visibility);
    }

    public static TextView getEnergyDesc(PrivacyManagerActivity privacyManagerActivity) {
        return privacyManagerActivity.energyDesc;
    }

    public static ExpandableListView getExpandableList(PrivacyManagerActivity privacyManagerActivity) {
        return privacyManagerActivity.expandableList;
    }

    public static void handleEnergyResult(PrivacyManagerActivity privacyManagerActivity, JSONArray array, ArrayList<EliqEnergyStatusBean> eliqEnergyStatusBeans) {
        privacyManagerActivity.matchHomeDataSharing(array, eliqEnergyStatusBeans);
    }

    public static void onEnergyDataLoaded(PrivacyManagerActivity privacyManagerActivity, JSONArray array) {
        privacyManagerActivity.loadEnergyData(array);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(getString(PersonalStringRes.sewiser_privacy_management));
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up every view, and
        // initData needs the switches to exist.
        setContentView(PersonalLayoutRes.activity_privacy_manager);
        initToolbar();
        initView();
        initData();
    }

    /**
     * Binds the views and sets the switches from the cached preferences before any network reply
     * arrives. Share consent defaults to off and marketing push defaults to on. Content then stays
     * GONE until the home and energy requests finish.
     */
    public final void initView() {
        shareSwitch = findViewById(PersonalIdRes.switch_share);
        notificationSwitch = findViewById(PersonalIdRes.switch_notification);

        RelativeLayout relativeLayout = findViewById(PersonalIdRes.rl_share);
        relativeLayout.setOnClickListener(this);
        RelativeLayout relativeLayout2 = findViewById(PersonalIdRes.rl_notication);
        relativeLayout2.setOnClickListener(this);

        Boolean isShareInfoAuth = PreferencesUtil.getBoolean("nodisturb_switch_share_info", false);
        shareSwitch.setChecked(isShareInfoAuth);

        Boolean isNotificationAuth = PreferencesUtil.getBoolean("nodisturb_switch_other", true);
        notificationSwitch.setChecked(isNotificationAuth);

        shareInfoLayout = findViewById(PersonalIdRes.rl_share_info);
        shareInfoDesc = findViewById(PersonalIdRes.tv_share_info_desc);
        energyDesc = findViewById(PersonalIdRes.tv_energy_desc);

        marketNotificationLayout = findViewById(PersonalIdRes.rl_market_notification);
        notificationDesc = findViewById(PersonalIdRes.tv_notification_desc);
        expandableList = findViewById(PersonalIdRes.expandableListView);

        setContentVisibility(View.GONE);
        initPermissionList();
    }

    /**
     * Inflates one row and labels it "opened" or "to set". Notification and full-screen rows use
     * PermissionChecker4, because their permission string is a label rather than a manifest
     * permission. Every other row asks hasPermissions, which for Bluetooth means all three scan,
     * advertise and connect permissions.
     */
    public final void addPermissionItem(PermissionBean permission) {
        View item = getLayoutInflater().inflate(PersonalLayoutRes.personal_item_pricacy, null, false);
        ((TextView) item.findViewById(PersonalIdRes.tv_permission_title)).setText(permission.getTitle());
        ((TextView) item.findViewById(PersonalIdRes.tv_permission_intro)).setText(permission.getDesc());
        TextView tv_permission_setting = ((TextView) item.findViewById(PersonalIdRes.tv_permission_setting));
        item.setTag(permission.getTag());
        if (permission.getTag() == TAG_NOTIFICATION) {
            tv_permission_setting.setText(getString(PermissionChecker4.isNotificationEnabled(this) ? PersonalStringRes.wiser_permission_opened : PersonalStringRes.wiser_permission_to_set));
        } else if (permission.getTag() == TAG_FULL_SCREEN) {
            tv_permission_setting.setText(getString((PermissionChecker4.canUseFullScreenIntent(this) ? PersonalStringRes.wiser_permission_opened : PersonalStringRes.wiser_permission_to_set)));
        }else {
            tv_permission_setting.setText(getString(hasPermissions(this, permission.getPermission()) ? PersonalStringRes.wiser_permission_opened : PersonalStringRes.wiser_permission_to_set));
        }
        item.setOnClickListener(v -> onPermissionItemClick(permission, v));
        this.permissionLayout.addView(item);
    }

    /**
     * The cast requires an Activity context; this class only passes itself. The result of the
     * settings screen is not read here, and states are refreshed in onResume instead.
     */
    public final void openAppSettings(Context context) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");

        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        ((Activity) context).startActivityForResult(intent, 7534);

    }

    /**
     * Needs at least one row. initPermissionList always adds at least five, so the last child
     * exists.
     */
    public final void hideLastDivider() {
        View line = permissionLayout.getChildAt(permissionLayout.getChildCount() - 1).findViewById(PersonalIdRes.line);
        line.setVisibility(View.GONE);
    }

    /**
     * Builds the permission list in a fixed order: notification, location, storage, camera and
     * microphone, then optional Bluetooth, then optional full-screen. Row positions therefore
     * match list indexes, and notification is always index 0.
     */
    public final void initPermissionList() {
        permissionLayout = findViewById(PersonalIdRes.ll_permission);
        permissions = new ArrayList<>();
        permissions.add(new PermissionBean(getString(PersonalStringRes.wiser_permission_notification), getString(PersonalStringRes.wiser_permission_notification_desc),
                TAG_NOTIFICATION, "Notification enable"));
        permissions.add(new PermissionBean(getString(PersonalStringRes.wiser_permission_location), getString(PersonalStringRes.wiser_permission_location_desc), TAG_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION));
        permissions.add(new PermissionBean(getString(PersonalStringRes.wiser_permission_storage), getString(PersonalStringRes.wiser_permission_storage_desc), TAG_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE));
        permissions.add(new PermissionBean(getString(PersonalStringRes.wiser_permission_camera), getString(PersonalStringRes.wiser_permission_camera_desc), TAG_CAMERA,
                Manifest.permission.CAMERA));
        permissions.add(new PermissionBean(getString(PersonalStringRes.wiser_permission_microphone), getString(PersonalStringRes.wiser_permission_microphone_desc),
                TAG_MICROPHONE, Manifest.permission.RECORD_AUDIO));
        int api = Build.VERSION.SDK_INT ;
        // The nearby-devices Bluetooth row appears only on Android 12 (API 31) and later, and only
        // when the custom_app_sign resource equals "Wiser".
        if(api >= Build.VERSION_CODES.S && "Wiser".equals(getString(PersonalStringRes.custom_app_sign))) {
            String[] permission = new String[]{
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_ADVERTISE,
                    Manifest.permission.BLUETOOTH_CONNECT
            };
            permissions.add(new PermissionBean(getString(PersonalStringRes.wiser_permission_bluetooth_nearby_devices), getString(PersonalStringRes.wiser_permission_bluetooth_nearby_devices_desc),
                    TAG_BLUETOOTH, permission));
        }
        int targetSdkVersion = this.getApplicationInfo().targetSdkVersion;
        // The full-screen-intent row needs both a device on API 34 and an app targeting API 34 or
        // higher. If either is older, the row is left out.
        if (api >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && targetSdkVersion >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            permissions.add(new PermissionBean(getString(PersonalStringRes.thing_permission_full_screen_title), getString(PersonalStringRes.thing_permission_full_screen_desc), TAG_FULL_SCREEN,
                    "FullScreen Enable"));
        }
        for (PermissionBean permission : permissions) {
            addPermissionItem(permission);
        }
        hideLastDivider();
    }

    /**
     * Runs on each resume after a row has been tapped, so returning from system settings updates
     * the labels. Index 0 is read as the notification row. Other rows are matched by their tag for
     * full-screen, and otherwise by permissions.get(i), which relies on rows having been added in
     * list order.
     */
    public final void refreshPermissionStates() {
        if (permissionLayout != null && lastTag != -1) {
            int childCount = permissionLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = permissionLayout.getChildAt(i);
                if (child instanceof ConstraintLayout) {
                    TextView tv_permission_setting = child.findViewById(PersonalIdRes.tv_permission_setting);
                    if (i == TAG_NOTIFICATION) {
                        tv_permission_setting.setText(getString(PermissionChecker4.isNotificationEnabled(this) ? PersonalStringRes.wiser_permission_opened : PersonalStringRes.wiser_permission_to_set));
                    } else if ((int)child.getTag() == TAG_FULL_SCREEN) {
                        tv_permission_setting.setText(getString(PermissionChecker4.canUseFullScreenIntent(this) ? PersonalStringRes.wiser_permission_opened : PersonalStringRes.wiser_permission_to_set));
                    }else {
                        tv_permission_setting.setText(getString(hasPermissions(this, permissions.get(i).getPermission()) ? PersonalStringRes.wiser_permission_opened : PersonalStringRes.wiser_permission_to_set));
                    }
                }
            }
        }
    }

    /**
     * The three loads run at the same time and their callbacks may arrive in any order. The switch
     * listeners are attached only after the initial checks in initView, so those setChecked calls
     * send nothing to the server.
     */
    public final void initData() {
        privacyRepository = new UserPropertyBusiness();
        loadUserProperties();
        loadMarketingPushStatus();
        loadHomeDataSharing();

        shareSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
                onShareSwitchChanged(buttonView, isChecked));

        notificationSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->
                onNotificationSwitchChanged(buttonView, isChecked));
    }

    public final void loadUserProperties() {
        privacyRepository.getDataAnalysisConsent(new Business.ResultListener<ArrayList<UserPropertiesBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<UserPropertiesBean> result, String errorMsg) {
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<UserPropertiesBean> userPropertiesBeans, String apiName) {
                // Only the first bean with code agreePersonDataAnalysis is used. Status 1 means
                // consent, and any other value is treated as no consent.
                if (userPropertiesBeans == null) return;

                for (UserPropertiesBean bean : userPropertiesBeans) {
                    if ("agreePersonDataAnalysis".equals(bean.getCode())) {
                        boolean isShareInfoAuth = bean.getStatus() == 1;

                        Boolean cachedValue = PreferencesUtil.getBoolean("nodisturb_switch_share_info", false);
                        // The switch is updated only when the server value differs from the cache.
                        // The listener is detached around setChecked so that syncing the UI does
                        // not call setShareInfoAuth and send the same value back.
                        if (isShareInfoAuth != cachedValue) {
                            PreferencesUtil.set("nodisturb_switch_share_info", isShareInfoAuth);
                            getShareSwitch(PrivacyManagerActivity.this).setOnCheckedChangeListener(null);
                            getShareSwitch(PrivacyManagerActivity.this).setChecked(isShareInfoAuth);
                            getShareSwitch(PrivacyManagerActivity.this).setOnCheckedChangeListener((buttonView, isChecked) ->
                                    onShareSwitchChanged(buttonView, isChecked));
                        }
                        break;
                    }
                }
            }
        });
    }

    public final void loadHomeDataSharing() {
        // The loading dialog stays up across two chained requests. It is hidden on this request's
        // failure, or in either callback of loadEnergyData.
        LoadingDialogUtils.showLoading(this);
        privacyRepository.listPrivacyHomes(new Business.ResultListener<JSONArray>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, JSONArray result, String errorMsg) {
                LoadingDialogUtils.hideLoading();
                // On failure the switches section is still shown, but the energy description and
                // home list stay hidden.
                setContentVisibility(View.VISIBLE);
                getEnergyDesc(PrivacyManagerActivity.this).setVisibility(View.GONE);
                getExpandableList(PrivacyManagerActivity.this).setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONArray result, String apiName) {
                onEnergyDataLoaded(PrivacyManagerActivity.this, result);
            }
        });
    }

    /**
     * Reduces the energy reply to EliqEnergyStatusBean objects. An entry is skipped unless it has
     * both activeStatus and homeId with non-null values. The other constructor fields get -1 or an
     * empty string, because only homeId and activeStatus are used later.
     */
    public final void loadEnergyData(JSONArray homeDataSharing) {
        privacyRepository.queryEliqConditions(new Business.ResultListener<JSONArray>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, JSONArray result, String errorMsg) {
                LoadingDialogUtils.hideLoading();
                setContentVisibility(View.VISIBLE);
                getEnergyDesc(PrivacyManagerActivity.this).setVisibility(View.GONE);
                getExpandableList(PrivacyManagerActivity.this).setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONArray energyList, String apiName) {
                LoadingDialogUtils.hideLoading();

                ArrayList<EliqEnergyStatusBean> eliqEnergyStatusBeans = new ArrayList<>();

                for (int i = 0; i < energyList.size(); i++) {
                    JSONObject item = (JSONObject) energyList.get(i);
                    if (item.containsKey("activeStatus") && item.containsKey("homeId")) {
                        Integer activeStatus = (Integer) item.get("activeStatus");
                        Long homeId = item.getLong("homeId");

                        if (activeStatus != null && homeId != null) {
                            EliqEnergyStatusBean statusBean = new EliqEnergyStatusBean(
                                    homeId, -1, activeStatus, "", -1);
                            eliqEnergyStatusBeans.add(statusBean);
                        }
                    }
                }

                handleEnergyResult(PrivacyManagerActivity.this, homeDataSharing, eliqEnergyStatusBeans);
            }
        });
    }

    /**
     * Joins homes to the filtered energy statuses by id. The home id is a String in the homes JSON
     * and a long in the bean, so the bean side is converted, for example 12345L becoming "12345".
     * For each match, one row is built from the home's first privacyConfig entry, titled homeName
     * plus the energy-share label. Homes with no config list, or whose first config lacks
     * authResult, are skipped.
     */
    public final void matchHomeDataSharing(JSONArray homeDataSharing, ArrayList<EliqEnergyStatusBean> eliqEnergyStatusBeans) {
        List<EliqEnergyStatusBean> eliqEnergyStatusBeans1 =
                WiserCommonManager.INSTANCE.filterValidStatuses(eliqEnergyStatusBeans);

        List<HomeDataSharingBean> homeDataSharingBeans = new ArrayList<>();

        String energyDataShare = getString(PersonalStringRes.wiser_energy_data_share);

        for (int i = 0; i < homeDataSharing.size(); i++) {
            JSONObject homeDataSharingObject = (JSONObject) homeDataSharing.get(i);

            if (!homeDataSharingObject.containsKey("homeId")) continue;

            String homeId = (String) homeDataSharingObject.get("homeId");
            if (homeId == null) continue;

            for (int j = 0; j < eliqEnergyStatusBeans1.size(); j++) {
                EliqEnergyStatusBean item = eliqEnergyStatusBeans1.get(j);
                if (item == null) continue;

                String wiserHomeId = String.valueOf(item.getHomeId());

                if (homeId.equals(wiserHomeId)) {
                    String homeName = (String) homeDataSharingObject.get("homeName");

                    JSONArray privacyConfigList = (JSONArray) homeDataSharingObject.get("privacyConfigList");

                    if (privacyConfigList == null || privacyConfigList.size() <= 0) continue;

                    JSONObject privacyConfig = (JSONObject) privacyConfigList.get(0);
                    if (privacyConfig == null) continue;
                    if (!privacyConfig.containsKey("authResult")) continue;
                    Boolean authResult = (Boolean) privacyConfig.get("authResult");
                    Integer configId = (Integer) privacyConfig.get("configId");
                    HomeDataSharingBean homeDataSharingBean =
                            new HomeDataSharingBean(homeName + " " + energyDataShare, homeId,
                                    configId, authResult);
                    homeDataSharingBeans.add(homeDataSharingBean);
                }
            }
        }

        // Either way the content becomes visible. With no matched homes, the energy description
        // and list are hidden again, since there is nothing to show.
        if (homeDataSharingBeans.size() > 0) {
            setContentVisibility(View.VISIBLE);
            showHomeDataSharing(homeDataSharingBeans);
        } else {
            setContentVisibility(View.VISIBLE);
            energyDesc.setVisibility(View.GONE);
            expandableList.setVisibility(View.GONE);
        }
    }

    public final void loadMarketingPushStatus() {
        TuyaHomeSdk.getPushInstance().getPushStatusByType(PushType.PUSH_MARKETING, new ITuyaDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean value) {
                // The marketing-push cache defaults to true, matching initView. A changed server
                // value is written to the cache and shown with the listener detached, so no
                // setMarketingPush request goes out.
                Boolean cachedValue = PreferencesUtil.getBoolean("nodisturb_switch_other", true);

                if (value != cachedValue) {
                    PreferencesUtil.set("nodisturb_switch_other", value.booleanValue());
                    getNotificationSwitch(PrivacyManagerActivity.this).setOnCheckedChangeListener(null);
                    getNotificationSwitch(PrivacyManagerActivity.this).setChecked(value);
                    getNotificationSwitch(PrivacyManagerActivity.this).setOnCheckedChangeListener((buttonView, isChecked) ->
                            onNotificationSwitchChanged(buttonView, isChecked));
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        if (v.getId() == PersonalIdRes.rl_share) {
            PermissionDialogs.showShareInfoDialog(this);
        } else if (v.getId() == PersonalIdRes.rl_notication) {
            PermissionDialogs.showNotificationDialog(this);
        }
    }

    /**
     * Shows or hides every content section together. It is called with GONE in initView and with
     * VISIBLE once the home and energy requests settle.
     */
    public final void setContentVisibility(int visibility) {
        marketNotificationLayout.setVisibility(visibility);
        shareInfoDesc.setVisibility(visibility);
        energyDesc.setVisibility(visibility);
        shareInfoLayout.setVisibility(visibility);
        notificationDesc.setVisibility(visibility);
        expandableList.setVisibility(visibility);
    }

    /**
     * Builds a one-group adapter titled with the energy-insight label, with all matched homes as
     * its children. The group is expanded on every call.
     */
    public void showHomeDataSharing(List<HomeDataSharingBean> homeDataSharingBeans) {
        List<String> groups = new ArrayList<>();
        groups.add(getString(PersonalStringRes.wiser_privacy_energy_insight));
        List<List<HomeDataSharingBean>> children = new ArrayList<>();
        children.add(homeDataSharingBeans);
        adapter = new HomeDataSharingAdapter(groups, children, this);
        expandableList.setAdapter(adapter);
        expandableList.expandGroup(0);
        expandableList.setOnGroupClickListener((parent, v, groupPosition, id) ->
                onGroupClick(parent, v, groupPosition, id));
        expandableList.setOnChildClickListener((parent, v, groupPosition, childPosition, id) ->
                onChildClick(parent, v, groupPosition, childPosition, id));
    }

    /**
     * The cache is written only after the server accepts the change. On error the switch is set
     * back to !isNotify with its listener detached, so the revert does not send a second request.
     */
    public final void setMarketingPush(boolean isNotify) {
        TuyaHomeSdk.getPushInstance().setPushStatusByType(PushType.PUSH_MARKETING, isNotify, new ITuyaDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                PreferencesUtil.set("nodisturb_switch_other", isNotify);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                ToastUtil2.showToast(PrivacyManagerActivity.this, errorMessage);
                getNotificationSwitch(PrivacyManagerActivity.this).setOnCheckedChangeListener(null);
                getNotificationSwitch(PrivacyManagerActivity.this).setChecked(!isNotify);
                getNotificationSwitch(PrivacyManagerActivity.this).setOnCheckedChangeListener((buttonView, isChecked) ->
                        onNotificationSwitchChanged(buttonView, isChecked));
            }
        });
    }

    /**
     * Same pattern as setMarketingPush: on success the preference is stored, and on failure a
     * toast shows and the switch is reverted without calling back into this method.
     */
    public final void setShareInfoAuth(boolean shareInfoAuth) {
        privacyRepository.setDataAnalysisConsent(shareInfoAuth, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean result, String errorMsg) {
                ToastUtil2.showToast(PrivacyManagerActivity.this, bizResponse.getErrorMsg());
                getShareSwitch(PrivacyManagerActivity.this).setOnCheckedChangeListener(null);
                getShareSwitch(PrivacyManagerActivity.this).setChecked(!shareInfoAuth);
                getShareSwitch(PrivacyManagerActivity.this).setOnCheckedChangeListener((buttonView, isChecked) ->
                        onShareSwitchChanged(buttonView, isChecked));
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean result, String apiName) {
                PreferencesUtil.set("nodisturb_switch_share_info", shareInfoAuth);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshPermissionStates();
    }

    @Override
    public void onChildChecked(HomeDataSharingBean bean, boolean isChecked) {
        saveDataSharingAuth(bean, isChecked);
    }

    /**
     * Sends one privacy-config record for the toggled home, made of configId, homeId as bizId, the
     * new authResult and the current time in milliseconds. The uid is added only when a user is
     * logged in. On failure only the loading dialog is hidden, and the adapter row is not reset
     * here.
     */
    public final void saveDataSharingAuth(HomeDataSharingBean homeDataSharingBean, boolean isChecked) {
        JSONObject privacyConfigItem = new JSONObject();
        privacyConfigItem.put("configId", homeDataSharingBean.getConfigId());
        privacyConfigItem.put("bizId", homeDataSharingBean.getHomeId());
        privacyConfigItem.put("authResult", isChecked);
        privacyConfigItem.put("authTime", System.currentTimeMillis());

        User userBean = TuyaHomeSdk.getUserInstance().getUser();
        if (userBean != null) {
            privacyConfigItem.put("uid", userBean.getUid());
        }

        JSONArray privacyConfigList = new JSONArray();
        privacyConfigList.add(privacyConfigItem);

        LoadingDialogUtils.showLoading(this);
        privacyRepository.confirmPrivacy(privacyConfigList.toJSONString(), new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean result, String errorMsg) {
                LoadingDialogUtils.hideLoading();
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean result, String apiName) {
                new StringBuilder().append("bizResult：").append(result);
                LoadingDialogUtils.hideLoading();
            }
        });
    }

    @Override
    public BaseSplitScreenDelegate createSplitScreenDelegate() {
        return null;
    }
}
