/*
 * Exposes device, UI and platform helpers to React Native JavaScript under the module name
 * returned by getName. Each @ReactMethod answers through the Callback it is given or acts on the
 * current activity. getMobileInfoInner builds the device data for both getConstants and
 * getMobileInfo, after the subclass adds its own entries through getMobileBaseInfo. Battery,
 * screen and receiver calls share the ReceiverPresenter in mPresenter, which is built lazily and
 * is destroyed and cleared in onHostDestroy. initialize must run for those lifecycle callbacks to
 * reach this module, and dialogs check for a live activity before posting work to the UI thread.
 */
package com.tuya.smart.rnplugin.tyrctpublicmanager;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReactModuleWithSpec;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.common.utils.TuyaUtil;
import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.android.common.utils.WiFiUtil;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.network.util.TimeStampManager;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.activator.ui.kit.utils.wifiutil.Wifi;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaZigBeeConfigLocalSceneCallback;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.DialogUtil;
import com.tuyasmart.stencil.utils.CheckPermissionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import unnamed.AppContextHolder;
import unnamed.PageRouter;
import unnamed.JsonToReactConverter;
import unnamed.SdkVersion2;
import unnamed.ReceiverPresenter;
import unnamed.BottomListAdapter;
import unnamed.SmartSceneManager;
import unnamed.StatusBarHelper;
import unnamed.LoadingDialogUtils;
import unnamed.LocalizedStringFormatter;
import unnamed.TimeZoneUtils;
import unnamed.FileOpener;
import unnamed.TimeTextUtils;

public abstract class BaseTYRCTPublicManager extends ReactContextBaseJavaModule implements LifecycleEventListener, ReactModuleWithSpec, ITYRCTPublicManagerSpec {

    /**
     * Null until getPresenter finds an activity and an active catalyst instance; reset to null in
     * onHostDestroy so the next call builds a fresh one.
     */
    private ReceiverPresenter mPresenter;

    @Override
    public Map<String, Object> getConstants() {
        // Values such as the timestamp "t" are captured when constants are read; getMobileInfo
        // rebuilds the same map on each call for current values.
        Map<String, Object> constants = new HashMap<>();
        constants.put("mobileInfo", getMobileInfoInner());
        return constants;
    }

    private Map<String, Object> getMobileInfoInner() {
        Map<String, Object> mobileInfo = new HashMap<>();
        // Subclass entries are written first, so any later put with the same key replaces them; a
        // subclass "os" entry, for example, ends up as "Android".
        getMobileBaseInfo(mobileInfo);
        mobileInfo.put("os", "Android");
        mobileInfo.put("osSystem", Build.VERSION.RELEASE);
        mobileInfo.put("lang", TuyaUtil.getLang(AppContextHolder.getContext()));
        mobileInfo.put("ele", "");
        mobileInfo.put("platform", Build.MODEL);
        mobileInfo.put("countryCode", TyCommonUtil.getCountryCode(AppContextHolder.getContext(), ""));
        User user = TuyaHomeSdk.getUserInstance().getUser();
        // The phoneCode key is left out entirely, not set to null, when the SDK reports no user.
        if (user != null) {
            mobileInfo.put("phoneCode", user.getPhoneCode());
        }
        mobileInfo.put("service", TuyaSmartNetWork.getRegion());
        mobileInfo.put("appRnVersion", SdkVersion2.getVersion());
        mobileInfo.put("googleMap", TuyaSdk.isForeginAccount());
        mobileInfo.put("t", TimeStampManager.instance().getCurrentTimeStamp());
        TimeZone timeZone = TimeZone.getDefault();
        // timezoneId is omitted when no default time zone is returned.
        if (timeZone != null) {
            mobileInfo.put("timezoneId", timeZone.getID());
        }
        return mobileInfo;
    }

    @ReactMethod
    public void registerReceiver(String receiverType) {
        // With no presenter (no activity yet, or no active catalyst instance) the request is
        // dropped without any answer to JavaScript.
        if (getPresenter() == null) {
            return;
        }
        getPresenter().registerReceiver(receiverType);
    }

    @ReactMethod
    public void unregisterReceiver(String receiverType) {
        if (getPresenter() == null) {
            return;
        }
        getPresenter().unregisterReceiver(receiverType);
    }

