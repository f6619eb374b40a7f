/*
 * Backs a device or group basic-info screen: it reads intent extras, loads menus, room, product
 * images and the default-icon flag, and handles taps on the icon, rename and position rows. An
 * icon change runs through an option dialog, then permission checks, then a camera, crop or
 * image-selector activity, then onActivityResult, then an upload through the device or group
 * interactor, and ends with a subtitle update on the view. On a device screen three async loads
 * each bump loadCounter, and refreshState waits for all three before it decides whether the image
 * row is shown. useDefaultIcon, productImages and hasProductImages are shared between those
 * callbacks, handleMessage and the icon dialog. context is cast to Activity for every dialog,
 * activity launch and permission request.
 */
package unnamed;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.PermissionChecker;

import com.tuya.device.base.info.activity.ConfigPositionActivity;
import com.tuya.device.base.info.activity.IconChooseActivity;
import com.tuya.device.base.info.bean.ProductImageBean;
import com.tuya.device.base.info.callback.DevInfoChangeListener;
import com.tuya.device.base.info.interactor.repository.GroupInfoRepository;
import com.tuya.device.base.info.interactor.repository.ModifyDevInfoInteractor;
import com.tuya.device.base.info.interactor.repository.ModifyGroupInfoInteractor;
import com.tuya.device.base.info.view.IDevBaseInfoView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.commonbiz.api.OnDeviceServiceListener;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ITuyaBlueMeshPlugin;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.multimedia.crop.CropActivity;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IGroupListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.statapi.StatService;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.wiserlib.WiserPidUtil;
import com.tuyasmart.stencil.bean.MenuBean;
import com.tuyasmart.stencil.global.model.ISuccessCallback;
import com.tuyasmart.stencil.utils.CheckPermissionUtils;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class DevBaseInfoPresenter extends BasePresenter {

    /**
     * Cast to Activity for dialogs, startActivityForResult, runOnUiThread and permission requests,
     * so an Activity must be passed in.
     */
    public Context context;

    public IDevBaseInfoView view;

    /**
     * Supplies the device or group menu list and the status flag that decides whether the device
     * image is shown.
     */
    public DevBaseInfoUseCaseImpl menuRepo;

    /**
     * Created with mHandler, so its results can reach handleMessage. It also answers
     * isProductFeatureEnabled and fetches product images, and onDestroy releases it.
     */
    public ProductRepository productRepo;

    /**
     * Only one of this and groupInfoInteractor is created, chosen by isGroup. The device-only
     * paths (updateDeviceIcon, resetDeviceIcon, loadDefaultIconFlag, saveDeviceImage) use this
     * one, and the other stays null.
     */
    public ModifyDevInfoInteractor devInfoInteractor;

    public ModifyGroupInfoInteractor groupInfoInteractor;

    /**
     * Looked up once in the constructor and may be null, which trackStat checks for.
     */
    public StatService statService;

    /**
     * Set by init on the UI thread for device screens only. renameDevice and
     * registerDeviceListener use it, and onDestroy releases it.
     */
    public ITuyaDevice tuyaDevice;
    /**
     * Assigned only by registerGroupListener, so onDestroy releases it only when the group
     * listener was registered.
     */
    public ITuyaGroup tuyaGroup;

    /**
     * Receives displayName from notifyInfoChanged after every name or room refresh.
     */
    public DevInfoChangeListener infoChangeListener;

    /**
     * -1 means no room is known. refreshRoom keeps it in step with roomName, and the position
     * screens receive it as "intent_action_roomid".
     */
    public long roomId = -1;

    public String devId;

    /**
     * -1 when the intent has no group id extra. Several checks below treat -1 as "no group".
     */
    public long groupId;

    /**
     * File name under getImageDirectory() where the camera writes its full-size photo.
     */
    public String imageFileName = "img";

    /**
     * Starts true and is read by the icon dialog (reset option), canEditIcon and refreshState. The
     * default-icon query, successful uploads, resetDeviceIcon and refreshState all rewrite it.
     */
    public boolean useDefaultIcon = true;

    /**
     * Can be set to null by EVENT_NEED_SHOW_DIALOG or by a server response, so every reader checks
     * for null.
     */
    public ArrayList<ProductImageBean> productImages = new ArrayList<>();

    public boolean hasProductImages = false;

    /**
     * Records whether the last image action was the camera or the album, so
     * resumePendingImageAction can restart the right flow after a storage permission is granted.
     */
    public int photoSource;

    public String roomName = "";

    public String displayName;

    public boolean isGroup;

    /**
     * Fixed at construction. It gates the icon dialogs, the rename and position actions and
     * loadProductImages.
     */
    public boolean isFeatureEnabled;

    /**
     * Counts finished device-screen loads: menus, product images and the default-icon flag. Each
     * adds one whether it succeeds or fails, and refreshState compares the total with LOAD_COUNT.
     */
    public AtomicInteger loadCounter = new AtomicInteger(0);



    // 加载默认图，加载产品图片
    // 加载默认图标识
    public DevBaseInfoPresenter(Context context, Intent intent, IDevBaseInfoView view) {
        this.context = context;
        this.view = view;
        this.isGroup = intent.getBooleanExtra(IDevBaseInfoKey.IS_GROUP, false);
        // productRepo must exist before checkProductFeature runs two lines below and before
        // loadProductImages.
        productRepo = new ProductRepository(context, mHandler);
        groupId = intent.getLongExtra(IDevBaseInfoKey.GROUP_ID, -1);
        displayName = intent.getStringExtra(IDevBaseInfoKey.EXTRA_PANEL_NAME);
        // Computed before devId is read, while loadProductImages (which needs both) runs only
        // after devId is set.
        isFeatureEnabled = checkProductFeature();
        devId = intent.getStringExtra(IDevBaseInfoKey.DEVID);
        menuRepo = new DevBaseInfoUseCaseImpl(context);

        statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        // Starts the product-image request, whose callbacks bump loadCounter and call
        // refreshState.
        loadProductImages();
        // A group screen hides its image row at once when group icon editing is disabled. A device
        // screen starts the default-icon query instead, which supplies the third loadCounter
        // increment.
        if (isGroup) {
            groupInfoInteractor = new GroupImageModifyInteractor(new GroupInfoRepository(context));
            if (isGroupIconLocked()) {
                view.setImageHidden(Boolean.TRUE);
            }
        } else {
            devInfoInteractor = new DeviceInfoInteractorImpl(new DevInfoRepository(context));
            loadDefaultIconFlag();
        }
        // A name passed in the intent wins. Otherwise the device bean's name is used, and only
        // when devId is also empty is the group bean's name tried.
        if (TextUtils.isEmpty(displayName) && !TextUtils.isEmpty(devId)) {
            DeviceBean deviceBean = BusinessInjectManager.getInstance().getBusiness().getDeviceBean(devId);
            if (deviceBean != null) {
                displayName = deviceBean.getName();
            }
        } else if (TextUtils.isEmpty(displayName) && groupId != -1) {
            GroupBean groupBean = BusinessInjectManager.getInstance().getBusiness().getGroupBean(groupId);
            if (groupBean != null) {
                displayName = groupBean.getName();
            }
        }

        // For a group whose product id passes the thermostat check, the literal "Thermostat group"
        // inside the name is replaced by the localized string, for example "Thermostat group 2"
        // becomes the translated text followed by " 2".
        if (groupId != -1) {
            GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
            if (groupBean != null && WiserPidUtil.isCFMTDevice(groupBean.getProductId())) {
                displayName = displayName.replace("Thermostat group", context.getString(ResourceIds.wiser_thermostat_group));
            }
        }

        // Sets only the initial room name; roomId stays -1 until refreshRoom runs.
        RoomBean bean = queryRoom();
        if (bean != null) {
            roomName = bean.getName();
        }

    }

    /**
     * 检查权限是否已授予
     */
    public static boolean selfPermissionGranted(Context context, String permission) {
        boolean granted = false;
        int targetSdkVersion;
        try {
            // The target SDK is read from this app's own package info. If that lookup fails it is
            // treated as 0, which sends the check down the PermissionChecker branch.
            targetSdkVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            targetSdkVersion = 0;
        }
        new StringBuilder().append("selfPermissionGranted targetSdkVersion ").append(targetSdkVersion);
        // Apps targeting API 23 or later need both the Context and ContextCompat checks to report
        // granted. Older targets rely on PermissionChecker alone.
        if (targetSdkVersion >= Build.VERSION_CODES.M) {
            if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                granted = true;
            }
            new StringBuilder().append("targetSdkVersion >= Android M, we can Context#checkSelfPermission ").append(granted);
        } else {
            if (PermissionChecker.checkSelfPermission(context, permission) == PermissionChecker.PERMISSION_GRANTED) {
                granted = true;
            }
            new StringBuilder().append("targetSdkVersion < Android M, we have to use PermissionChecker ").append(granted);
        }
        return granted;
    }

    /**
     * 未授权时请求权限
     *
     * @return true 已授权
     */
    public static boolean requestPermissionIfNeeded(Activity activity, String permission, int requestCode, String tip) {
        // Returns true only when the permission is already held. Otherwise it clears the matching
        // stored dialog flag, fires the system request and returns false, and the caller's flow
        // continues in onRequestPermissionsResult under requestCode.
        if (!selfPermissionGranted(activity, permission)) {
            if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission)) {
                KeyValueStore.putBoolean("wiser_location_dialog", false);
            } else if (Manifest.permission.CAMERA.equals(permission)) {
                // showCameraPermissionDialog sets this flag back to true when the user confirms.
                KeyValueStore.putBoolean("wiser_camera_dialog", false);
            }
            // Both branches issue the same request; the only difference is the unused tip string
            // in the rationale case.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
                new StringBuilder().append("tip\uff1a").append(tip);
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
            }
            return false;
        }
        return true;
    }

    /**
     * 设备是否支持图标编辑
     * is_enable_device_icon_edit
     */
    public final boolean isDeviceIconEditEnabled() {
        // The resource boolean is passed as the fallback value for the stored
        // "is_enable_device_icon_edit" key.
        return ConfigStore.getBoolean("is_enable_device_icon_edit",
                        context.getResources().getBoolean(ResourceIds7.is_enable_device_icon_edit));
    }

    /**
     * 群组是否支持图标编辑
     * is_enable_group_icon_edit
     */
    public final boolean isGroupIconEditEnabled() {
        // Same lookup as the device variant, but with the group key and resource.
        return ConfigStore.getBoolean("is_enable_group_icon_edit",
                        context.getResources().getBoolean(ResourceIds7.is_enable_group_icon_edit));
    }

    public final boolean canEditIcon() {
        // True only for a device (never a group) whose icon editing is disabled, which still shows
        // the default icon and has no product images. handleMenuAction leaves the icon chooser
        // closed when this is true.
        boolean configuredEditable = !isGroup && !isDeviceIconEditEnabled();
        boolean customIconSet = useDefaultIcon && !hasProductImages;
        return configuredEditable && customIconSet;
    }

    public final boolean isGroupIconLocked() {
        // Only a group can be locked. The constructor uses this to hide the image row, and
        // handleMenuAction uses it to ignore image taps.
        return isGroup && !isGroupIconEditEnabled();
    }

    public String getDevId() {
        return devId;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Messages arrive on mHandler, which productRepo was given and to which the rename
        // callbacks and rename-dialog validation post.
        switch (msg.what) {
            case DevBaseInfoEvent.EVENT_ERROR_MAG:
                // The toast text comes from msg.arg1; the rename dialogs send a "name is empty"
                // resource through here.
                ToastUtil2.showToast(context, msg.arg1);
                break;
            case DevBaseInfoEvent.EVENT_NEED_DISPLAY_ICON_DIALOG:
                Result result = (Result) msg.obj;
                // The list carried in Result.obj replaces productImages before the dialog opens,
                // so the icon chooser sees the fresh list.
                productImages = (ArrayList<ProductImageBean>) result.obj;
                if (productImages != null&&productImages.size()>0) {
                    hasProductImages = true;
                } else {
                    hasProductImages = false;
                }
                // 显示选图对话框
                showIconChooserForDevice();
                break;
            case DevBaseInfoEvent.EVENT_NEED_SHOW_DIALOG:
                // This event means there are no product images. Clearing both fields keeps the
                // chooser and canEditIcon consistent.
                productImages = null;
                hasProductImages = false;
                // 显示默认对话框
                showIconChooserForDevice();
                break;
            case DevBaseInfoEvent.EVENT_REFRESH:
                Result result1 = (Result) msg.obj;
                String name = (String) result1.getObj();
                // EVENT_REFRESH carries the new name from a successful device or group rename.
                // notifyInfoChanged then reloads the room and pushes the name to the listener.
                displayName = name;
                notifyInfoChanged();
                break;
            default:
                break;
        }

        // Every message, handled or not, is still passed to the base presenter.
        return super.handleMessage(msg);
    }

    public void setOnNameChangedListener(DevInfoChangeListener listener) {
        infoChangeListener = listener;
    }

    // 裁剪图片(Crop image)
    public final void cropImage(File workingPicFile) {
        CheckPermissionUtils permissionUtils = new CheckPermissionUtils((Activity) context);
        // On API 33 and above the crop starts at once. Below that it starts only when
        // permissionUtils.b returns true for WRITE_EXTERNAL_STORAGE with
        // REQUEST_PERMISSION_CROP_WRITE_IMAGE, and that request code is resumed in
        // onRequestPermissionsResult, which calls startCrop directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || permissionUtils.b(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    REQUEST_PERMISSION_CROP_WRITE_IMAGE)) {
            startCrop(workingPicFile);
        }
    }

    // 启动裁剪(Start cropping)
    private void startCrop(File file) {
        // The explicit class set below decides the target, so the intent always opens CropActivity
        // whatever its action string.
        Intent intent = new Intent("com.tuyasmart.action.CROP");
        // A null file (the album path) starts the crop screen with no data URI. The cropped
        // 200x200 result is written to getTempImagePath() and read back from the "saveFilePath"
        // extra in onActivityResult.
        if (file != null) {
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
        }
        intent.putExtra("saveFilePath", getTempImagePath());
        intent.putExtra("return-data", true);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.setClass(context, CropActivity.class);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE_CROP);
    }

    public boolean checkProductFeature() {
        // loadMenuData calls this again, so menus follow the current value while isFeatureEnabled
        // keeps the one from construction.
        return productRepo.isProductFeatureEnabled();
    }

    // Load menus based on group or device
    public void loadMenuData() {
        // The group branch refreshes the view straight away and never touches loadCounter, because
        // refreshState does not use the counter for groups.
        if (isGroup) {
            menuRepo.queryGroupMenus(groupId, checkProductFeature(), new ITuyaResultCallback<List<MenuBean>>() {
                @Override
                public void onSuccess(List<MenuBean> menus) {
                    view.setMenuList(menus);
                    view.refreshMenuList();
                }

                @Override
                public void onError(String code, String error) {

                }
            });
        } else {
            // The device id is read again from the activity's intent rather than from the devId
            // field, and no menu query is made when it is empty.
            String devId = ((Activity) context).getIntent().getStringExtra(IDevBaseInfoKey.DEVID);
            if (!TextUtils.isEmpty(devId)) {
                menuRepo.queryMenus(devId, checkProductFeature(), new ITuyaResultCallback<List<MenuBean>>() {
                    @Override
                    public void onSuccess(List<MenuBean> menus) {
                        view.setMenuList(menus);
                        // Success and error both count toward LOAD_COUNT, so a failed menu query
                        // still lets refreshState reach its final decision.
                        loadCounter.getAndIncrement();
                        refreshState();
                    }

                    @Override
                    public void onError(String code, String error) {
                        loadCounter.getAndIncrement();
                        refreshState();
                    }
                });
            }
        }
        // Runs for both devices and groups. A true result tells the view to show the device image,
        // and errors are ignored.
        menuRepo.queryStatus(new ITuyaResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean isRc) {
                if (isRc) {
                    view.showDeviceImage();
                }
            }

            @Override
            public void onError(String code, String error) {

            }
        });
    }

    public void refreshState() {
        L.e("DevBaseInfoPresenter", "currentState" + loadCounter.get());
        // 群组
        if (isGroup) {
            // Groups skip the counter; their image row was settled in the constructor.
            view.refreshMenuList();
        } else {
            // Example: after all three loads the counter is 3. If useDefaultIcon is true but the
            // current icon URL is one of the product images, isUrlInProductImages returns false,
            // useDefaultIcon becomes false, and the view gets setImageHidden(FALSE). While the
            // counter is below 3, setImageHidden(TRUE) is sent.
            if (loadCounter.get() == LOAD_COUNT) {
                if (useDefaultIcon) {
                    useDefaultIcon = isUrlInProductImages(view.getImageSubTitle());
                }
                // The image row is shown when the device has a custom icon or has product images
                // to choose from.
                if (!useDefaultIcon || (productImages != null && !productImages.isEmpty())) {
                    L.e("DevBaseInfoAdapter 2", "111");
                    view.setImageHidden(Boolean.FALSE);
                    view.refreshMenuList();
                } else {
                    // canEditIcon is true here only for a device with icon editing disabled, a
                    // default icon and no product images. Such a device has nothing to choose, so
                    // the row is hidden.
                    if (canEditIcon()) {
                        view.setImageHidden(Boolean.TRUE);
                        L.e("DevBaseInfoAdapter 1", "111");
                        view.refreshMenuList();
                    } else {
                        view.setImageHidden(Boolean.FALSE);
                        view.refreshMenuList();
                    }
                }

            } else if (loadCounter.get() < LOAD_COUNT) {
                view.setImageHidden(Boolean.TRUE);
                L.e("DevBaseInfoAdapter 3", "111");
                view.refreshMenuList();
            }
        }
    }

    /** The room the device or group is in, shown in the position row. */
    public void loadLinkedData() {
        // Only forwards to notifyInfoChanged, which reloads the room and pushes the current name.
        notifyInfoChanged();
    }

    public void notifyMenuChanged() {
        view.refreshMenuList();
    }

    public void notifyInfoChanged() {
        // The room is refreshed first so that updatePositionSubTitle shows the current roomName.
        // The listener gets only the name.
        refreshRoom();
        if (infoChangeListener != null) {
            infoChangeListener.onNameChanged(displayName);
        }

        if (view != null) {
            view.updatePositionSubTitle(roomName);
        }

    }


    public void init() {
        // Only device screens get a device instance. runOnUiThread queues the work when called
        // from another thread, so tuyaDevice can still be null just after init returns.
        if (!isGroup) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ITuyaDevicePlugin plugin = PluginManager.service(ITuyaDevicePlugin.class);
                    if (null != plugin) {
                        // If the device plugin is not registered, tuyaDevice stays null and
                        // renameDevice and registerDeviceListener have no instance to use.
                        tuyaDevice = plugin.newDeviceInstance(getDevId());
                    }
                }
            });
        }

    }

    /**
     * 更新设备图标
     *
     * @param imgUrl
     */
     public final void updateDeviceIcon(String imgUrl) {
        // Receives only the URL path from onActivityResult (scheme, host and query dropped).
        // It dismisses the loading dialog in both callbacks.
        devInfoInteractor.updateDeviceIcon(getDevId(), imgUrl, displayName, new ModifyDevInfoInteractor.ModifyDeviceImgCallback() {

            // Success only clears useDefaultIcon. Unlike uploadDeviceImage, it does not update the
            // subtitle with the returned URL.
            @Override
            public void onModifySuccess(String url) {
                LoadingDialogUtils.dismiss();
                useDefaultIcon = false;
            }

            @Override
            public void onModifyFailed() {
                ToastUtil2.showToast(context, ResourceIds.image_load_failure);
                LoadingDialogUtils.dismiss();
            }
        });
    }

    /**
     * 上传设备图片
     */
    public final void uploadDeviceImage(String imgUrl) {
        // Despite its name, imgUrl is a local file path (the crop output), which is uploaded as a
        // File. The loading dialog shown here is dismissed in both callbacks.
        LoadingDialogUtils.show(context);
         devInfoInteractor.uploadDeviceImage(getDevId(), displayName, new File(imgUrl), new ModifyDevInfoInteractor.ModifyDeviceImgCallback() {
            @Override
            public void onModifySuccess(String url) {
                LoadingDialogUtils.dismiss();
                // The view receives the server URL of the uploaded image, keyed by the device id.
                view.updateImageSubTitle(getDevId(), url);
                useDefaultIcon = false;
            }

            @Override
            public void onModifyFailed() {
                ToastUtil2.showToast(context, ResourceIds.image_load_failure);
                LoadingDialogUtils.dismiss();
            }
        });
    }

    /**
     * 相机权限提示弹窗，确认后拍照，取消则关闭页面
     */
    public final boolean showCameraPermissionDialog() {
        // Returns whatever PermissionDialogs.requestCameraPermission returns. Callers start
        // takePhoto themselves only on false, while confirming here stores the flag and starts
        // takePhoto from the dialog. Cancelling finishes the whole activity.
        return PermissionDialogs.requestCameraPermission(context, new FamilyDialogUtils.ConfirmAndCancelListener() {
            @Override
            public void onConfirmClick() {
                KeyValueStore.putBoolean("wiser_camera_dialog", true);
                takePhoto();
            }

            @Override
            public void onCancelClick() {
                ((Activity) context).finish();
            }
        });
    }

    /**
     * 上传群组图片
     */
    public final void uploadGroupImage(String imgUrl) {
        // Same flow as the device upload, but useDefaultIcon is left alone and the subtitle is
        // still keyed by getDevId().
        LoadingDialogUtils.show(context);
        groupInfoInteractor.uploadGroupImage(groupId, new File(imgUrl), new ModifyGroupInfoInteractor.ModifyGroupImgCallback() {
            @Override
            public void onModifySuccess(String url) {
                LoadingDialogUtils.dismiss();
                view.updateImageSubTitle(getDevId(), url);
            }

            @Override
            public void onModifyFailed() {
                ToastUtil2.showToast(context, ResourceIds.image_load_failure);
                LoadingDialogUtils.dismiss();
            }
        });
    }

    public void openIconChooser() {
        // The chooser gets the device id and the current productImages list. Its pick comes back
        // with ACTION_CODE_ICON and result code REQUEST_CODE_ICON, which onActivityResult turns
        // into updateDeviceIcon.
        Intent intent = new Intent(context, IconChooseActivity.class);
        intent.putExtra(IDevBaseInfoKey.DEVICE_ID_INTENT, getDevId());
        intent.putExtra(IDevBaseInfoKey.DATA_INTENT, productImages);
        ((Activity) context).startActivityForResult(intent, ACTION_CODE_ICON);
    }

    // Dialog for device icon
    public final void showIconChooserForDevice() {
        // Nothing is shown when the product feature is off; handleMenuAction relies on this check
        // instead of its own.
        if (isFeatureEnabled) {
            EventCenter.getInstance().post(8, null);

            // Options are built in this order: camera and local picture only when device icon
            // editing is enabled, album always, and reset only for a custom icon. For example,
            // editing disabled plus a default icon leaves just the album option.
            ArrayList<String> items = new ArrayList<>();
            String camera = context.getString(ResourceIds.my_profile_choose_pic_from_camera);
            String icon = context.getString(ResourceIds.ty_device_select_icon);
            String localPicture = context.getString(ResourceIds.my_profile_choose_pic_from_local);
            String defaultIcon = context.getString(ResourceIds.panel_reset_default_icon);
            String localAlbum = context.getString(ResourceIds.sewiser_choose_from_local_img);
            // Option to take a photo and upload it
            if (isDeviceIconEditEnabled()) {
                items.add(camera);
            }
            // Option to select album
            items.add(localAlbum);
            if (isDeviceIconEditEnabled()) {
                // Option to choose a local picture
                items.add(localPicture);
            }
            if (!useDefaultIcon) {
                // Option to reset to default icon
                items.add(defaultIcon);
            }
            final String[] sourceStrArray =
                    items.toArray(new String[items.size()]);

            // The chosen row is matched by its text rather than its index, because the list length
            // changes with the flags above.
            FamilyDialogUtils.e(context, sourceStrArray, new FamilyDialogUtils.SingleChooseListener() {
                @Override
                public void onCancelClick() {
                }

                @Override
                public void r(int position) {
                    if (sourceStrArray[position].equals(camera)) {
                        // Take Picture
                        if (!showCameraPermissionDialog()) {
                            takePhoto();
                        }
                    } else if (sourceStrArray[position].equals(icon)) {
                        // Open Icon Chooser
                        openIconChooser();
                    } else if (sourceStrArray[position].equals(localPicture)) {
                        // Choose a local picture and crop it
                        chooseFromLocal();
                    } else if (sourceStrArray[position].equals(defaultIcon)) {
                        // Reset Device to default icon
                        confirmResetIcon();
                    } else if (sourceStrArray[position].equals(localAlbum)) {
                        // Open Image Selector
                        openImageSelector();
                    }
                }
            });
        }
    }

    // Dialog for Group Icon
    public final void showIconChooserForGroup() {
        // The group dialog always lists the same three options in a fixed order and never offers a
        // reset.
        if (isFeatureEnabled) {
            EventCenter.getInstance().post(8, null);
            String camera = context.getString(ResourceIds.my_profile_choose_pic_from_camera);
            String localPicture = context.getString(ResourceIds.my_profile_choose_pic_from_local);
            String localAlbum = context.getString(ResourceIds.sewiser_choose_from_local_img);
            // Options: take a photo, select album, choose a local picture
            final String[] sourceStrArray = new String[]{camera, localAlbum, localPicture};

            FamilyDialogUtils.e(context, sourceStrArray, new FamilyDialogUtils.SingleChooseListener() {
                @Override
                public void onCancelClick() {
                }

                @Override
                public void r(int position) {
                    if (sourceStrArray[position].equals(camera)) {
                        if (!showCameraPermissionDialog()) {
                            takePhoto();
                        }
                    } else if (sourceStrArray[position].equals(localAlbum)) {
                        openImageSelector();
                    } else if (sourceStrArray[position].equals(localPicture)) {
                        chooseFromLocal();
                    }
                }
            });
        }
    }

    public void takePhoto() {
        // photoSource is set before any permission request, so a later write-permission grant
        // sends resumePendingImageAction back to launchCamera.
        photoSource = REQUEST_CODE_CAMERA;
        String brand = Build.BRAND;
        new StringBuilder().append("takePhoto brand：").append(brand);
        // The two listed brand strings use requestPermissionIfNeeded, and every other brand uses
        // CheckPermissionUtils.f with the same arguments. In both cases API 33 and above asks for
        // CAMERA only, and older versions ask for WRITE_EXTERNAL_STORAGE only after the CAMERA
        // call returns true.
        if (brand != null && (brand.equals("HUAWEI") || brand.equals("HONOR"))) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (requestPermissionIfNeeded((Activity) context, Manifest.permission.CAMERA, REQUEST_PERMISSION_CAMERA_TAKE_PICTURE,
                        context.getString(ResourceIds.ty_set_camera_permission))) {
                    launchCamera();
                }
            } else {
                if (requestPermissionIfNeeded((Activity) context, Manifest.permission.CAMERA, REQUEST_PERMISSION_CAMERA_TAKE_PICTURE,
                        context.getString(ResourceIds.ty_set_camera_permission))) {
                    // A write grant comes back as REQUEST_PERMISSION_FLAG_WRITE_IMAGE, which ends
                    // in resumePendingImageAction and launchCamera.
                    if (requestPermissionIfNeeded((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            REQUEST_PERMISSION_FLAG_WRITE_IMAGE,
                            context.getString(ResourceIds.ty_set_write_external_permission))) {
                        launchCamera();
                    }
                }
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (CheckPermissionUtils.f( (Activity) context, Manifest.permission.CAMERA, REQUEST_PERMISSION_CAMERA_TAKE_PICTURE,
                        context.getString(ResourceIds.ty_set_camera_permission))) {
                    launchCamera();
                }
            } else {
                if (CheckPermissionUtils.f((Activity) context, Manifest.permission.CAMERA, REQUEST_PERMISSION_CAMERA_TAKE_PICTURE,
                        context.getString(ResourceIds.ty_set_camera_permission))) {
                    if (CheckPermissionUtils.f((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            REQUEST_PERMISSION_FLAG_WRITE_IMAGE,
                            context.getString(ResourceIds.ty_set_write_external_permission))) {
                        launchCamera();
                    }
                }
            }
        }
    }

    public void chooseFromLocal() {
        // On API 33 and above the album goes straight to the crop screen with no storage request.
        // Below that, read access is needed first, then write access.
        photoSource = REQUEST_CODE_ALBUM;
        String brand = Build.BRAND;
        new StringBuilder().append(" chooseFromLocal takePhoto brand：").append(brand);
        if (brand != null && (brand.equals("HUAWEI") || brand.equals("HONOR"))) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                cropImage(null);
            } else {
                // A read grant reruns chooseFromLocal to reach the write check. A write grant goes
                // through resumePendingImageAction to cropImage(null).
                if (requestPermissionIfNeeded((Activity) context, Manifest.permission.READ_EXTERNAL_STORAGE,
                        REQUEST_PERMISSION_FLAG_READ_IMAGE,
                        context.getString(ResourceIds.ty_set_read_external_permission))) {
                    if (requestPermissionIfNeeded((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            REQUEST_PERMISSION_FLAG_WRITE_IMAGE,
                            context.getString(ResourceIds.ty_set_write_external_permission))) {
                        cropImage(null);
                    }
                }
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                cropImage(null);
            } else {
                if (CheckPermissionUtils.f((Activity) context, Manifest.permission.READ_EXTERNAL_STORAGE,
                        REQUEST_PERMISSION_FLAG_READ_IMAGE,
                        context.getString(ResourceIds.ty_set_read_external_permission))) {
                    if (CheckPermissionUtils.f((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            REQUEST_PERMISSION_FLAG_WRITE_IMAGE,
                            context.getString(ResourceIds.ty_set_write_external_permission))) {
                        cropImage(null);
                    }
                }
            }
        }
    }

    // Load Product Images
    public final void loadProductImages() {
        // Returns without a request when the product feature is off or when no device bean exists
        // for getDevId().
        if (!isFeatureEnabled) {
            return;
        }
        DeviceBean deviceBean = BusinessInjectManager.getInstance().getBusiness().getDeviceBean(getDevId());
        if (deviceBean != null) {
            String productId = deviceBean.getProductId();
            productRepo.requestProductImages(productId, new Business.ResultListener<ArrayList<ProductImageBean>>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, ArrayList<ProductImageBean> productImageBeans, String errorMsg) {
                    // A failure leaves productImages as it was but still counts toward LOAD_COUNT.
                    hasProductImages = false;
                    loadCounter.getAndIncrement();
                    refreshState();
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, ArrayList<ProductImageBean> productImageBeans, String s1) {
                    // The server list replaces productImages, and hasProductImages is true only
                    // when it is non-null and non-empty.
                    productImages = productImageBeans;
                    if (productImages != null&&productImages.size()>0) {
                        hasProductImages = true;
                    } else {
                        hasProductImages = false;
                    }
                    loadCounter.getAndIncrement();
                    refreshState();
                }
            });
        }
    }

    /**
     * Returns false as soon as any product image's URL list contains iconUrl, and otherwise
     * returns the current useDefaultIcon. For example, with useDefaultIcon true and iconUrl in the
     * second bean's list, the result is false.
     */
    public boolean isUrlInProductImages(String iconUrl) {
        //判断图标URL是否在产品图片的URL中

        if (productImages != null && !productImages.isEmpty()) {
            for (ProductImageBean productImageBean : productImages) {
                if (productImageBean.getUrlList().contains(iconUrl)) {
                    return false;
                }
            }
        }

        return useDefaultIcon;
    }

    /**
     * Reset Icon to its Default
     * Asks for confirmation when device icon editing is disabled
     */
    public final void confirmResetIcon() {
        // With editing enabled the reset happens at once; otherwise the user must confirm, and
        // cancelling changes nothing.
        if (isDeviceIconEditEnabled()) {
            resetDeviceIcon();
        } else {
            FamilyDialogUtils.l(context, null, context.getString(ResourceIds.ty_reset_icon_content),
                    new FamilyDialogUtils.ConfirmAndCancelListener() {
                @Override
                public void onConfirmClick() {
                    resetDeviceIcon();
                }

                @Override
                public void onCancelClick() {

                }
            });
        }
    }

    /**
     * Reset device to default icon
     */
    public void resetDeviceIcon() {
        // requestNewIcon supplies the default icon URL. On success the subtitle shows it,
        // useDefaultIcon becomes true and refreshState recomputes the image row. An error leaves
        // useDefaultIcon unchanged.
        LoadingDialogUtils.show(context);
        devInfoInteractor.requestNewIcon(devId, new ITuyaDataCallback<String>() {
            @Override
            public void onSuccess(String url) {
                LoadingDialogUtils.dismiss();
                view.updateImageSubTitle(getDevId(), url);
                useDefaultIcon = true;
                refreshState();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                LoadingDialogUtils.dismiss();
                new StringBuilder().append("error:").append(errorMessage);
                NetworkErrorUtils.handleNetworkErrorDetail(context, errorCode, errorMessage);
            }
        });
    }

    /**
     * 检查设备的默认图像属性
     */
    public void loadDefaultIconFlag() {
         // The server flag sets useDefaultIcon. On error the flag falls back to true after the
         // network error is shown, and both outcomes count toward LOAD_COUNT.
         devInfoInteractor.queryDefaultIcon(devId, new ITuyaDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                new StringBuilder().append("default icon:").append(aBoolean);
                useDefaultIcon = aBoolean;
                loadCounter.getAndIncrement();
                refreshState();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                new StringBuilder().append("error:").append(errorMessage);
                NetworkErrorUtils.handleNetworkErrorDetail(context, errorCode, errorMessage);
                useDefaultIcon = true;
                loadCounter.getAndIncrement();
                refreshState();
            }
        });
    }

    public final String getImageDirectory() {
        String cameraPath;
        // API 24 and above uses the app-specific external pictures directory plus DIR_NAME. Older
        // versions use the CacheUtils cache path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraPath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + PathConstants.DIR_NAME + File.separator;
        } else {
            cameraPath = CacheUtils.getCachePath(context, "");
            cameraPath = cameraPath + PathConstants.DIR_NAME + File.separator;
        }
        return cameraPath;
    }

    public final boolean ensureImageDirectory() {
        File f = new File(getImageDirectory());
        // Returns mkdirs' result only when the directory is missing, and true when it already
        // exists.
        if (!f.exists()) {
            return f.mkdirs();
        }
        return true;
    }

    public final String getImageFilePath() {
        String imageFilePath = "";
        // Any exception while building the path yields an empty string, on which launchCamera and
        // the camera result branch stop.
        try {
            imageFilePath = getImageDirectory() + imageFileName;
        } catch (Exception e) {
        }
        return imageFilePath;
    }

    public final void launchCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // On API 24 and above the output is a FileProvider content URI, so the camera app needs
        // the read-URI grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        String filePath = getImageFilePath();
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        // A leftover capture is deleted so that the file read back in onActivityResult can only be
        // the new photo.
        if (file.exists()) {
            FileDeleter.deleteFile(file);
        }
        // The directory must exist before the camera app can write the file at photoUri.
        ensureImageDirectory();
        Uri photoUri = getImageUri(context, file);
        // The camera writes the full image to this URI. onActivityResult reads it again from
        // getImageFilePath() rather than from the returned intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE_CAMERA);

    }

    /**
     * getImageUri
     *
     * @param context Context
     * @param imgFile The image file
     * @return Uri
     */
    public final Uri getImageUri(@NonNull Context context, File imgFile) {
        Uri imageUri = Uri.fromFile(imgFile);
        // A plain file URI is used unless an external cache dir exists and the API is 24 or above.
        // The FileProvider authority is the package name plus ".fileprovider", which must match a
        // provider declared in the manifest.
        if (null != context.getExternalCacheDir() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String pkg = context.getApplicationContext().getPackageName();
            imageUri = FileProvider.getUriForFile(context, pkg + ".fileprovider", imgFile);
        }
        return imageUri;
    }

    public final String getTempImagePath() {
        // Built from getImageDir(), not getImageDirectory(), so crop output and selector bytes
        // live under the CacheUtils root. For example, devId "abc" gives the root, DIR_NAME, a
        // separator and "tempabc".
        return getImageDir() + "temp" + getDevId();
    }

    public final String getImageDir() {
        String targetDir = CacheUtils.getRootPath() + PathConstants.DIR_NAME + File.separator;
        return targetDir;
    }

    // 返回裁剪Activity的结果，并修改图片URL
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 图片URL
        if (requestCode == ACTION_CODE_ICON && resultCode == REQUEST_CODE_ICON) {
            String url = data.getStringExtra("url");
            if (!TextUtils.isEmpty(url)) {
                try {
                    URL tmpUrl = new URL(url);
                    updateDeviceIcon(tmpUrl.getPath());
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }
        } else {
            CheckPermissionUtils permissionUtils = new CheckPermissionUtils((Activity) context);

            // Every other result is handled only on RESULT_OK, so a cancelled camera, crop or
            // selector does nothing.
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    // 通过相机拍摄获取照片
                    case REQUEST_CODE_CAMERA:
                        // The camera wrote to getImageFilePath(). The path is passed through
                        // ImagePathResolver before cropping.
                        String imgPath = getImageFilePath();
                        if (TextUtils.isEmpty(imgPath)) {
                            return;
                        }
                        // 裁剪照片
                        File file = new File(imgPath);
                        imgPath = ImagePathResolver.resolve(imgPath, Uri.fromFile(file), context);
                        cropImage(new File(imgPath));
                        break;
                    case REQUEST_CODE_CROP:
                        // The upload reads the crop output path from the "saveFilePath" extra. If
                        // permissionUtils.b returns false, REQUEST_PERMISSION_CROP_READ_IMAGE
                        // later uploads getTempImagePath(), which is the same path startCrop put
                        // in that extra.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || permissionUtils.b(
                                Manifest.permission.READ_EXTERNAL_STORAGE, REQUEST_PERMISSION_CROP_READ_IMAGE)) {
                            String filePath = data.getStringExtra("saveFilePath");
                            if (isGroup) {
                                uploadGroupImage(filePath);
                            } else {
                                uploadDeviceImage(filePath);
                            }
                        }
                        break;
                    case REQUEST_CODE_DEV_POSITION_CONFIG:
                    case REQUEST_CODE_GROUP_POSITION_CONFIG:
                        // After either position screen, the room and name are reloaded so the
                        // position subtitle shows the new room.
                        notifyInfoChanged();
                        break;
                    case REQUEST_MEDIA_IMAGE_SELECT_CODE:
                        // Handle image selection result
                        if (isGroup) {
                            saveGroupImage(data);
                        } else {
                            saveDeviceImage(data);
                        }
                    default:
                        break;
                }
            }
        }
    }

    public final RoomBean queryRoom() {
        AbsFamilyService familyService = (AbsFamilyService) MicroContext.getServiceManager().findServiceByInterface(AbsFamilyService.class.getName());
        if (null != familyService) {
            // familyService.B1 receives groupId only on a group screen with a real group id; every
            // other case passes devId to familyService.A1. The result is null when the family
            // service is not registered.
            if (isGroup && groupId != -1) {
                return familyService.B1(groupId);
            } else {
                return familyService.A1(devId);
            }
        }
        return null;
    }

    public final void refreshRoom() {
        // With no room found, both fields are reset to "" and -1 so that stale values are not
        // shown or passed to the position screen.
        RoomBean bean = queryRoom();
        if (bean != null) {
            roomName = bean.getName();
            roomId = bean.getRoomId();
        } else {
            roomName = "";
            roomId = -1;
        }
    }

    public void openDevicePositionConfig() {
        // Products matching the power-tag check, except the 14A variant, get a warning and cannot
        // change room.
        if (WiserPidUtil.isPowerTag(devId) && !WiserPidUtil.isPowerTag14AProduct(devId)) {
            ToastUtil2.showWarning(context, context.getString(ResourceIds.sewiser_energy_center_room_unable_edit));
            return;
        }
        Intent intent = new Intent(context, ConfigPositionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("intent_action_deviceid", getDevId());
        // roomId comes from the last refreshRoom. The REQUEST_CODE_DEV_POSITION_CONFIG result
        // triggers notifyInfoChanged.
        bundle.putLong("intent_action_roomid", roomId);
        intent.putExtras(bundle);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE_DEV_POSITION_CONFIG);
    }

    public void openGroupPositionConfig() {
        // Two product-id checks block a room change with their own warnings. When the group bean
        // is missing, the position screen opens anyway.
        GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
        if (groupBean != null) {
            if (WiserPidUtil.isIRTVDeviceByPid(groupBean.getProductId())) {
                ToastUtil2.showWarning(context, context.getString(ResourceIds.wiser_itrv_group_unable_edit));
                return;
            } else if (WiserPidUtil.isCFMTDevice(groupBean.getProductId())) {
                ToastUtil2.showWarning(context, context.getString(ResourceIds.wiser_cfmt_group_unable_edit));
                return;
            }
        }
        Intent intent = new Intent(context, ConfigPositionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("intent_action_groupid", groupId);
        bundle.putLong("intent_action_roomid", roomId);
        intent.putExtras(bundle);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE_GROUP_POSITION_CONFIG);
    }

    /**
     * 本地相册
     */
    public final void openImageSelector() {
        // The result comes back under REQUEST_MEDIA_IMAGE_SELECT_CODE and is handled in
        // onActivityResult.
        SchemeNavigator.openRoute(SchemeNavigator.createRouteWithRequestCode(context, "devImgSelect", new Bundle(), REQUEST_MEDIA_IMAGE_SELECT_CODE));
    }

    /**
     * Runs after a write or combined read/write permission grant. If photoSource was never set
     * (0), nothing happens.
     */
    public void resumePendingImageAction() {
        // Determine the source of the photo (camera or album)
        if (photoSource == REQUEST_CODE_ALBUM) {
            // Process image from album
            cropImage(null);
        } else if (photoSource == REQUEST_CODE_CAMERA) {
            // Process image from camera
            launchCamera();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the device instance created in init, the group instance and the product
        // repository.
        if (tuyaDevice != null) {
            tuyaDevice.onDestroy();
        }
        if (tuyaGroup != null) {
            tuyaGroup.onDestroy();
        }
        if (productRepo != null) {
            productRepo.onDestroy();
        }
    }


    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only grantResults[0] is checked, since each request in this class asks for a single
        // permission. Every denial shows a toast naming the missing permission.
        switch (requestCode) {
            case REQUEST_PERMISSION_CAMERA_TAKE_PICTURE: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // A camera grant calls takePhoto again, which on versions below API 33 goes on
                    // to request write access.
                    if (!showCameraPermissionDialog()) {
                        takePhoto();
                    }
                } else {
                    ToastUtil2.showMessage(context, context.getString(ResourceIds.ty_set_camera_permission));
                }
                break;
            }
            case REQUEST_PERMISSION_FLAG_READ_IMAGE: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // A read grant reruns chooseFromLocal so that its write check runs next.
                    chooseFromLocal();
                } else {
                    ToastUtil2.showMessage(context, context.getString(ResourceIds.ty_set_read_external_permission));
                }
                break;
            }
            case REQUEST_PERMISSION_FLAG_WRITE_IMAGE: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    resumePendingImageAction();
                } else {
                    ToastUtil2.showMessage(context, context.getString(ResourceIds.ty_set_write_external_permission));
                }
                break;
            }

            case REQUEST_PERMISSION_FLAG_READ_WRITE_IMAGE_AND_VIDEO: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    resumePendingImageAction();
                } else {
                    ToastUtil2.showMessage(context, context.getString(ResourceIds.wiser_set_photo_and_video));
                }
                break;
            }
            case REQUEST_PERMISSION_CROP_WRITE_IMAGE: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // After the crop write grant, a camera flow crops the resolved camera file,
                    // and an album flow opens the crop screen without a source. Both bypass the
                    // check in cropImage.
                    if (photoSource == REQUEST_CODE_CAMERA) {
                        String imgPath = getImageFilePath();
                        startCrop(new File(ImagePathResolver.resolve(imgPath, Uri.fromFile(new File(imgPath)), context)));
                    } else {
                        startCrop(null);
                    }
                } else {
                    ToastUtil2.showMessage(context, context.getString(ResourceIds.ty_set_write_external_permission));
                }
                break;
            }
            case REQUEST_PERMISSION_CROP_READ_IMAGE: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (isGroup) {
                        // The crop intent is not available here, so the upload uses
                        // getTempImagePath(), the same path startCrop asked the crop screen to
                        // write.
                        uploadGroupImage(getTempImagePath());
                    } else {
                        uploadDeviceImage(getTempImagePath());
                    }
                } else {
                    ToastUtil2.showMessage(context, context.getString(ResourceIds.ty_set_read_external_permission));
                }
                break;
            }
            default:

        }

    }

    public final void saveDeviceImage(Intent data) {
        try {
            // The upload starts only when saveBytes reports success; otherwise a failure toast is
            // shown. Any exception is printed and no dialog is shown.
            byte[] bis = data.getByteArrayExtra("dataByte");
            if (FileDeleter.saveBytes(bis, getTempImagePath())) {
                LoadingDialogUtils.show(context);
                // The device id comes from the devId field and the file is the temp path just
                // written. Success records a custom icon.
                devInfoInteractor.uploadDeviceImage(devId, displayName, new File(getTempImagePath()), new ModifyDevInfoInteractor.ModifyDeviceImgCallback() {

                    @Override
                    public void onModifySuccess(String url) {
                        LoadingDialogUtils.dismiss();
                        view.updateImageSubTitle(devId, url);
                        useDefaultIcon = false;
                    }

                    @Override
                    public void onModifyFailed() {
                        ToastUtil2.showToast(context, ResourceIds.image_load_failure);
                        LoadingDialogUtils.dismiss();
                    }
                });
            } else {
                ToastUtil2.showToast(context, ResourceIds.image_load_failure);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void saveGroupImage(Intent data) {
        try {
            byte[] bis = data.getByteArrayExtra("dataByte");
            // Same flow as saveDeviceImage, but it uploads through the group interactor and leaves
            // useDefaultIcon alone.
            if (FileDeleter.saveBytes(bis, getTempImagePath())) {
                LoadingDialogUtils.show(context);
                groupInfoInteractor.uploadGroupImage(groupId, new File(getTempImagePath()), new ModifyGroupInfoInteractor.ModifyGroupImgCallback() {

                    @Override
                    public void onModifySuccess(String url) {
                        LoadingDialogUtils.dismiss();
                        view.updateImageSubTitle(devId, url);

                    }

                    @Override
                    public void onModifyFailed() {
                        ToastUtil2.showToast(context, ResourceIds.image_load_failure);
                        LoadingDialogUtils.dismiss();
                    }
                });
            } else {
                ToastUtil2.showToast(context, ResourceIds.image_load_failure);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 统计
     */
    public final void trackStat(String uuid, Map<String, String> map) {
        // Does nothing when no stat service was found; otherwise uuid and map go to
        // statService.v1.
        if (statService != null) {
            statService.v1(uuid, map);
        }
    }
    /**
     * These values serve both startActivityForResult request codes and photoSource markers.
     * onActivityResult separates the icon chooser first by ACTION_CODE_ICON and its result code.
     */
    private static final int REQUEST_CODE_CAMERA = 1;
    private static final int REQUEST_CODE_ALBUM = 2;
    private static final int REQUEST_CODE_CROP = 2;
    private static final int REQUEST_CODE_DEV_POSITION_CONFIG = 1005;
    private static final int REQUEST_CODE_GROUP_POSITION_CONFIG = 1006;
    private static final int ACTION_CODE_ICON = 7;
    private static final int REQUEST_CODE_ICON = 8;
    private static final int REQUEST_MEDIA_IMAGE_SELECT_CODE = 9;
    /**
     * The three device-screen loads that bump loadCounter: menus, product images and the
     * default-icon flag.
     */
    private static final int LOAD_COUNT = 3;
    /**
     * Permission request codes handled in onRequestPermissionsResult; each resumes the flow that
     * raised it.
     */
    private static final int REQUEST_PERMISSION_CROP_READ_IMAGE = 3;
    private static final int REQUEST_PERMISSION_CROP_WRITE_IMAGE = 4;
    private static final int REQUEST_PERMISSION_CAMERA_TAKE_PICTURE = 5;
    private static final int REQUEST_PERMISSION_FLAG_READ_IMAGE = 6;
    private static final int REQUEST_PERMISSION_FLAG_WRITE_IMAGE = 16;
    private static final int REQUEST_PERMISSION_FLAG_READ_WRITE_IMAGE_AND_VIDEO = 17;


    /**
     * 注册设备变化监听
     */
    public final void registerDeviceListener() {
       // Does nothing until init has created tuyaDevice.
       if (tuyaDevice == null) return;
        tuyaDevice.registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String s, String s1) {

            }

            @Override
            public void onRemoved(String s) {

            }

            @Override
            public void onStatusChanged(String s, boolean b) {

            }

            @Override
            public void onNetworkStatusChanged(String s, boolean b) {

            }

            @Override
            public void onDevInfoUpdate(String s) {
                // Only onDevInfoUpdate acts. It reloads the bean by the id it receives and pushes
                // the icon URL only when that URL is non-empty.
                DeviceBean deviceBean = BusinessInjectManager.getInstance().getBusiness().getDeviceBean(s);
                if (deviceBean != null && !TextUtils.isEmpty(deviceBean.getIconUrl())) {
                    view.updateImageSubTitle(getDevId(), deviceBean.getIconUrl());
                }
            }
        });
    }

    public final void registerGroupListener() {
        // Stored in the field so that onDestroy can release it.
        tuyaGroup = BusinessInjectManager.getInstance().getBusiness().getTuyaGroup(groupId);
        tuyaGroup.registerGroupListener(new IGroupListener() {
            @Override
            public void onGroupRemoved(long l) {

            }

            @Override
            public void onGroupInfoUpdate(long l) {
                GroupBean bean = BusinessInjectManager.getInstance().getBusiness().getGroupBean(l);
                if (bean != null) {
                    // Unlike the device listener, the group's icon URL is pushed without an
                    // emptiness check.
                    view.updateImageSubTitle(getDevId(), bean.getIconUrl());
                }
            }

            @Override
            public void onDpUpdate(long l, String s) {

            }

            @Override
            public void onDpCodeUpdate(long l, Map<String, Object> map) {

            }
        });
    }

    /** Pushes the device's and group's icon changes to the header image. */
    public void loadDeviceImage() {
        // Device and group listeners are independent, so both register when devId is valid and
        // groupId is set.
        if (IdValidator.isValid(devId)) {
            registerDeviceListener();
        }
        if (groupId != -1) {
            registerGroupListener();
        }
    }


    /**
     * 修改设备名称
     */
    public void renameDevice(final String newName) {
        // The stored value is a JSON list of names, and the current displayName is removed once
        // (first match) so the device is not compared with itself. Example: list ["Lamp","Fan"]
        // with displayName "Lamp"; newName "fan" matches "Fan" ignoring case and is refused, while
        // "LAMP" is allowed.
        String deviceName = PreferencesUtil.getString("home_device_name");
        Gson gson = new Gson();
        List<String> name = (List<String>) gson.fromJson(deviceName, new TypeToken<List<String>>() {
        }.getType());
        for (int i = 0; i < name.size(); i++) {
            if (displayName.equals(name.get(i))) {
                name.remove(i);
                break;
            }
        }
        if (StringListUtil.containsIgnoreCase(name, newName)) {
            ToastUtil2.showWarning(context, context.getString(ResourceIds.sewiser_device_name_repeat));
        } else {
            IResultCallback iResultCallback = new IResultCallback() {
                @Override
                public void onError(String s, String s1) {
                    NetworkErrorUtils.handleNetworkErrorDetail(context, s, context.getString(ResourceIds.fail) + " " + s1);
                }

                @Override
                public void onSuccess() {
                    ToastUtil2.showMessage(context, context.getString(ResourceIds.success));
                    // On success the local name is updated first. N on the device service receives
                    // the id and new name, and EVENT_REFRESH sends the name through handleMessage.
                    displayName = newName;

                    OnDeviceServiceListener onDeviceServiceListener = (AbsDeviceService) MicroContext.getServiceManager().findServiceByInterface(AbsDeviceService.class.getName());
                    if (onDeviceServiceListener != null) {
                        onDeviceServiceListener.N(getDevId(), newName);
                    }

                    Result result = new Result(newName);
                    mHandler.sendMessage(MessageFactory.getMessage(DevBaseInfoEvent.EVENT_REFRESH, result));

                }
            };

            DeviceBean deviceBean = BusinessInjectManager.getInstance().getBusiness().getDeviceBean(getDevId());
            // Non-virtual sig-mesh devices are renamed through the mesh plugin using their mesh
            // id. If that plugin is absent, no rename and no callback happen. Every other device
            // uses tuyaDevice from init.
            if (null != deviceBean && deviceBean.isSigMesh() && !deviceBean.isVirtual()) {
                ITuyaBlueMeshPlugin blDevicePlugin = (ITuyaBlueMeshPlugin)
                        PluginManager.service(ITuyaBlueMeshPlugin.class);
                if (null != blDevicePlugin) {
                    blDevicePlugin.newSigMeshDeviceInstance(deviceBean.getMeshId())
                            .renameMeshSubDev(deviceBean.getDevId(), newName, iResultCallback);
                }
            } else {
                tuyaDevice.renameDevice(newName, iResultCallback);
            }


        }


    }


    /**
     * 修改群组名称
     */
    @SuppressLint("JavaChineseString")
    public void renameGroup(final String newName , final ISuccessCallback callback) {
        ITuyaGroup group = BusinessInjectManager.getInstance().getBusiness().getTuyaGroup(groupId);
        group.renameGroup(newName, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                NetworkErrorUtils.handleNetworkErrorDetail(context, code, context.getString(ResourceIds.fail) + " " + error);
            }

            @Override
            public void onSuccess() {
                // On success, in order: the caller's callback gets the name, the loading dialog
                // closes, the device service is told, a success toast shows, and EVENT_REFRESH
                // updates displayName.
                if (callback != null) {
                    callback.onSuccess(newName);
                }
                LoadingDialogUtils.dismiss();
                notifyDeviceNameChanged(groupId, newName);
                ToastUtil2.showMessage(context, context.getString(ResourceIds.success));
                Result result = new Result();
                result.obj = newName;
                mHandler.sendMessage(
                        MessageFactory.getMessage(DevBaseInfoEvent.EVENT_REFRESH, result));

            }
        });
    }

    /**
     * 更新设备名（service回调）
     */
    public final void notifyDeviceNameChanged(long groupId, final String newName) {

        // The groupId parameter shadows the field; renameGroup passes the field's value.
        AbsDeviceService deviceService = (AbsDeviceService) MicroContext.getServiceManager().findServiceByInterface(AbsDeviceService.class.getName());
        if (deviceService != null) {
            deviceService.e1(groupId, newName);
        }
    }


    public void showDeviceRenameDialog() {
        FamilyDialogUtils.S((Activity) context, context.getString(ResourceIds.rename), "", "", displayName, context.getString(ResourceIds.ty_confirm), context.getString(ResourceIds.ty_cancel), new FamilyDialogUtils.SaveListener() {

            @Override
            public void onCancel() {
            }

            @Override
            public boolean onConfirm(String name) {
                // Only null or zero-length names are rejected here, so a name of spaces passes,
                // unlike the group dialog which trims.
                if (name == null || name.length() == 0) {
                    Message msg = MessageFactory.getMessage(DevBaseInfoEvent.EVENT_ERROR_MAG, ResourceIds.device_name_is_null);
                    mHandler.sendMessage(msg);
                    return false;
                }
                // The stat map holds either the group id or the device id, depending on isGroup.
                Map<String, String> map = new HashMap<>(1);
                if (isGroup) {
                    map.put("groupId", String.valueOf(groupId));
                } else {
                    map.put("thingId", devId);
                }
                trackStat("ty_90lcpu488l7n9a7hl6sfizm979016nxo", map);
                trackStat("a5b0ac4086e5417d5d4b076d38bc66aa", map);
                EventCenter.getInstance().post(6, null);
                renameDevice(name);
                return true;
            }
        }, ((Activity) context).getString(ResourceIds.ty_sewiser_limit_nameLength_32));
    }


    public void showGroupRenameDialog(final ISuccessCallback callback) {
        FamilyDialogUtils.U((Activity) context,
                context.getString(ResourceIds.rename),
                "",
                "",
                displayName,
                context.getString(ResourceIds.save),
                context.getString(ResourceIds.cancel),
                new FamilyDialogUtils.SaveListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public boolean onConfirm(String newName) {
                        // Trimming makes whitespace-only names such as "  " fail with the same
                        // error message as an empty name.
                        if (newName.trim().isEmpty()) {
                            Message msg = MessageFactory.getMessage(
                                    DevBaseInfoEvent.EVENT_ERROR_MAG,
                                    ResourceIds9.device_name_is_null);
                            mHandler.sendMessage(msg);
                            return false;
                        }
                        Map<String, String> map = new HashMap<>(1);
                        if (isGroup) {
                            map.put("groupId", String.valueOf(groupId));
                        } else {
                            map.put("thingId", devId);
                        }
                        trackStat("ty_90lcpu488l7n9a7hl6sfizm979016nxo", map);
                        trackStat("a5b0ac4086e5417d5d4b076d38bc66aa", map);
                        renameGroup(newName, callback);
                        return true;
                    }
                });
    }

    public void handleMenuAction(int id) {
        // Image taps are ignored for the 14A power-tag product, for a locked group and when
        // canEditIcon is true. The chooser methods still apply their own isFeatureEnabled check.
        if (id == ActionIds.action_show_group_img||id == ActionIds.sd_panel_base_info_dev_img || id == ActionIds.action_show_dev_img) {//修改设备、群组图标
            if (WiserPidUtil.isPowerTag14AProduct(getDevId())) {
                return;
            }
            if (isGroup) {
                if (isGroupIconLocked()) {
                    return;
                }
                showIconChooserForGroup();
            } else {
                if (canEditIcon()) {
                    return;
                }
                showIconChooserForDevice();
            }
        } else if (id == ActionIds.action_group_rename) {//重命名群组
            if (isFeatureEnabled) {
                showGroupRenameDialog(null);
            }
        } else if(id == ActionIds.action_rename){//重命名设备名称
            // The 14A power-tag product cannot be renamed; rename and position actions also
            // require isFeatureEnabled.
            if (WiserPidUtil.isPowerTag14AProduct(getDevId())){
                return;
            }
            if (isFeatureEnabled) {
                showDeviceRenameDialog();
            }
        }else if (id == ActionIds.action_group_position) {
            if (isFeatureEnabled) {
                openGroupPositionConfig();
            }
        } else if (id == ActionIds.action_dev_position) {
            if (isFeatureEnabled) {
                EventCenter.getInstance().post(5, null);
                openDevicePositionConfig();
            }
        }
    }

    /**
     * Intent extra keys: the constructor reads the name, device id, group flag and group id, and
     * openIconChooser sends the device id and data keys.
     */
    public interface IDevBaseInfoKey {
        String EXTRA_PANEL_NAME = "extra_panel_name";

        /**
         * 设备id（intent）
         */
        String DEVID = "intent_devid";
        String DEVICE_ID_INTENT = "device_id_intent";
        String DATA_INTENT = "data_intent";

        String IS_GROUP = "extra_is_group"; // is group
        String GROUP_ID = "extra_panel_group_id"; // group id
    }

    /**
     * Handler what-codes for handleMessage. Codes 1 and 2 both open the device icon dialog,
     * without and with a product image list.
     */
    public interface DevBaseInfoEvent {
        int EVENT_ERROR_MAG = 1011;
        int EVENT_REFRESH = 1012;
        int EVENT_NEED_DISPLAY_ICON_DIALOG = 2;
        int EVENT_NEED_SHOW_DIALOG = 1;
    }
}
