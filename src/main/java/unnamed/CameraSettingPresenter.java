/*
 * Drives a camera's settings screen: it builds the settings model on the inherited message
 * handler, pushes the model's item list to the view, and then reacts to the numbered messages the
 * model posts. handleMessage turns each message code into a navigation, a confirmation dialog, a
 * toast, a loading change or a refresh of the list from model.a(). Confirmation dialogs call back
 * into the model (T, g1, D0, U0). Lifecycle calls keep isResumed current and start model work on
 * resume. onDestroy releases the cloud-storage request, the share repository and the exposure
 * reporter that tracks when the cloud-storage item is seen.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.android.camera.sdk.TuyaIPCSdk;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.camera.base.bean.CloudUrlBean;
import com.tuya.smart.camera.base.business.HBusiness;
import com.tuya.smart.camera.base.intercept.IPanelActionIntercept;
import com.tuya.smart.camera.base.intercept.InterceptCallback;
import com.tuya.smart.camera.base.intercept.PanelActionIntercept;
import com.tuya.smart.camera.base.utils.CameraUIThemeUtils;
import com.tuya.smart.camera.base.utils.FamilyManagerUtils;
import com.tuya.smart.camera.base.utils.UrlRouterUtils;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.utils.RXClickUtils;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.panelmore.activity.CameraCollisionAlertActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraIPCGateWayActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraIPCPIRActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraImageQualityModeActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraMsgPushActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraOnVifActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraParkingModeActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraRecordSettingActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraSettingCommonEnumActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraSingleRecordingTimeActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraSoundCheckActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraStationDetectionActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraStationDoorbellSetActivity;
import com.tuya.smart.ipc.panelmore.activity.RingToneSettingActivity;
import com.tuya.smart.ipc.panelmore.activity.ScreenSettingActivity;
import com.tuya.smart.ipc.panelmore.activity.WiserCameraPrivacyZoneActivity;
import com.tuya.smart.ipc.panelmore.model.ICameraSettingModel;
import com.tuya.smart.ipc.panelmore.view.ICameraSettingView;
import com.tuya.smart.panel.base.presenter.PanelMorePresenter;
import com.tuya.smart.panel.usecase.panelmore.interactor.bean.UpdateOffLineBean;
import com.tuya.smart.personalcenter.api.PersonalService;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.statapi.StatService;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.widget.exposure.api.AbsItemViewReporterService;
import com.tuya.smart.widget.exposure.api.ItemViewReporterApi;
import com.tuya.smart.widget.exposure.api.OnExposeCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Messages reach handleMessage through the inherited mHandler, which the constructor hands to the
 * model; after its own dispatch, handleMessage returns whatever the base class returns.
 */
public class CameraSettingPresenter extends BasePresenter4 {
    public Context context;

    public ICameraSettingView view;
    public ICameraSettingModel model;
    public IPanelActionIntercept actionIntercept;
    public DeviceSettingRepository shareBusiness;

    /**
     * Filled by openCloudStorage from the entry whose key is "ipc". When no such entry arrives,
     * the next URL is built on whatever value the field held before.
     */
    public String cloudUrl = "";
    public String devId;
    /**
     * Read and cleared by message 2070 so the success toast appears at most once per time it is
     * set; message 1205 clears it without a toast.
     */
    public boolean pendingSuccessToast;

    /**
     * Handed back to the calling activity by setFormatResult.
     */
    public boolean hasFormatSdcard = false;

    public AbsItemViewReporterService reporterService;
    public ItemViewReporterApi itemViewReporter;
    /**
     * Kept in step with onResume and onPause; startExposureReport starts a new reporter only while
     * this is true.
     */
    public boolean isResumed;

    /**
     * cloud storage
     */
    public HBusiness cloudUrlBusiness = null;

    public StatService statService;
    /**
     * Sent as the "position" parameter of every stat event; stays null when the device, its
     * product or its UI info is missing.
     */
    public String productName;