    @ReactMethod
    public void battery(Callback callback) {
        if (getPresenter() == null) {
            return;
        }
        // Registers the battery receiver before reading the level so the presenter has battery
        // data; if no presenter can be built the callback is never invoked.
        getPresenter().registerReceiver("receiver_battery");
        callback.invoke(getPresenter().getBatteryInfo().getLevel());
    }

    @ReactMethod
    public void screenAlwaysOn(boolean alwaysOn) {
        if (getPresenter() == null) {
            return;
        }
        getPresenter().setScreenAlwaysOn(alwaysOn);
    }

    @ReactMethod
    public void deviceIsCharging(Callback callback) {
        if (getPresenter() == null) {
            return;
        }
        getPresenter().registerReceiver("receiver_battery");
        // Same flow as battery: register the battery receiver, then report the charging flag; no
        // presenter means no callback.
        callback.invoke(getPresenter().getBatteryInfo().isCharging());
    }

    @ReactMethod
    public void getNetworkType(Callback callback) {
        WritableMap writableMap = Arguments.createMap();
        // The connection type is upper-cased, so a value of "wifi" reaches JavaScript as "WIFI".
        writableMap.putString("type", NetworkUtil.getNetConnType(AppContextHolder.getContext()).toUpperCase());
        callback.invoke(writableMap);
    }

    @ReactMethod
    public void showLoading(final ReadableMap params) {
        // Captured on the calling thread so the check inside run refers to the activity that was
        // current when JavaScript made the call.
        final Activity activity = getCurrentActivity();
        getReactApplicationContext().runOnUiQueueThread(new Runnable() {
            @Override
            public void run() {
                if (activity != null && !activity.isFinishing()) {
                    if (params.hasKey("title")) {
                        LoadingDialogUtils.showLoading(getCurrentActivity(), params.getString("title"));
                    } else {
                        LoadingDialogUtils.showLoading(getCurrentActivity(), "");
                    }
                    // Missing keys fall back to a dim amount of 0.3 and an alpha of 0.6;
                    // JavaScript numbers arrive as doubles and are narrowed to float.
                    LoadingDialogUtils.setDimAmountAndAlpha(
                            params.hasKey("dimAmount") ? (float) params.getDouble("dimAmount") : 0.3F,
                            params.hasKey("alpha") ? (float) params.getDouble("alpha") : 0.6F);
                }
            }
        });
    }

    @ReactMethod
    public void hideLoading() {
        getReactApplicationContext().runOnUiQueueThread(new Runnable() {
            @Override
            public void run() {
                // Runs with no activity check, so it can be called even after the activity has
                // gone.
                LoadingDialogUtils.hideLoading();
            }
        });
    }

    @ReactMethod
    public void back() {
        // Ignored when there is no activity or it is already finishing, so finish is not requested
        // twice.
        if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
            return;
        }
        getReactApplicationContext().runOnUiQueueThread(new Runnable() {
            @Override
            public void run() {
                getCurrentActivity().finish();
                // The transition is set right after finish so the closing page uses the slide
                // animations instead of the default one.
                getCurrentActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });
    }

    @ReactMethod
    public void jumpTo(String url) {
        if (getCurrentActivity() != null && !getCurrentActivity().isFinishing()) {
            // Runs on the calling thread; the URL is handed to PageRouter unchanged and the call
            // is dropped without an activity.
            PageRouter.jumpTo(getCurrentActivity(), url);
        }
    }

