/*
 * Presenter for the settings screen: menu clicks and switch toggles from the view are matched by
 * substring of the menu tag and routed to dialogs, navigation, preferences or the model. The model
 * is built with this presenter's handler, so its replies come back as message codes to
 * handleMessage, which updates the view, hides the loading dialog or drives the cache-clearing
 * loop. Photo choices end by storing a "background_uri" preference and posting
 * BackgroundChangedEvent, either in picker callbacks or in onActivityResult. The context is cast
 * to Activity in many methods, so it must be an Activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NavigationRes;

import com.tuya.com.personal_setting.activity.DarkColorModeActivity;
import com.tuya.com.personal_setting.model.ISettingModel;
import com.tuya.com.personal_setting.model.ISettingView;
import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.sec.storage.TYSecurityPreferenceGlobalUtil;
import com.tuya.smart.api.loginapi.LoginUserService;
import com.tuya.smart.commonbiz.api.login.AbsLoginEventService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.scene.simplecropview.BasicActivity;
import com.tuya.smart.scene.edit.simplecropview.CropImageView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.enums.TempUnitEnum;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.dialog.DialogButtonBar;
import com.tuya.smart.uispecs.component.dialog.CustomDialog;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.wisercrop.crop.WiserCropActivity;
import com.tuya.smart.wisercrop.manager.ITakePhotoResult;
import com.tuyasmart.stencil.bean.MenuBean;
import com.tuyasmart.stencil.utils.CheckPermissionUtils;

import java.util.HashMap;
import java.util.List;

public class SettingPresenter extends BasePresenter {
    /**
     * Counts the extra clear passes in the current cache-clearing run. handleMessage resets it to
     * 0 when the run ends.
     */
    public int cacheCleanCount = 0;
    public Context context;
    /**
     * Crop output target for a camera shot. The camera picker callback sets it before the crop
     * starts, and it is read back when request code 8 returns.
     */
    public Uri photoUri;
    public ISettingModel model;
    public ISettingView view;

    public SettingPresenter(Context context, ISettingView iSettingView) {
        this.context = context;
        this.view = iSettingView;
        // The model gets this presenter's handler, which is how its replies reach handleMessage.
        ISettingModel settingModel = new SettingModel(context, this.mHandler);
        this.model = settingModel;
        // Login state and user info are requested as soon as the presenter is built.
        settingModel.updateLoginState();
        this.model.updateUserInfo2();
    }

    /**
     * The helper's boolean is returned unchanged; showPhotoChooser goes straight to pickFromCamera
     * when it is false.
     */
    public final boolean showCameraConfirmDialog() {
        return PermissionDialogs.requestCameraPermission(this.context, new FamilyDialogUtils.ConfirmAndCancelListener() {
            @Override
            public void onConfirmClick() {
                // Confirming stores the wiser_camera_dialog flag before the camera flow starts.
                KeyValueStore.putBoolean("wiser_camera_dialog", true);
                SettingPresenter.this.pickFromCamera();
            }

            // Cancelling finishes the whole activity, not just the dialog.
            @Override
            public void onCancelClick() {
                ((Activity) SettingPresenter.this.context).finish();
            }
        });
    }

    public final void openGalleryWithPermissions() {
        int sdkInt = Build.VERSION.SDK_INT;
        // From API level 33 the gallery opens without storage permission requests. Below it, read
        // and then write permission must both pass, and the write request is made only after the
        // read check returns true.
        if (sdkInt >= 33) {
            pickPhoto(0);
        } else if (CheckPermissionUtils.requestPermission((Activity) this.context, "android.permission.READ_EXTERNAL_STORAGE", 6, this.context.getString(SettingStrings.ty_set_read_external_permission))) {
            if (CheckPermissionUtils.requestPermission((Activity) this.context, "android.permission.WRITE_EXTERNAL_STORAGE", 7, this.context.getString(PermissionStrings.ty_set_write_external_permission))) {
                pickPhoto(0);
            }
        }
    }

    /**
     * Returns false when no LoginUserService is registered, as well as when the user is logged
     * out.
     */
    public final boolean isLoggedIn() {
        LoginUserService loginUserService = (LoginUserService) ServiceLocator.getServiceManager().findService(LoginUserService.class.getName());
        if (loginUserService != null) {
            return loginUserService.isLogin();
        }
        return false;
    }

    /**
     * Does nothing when the login service is not registered.
     */
    public final void openAccountSecurity() {
        LoginUserService loginUserService = (LoginUserService) ServiceLocator.getServiceManager().findService(LoginUserService.class.getName());
        if (loginUserService != null) {
            loginUserService.openAccountSecurity(this.context);
        }
    }

    public final void openDarkColorMode() {
        Intent intent = new Intent(this.context, DarkColorModeActivity.class);
        ActivityNavigator2.startActivity((Activity) this.context, intent, 0, false);
    }

    public final void openUri(MenuBean menuBean) {
        String uri = menuBean.getUri();
        // Menu items with no URI are ignored.
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        // Tags containing account open with request code 1; all others open with no request code.
        if (menuBean.getTag().contains("account")) {
            SchemeNavigator.openUrlWithRequestCode(this.context, uri, null, 1);
        } else {
            SchemeNavigator.openUrl(this.context, uri);
        }
    }

    public final void setDeviceDiscoverEnabled(boolean enabled) {
        // The key records the closed state, so the value is inverted: enabling stores false.
        TYSecurityPreferenceGlobalUtil.set("home_device_discover_close", !enabled);
    }

    public final void setWidgetToolEnabled(boolean enabled) {
        this.model.setPadStyle(enabled);
        // The pad style is saved through the model before the app restart is requested.
        AppRestartHelper.INSTANCE.restart(true, 1000L);
    }

    public final void navigateTo(@NavigationRes int destinationId) {
        // An empty bundle is passed, so destinations get no arguments from here.
        Bundle bundle = new Bundle();
        NavigationHelper.findNavController((Activity) this.context, SettingViewIds.fragmentContainerView).navigate(destinationId, bundle);
    }

    public final void clearCache2() {
        // Clearing runs on the single scheduler. Code 1201 is posted 800 ms later so handleMessage
        // can check what is left and decide whether to clear again.
        Schedulers2.getSingleScheduler().execute(new Runnable() {
            @Override
            public void run() {
                SettingPresenter.this.model.clearCache();
                SettingPresenter.this.mHandler.sendEmptyMessageDelayed(1201, 800L);
            }
        });
    }

    public final void saveVoiceSetting(boolean enabled) {
        HashMap<String, String> map = new HashMap<>();
        // The tracking event gets "1" or "0", while the preference stores the boolean itself.
        // saveShakeSetting follows the same pattern.
        map.put("voice", enabled ? "1" : "0");
        TrackingHelper.trackEventWithParams("setting_voice", map);
        PreferencesUtil.set("setting_voice_state", enabled);
    }

    public final void saveShakeSetting(boolean enabled) {
        HashMap<String, String> map = new HashMap<>();
        map.put("shake", enabled ? "1" : "0");
        TrackingHelper.trackEventWithParams("setting_shake", map);
        PreferencesUtil.set("setting_shake_state", enabled);
    }

    public final void finishAppResources() {
        Logger2.INSTANCE.log("Wiser-SettingPresenter", "startFinishResource");
        // Resources are finished and the login event is sent before the login service is looked
        // up.
        ActivityMonitor.finishResources();
        LoginHelper.notifyLoginEvent(TuyaSdk.getApplication());
        AbsLoginEventService absLoginEventService = (AbsLoginEventService) ServiceLocator.getServiceManager().findService(AbsLoginEventService.class.getName());
        Logger2.INSTANCE.log("Wiser-SettingPresenter", "loginEventService：" + absLoginEventService);
        // If the service is missing, only the first two steps happen and s1 is not called.
        if (absLoginEventService != null) {
            Logger2.INSTANCE.log("Wiser-SettingPresenter", "goLogin");
            absLoginEventService.s1((Activity) this.context, null);
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        // Every code, handled or not, is also passed to the base presenter's handleMessage at the
        // end.
        switch (message.what) {
            case 3:
                // Code 3 carries a Result. The loading dialog is hidden before its error code and
                // message are reported.
                LoadingDialogUtils.hideLoading();
                Result result = (Result) message.obj;
                NetworkErrorUtils.handleNetworkErrorDetail(this.context, result.errorCode, result.error);
                break;
            // Code 4 is logout success: the loading dialog shown by showLogoutDialog is hidden and
            // app resources are torn down.
            case 4:
                Logger2.INSTANCE.log("Wiser-SettingPresenter", "handleMessage WHAT_SETTING_LOGOUT_SUCCESS");
                LoadingDialogUtils.hideLoading();
                finishAppResources();
                break;
            case 5:
                // Codes 5 and 6 turn the view's switch off and on.
                this.view.updateSwitchState(false);
                break;
            case 6:
                this.view.updateSwitchState(true);
                break;
            // Code 20 redraws the menu, for example after the temperature unit changes. Code 909
            // does the same after hiding the loading dialog.
            case 20:
                this.view.showMenuList(this.model.getMenuBeans());
                break;
            case 909:
                LoadingDialogUtils.hideLoading();
                this.view.showMenuList(this.model.getMenuBeans());
                break;
            case 1201:
                ISettingModel iSettingModel = this.model;
                // KB and M are stripped from the size text before it is compared to "0". "0KB"
                // gives "0" and ends the run, while "12KB" gives "12" and "0.5M" gives "0.5",
                // which trigger another pass. A null model counts as "0".
                String cacheSize = iSettingModel != null ? iSettingModel.getCacheSize().replace("KB", "").replace("M", "") : "0";
                // clear again, at most three times, while some cache is left
                if (!"0".equals(cacheSize) && this.cacheCleanCount < 3) {
                    // With the check below 3, a run makes at most four clear passes: the first one
                    // plus three retries.
                    this.cacheCleanCount = this.cacheCleanCount + 1;
                    clearCache2();
                } else {
                    // Resetting lets the next clean start a fresh count. The success toast and
                    // menu refresh happen whether the size reached "0" or the retry limit was hit.
                    this.cacheCleanCount = 0;
                    Context context = this.context;
                    TipToastHelper.show(context, context.getString(SettingStrings.ty_cache_cleaner_succ), ToastPosition.RIGHT);
                    this.view.showMenuList(this.model.getMenuBeans());
                }
                break;
        }
        return super.handleMessage(message);
    }

    /**
     * Only RESULT_OK is handled. Code 4 is the crop screen started by pickPhoto on API 29 and
     * below, which returns the image in the "outputUri" extra. Code 8 is the crop after a camera
     * shot, which writes to photoUri.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        // Any result other than RESULT_OK leaves the background unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 4) {
                BaseBundle extras = intent.getExtras();
                // With no extras, nothing is stored and no event is posted.
                if (extras != null) {
                    String outputUri = extras.getString("outputUri");
                    new StringBuilder().append("outputUri：").append(outputUri);
                    // The same store-then-post pair ends every photo path in this class, including
                    // the default-image choice.
                    PreferencesUtil.set("background_uri", outputUri);
                    TuyaSdk.getEventBus().post(new BackgroundChangedEvent());
                    return;
                }
                return;
            }
            if (requestCode == 8) {
                // Relies on photoUri having been set by the camera callback in pickPhoto before
                // the crop started.
                String outputUri = this.photoUri.toString();
                new StringBuilder().append("outputUri：").append(outputUri);
                PreferencesUtil.set("background_uri", outputUri);
                TuyaSdk.getEventBus().post(new BackgroundChangedEvent());
            }
        }
    }

    /**
     * Tags are tested in a fixed order with contains, so a tag holding several keywords takes the
     * first matching branch: "account_security" opens the security branch. Anything unmatched
     * falls to openUri.
     */
    public void onMenuClick(MenuBean menuBean) {
        String tag = menuBean.getTag();
        if (tag.contains("cache")) {
            SchemeNavigator.openLink("global_clear_event");
            clearCache2();
            return;
        }
        if (tag.contains("language-debug")) {
            showLanguageChooser();
            return;
        }
        if (tag.contains("unit")) {
            showTempUnitChooser(this.context);
            return;
        }
        if (tag.contains("darkColorMode")) {
            openDarkColorMode();
            return;
        }
        if (tag.contains("about")) {
            openUri(menuBean);
            return;
        }
        if (tag.contains("security")) {
            // Logged-in users get account security; others are routed to the menu item's URI.
            if (isLoggedIn()) {
                openAccountSecurity();
                return;
            } else {
                SchemeNavigator.openRoute(SchemeNavigator.createRoute(this.context, menuBean.getUri()));
                return;
            }
        }
        if (tag.contains("photo")) {
            showPhotoChooser();
        } else {
            openUri(menuBean);
        }
    }

    /**
     * Follows the same order as onMenuClick up to photo. Here about, logged-out security, account,
     * push and network go to navigation destinations instead of URIs.
     */
    public void onMenuClickWithNavigation(MenuBean menuBean) {
        String tag = menuBean.getTag();
        if (tag.contains("cache")) {
            SchemeNavigator.openLink("global_clear_event");
            clearCache2();
            return;
        }
        if (tag.contains("language-debug")) {
            showLanguageChooser();
            return;
        }
        if (tag.contains("unit")) {
            showTempUnitChooser(this.context);
            return;
        }
        if (tag.contains("darkColorMode")) {
            openDarkColorMode();
            return;
        }
        if (tag.contains("about")) {
            navigateTo(IdRes5.nav_setting_about_manager);
            return;
        }
        if (tag.contains("security")) {
            if (isLoggedIn()) {
                openAccountSecurity();
                return;
            } else {
                navigateTo(IdRes5.nav_setting_account_manager);
                return;
            }
        }
        if (tag.contains("photo")) {
            showPhotoChooser();
            return;
        }
        // Checked after security, so "account_security" still takes the security branch.
        if (tag.contains("account")) {
            navigateTo(IdRes5.nav_setting_personal_info_manager);
            return;
        }
        if (tag.contains("push")) {
            navigateTo(IdRes5.nav_setting_push_manager);
        } else {
            if (tag.contains("network")) {
                // The network manager is prepared before navigating to it.
                NavigationHelper2.prepareNetworkManager();
                navigateTo(IdRes5.nav_network_manager);
                return;
            }
            openUri(menuBean);
        }
    }

    public void pickFromCamera() {
        // The write-storage request is made only when the camera check returns true, and
        // pickPhoto(1) runs only if both do.
        if (CheckPermissionUtils.requestPermission((Activity) this.context, "android.permission.CAMERA", 5, this.context.getString(SettingStrings.ty_set_camera_permission)) && CheckPermissionUtils.requestPermission((Activity) this.context, "android.permission.WRITE_EXTERNAL_STORAGE", 7, this.context.getString(SettingStrings.ty_set_write_external_permission))) {
            pickPhoto(1);
        }
    }

    /**
     * Tags are matched in order, with sound, vibration and push tested before the rest.
     */
    public void onMenuSwitchChanged(MenuBean menuBean, boolean enabled) {
        String tag = menuBean.getTag();
        if (tag.contains("sound")) {
            saveVoiceSetting(enabled);
            return;
        }
        if (tag.contains("setting_vibration")) {
            saveShakeSetting(enabled);
            return;
        }
        if (tag.contains("setting_push")) {
            this.model.setPushEnabled(enabled);
            return;
        }
        if (!tag.contains("setting_widget_tool")) {
            if (tag.contains("scan")) {
                setDeviceDiscoverEnabled(enabled);
                return;
            } else if ("pad".equals(tag)) {
                setWidgetToolEnabled(enabled);
                return;
            } else {
                if (tag.contains("weather")) {
                    saveWeatherSetting(enabled);
                    return;
                }
                return;
            }
        }
    }

    public void onShow() {
        // Asks the model to check for firmware updates whenever the view calls onShow.
        this.model.checkFirmwareUpdate();
    }

    public void openPersonalInfoManager() {
        navigateTo(IdRes5.nav_setting_personal_info_manager);
    }

    public void pickPhoto(int type) {
        // On API level 29 (Q) and below, both album and camera go through BasicActivity with free
        // crop and the type extra, returning under request code 4. Above it, the photo picker is
        // chosen by type.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            Intent intent = new Intent(this.context, BasicActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("cropMode", CropImageView.CropMode.FREE.getId());
            ((Activity) this.context).startActivityForResult(intent, 4);
            return;
        }
        // Type 0 is the album with single select and cropping, and type 1 is the camera. Other
        // types start nothing on newer API levels.
        if (type == 0) {
            PhotoPicker.with((Activity) this.context).fromAlbum().setAlbumConfig(new AlbumConfig.Builder().setSingleSelect(true).build()).setCropConfig(new CropConfig.Builder().build()).start(new ITakePhotoResult() {
                @Override
                public void onTakePhotoFailed(TakePhotoError error) {
                }

                @Override
                public void onTakePhotoCancelled() {
                }

                @Override
                public void onPhotosSelected(List<Uri> list) {
                    // Only the first selected URI is kept.
                    String outputUri = list.get(0).toString();
                    new StringBuilder().append("outputUri：").append(outputUri);
                    PreferencesUtil.set("background_uri", outputUri);
                    TuyaSdk.getEventBus().post(new BackgroundChangedEvent());
                }
            });
        } else if (type == 1) {
            PhotoPicker.with((Activity) this.context).fromCamera().start(new ITakePhotoResult() {
                @Override
                public void onTakePhotoFailed(TakePhotoError error) {
                }

                @Override
                public void onTakePhotoCancelled() {
                }

                @Override
                public void onPhotosSelected(List<Uri> list) {
                    Uri uri = list.get(0);
                    // A fresh photoUri is created for each shot and passed to the crop as its
                    // output target.
                    SettingPresenter.this.photoUri = ImageFileUtils.createImageUri(SettingPresenter.this.context);
                    Intent cropIntent = new Intent();
                    cropIntent.setDataAndType(uri, "image/*");
                    cropIntent.putExtra("output", SettingPresenter.this.photoUri);
                    // Aspect 1 by 1 requests a square crop.
                    cropIntent.putExtra("aspectX", 1);
                    cropIntent.putExtra("aspectY", 1);
                    // The intent is checked against installed handlers before being redirected to
                    // WiserCropActivity. If none resolves, no crop starts and the shot is not
                    // stored.
                    if (IntentUtils.isIntentAvailable(SettingPresenter.this.context, cropIntent)) {
                        cropIntent.setClass(SettingPresenter.this.context, WiserCropActivity.class);
                        ((Activity) SettingPresenter.this.context).startActivityForResult(cropIntent, 8);
                    }
                }
            });
        }
    }

    public void showLanguageChooser() {
        FamilyDialogUtils.showSingleChoiceDialog((Activity) this.context, this.context.getString(SettingStrings.select_more), "", this.model.getLanguageList(), this.model.getLanguageIndex(), new FamilyDialogUtils.SingleChoiceDialogListener() {
            @Override
            public void onCancelClick() {
            }

            @Override
            public void onChoiceConfirmed(int index) {
                // Choosing the language already selected does nothing.
                if (SettingPresenter.this.model.getLanguageIndex() != index) {
                    SettingPresenter.this.model.setLanguageIndex(index);
                    // The index is saved under TY_LANG and applied before all activities finish
                    // and the app restarts.
                    StorageHelper.setIntValue("TY_LANG", index);
                    StatusBarHelper.applyLanguage(ServiceLocator.getAppContext(), SettingPresenter.this.model.getLanguageIndex());
                    ActivityMonitor.finishAllActivities();
                    AppRestartHelper.INSTANCE.restart(false, 0L);
                }
            }
        });
    }

    public void showLogoutDialog() {
        String sureText = ServiceLocator.getAppContext().getString(SettingStrings.ty_login_sure);
        String cancelText = ServiceLocator.getAppContext().getString(SettingStrings.ty_cancel);
        String logoutText = ServiceLocator.getAppContext().getString(SettingStrings.logout);
        // The dialog content uses the confirm text; the footer holds cancel and logout buttons,
        // with the confirm button emphasized.
        DeleteHintDialogConfig dialogConfig = new DeleteHintDialogConfig(this.context, sureText, false);
        DialogButtonBar leftValues = new DialogButtonBar(this.context, cancelText, logoutText, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onCancel(Object obj) {
                return true;
            }

            @Override
            public boolean onConfirm(Object obj) {
                // The loading dialog stays up until handleMessage hides it, as it does for code 4.
                LoadingDialogUtils.showLoading(SettingPresenter.this.context);
                SettingPresenter.this.model.logout();
                return true;
            }
        }, true);
        leftValues.setConfirmEmphasis(true);
        ((CustomDialog.Factory) null).newBuilder().setContent(dialogConfig).setFooter(leftValues).setCancelable(Boolean.FALSE).build().show(this.context);
    }

    public final void showPhotoChooser() {
        Context context = this.context;
        FamilyDialogUtils.d(context, "", "", new String[]{context.getString(SettingStrings.sewiser_scene_take_photo), context.getString(SettingStrings.my_profile_choose_pic_from_local), context.getString(SettingStrings.sewiser_setting_default_image)}, context.getString(SettingStrings.cancel), new FamilyDialogUtils.SingleChooseListener() {
            @Override
            public void onCancelClick() {
            }

            @Override
            public void onChoose(int position) {
                // Positions follow the option array: 0 take photo, 1 local picture, 2 default
                // image.
                if (position == 0) {
                    // When the camera dialog helper returns false, the camera flow starts at once.
                    if (!SettingPresenter.showWiserCameraDialog(SettingPresenter.this)) {
                        SettingPresenter.this.pickFromCamera();
                    }
                } else if (position == 1) {
                    SettingPresenter.this.openGalleryWithPermissions();
                } else if (position == 2) {
                    // The default image is stored as an empty background_uri and posted through
                    // the same event as a chosen photo.
                    PreferencesUtil.set("background_uri", "");
                    TuyaSdk.getEventBus().post(new BackgroundChangedEvent());
                }
            }
        });
    }

    public final void saveWeatherSetting(boolean enabled) {
        // Stored as the strings "true" or "false", not a boolean, and SettingsChangedEvent is
        // posted after.
        KeyValueStore.putString("setting_weather_state", enabled ? "true" : "false");
        TuyaSdk.getEventBus().post(new SettingsChangedEvent());
    }

    public final void showTempUnitChooser(final Context context) {
        int index = 0;
        // Position 0 maps to Celsius and 1 to Fahrenheit, both in this array and in the request
        // below.
        final String[] units = {RegionUtils.CELSIUS, RegionUtils.FAHRENHEIT};
        // looks up the index of the current unit; the result is not used
        for (; index < 2 && !TextUtils.equals(units[index], RegionUtils.getTempUnit()); index++) {
        }
        FamilyDialogUtils.e(context, units, new FamilyDialogUtils.SingleChooseListener() {
            @Override
            public void onCancelClick() {
            }

            @Override
            public void onChoose(final int position) {
                TuyaHomeSdk.getUserInstance().setTempUnit(position == 0 ? TempUnitEnum.Celsius : TempUnitEnum.Fahrenheit, new IResultCallback() {
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        // On error the message is reported and logged, and the local unit is left
                        // as it was.
                        NetworkErrorUtils.handleNetworkErrorDetail(context, errorCode, errorMsg);
                        LogFacade.info("SettingPresenter", "errorMsg is: " + errorMsg);
                    }

                    @Override
                    public void onSuccess() {
                        // Only after the call succeeds is the unit stored locally and announced by
                        // event. It is then routed to DashboardAction with action and unit, and
                        // the menu is redrawn through code 20.
                        RegionUtils.setTempUnit(units[position]);
                        TuyaSdk.getEventBus().post(new TempUnitChangedEvent());
                        Bundle bundle = new Bundle();
                        bundle.putString("action", "temperature_update");
                        bundle.putString("unit", units[position]);
                        SchemeNavigator.openRoute(SchemeNavigator.createRouteWithBundle(context, "DashboardAction", bundle));
                        SettingPresenter.this.mHandler.sendEmptyMessage(20);
                    }
                });
            }
        });
    }

    /**
     * Static bridge to showCameraConfirmDialog, called from the anonymous chooser listener.
     */
    public static boolean showWiserCameraDialog(SettingPresenter settingPresenter) {
        return settingPresenter.showCameraConfirmDialog();
    }

    /**
     * The model must be a BaseModel; it is destroyed before the base presenter's teardown.
     */
    @Override
    public void onDestroy() {
        ((BaseModel) this.model).onDestroy();
        super.onDestroy();
    }
}