    /**
     * The model is built with the inherited mHandler, so everything it posts comes back through
     * handleMessage. The view gets the initial list before any service lookups run, and model.M0()
     * is called last, once every field is set.
     */
    public CameraSettingPresenter(Context context, ICameraSettingView view, String devId) {
        super(context);
        this.devId = devId;
        // A null id finishes the camera activities, but construction carries on with devId still
        // null.
        if (devId == null) {
            ActivityStack.finishCamera();
        }
        this.context = context;
        this.view = view;
        this.actionIntercept = new PanelActionIntercept();

        model = new CameraSettingModel(context, mHandler, devId);
        registerModel(model);
        view.updateSettingList(model.a());
        statService = (StatService) ServiceLocator.getServiceManager()
                .findServiceByName(StatService.class.getName());

        // The product name is read only when the device bean, its product bean and that product's
        // UI info are all present.
        DeviceBean deviceBean = TuyaIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        if (deviceBean != null && deviceBean.getProductBean() != null
                && deviceBean.getProductBean().getUiInfo() != null) {
            productName = deviceBean.getProductBean().getUiInfo().getName();
        }

        // May return null; startExposureReport checks for this before it builds a reporter.
        reporterService = (AbsItemViewReporterService) ServiceManager.getInstance().findServiceByName(AbsItemViewReporterService.class.getName());

        model.M0();
    }

    /**
     * Uses the id passed in rather than the field; message 1236 passes the field value.
     */
    public final void openDevicePage(String devId, Context context) {
        DevicePageLauncher.launch(context, devId);
    }

    public final void gotoImageQualityMode(Message msg) {
        // Reads the quality from the message's Bundle. When the key is absent, Bundle.getInt
        // returns 0 and that value is forwarded.
        int imageQuality = msg.getData().getInt("extra_camera_image_quality");
        view.gotoActivity(CameraImageQualityModeActivity.of(devId, imageQuality, context));
    }

    public final void gotoIrNightVision() {
        UrlRouterUtils.gotoIRNightVision(context, devId);
    }

    public final void gotoNightVersionMode() {
        UrlRouterUtils.gotoActivityWithDevId(context, devId, "camera_night_version_mode");
    }

    /**
     * Returns the format flag to the activity that started this screen, under the extra key the
     * caller reads, with RESULT_OK.
     */
    public void setFormatResult(Activity activity) {
        Intent intent = new Intent();
        intent.putExtra("extra_has_formart_sdcard", hasFormatSdcard);
        activity.setResult(Activity.RESULT_OK, intent);

    }