    @ReactMethod
    public void setSystemBarColor(final String color) {
        if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
            return;
        }
        getReactApplicationContext().runOnUiQueueThread(new Runnable() {
            @Override
            public void run() {
                StatusBarHelper.setStatusBarColor(getCurrentActivity(), color, false);
            }
        });
    }

    @ReactMethod
    public void getMobileInfo(Callback callback) {
        callback.invoke(getMobileInfoInner());
    }

    @ReactMethod
    public void showPromptDialog(String title, String message, String inputText, final Callback confirmCallback, final Callback cancelCallback) {
        if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
            return;
        }
        // Each button dismisses the dialog before calling back; confirm passes the typed text and
        // cancel passes no arguments.
        DialogUtil.showSimpleInputDialog(getCurrentActivity(), title, message, inputText, false, new DialogUtil.SimpleInputDialogInterface() {
            @Override
            public void onConfirm(DialogInterface dialog, String input) {
                dialog.dismiss();
                confirmCallback.invoke(input);
            }

            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                cancelCallback.invoke();
            }
        });
    }

    @ReactMethod
    public void bottomListDialog(ReadableArray items, String selected, final Callback callback) {
        if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
            return;
        }
        // Inflated with no parent; the dialog gets its layout when showBottomDialog attaches the
        // view.
        ViewGroup contentView = (ViewGroup) ((LayoutInflater) getReactApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_bottom_list, null);
        final Dialog dialog = new Dialog(getCurrentActivity(), R.style.Theme_CustomDialog_Fullscreen_Animation);
        ListView listView = (ListView) contentView.findViewById(R.id.list_view);
        final BottomListAdapter adapter = new BottomListAdapter(getCurrentActivity());
        // The JavaScript array is converted to an ArrayList and the selected value is passed along
        // so the adapter can mark the current item.
        adapter.setData(JsonToReactConverter.toArrayList(items), selected);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tracker is told about the click before the dialog closes.
                ViewTrackerAgent.onItemClick(parent, view, position, id);
                dialog.dismiss();
                Object item = adapter.getItem(position);
                // Only String items are reported; tapping any other item type just closes the
                // dialog.
                if (item instanceof String && callback != null) {
                    callback.invoke((String) item);
                }
            }
        });
        // Cancel only dismisses, so JavaScript gets no callback when the user backs out this way.
        contentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                dialog.dismiss();
            }
        });
        com.tuyasmart.stencil.utils.DialogUtil.showBottomDialog(dialog, contentView, getCurrentActivity());
    }

    @ReactMethod
    public void is24Hour(Callback callback) {
        // Reports the system 12/24-hour setting from the application context as a boolean.
        callback.invoke(TimeTextUtils.is24HourFormat(AppContextHolder.getContext()));
    }

    @ReactMethod
    public void showEditDialog(final String title, final String content, final Callback saveCallback, final Callback cancelCallback) {
        if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
            return;
        }
        // Posted through the activity itself rather than the React context's UI queue used by the
        // other dialogs.
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FamilyDialogUtils.showInputDialog(getCurrentActivity(), title, "", "", content,
                        getCurrentActivity().getString(R.string.save),
                        getCurrentActivity().getString(R.string.cancel),
                        new FamilyDialogUtils.SaveListener() {
                            @Override
                            public boolean onConfirm(String text) {
                                // The edited text goes to JavaScript as is; true is handed back to
                                // the dialog helper.
                                saveCallback.invoke(text);
                                return true;
                            }

                            @Override
                            public void onCancel() {
                                cancelCallback.invoke();
                            }
                        });
            }
        });
    }

    @ReactMethod
    public void shareMsg(ReadableMap params) {
        // A send intent whose type depends on whether a readable image file is given.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        String imagePath;
        if (params.hasKey("imagePath")) {
            imagePath = params.getString("imagePath");
        } else {
            imagePath = "";
        }
        if (imagePath != null && !imagePath.equals("")) {
            File file = new File(imagePath.replace("file://", ""));
            // A missing path or a directory falls back to a text share with no attached stream.
            if (file.exists() && file.isFile()) {
                intent.setType("image/jpg");
                // The file is exposed as a content URI built by FileOpener rather than a raw file
                // path.
                intent.putExtra(Intent.EXTRA_STREAM, FileOpener.getUriForFile(AppContextHolder.getContext(), file));
            } else {
                intent.setType("text/plain");
            }
        } else {
            intent.setType("text/plain");
        }
        if (params.hasKey("text")) {
            intent.putExtra(Intent.EXTRA_TEXT, params.getString("text"));
        }
        // a given url replaces the text
        if (params.hasKey("url")) {
            intent.putExtra(Intent.EXTRA_TEXT, params.getString("url"));
        }
        try {
            // Starting an activity from the application context instead of an activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The chooser has an empty title; any exception is swallowed and JavaScript gets no
            // result either way.
            getReactApplicationContext().startActivity(Intent.createChooser(intent, ""));
        } catch (Exception e) {
        }
    }

    @ReactMethod
    public void simpleConfirmDialog(final String title, final String content, final Callback confirmCallback, final Callback cancelCallback) {
        if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
            return;
        }
        getReactApplicationContext().runOnUiQueueThread(new Runnable() {
            @Override
            public void run() {
                // Confirm and cancel each map to their own JavaScript callback, called with no
                // arguments.
                FamilyDialogUtils.showConfirmAndCancelDialog((Context) getCurrentActivity(), title, content,
                        new FamilyDialogUtils.ConfirmAndCancelListener() {
                            @Override
                            public void onConfirmClick() {
                                confirmCallback.invoke();
                            }

                            @Override
                            public void onCancelClick() {
                                cancelCallback.invoke();
                            }
                        });
            }
        });
    }

    @ReactMethod
    public void simpleTipDialog(final String content, final Callback confirmCallback) {
        if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
            return;
        }
        getReactApplicationContext().runOnUiQueueThread(new Runnable() {
            @Override
            public void run() {
                // The title comes from a string resource; only a confirm button is wired, so a
                // single callback is needed.
                FamilyDialogUtils.showConfirmDialog(
                        getCurrentActivity(),
                        getCurrentActivity().getString(R.string.ty_simple_confirm_title),
                        content,
                        new FamilyDialogUtils.ConfirmListener() {
                            @Override
                            public void onConfirmClick() {
                                confirmCallback.invoke();
                            }
                        }
                );
            }
        });
    }


    @ReactMethod
    public void getWiFiSsid(final Callback callback) {
        // The default answer is an empty SSID, which is what JavaScript gets whenever the SSID
        // cannot be read.
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("WIFI_SSID", "");
        boolean isRequestPermission = false;
        final Activity activity = getCurrentActivity();
        if (activity != null) {
            CheckPermissionUtils permissionUtils = new CheckPermissionUtils(getCurrentActivity());
            // On Android 8.0 and later the SSID is only read once fine location is granted; on
            // older versions, or when already granted, it is read at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !permissionUtils.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                // If the activity cannot request permissions, nothing is requested and the empty
                // default is returned at the end.
                if (activity instanceof PermissionAwareActivity) {
                    // the result is delivered asynchronously to the callback
                    ((PermissionAwareActivity) activity).requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        11376,
                        new PermissionListener() {
                            @Override
                            public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                                // Only answers for the request code passed above; returning true
                                // tells React Native the listener can be removed.
                                if (requestCode == 11376) {
                                    WritableMap writableMap = Arguments.createMap();
                                    writableMap.putString("WIFI_SSID", "");
                                    // The SSID is read only if the fine location entry was
                                    // granted; a denial still answers, with an empty SSID.
                                    for (int j = 0; j < permissions.length; j++) {
                                        if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[j])
                                                && grantResults[j] == PackageManager.PERMISSION_GRANTED) {
                                            getSsId(writableMap, activity);
                                            break;
                                        }
                                    }
                                    callback.invoke(writableMap);
                                    return true;
                                }
                                return true;
                            }
                        });
                    // Marks that the answer will come from the permission listener, so the
                    // synchronous callback below is skipped and the callback runs once.
                    isRequestPermission = true;
                }
            } else {
                getSsId(writableMap, activity);
            }
        }

        if (!isRequestPermission) {
            callback.invoke(writableMap);
        }
    }

    private void getSsId(WritableMap writableMap, Activity activity) {
        String ssid = WiFiUtil.getCurrentSSID(activity);
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Rejects an empty SSID, Wi-Fi being off, and the "<unknown ssid>" placeholder Android
        // returns without location access, compared case-insensitively.
        if (!TextUtils.isEmpty(ssid) && WiFiUtil.isWifiOpen(wifiManager) && !ssid.toLowerCase().equals("<unknown ssid>")) {
            writableMap.putString("WIFI_SSID", ssid);
        }
    }


    public BaseTYRCTPublicManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public void initialize() {
        // Needed for onHostDestroy to run and release the presenter.
        getReactApplicationContext().addLifecycleEventListener(this);
    }

    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    public ReceiverPresenter getPresenter() {
        if (mPresenter == null) {
            // Without an activity or an active catalyst instance this returns null, callers return
            // early, and the next call tries again.
            if (getCurrentActivity() != null && getReactApplicationContext().hasActiveCatalystInstance()) {
                mPresenter = new ReceiverPresenter(getCurrentActivity());
            }
        }

        return mPresenter;
    }

    @Override
    public void onHostDestroy() {
        if (mPresenter != null) {
            // Destroyed and cleared so a new activity gets a new presenter instead of the old one.
            mPresenter.onDestroy();
            mPresenter = null;
        }
    }

    @Override
    public String getName() {
        // The name JavaScript uses to look up this module.
        return "TYRCTPublicManager";
    }

    @ReactMethod
    public void getCurrentHomeUserTimezoneTipString(String devId, final Callback successCallback, final Callback errorCallback) {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        String timezoneString = "";
        // Answers with an empty string when the device is unknown, has no time zone, or shares the
        // phone's time zone id.
        if (deviceBean == null || TextUtils.isEmpty(deviceBean.getTimezoneId())
            || TextUtils.equals(TyCommonUtil.getTimeZoneId(), deviceBean.getTimezoneId())) {
            successCallback.invoke(timezoneString);
            return;
        }
        String timezoneId = deviceBean.getTimezoneId();
        if (getCurrentActivity() != null) {
            // Formats a localized message with the offset of the device's time zone; errorCallback
            // is not used by this method.
            timezoneString = LocalizedStringFormatter.format(getCurrentActivity(),
                R.string.ty_tp_timer_zone_remian,
                TimeZoneUtils.getTimeZoneOffset(timezoneId));
            successCallback.invoke(timezoneString);
        } else {
            // With no activity the message cannot be formatted, so an empty string is returned.
            successCallback.invoke(timezoneString);
        }
    }

    @ReactMethod
    public void getNodeId(String devId, final Callback successCallback, final Callback errorCallback) {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean != null) {
            // Unknown device ids go to errorCallback with a fixed message.
            successCallback.invoke(deviceBean.getNodeId());
        } else {
            errorCallback.invoke("dev is null");
        }
    }

    @ReactMethod
    public void panelGoToWifiConnect() {
        // Wifi is initialised with the application before each use; both Wi-Fi methods repeat this
        // on every call.
        Wifi.INSTANCE.init(TuyaSdk.getApplication());
        Wifi.INSTANCE.openWifiSettings();
    }

    @ReactMethod
    public void getCurrentWifiSsid(final Callback successCallback, final Callback errorCallback) {
        Wifi.INSTANCE.init(TuyaSdk.getApplication());
        String ssid = Wifi.INSTANCE.getCurrentSsid();
        // An empty SSID is reported as a location-permission problem through errorCallback.
        if (!ssid.equals("")) {
            successCallback.invoke(ssid);
        } else {
            errorCallback.invoke("location permission request");
        }
    }

    /**
     * Empty here; subclasses may override these event hooks.
     */
    public void addMember(ReadableMap data) {

    }

    public void enterForegroundEvent(ReadableMap data) {

    }

    public void enterBackgroundEvent(ReadableMap data) {

    }

    public void scanResult(ReadableMap data) {

    }

    public void audioRecorderChange(ReadableMap data) {

    }

    public void linkMember(ReadableMap data) {

    }

    public void networkStateChange(ReadableMap data) {

    }

    /**
     * Called each time mobile info is built, before the shared keys are written.
     */
    protected abstract void getMobileBaseInfo(Map<String, Object> map);

    @ReactMethod
    public void saveSceneValidate(String sceneId, Callback successCallback, Callback errorCallback) {
        // The scene must already be known to SmartSceneManager; an unknown id ends with an error
        // and no validation.
        SmartSceneBean smartSceneBean = SmartSceneManager.getInstance().getSceneBean(sceneId);
        if (smartSceneBean == null) {
            errorCallback.invoke("SmartSceneBean is null");
            return;
        }
        // Scene actions are sent as the Zigbee task list with an empty data-point task list.
        zigbeeValidate(
            smartSceneBean.getActions(),
            new ArrayList<SceneTask>(),
            successCallback,
            errorCallback
        );
    }

    public void zigbeeValidate(List<SceneTask> taskList, List<SceneTask> dpsTaskList, final Callback successCallback, Callback errorCallback) {
        // Copies are handed to the SDK so it does not share list instances with the caller.
        List<SceneTask> currentZigbee = new ArrayList<>(taskList);
        List<SceneTask> currentDPS = new ArrayList<>(dpsTaskList);

        TuyaHomeSdk.getSceneManagerInstance()
            .newTuyaZigBeeLocalSceneWithDps(currentZigbee, currentDPS)
            .startConfigLocalScene(new ITuyaZigBeeConfigLocalSceneCallback() {
                @Override
                public void onLocalSceneConfigSuccess(List<SceneTask> localConfigSuccessList, Map<String, Integer> resultMap) {
                    // The success list and result map are not forwarded; JavaScript gets a success
                    // call with no arguments.
                    successCallback.invoke();
                }
            });
    }


}