    public final void openCloudStorage() {
        // The whole request is built inside the callback handed to RXClickUtils.c, so nothing is
        // requested until that callback runs.
        RXClickUtils.c(new RXClickUtils.IViewClick() {
            @Override
            public void onClick() {
                // Destroys any earlier request before starting a new one, so only the latest
                // request is tracked and released later.
                if (cloudUrlBusiness != null) {
                    cloudUrlBusiness.onDestroy();
                }
                cloudUrlBusiness = new HBusiness();
                cloudUrlBusiness.getCloudStorageUrl(new Business.ResultListener<ArrayList<CloudUrlBean>>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, ArrayList<CloudUrlBean> cloudUrlBeans, String s) {
                        Logger6.debug("CameraSettingPresenter", "Url get failure");
                        ToastUtil2.showToast(context, context.getString(StringRes10.voice_nonetwork));
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, ArrayList<CloudUrlBean> homeBeans, String s) {
                        // A null list on success is handled like a network failure: the user sees
                        // the no-network toast and no page opens.
                        if (homeBeans == null) {
                            ToastUtil2.showToast(context, context.getString(StringRes10.voice_nonetwork));
                            Logger6.debug("CameraSettingPresenter", "jsonObject get failure");
                        } else {
                            // The loop does not stop at the first match. If two entries carry the
                            // key "ipc", the second one's domain is kept.
                            for (CloudUrlBean cloudUrlBean : homeBeans) {
                                if ("ipc".equals(cloudUrlBean.getKey())) {
                                    cloudUrl = "https://" + cloudUrlBean.getAppDomain();
                                }
                            }
                            // Both ids follow the NVR rule: for a camera under an nvr or dvr
                            // parent, instanceId is the parent's UUID and deviceId is the parent's
                            // mesh id. A null UUID is concatenated as the text "null". With an
                            // English locale, lang is "en".
                            String urlParam = "?instanceId=" + getUUID() + "&deviceId=" + getDevIdForCloudUrl()
                                    + "&lang=" + Locale.getDefault().getLanguage() + "&homeId=" + FamilyManagerUtils.getCurrentHomeId();
                            UrlRouterUtils.gotoCloudHybridActivity(cloudUrl + urlParam);
                            // The stat is reported only after navigation has been requested, so
                            // failed lookups report nothing.
                            reportStat("ty_sv04kqrqmmbe68wgkmsk0pchamk49fpg");
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds the Bundle read by the generic enum-choice screen: the title, the device id, the
     * data-point code to edit and the map of display labels. Messages 1242 and 1243 reach it with
     * different codes and titles.
     */
    public final void gotoCommonEnumSetting(String devId, String dpCode, String title, HashMap<String, String> language) {
        Bundle bundle = new Bundle();
        bundle.putString("activity_name", title);
        bundle.putString("extra_camera_uuid", devId);
        bundle.putString("dpCode", dpCode);
        bundle.putSerializable("dp_language", language);
        view.gotoActivity(CameraSettingCommonEnumActivity.of(context, bundle));
    }

    /**
     * A blocked state shows its tip and returns before any loading dialog appears, so there is
     * nothing to dismiss on that path.
     */
    public void openShareSetting() {
        if (VipGuard.isBlocked()) {
            VipGuard.showBlockedTip(context);
            return;
        }

        // Loading is shown before the query, and both callbacks dismiss it first. The repository
        // is created once, reused on later calls and cancelled in onDestroy.
        LoadingDialogUtils.showLoading(context);
        if (shareBusiness == null)
            shareBusiness = new DeviceSettingRepository();
        shareBusiness.queryShareType(getDevId(), new Business.ResultListener<Integer>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Integer integer, String s) {
                LoadingDialogUtils.dismissLoading();
                ToastUtil2.showToast(context, businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Integer integer, String s) {
                LoadingDialogUtils.dismissLoading();
                // A positive share type opens the share editor, passing the type along. Zero or a
                // negative value opens the page that explains sharing is not supported.
                if (integer > 0) {
                    AbsFamilyService familyService = (AbsFamilyService) ServiceManager.getInstance().findServiceByName(AbsFamilyService.class.getName());
                    //判断权限
                    if (TuyaHomeSdk.getDataInstance().getHomeBean(familyService.w1()).getRole() <= 0) {
                        // A role of zero or below in the current home stops here with a toast,
                        // before any route is built.
                        view.showToast(StringRes10.wiser_ipc_privacyzone_no_permission);
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("intent_devid", getDevId());
                    bundle.putString("intent_mode", "dev");
                    bundle.putInt("device_share_type", integer);
                    // The flag stored under PanelMorePresenter.P is set to true for the share-edit
                    // route.
                    bundle.putBoolean(PanelMorePresenter.P, true);
                    SchemeNavigator.openRoute(SchemeNavigator.
                            createRoute(context, "dev_share_edit").
                            a(bundle));
                } else
                    SchemeNavigator.openRoute(SchemeNavigator.
                            createRoute(context, "not_share_support_help"));

            }
        });
    }

    public final void onCloudStorageClick() {
        openCloudStorage();
    }

    /**
     * A zero arg1 with a bean whose status is true shows that bean's warning text in a dialog. A
     * zero arg1 with status false shows nothing. A nonzero arg1 or a null bean shows the failure
     * toast.
     */
    public final void handleStatusChange(Message msg) {
        if (msg.arg1 == 0) {
            UpdateOffLineBean updateOffLineBean = (UpdateOffLineBean) msg.obj;
            if (updateOffLineBean != null) {
                if (updateOffLineBean.isStatus()) {
                    String patternText = updateOffLineBean.getWarnText();
                    FamilyDialogUtils.k(context, null, patternText);
                }
            } else {
                ToastUtil2.showToastRes(context, StringRes10.ty_activator_status_change_failure);
            }
        } else {
            ToastUtil2.showToastRes(context, StringRes10.ty_activator_status_change_failure);
        }
    }

    public void onItemClick(String itemId) {
        // model.y runs only from onContinue, so an interceptor that never calls back makes the
        // click do nothing.
        actionIntercept.isInterceptClick(itemId, new InterceptCallback() {
            @Override
            public void onContinue() {
                model.y(itemId);
            }
        });

    }

    public void updateSettingValue(String titleId, boolean isCheck) {
        // Toggle changes go straight to the model without passing through the interceptor.
        model.c9(titleId, isCheck);
    }

    public void openThirdSupportPage(String url) {
        // Uses the fixed action name "onThirdSupportClick" so the interceptor can decide about
        // this link separately from list items.
        actionIntercept.isInterceptClick("onThirdSupportClick", new InterceptCallback() {
            @Override
            public void onContinue() {
                SchemeNavigator.openUrl(context, url);
            }
        });
    }

    public final void showResultError(Message msg) {
        Result result = (Result) msg.obj;
        if (result != null) {
            // The code and the message are joined with no separator; code "E1" with error
            // "timeout" shows "E1timeout".
            ToastUtil2.showToast(context, result.getErrorCode() + result.getError());
        } else {
            ToastUtil2.showToastRes(context, StringRes10.fail);
        }
    }

    /**
     * Type 0 (from message 1225) calls model.T and any other value (1310 sends 1) calls model.g1.
     * Either way the view then receives e1(11103).
     */
    public final void applyModeChange(int type) {
        if (type == 0) {
            model.T();
        } else {
            model.g1();
        }
        view.e1(11103);
    }

    public final void setSwitchState(boolean isSwitch) {
        model.u1(isSwitch);
    }

    public final void confirmRestartDevice(final int type) {
        // Only the confirm button triggers the mode change; cancel just closes the dialog.
        FamilyDialogUtils.p(context, "", context.getString(StringRes10.ipc_restart_device_comfirm),
                context.getString(StringRes10.ty_confirm),
                context.getString(StringRes10.ty_cancel), true, new BooleanConfirmAndCancelListener() {

                    @Override
                    public boolean onCancel(Object o) {
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object o) {
                        applyModeChange(type);
                        return true;
                    }
                });
    }

    public final void confirmRemoveDevice() {
        // Confirming calls removeDevice, which hands the removal to model.D0.
        FamilyDialogUtils.c0(context, context.getString(StringRes10.wiser_common_device_remove_device),
                context.getString(StringRes10.wiser_ipc_device_confirm_remove),
                context.getString(StringRes10.ty_confirm),
                context.getString(StringRes10.ty_cancel), true, true, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object o) {
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object o) {
                        removeDevice();
                        return true;
                    }
                });
    }

    public final void confirmRemoveShare() {
        // Confirming calls reloadSettings, so the loading dialog shows until the next message
        // reaches handleMessage and hides it.
        FamilyDialogUtils.p(context, "", context.getString(StringRes10.device_confirm_removeshare),
                context.getString(StringRes10.ty_confirm),
                context.getString(StringRes10.ty_cancel), true, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object o) {
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object o) {
                        reloadSettings();
                        return true;
                    }
                });
    }

    //开始扫描曝光
    public void startExposureReport(RecyclerView recyclerView) {
        // Locked on the presenter so two calls cannot interleave the release of the old reporter
        // with the creation of the new one.
        synchronized (this) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            List<IDisplayableItem> itemList = null;
            // Items can be read only from an adapter of type
            // com.hannesdorfmann.adapterdelegates4.a. Any other adapter leaves the list null and
            // the method returns.
            if (adapter instanceof com.hannesdorfmann.adapterdelegates4.a) {
                itemList = (List<IDisplayableItem>) ((com.hannesdorfmann.adapterdelegates4.a) adapter).getItems();
            }
            if (itemList == null || itemList.size() == 0) {
                return;
            }
            final List<IDisplayableItem> itemList1 = itemList;
            boolean hasCloudStore = false;
            // Reporting is set up only when the list contains the "FuncVideoCloudStore" item;
            // without it the method returns and any existing reporter is left as it was.
            for (int i = 0; i < itemList1.size(); i++) {
                if (TextUtils.equals(itemList1.get(i).getId(), "FuncVideoCloudStore")) {
                    hasCloudStore = true;
                    break;
                }
            }
            if (!hasCloudStore) {
                return;
            }
            Logger6.debug("CameraSettingPresenter", "startRVExposure:" + itemList);
            // Any previous reporter is reset and released before a new one is attached, so at most
            // one reporter watches the list.
            if (itemViewReporter != null) {
                itemViewReporter.reset();
                itemViewReporter.release();
                itemViewReporter = null;
            }
            if (reporterService != null) {
                itemViewReporter = reporterService.s1(recyclerView);
            }
            // While the screen is paused, a reporter is still created and stored but is not
            // started or given a callback.
            if (itemViewReporter != null && isResumed) {
                itemViewReporter.onResume();
                itemViewReporter.c(1000);
                itemViewReporter.a(2000);

                itemViewReporter.d(new OnExposeCallback() {
                    @Override
                    public void a(List<Integer> list, List<View> list2) {
                        Logger6.debug("CameraSettingPresenter", "onExpose" + list.size());
                        for (Integer position : list) {
                            // Positions index into the list captured at setup. After the adapter
                            // changes, positions past that list's size are skipped instead of
                            // throwing.
                            if (itemList1 == null || position < 0 || position >= itemList1.size()) {
                                continue;
                            }
                            IDisplayableItem icon = itemList1.get(position);
                            if (TextUtils.equals(icon.getId(), "FuncVideoCloudStore")) {
                                // When the count from itemViewReporter.b(position) is above 1, the
                                // whole callback returns and later positions in the batch are not
                                // examined. The stat therefore fires only while that count is 1 or
                                // less.
                                int exposeCount = itemViewReporter.b(position);
                                if (exposeCount > 1)
                                    return;
                                reportStat("ty_p7uu0q1l6h7ws9x4zi8fjqvmvlcub2oh");
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Does nothing when no stat service was found. Each event carries a single "position" entry
     * holding productName, which may be null.
     */
    public final void reportStat(String event) {
        if (statService != null) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("position", productName);
            statService.v1(event, params);
        }
    }

    public final void removeDevice() {
        model.D0();
    }

    /**
     * Shows loading before asking the model; the next handled message hides it.
     */
    public final void reloadSettings() {
        view.showLoading();
        model.U0();
    }

    /**
     * Re-pulls the complete list from model.a() rather than patching single rows; messages 1405
     * and 1407 use it.
     */
    public void refreshSettingList() {
        view.updateSettingList(model.a());
    }

    public String getDevId() {
        return devId;
    }

    /**
     * Starts from the model's device id. For a camera under an nvr or dvr parent, the mesh id is
     * returned instead: a sub-device with meshId "P" yields "P". A missing bean keeps the model's
     * id.
     */
    public String getDevIdForCloudUrl() {
        String devIdForCloudUrl = model.getDevId();
        DeviceBean deviceBean = TuyaIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devIdForCloudUrl);
        if (deviceBean != null && isNvrSubDevice(deviceBean)) {
            devIdForCloudUrl = deviceBean.getMeshId();
        }
        return devIdForCloudUrl;
    }

    /**
     * Returns null when the model's device is unknown. A camera under an nvr or dvr takes the
     * parent bean's UUID; any other camera uses its own.
     */
    public String getUUID() {
        String uuid;
        DeviceBean deviceBean = TuyaIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(model.getDevId());
        if (deviceBean == null) {
            return null;
        }
        if (isNvrSubDevice(deviceBean)) {
            String parentDevId = deviceBean.getMeshId();
            uuid = TuyaIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(parentDevId).getUuid();
        } else {
            uuid = deviceBean.getUuid();
        }
        return uuid;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every message hides loading first, so any reply ends a pending spinner. Cases 1325 and
        // 1326 turn it back on afterwards.
        view.hideLoading();
        switch (msg.what) {
            case 1200:
                view.e1(11102);
                break;
            case 1201:
                showResultError(msg);
                break;
            case 1225:
                confirmRestartDevice(0);
                break;
            case 1226:
                UrlRouterUtils.gotoActivityWithDevId(context, devId, "camera_bell_settings");
                break;
            case 1413:
                UrlRouterUtils.gotoCameraTimeZoneSettingActivity(context, devId);
                break;
            case 1414:
                UrlRouterUtils.gotoDoorbellRemoteUnlockActivity(context, devId);
                break;
            case 2070:
                // The success toast appears only when the flag was set and is cleared at once;
                // model.H0 runs whether or not the toast showed.
                if (pendingSuccessToast) {
                    ToastUtil2.showToastRes(context, StringRes10.success);
                    pendingSuccessToast = false;
                }
                model.H0();
                break;
            case 2071:
                view.updateSettingList(model.a());
                break;
            case 1025:
                UrlRouterUtils.gotoOTAPanel(context, devId, CameraUIThemeUtils.getCurrentThemeId());
                break;
            case 1030:
                handleStatusChange(msg);
                break;
            case 1203:
                view.updateSettingList(model.a());
                break;
            case 1205:
                pendingSuccessToast = false;
                break;
            case 1206:
                UrlRouterUtils.gotoDeviceRename(context, getDevId());
                break;
            case 1207:
                openShareSetting();
                break;
            case 1208:
                UrlRouterUtils.gotoDeviceInfo(context, model.getDevId());
                break;
            case 1209:
                PersonalService centerService = (PersonalService) ServiceManager.getInstance()
                        .findServiceByName(PersonalService.class.getName());
                if (centerService != null) {
                    SchemeNavigator.openUrl(context, centerService.u1(context.getString(StringRes10.menu_title_echo)));
                }
                break;
            case 1210:
                UrlRouterUtils.gotoBaseSetting(context, model.getDevId(), CameraUIThemeUtils.getCurrentThemeId());
                break;
            case 1211:
                UrlRouterUtils.gotoCameraMotionActivity(context, devId, CameraUIThemeUtils.getCurrentThemeId(), 30001);
                break;
            case 1212:
                UrlRouterUtils.gotoOldCameraMotionActivity(context, model.getDevId(), CameraUIThemeUtils.getCurrentThemeId());
                break;
            case 1213:
                UrlRouterUtils.gotoActivityWithDevId(context, devId, "camera_storage");
                break;
            case 1214:
                // In pad layouts, feedback opens as a full-screen web page with no toolbar, and
                // its parameters go into the URL query with hdType as the text "2". Otherwise the
                // same fields go into a Bundle with hdType as the int 2 and are routed to the help
                // centre.
                if (PadLayoutUtils.shouldApplyPadDialog()) {
                    String suggestion = H5BaseUrlUtils.getBaseUrl(context) + "categorieLast";
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("Toolbar", false);
                    bundle.putBoolean("padFullScreen", true);
                    Uri.Builder builder = Uri.parse(suggestion).buildUpon();
                    builder.appendQueryParameter("hdId", model.getDevId());
                    builder.appendQueryParameter("hdType", "2");
                    builder.appendQueryParameter("title", model.getDeviceName());
                    builder.appendQueryParameter("extra_from", "choose_feedback");
                    builder.appendQueryParameter("hdMsg", "");
                    SchemeNavigator.openRoute(SchemeNavigator.createRoute(ServiceLocator.getApplication(), "tuyaweb")
                            .b("Uri", builder.build().toString())
                            .a(bundle)
                    );
                } else {

                    Bundle bundle = new Bundle();
                    bundle.putString("hdId", model.getDevId());
                    bundle.putString("title", model.getDeviceName());
                    bundle.putString("extra_from", "choose_feedback");
                    bundle.putInt("hdType", 2);
                    bundle.putString("key", "categorieLast");
                    bundle.putString("hdMsg", "");
                    UrlRouterUtils.gotoActivity(context, bundle, "helpCenter");
                }
                break;
            case 1215:
                UrlRouterUtils.gotoCameraApPanel(context, devId, CameraUIThemeUtils.getCurrentThemeId());
                break;
            case 1216:
                confirmRemoveDevice();
                break;
            case 1217:
                confirmRemoveShare();
                break;
            case 1218:
                view.Y0(CameraSoundCheckActivity.of(devId, context), 30002);
                break;
            case 1219:
                UrlRouterUtils.gotoActivityWithDevId(context, devId, "camera_electric");
                break;
            case 1220:
                UrlRouterUtils.gotoActivityWithDevId(context, devId, "camera_pir");
                break;
            case 1223:
                onCloudStorageClick();
                break;
            case 1302:
                UrlRouterUtils.gotoCameraStationStorageActivity(context, devId);
                break;
            case 1310:
                confirmRestartDevice(1);
                break;
            case 1421:
                view.gotoActivity(CameraIPCPIRActivity.of(devId, context));
                break;
            case 2086:
                view.finishActivity();
                break;
            case 1000001:
                // For this code, arg1 carries a string resource id that is shown directly as a
                // toast.
                ToastUtil2.showToastRes(context, msg.arg1);
                break;
            case 1111:
                UrlRouterUtils.gotoActivityWithDevId(context, devId, "camera_display_adjust");
                break;
            case 1112:
                UrlRouterUtils.gotoActivityWithDevId(context, devId, "camera_siren_adjust");
                break;
            case 1113:
                UrlRouterUtils.gotoActivityWithDevId(context, devId, "camera_video_layout");
                break;
            case 1114:
                UrlRouterUtils.gotoCameraPresetPointActivity(context, devId);
                break;
            case 1229:
                UrlRouterUtils.gotoFaceRecogition(context, getDevId(), CameraUIThemeUtils.getCurrentThemeId());
                break;
            case 1230:
                gotoIrNightVision();
                break;
            case 1231:
                UrlRouterUtils.gotoActivityWithDevId(context, devId, "camera_work_mode");
                break;
            case 1232:
                UrlRouterUtils.gotoSceneManual(context, model.getDevId());
                break;
            case 1233:
                UrlRouterUtils.gotoWifiSwitch(context, devId, CameraUIThemeUtils.getCurrentThemeId());
                break;
            case 1234:
                gotoNightVersionMode();
                break;
            case 1235:
                UrlRouterUtils.gotoActivityWithDevId(context, model.getDevId(), "camera_volume_adjust");
                break;
            case 1236:
                openDevicePage(devId, context);
                break;
            case 1237:
                // Same role test as openShareSetting: only a role above zero in the current home
                // opens the privacy-zone screen; otherwise a no-permission toast is shown.
                AbsFamilyService familyService = (AbsFamilyService) ServiceManager.getInstance().findServiceByName(AbsFamilyService.class.getName());
                boolean isOwner = false;
                if (TuyaHomeSdk.getDataInstance().getHomeBean(familyService.w1()).getRole() > 0) {
                    isOwner = true;
                }

                if (!isOwner) {
                    view.showToast(StringRes10.wiser_ipc_privacyzone_no_permission);
                    break;
                }
                view.Y0(WiserCameraPrivacyZoneActivity.of(model.getDevId(), context), 30001);

                break;
            case 1238:
                view.gotoActivity(CameraSingleRecordingTimeActivity.of(devId,context));
                break;
            case 1239:
                view.gotoActivity(CameraParkingModeActivity.of(devId, context));
                break;
            case 1240:
                view.gotoActivity(CameraCollisionAlertActivity.of(devId, context));
                break;
            case 1241:
                view.gotoActivity(CameraMsgPushActivity.of(model.getDevId(), context));
                break;
            case 1242:
                // Messages 1242 and 1243 reuse the generic enum screen, differing only in
                // data-point code and title; both pass the same label map from DpLanguageHolder.
                this.gotoCommonEnumSetting(model.getDevId(), "record_speaker_vol", context.getString(StringRes10.recorder_speaker_volume), DpLanguageHolder.Companion.getLanguageMap(context));
                break;
            case 1243:
                this.gotoCommonEnumSetting(model.getDevId(), "video_sensitivity", context.getString(StringRes10.emergency_video_sensor_sensitivity), DpLanguageHolder.Companion.getLanguageMap(context));
                break;
            case 1320:
                view.gotoActivity(CameraStationDetectionActivity.of(devId, context));
                break;
            case 1321:
                view.gotoActivity(CameraStationDoorbellSetActivity.of(devId,context));
                break;
            case 1322:
                view.gotoActivity(ScreenSettingActivity.of(devId,context));
                break;
            case 1323:
                view.gotoActivity(RingToneSettingActivity.of(devId,context));
                break;
            case 1324:
                // Only a non-empty String payload opens the web page and records the opening; any
                // other payload is ignored.
                Object obj = msg.obj;
                if (obj instanceof String) {
                    String url = (String) obj;
                    if (!TextUtils.isEmpty(url)) {
                        SchemeNavigator.openRoute(SchemeNavigator.createRoute(context, "tuyaweb")
                                .b("Uri", url).b("Title", " "));
                        FeedbackTracker.onPageOpened(devId);
                    }
                }
                break;
            case 1325:
            case 1326:
                // Shows loading again after the unconditional hide at the top of this method.
                view.showLoading();
                break;
            case 1327:
            case 1328:
                view.hideLoading();
                view.updateSettingList(this.model.a());
                break;
            case 1329:
                view.gotoActivity(CameraRecordSettingActivity.of(this.devId, context));
                break;
            case 1330:
                gotoImageQualityMode(msg);
                break;
            case 1401:
                // The payload is cast and unboxed to boolean, so this code expects a non-null
                // Boolean in msg.obj.
                setSwitchState((Boolean) msg.obj);
                break;
            case 1402:
                // The message payload is not read; the list is simply refreshed.
                versionCheckSuccCallback(msg);
                break;
            case 1403:
                view.showToast(StringRes10.ty_network_error);
                break;
            case 1404:
                view.showToast(StringRes10.fail);
                break;
            case 1405:
            case 1407:
                refreshSettingList();
                break;
            case 1408:
                view.gotoActivity(CameraIPCGateWayActivity.rf(devId, context));
                break;
            case 1409:
                UrlRouterUtils.gotoCameraCloudDiskActivity(context, getDevId(), CameraUIThemeUtils.getCurrentThemeId());
                break;
            case 1410:
                view.Y0(CameraOnVifActivity.of(model.getDevId(), context), 30001);
                break;
            default:
                break;
        }
        // Every code, handled or not, is also passed to the base class, whose result is returned.
        return super.handleMessage(msg);
    }

    /**
     * Returns false when the bean has no mesh id or the parent bean cannot be found. Otherwise the
     * result depends on the parent product's category: "nvr" or "dvr" gives true, and "ipc" gives
     * false.
     */
    public final boolean isNvrSubDevice(DeviceBean deViceBean) {
        if (deViceBean.getMeshId() == null) {
            return false;
        }
        DeviceBean parentDevice = TuyaIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(deViceBean.getMeshId());
        if (parentDevice == null) {
            return false;
        }
        String category = parentDevice.getProductBean().getCategory();
        return category.equals("nvr") || category.equals("dvr");
    }

    @Override
    public void onDestroy() {
        // Releases each helper that may still hold callbacks into this presenter before the base
        // class tears down; the reporter is reset and released the same way as in
        // startExposureReport.
        if (cloudUrlBusiness != null) {
            cloudUrlBusiness.onDestroy();
            cloudUrlBusiness = null;
        }
        if (shareBusiness != null) {
            // Pending share queries are cancelled before the repository is destroyed, so their
            // callbacks cannot reach a destroyed screen.
            shareBusiness.cancelAll();
            shareBusiness.onDestroy();
        }
        if (itemViewReporter != null) {
            itemViewReporter.reset();
            itemViewReporter.release();
            itemViewReporter = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared after the base pause so that later startExposureReport calls build a reporter
        // without starting it.
        isResumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is set before model.M1 runs, and M1 is skipped if the model is absent.
        isResumed = true;
        if (model != null) {
            model.M1();
        }
    }

    public final void versionCheckSuccCallback(Message msg) {
        // Ignores the message contents and re-pulls the whole list from the model, as several
        // other codes do.
        view.updateSettingList(model.a());
    }
}
