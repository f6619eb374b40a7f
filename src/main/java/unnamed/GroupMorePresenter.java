/*
 * Drives the settings screen for a device group. Taps on list rows become actions such as editing,
 * renaming, dismissing or sharing the group, removing its first device, and checking firmware, and
 * the class also supplies the list delegates that render those rows. The constructor registers a
 * group listener and may start an OTA status query. That query's result, like later checks,
 * reaches refreshUpgradeState through the upgradeItem and upgradeHolder captured when the firmware
 * row binds. Many flows act on the group's first device, resolved by getGroupFirstDevId, and use
 * removeDeviceService, which loadOtaInfo must create before removeDevice or checkRemovable run.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.android.device.utils.TuyaBleUtil;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ITuyaBlePlugin;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.panel.base.presenter.PanelMorePresenter;
import com.tuya.smart.panel.base.view.IPanelMoreView;
import com.tuya.smart.panel.ota.api.IOTACheckResult;
import com.tuya.smart.panel.ota.service.AbsOTACheckService;
import com.tuya.smart.panel.ota.service.AbsOtaCallerService;
import com.tuya.smart.panel.usecase.panelmore.bean.RemoveEnum;
import com.tuya.smart.panel.usecase.panelmore.bean.ShareInfoBean;
import com.tuya.smart.panel.usecase.panelmore.service.PanelMoreItemClickService;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IGetOtaInfoCallback;
import com.tuya.smart.sdk.api.IGroupListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.statapi.StatService;
import com.tuya.smart.theme.TyTheme;
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate;
import com.tuya.smart.uispec.list.plug.text.OnTextItemClickListener;
import com.tuya.smart.uispec.list.plug.text.switchbt.OnSwitchListener;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuyasmart.stencil.global.model.ISuccessCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * Implements the text-item click and switch listener interfaces so that x0 can pass this presenter
 * to the list delegates through setListener.
 */
public class GroupMorePresenter extends PanelMorePresenter implements OnTextItemClickListener, OnSwitchListener {

    /**
     * Obtained in the constructor from the injected business for q; registerGroupListener
     * dereferences it, so it must be set first.
     */
    public ITuyaGroup tuyaGroup;
    /**
     * Looked up by class name from the service manager, so it can be null when no such service is
     * registered; a0 checks it before logging events.
     */
    public StatService statService;
    public String iconType = "img";

    /**
     * Set by the UpgradeDelegate binder in x0 when the row keyed as the firmware-update check
     * binds. refreshUpgradeState does nothing while this or upgradeHolder is still null.
     */
    public UpgradeItem upgradeItem;
    /**
     * Holder of the bound firmware-update row, kept so refreshUpgradeState can rebind it after
     * changing upgradeItem.
     */
    public UpgradeHolder upgradeHolder;

    /**
     * Field initializers such as otaCheckService and otaCallerService have already run when this
     * body starts, after the super call, so loadOtaInfo can rely on their lookups.
     */
    public GroupMorePresenter(Context context, Intent intent, IPanelMoreView iPanelMoreView) {
        super(context, intent, iPanelMoreView);
        tuyaGroup = BusinessInjectManager.getInstance().getBusiness().getTuyaGroup(q);
        statService = (StatService) ServiceManager.getInstance().getService(StatService.class.getName());
        // Must come after tuyaGroup is assigned, because registration calls into it.
        registerGroupListener();
        // Besides the OTA query, this call creates removeDeviceService. Without it, later device
        // removal would call into a null repository.
        loadOtaInfo();
    }

    @Override
    public void a0(UiItemBean bean) {
        int id = bean.getPosition();
        if (id == ViewResourceIds.action_edit_group) {
            // Editing, renaming and position entries act only while w is true; otherwise the tap
            // is ignored.
            if (w) {
                editGroup();
            }
        } else if (bean.getPosition() == ViewResourceIds.action_check_update) {
            checkOtaUpdate();
        } else if (id == ViewResourceIds.action_group_dismiss) {
            showDismissConfirm();
        } else if (id == ViewResourceIds.action_unconnect) {
            // RemoveEnum.to parses the row's subtitle to pick the removal flow. A subtitle
            // matching none of the three cases leaves the tap without effect.
            if (RemoveEnum.to(bean.getSubtitle()) == RemoveEnum.REMOVE_GROUP) {
                showDismissConfirm();
            } else if (RemoveEnum.to(bean.getSubtitle()) == RemoveEnum.REMOVE_SHARE) {
                showRemoveShareConfirm(q);
            } else if (RemoveEnum.to(bean.getSubtitle()) == RemoveEnum.REMOVE_DEVICE) {
                // When canUnbindDevice returns false, only a notice dialog is shown, built from
                // the string that says the device must be online, and nothing is removed.
                if (canUnbindDevice()) {
                    if (RemoveEnum.to(bean.getSubtitle()) == RemoveEnum.REMOVE_DEVICE) {
                        showRemoveConfirm();
                    }
                } else {
                    showUnbindConfirm(AppStrings.panel_unbind_hid_device_need_online);
                }
            }
        } else if (id == ViewResourceIds.action_group_rename) {
            if (w) {
                showRenameDialog(null);
            }
        } else if (id == ViewResourceIds.rl_panel_edit_device_rl) {
            // Capacity 1 fits the single entry: "groupId" taken from q when v is true, otherwise
            // "thingId" taken from m.
            Map<String, String> params = new HashMap<>(1);
            if (v) {
                params.put("groupId", String.valueOf(q));
            } else {
                params.put("thingId", m);
            }

            // Both events are sent with the same map and are skipped together when no stat service
            // is available.
            if (null != statService) {
                statService.v1("ty_kuwf7ik0mjl3xelhx0xfsqg4naoy50ra", params);
                statService.v1("313feb9fdb407bcf03a28ce0e1e3765d", params);
            }

            // Event 16 is posted before the info page opens, so any subscriber sees it first.
            PanelEventCenter.getInstance().post(16, null);
            openGroupInfo();
        } else if (id == ViewResourceIds.action_feedback) {
            // Restricted users get a tip and return early, so neither event 1 nor the FAQ page
            // happens for them.
            if (VipGuard.isRestricted()) {
                VipGuard.showRestrictedTip(s);
                return;
            }
            PanelEventCenter.getInstance().post(1, null);
            GroupBean groupBean = getCurrentGroupBean();
            AnalyticsTracker.trackPage("device_faq_page", groupBean);
            // Uses the group's current name when the bean is found and falls back to p when it is
            // null.
            GroupDeviceHelper.openDeviceFaq(s, getDevId(), groupBean != null ? groupBean.getName() : p);
        } else if (id == ViewResourceIds.action_group_position){
            if (w) {
                openDeviceConfig();
            }
        } else if (id == ViewResourceIds.action_share) {
            shareGroup();
        } else if (id == ViewResourceIds.action_smart_and_auto) {
            // The group id from q is appended as the only query parameter of the scheme URL.
            SchemeNavigator.openUrl(s, "tuyaSmart://devManualAndSmart?groupId=" + q);
        } else if (id == ViewResourceIds.action_add_shortcut) {
        } else if (bean.getPosition() == ViewResourceIds.action_goto_web) {
            // A web row must carry extras with a non-empty "url" entry; otherwise the tap is
            // silently dropped.
            if (bean.getExtras() == null) {
                return;
            }
            String uri = bean.getExtras().getString("url");
            if (TextUtils.isEmpty(uri)) {
                return;
            }
            // The title passed is a single space, not an empty string.
            SchemeNavigator.openRoute(SchemeNavigator.createRoute(s, "tuyaweb")
                    .putParam("Uri", uri)
                    .putParam("Title", " "));
        } else {
            // Fallback path: the registered click service receives the bean as well, while the
            // PanelItemManager handler gets only the position, context, current group and w.
            PanelMoreItemClickService service = (PanelMoreItemClickService) ServiceManager
                    .getInstance().getService(PanelMoreItemClickService.class.getName());
            if (service != null) {
                service.t1(s, bean.getPosition(), bean, getCurrentGroupBean(), w);
            } else {
                if (null != PanelItemManager.getInstance().getHandler()) {
                    PanelItemManager.getInstance().getHandler()
                            .dispatch(s, bean.getPosition(), getCurrentGroupBean(), w);
                }
            }
        }
    }

    public void editGroup() {
        // The group editor needs an Activity; with any other context this does nothing.
        if (s instanceof Activity) {
            GroupEditManager.getInstance().openGroupEdit((Activity) s, q);
        }
    }

    public void shareGroup() {
        // Restricted users see a tip and no share page is opened.
        if (VipGuard.isRestricted()) {
            VipGuard.showRestrictedTip(s);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("intent_groupid", q);
        bundle.putString("intent_mode", "group");
        // P is used as a boolean extra key and is always set to true for this route.
        bundle.putBoolean(P, true);
        SchemeNavigator.openRoute(SchemeNavigator.createRoute(s, "group_share_edit")
                .putExtras(bundle));
    }

    public void openDeviceConfig() {
        Bundle bundle = new Bundle();
        bundle.putLong("intent_action_deviceid", q);
        bundle.putLong("intent_action_roomid", u);
        // Request code 1006 ties this route to a(int, int, Intent), which reacts only to that code
        // with RESULT_OK.
        SchemeNavigator.openRoute(SchemeNavigator.createRouteWithRequestCode(s, "dev_config_position", bundle, 1006));
    }
    public void registerGroupListener() {
        // Of the four callbacks, only onGroupInfoUpdate does work; data-point updates and removal
        // are ignored here.
        tuyaGroup.registerGroupListener(new IGroupListener() {
            @Override
            public void onDpCodeUpdate(long groupId, Map<String, Object> dps) {
            }

            @Override
            public void onDpUpdate(long groupId, String dps) {
            }

            @Override
            public void onGroupInfoUpdate(long groupId) {
                // Reads the bean for the id given by the callback rather than q. If no bean is
                // found, z0 and D0 are not called.
                GroupBean groupBean = BusinessInjectManager.getInstance().getBusiness().getGroupBean(groupId);
                if (groupBean != null) {
                    z0();
                    D0(groupBean.getName(), t);
                }
            }

            @Override
            public void onGroupRemoved(long groupId) {
            }
        });
    }



    /**
     * The panel name extra is added only when the group bean exists; the device id, b1 key and
     * group flag are always set.
     */
    public final void openGroupInfo() {
        Bundle bundle = new Bundle();
        GroupBean group = BusinessInjectManager.getInstance().getBusiness().getGroupBean(q);
        if (null != group) {
            bundle.putString("extra_panel_name", group.getName());
        }
        bundle.putString("intent_devid", getDevId());
        bundle.putLong(b1, q);
        bundle.putBoolean("extra_is_group", true);
        SchemeNavigator.openRoute(SchemeNavigator.createRoute(s, "dev_base_info").putExtras(bundle));
    }

    public void checkOtaUpdate() {
        // Without an OTA check service the tap on the update row has no effect.
        if (otaCheckService == null) {
            return;
        }
        // Checks the group's first device rather than the group id. The callback maps states to
        // refreshUpgradeState codes: NO_NEW_VERSION gives 2, UPDATING gives 1, and any other state
        // starts the upgrade directly.
        otaCheckService.v1(s, getGroupFirstDevId(), new IOTACheckResult() {
            @Override
            public void a(List<UpgradeInfoBean> upgradeInfoBeans, UpgradeState upgradeState) {
                if (upgradeState == UpgradeState.NO_NEW_VERSION) {
                    refreshUpgradeState(2);
                } else if (upgradeState == UpgradeState.UPDATING) {
                    refreshUpgradeState(1);
                } else {
                    startOtaUpgrade();
                }
            }

            @Override
            public void onError(String code, String error) {
                // Shows the error text in a single-button dialog whose confirm does nothing, then
                // marks the row as having no update (code 2).
                FamilyDialogUtils.m(s, "", error, new FamilyDialogUtils.ConfirmListener() {
                    @Override
                    public void onConfirmClick() {
                    }
                });
                refreshUpgradeState(2);
            }
        });
    }

    private void startOtaUpgrade() {
        // Upgrading is skipped silently when no OTA caller service is registered.
        if (otaCallerService == null) {
            return;
        }
        otaCallerService.s1(s, getGroupFirstDevId(), false);
    }

    /**
     * Returns the first device id of the group found by parsing getDevId() as a long. For example,
     * with getDevId() of "123" and member ids ["a1","b2"] the result is "a1". A non-numeric id
     * makes parseLong throw, which the catch turns into getDevId(). A missing group or an empty
     * member list also falls back to getDevId().
     */
    private String getGroupFirstDevId() {
        try {
            String devId = getDevId();
            GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(Long.parseLong(devId));
            if (groupBean != null && groupBean.getDevIds() != null && groupBean.getDevIds().size() > 0) {
                return groupBean.getDevIds().get(0);
            }
        } catch (Exception e) {
            return getDevId();
        }
        return getDevId();
    }

    public void showRenameDialog(ISuccessCallback callback) {
        // Casts s to Activity, so s must be an Activity here or a ClassCastException follows. The
        // input is prefilled with p.
        FamilyDialogUtils.U((Activity) s,
                s.getString(AppStrings.rename),
                "",
                "",
                p,
                s.getString(AppStrings.save),
                s.getString(AppStrings.cancel),
                new FamilyDialogUtils.SaveListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public boolean onConfirm(String name) {
                        // A name made only of spaces, such as "   ", counts as empty. A message
                        // built from a_4 is sent and false is returned without renaming.
                        if (name.trim().isEmpty()) {
                            mHandler.sendMessage(MessageFactory.getMessage(a_4, PanelStrings.device_name_is_null));
                            return false;
                        } else {
                            // The callback may be null, as when a0 passes null; renameGroup checks
                            // it before use.
                            renameGroup(name, callback);
                            return true;
                        }
                    }
                });

    }

    /**
     * Returns true unless the first device is owned (not shared), its schema has a "hid_bind"
     * point, the BLE plugin exists and the device's bond state is BOND_BONDED or BOND_BONDING. In
     * that case the device's online flag decides. A missing device also yields true.
     */
    private boolean canUnbindDevice() {
        DeviceBean bean = getFirstDeviceBean();
        if (bean == null || bean.isShare) {
            return true;
        }
        try {
            Map<String, SchemaBean> map = bean.schemaMap;
            if (map == null) {
                // Falls back to the product's dp-code schema map. A null product or schema throws,
                // and the catch below then returns true.
                map = bean.getProductBean().getSchemaInfo().getDpCodeSchemaMap();
            }
            if (map != null && map.get("hid_bind") != null) {
                // The bond state is looked up with the MAC as converted by TuyaBleUtil, not the
                // raw bean value.
                String mac = TuyaBleUtil.convertMac(bean.getMac());
                ITuyaBlePlugin plugin = PluginManager.service(ITuyaBlePlugin.class);
                if (plugin != null) {
                    L.i(M, "bondState:" + plugin.getTuyaBleOperator().getBondState(mac));
                    if (plugin.getTuyaBleOperator().getBondState(mac) == BluetoothDevice.BOND_BONDED || plugin.getTuyaBleOperator().getBondState(mac) == BluetoothDevice.BOND_BONDING) {
                        return bean.getIsOnline();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception while inspecting the device is logged and treated as "can unbind".
            L.e(M, "isDeviceSupportUnbind:" + e.getMessage());
        }
        return true;
    }

    //解绑设备
    public void removeDevice() {
        // The tracking call, list refresh event and loading indicator all happen before the
        // request. The request relies on removeDeviceService having been created by loadOtaInfo.
        trackRemoveEvent("0");
        TuyaSmartSdk.getEventBus().post(new ListRefreshEvent());
        j.showLoading();
        removeDeviceService.removeDevice(getGroupFirstDevId(), new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String message) {
                // Loading is hidden on every failure, but the error detail is shown only when the
                // response carries an error code.
                j.hideLoading();
                if (businessResponse.getErrorCode() != null) {
                    NetworkErrorUtils.handleNetworkErrorDetail(s, businessResponse.getErrorCode(), s.getString(AppStrings.fail) + " " + businessResponse.getErrorCode());
                }

            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String message) {
                j.hideLoading();
                ToastUtils.showResToast(s, AppStrings.device_has_unbinded);
                // Each getGroupFirstDevId call re-reads the group, so the id resolved here may
                // differ from the one sent if membership changed meanwhile.
                DeviceServiceNotifier.notifyDeviceRemoved(GroupMorePresenter.this.getGroupFirstDevId());
                mHandler.sendEmptyMessage(c);
                checkRemovable();
                // The cached device entry is cleared only when the device plugin is available;
                // otherwise success handling stops after checkRemovable.
                ITuyaDevicePlugin iTuyaDevicePlugin = (ITuyaDevicePlugin) PluginManager.service(ITuyaDevicePlugin.class);
                if (iTuyaDevicePlugin == null) {
                    return;
                }
                iTuyaDevicePlugin.getTuyaSmartDeviceInstance().removeDevCache(GroupMorePresenter.this.getGroupFirstDevId());
            }
        });
    }

    private void checkRemovable() {
        // Queries removability for the first device; neither callback uses the result.
        removeDeviceService.checkRemovable(getGroupFirstDevId(), new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean data, String code) {
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean data, String code) {
            }
        });
    }

    public DeviceBean getFirstDeviceBean() {
        // Resolves through getGroupFirstDevId, so when the group lookup falls back this returns
        // the device bean for getDevId() itself, or null.
        return BusinessInjectManager.getInstance().getBusiness().getDeviceBean(getGroupFirstDevId());
    }

    public GroupBean getCurrentGroupBean() {
        return BusinessInjectManager.getInstance().getBusiness().getGroupBean(q);
    }

    @Override
    public void B0() {
        // Runs the parent refresh and z0 first; share info is fetched only for groups whose bean
        // reports isShare.
        super.B0();
        z0();
        GroupBean groupBean = BusinessInjectManager.getInstance().getBusiness().getGroupBean(q);
        if (groupBean != null && groupBean.isShare()) {
            loadShareInfo();
        }
    }

    @Deprecated
    @SuppressLint("JavaChineseString")
    public void renameGroup(String name, ISuccessCallback callback) {
        // Nothing happens if the group cannot be found, and the callback is not called in that
        // case.
        GroupBean group = BusinessInjectManager.getInstance().getBusiness().getGroupBean(q);
        if (group == null) {
            return;
        }
        // group type 3 is a SIG mesh group
        if (group.getGroupType() == 3) {
            // Both branches handle success the same way: callback, loading dialog dismissed,
            // rename notified, success toast, then message b carrying the new name in Result.obj.
            // On error, only an error detail is shown and the callback is never invoked.
            BusinessInjectManager.getInstance().getBusiness().newSigMeshGroupInstance(q)
                    .renameGroup(name, new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                            NetworkErrorUtils.handleNetworkErrorDetail(s, code, s.getString(AppStrings.fail) + " " + error);
                        }

                        @Override
                        public void onSuccess() {

                            if (null != callback) {
                                callback.onSuccess(name);
                            }

                            LoadingDialogHelper.dismiss();
                            DeviceServiceNotifier.notifyGroupRenamed(GroupMorePresenter.this.q, name);
                            ToastUtils.showSuccessToast(s, s.getString(AppStrings.success));
                            Result result = new Result();
                            result.obj = name;
                            mHandler.sendMessage(MessageFactory.getMessage(b, result));
                        }
                    });
        } else {
            // Fetches a fresh group handle for q instead of reusing tuyaGroup.
            BusinessInjectManager.getInstance().getBusiness().getTuyaGroup(q)
                    .renameGroup(name, new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                            NetworkErrorUtils.handleNetworkErrorDetail(s, code, s.getString(AppStrings.fail) + " " + error);
                        }

                        @Override
                        public void onSuccess() {

                            if (null != callback) {
                                callback.onSuccess(name);
                            }

                            LoadingDialogHelper.dismiss();
                            DeviceServiceNotifier.notifyGroupRenamed(q, name);
                            ToastUtils.showSuccessToast(s, s.getString(AppStrings.success));
                            Result result = new Result();
                            result.obj = name;
                            mHandler.sendMessage(MessageFactory.getMessage(b, result));
                        }
                    });
        }
    }

    public void loadShareInfo() {
        // Success wraps the share info in a Result sent with message g; failure sends h first and
        // then shows the error detail.
        H.e(q, new ITuyaResultCallback<ShareInfoBean>() {
            @Override
            public void onSuccess(ShareInfoBean shareInfoBean) {
                Result result = new Result(shareInfoBean);
                mHandler.sendMessage(MessageFactory.getMessage(g, result));

            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                mHandler.sendEmptyMessage(h);
                NetworkErrorUtils.handleNetworkErrorDetail(s, errorCode, errorMessage);
            }
        });
    }

    public void showDismissConfirm() {
        // Casts s to Activity, so it must be one. The group bean is read again only after
        // confirmation, so a group gone by then makes the confirm do nothing.
        FamilyDialogUtils.H((Activity) s,
                AppStrings.ty_simple_confirm_title,
                AppStrings.group_dismiss_dialog_title,
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        GroupBean bean = getCurrentGroupBean();
                        if (bean == null) {
                            return;
                        }
                        // Type 3 groups are dismissed through the SIG mesh instance without
                        // posting ListRefreshEvent. Other groups post it before the request. Both
                        // success paths notify removal and send c.
                        if (bean.getGroupType() == 3) {
                            BusinessInjectManager.getInstance().getBusiness().newSigMeshGroupInstance(q).dismissGroup(new IResultCallback() {
                                @Override
                                public void onError(String code, String error) {
                                    NetworkErrorUtils.handleNetworkErrorDetail(s, code, s.getString(AppStrings.fail) + " " + error);
                                }

                                @Override
                                public void onSuccess() {
                                    ToastUtils.showToast(s, s.getString(AppStrings.group_dismiss_success));
                                    DeviceServiceNotifier.notifyGroupRemoved(q);
                                    mHandler.sendEmptyMessage(c);
                                }
                            });
                        } else {
                            TuyaSmartSdk.getEventBus().post(new ListRefreshEvent());
                            BusinessInjectManager.getInstance().getBusiness().getTuyaGroup(q).dismissGroup(new IResultCallback() {
                                @Override
                                public void onError(String code, String error) {
                                    NetworkErrorUtils.handleNetworkErrorDetail(s, code, s.getString(AppStrings.fail) + " " + error);
                                }

                                @Override
                                public void onSuccess() {
                                    ToastUtils.showToast(s, s.getString(AppStrings.group_dismiss_success));
                                    DeviceServiceNotifier.notifyGroupRemoved(q);
                                    mHandler.sendEmptyMessage(c);
                                }
                            });
                        }
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });
    }

    /**
     * Captures groupId for the confirm callback; cancelling leaves the share in place.
     */
    public final void showRemoveShareConfirm(long groupId) {
        FamilyDialogUtils.H((Activity) s,
                AppStrings.ty_simple_confirm_title,
                AppStrings.device_confirm_removeshare,
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        removeShare(groupId);
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });
    }

    public final void removeShare(long groupId) {
        // The list refresh event is posted before the request, whatever its outcome.
        TuyaSmartSdk.getEventBus().post(new ListRefreshEvent());
        SharingBusiness business = new SharingBusiness();
        business.removeGroupShare(groupId, new Business.ResultListener() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Object o, String message) {
                NetworkErrorUtils.handleNetworkErrorDetail(s, businessResponse.getErrorCode(), s.getString(AppStrings.fail) + " " + message);

            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Object o, String message) {
                // Notifies removal for q rather than the groupId argument, then sends c.
                DeviceServiceNotifier.notifyGroupRemoved(q);
                mHandler.sendEmptyMessage(c);
            }
        });
    }

    private void trackRemoveEvent(String type) {
        // No event is tracked when the first device bean is missing. Category fields are added
        // only when the product bean exists, and the simulation flag is "1" for virtual devices
        // and "0" otherwise.
        HashMap<String, String> params = new HashMap<>();
        DeviceBean deviceBean = getFirstDeviceBean();
        if (deviceBean == null) {
            return;
        }
        params.put("pid", deviceBean.getProductId());
        if (deviceBean.getProductBean() != null) {
            params.put("category", deviceBean.getProductBean().getCategory());
            params.put("category_code", deviceBean.getProductBean().getCategoryCode());
        }
        params.put("subId", deviceBean.getDevId());
        params.put("remove_type", type);
        params.put("is_simulation_device", deviceBean.isVirtual() ? "1" : "0");
        AnalyticsTracker.track("ty_Cab2Hogjhtk4F9rCykAkahfSzxsndbC2", params);
    }

    public void showRemoveConfirm() {
        // Title and message come from resources, button labels from string ids.
        String title = s.getResources().getString(AppStrings.wiser_cfmt_remove_title);
        String message = s.getResources().getString(AppStrings.wiser_cfmt_device_confirm_remove);
        String ok = s.getString(AppStrings.wiser_cfmt_remove_confirm);
        String cancel = s.getString(AppStrings.wiser_cfmt_remove_cancel);
        FamilyDialogUtils.g0(s,
                title, message,
                ok,
                cancel,
                false, true, new BooleanConfirmAndCancelListener() {
                    // Both callbacks return true; only the confirm path removes the device.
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

    private void showUnbindConfirm(int message) {
        // Informational only: both buttons do nothing beyond closing the dialog.
        FamilyDialogUtils.u((Activity) s, AppStrings.ty_simple_confirm_title, message, AppStrings.ty_net_pool_confirm,
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    @Override
    public void I0(int position) {
        super.I0(position);
    }

    @Override
    public void a(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 1006) {
            M0();
        }
    }

    @Override
    public void c(DpEvent dpEvent) {
        // Reacts only to events whose code matches the single-device-home key.
        if (dpEvent.getCode().equals(SettingsPageKeys.Companion.getSingleDeviceHome())) {
            // While y is true, one matching event is consumed: y is cleared and the event is not
            // sent.
            if (y) {
                y = false;
                return;
            }
            GroupBean groupBean = getCurrentGroupBean();
            if (groupBean == null) {
                return;
            }
            String productId = groupBean.getProductId();
            long devId = groupBean.getId();


            LoadingDialogUtils.show(s);
            // Sends the group's product id, its id as a string and the event value. The loading
            // dialog shown above is hidden on both outcomes, and only success posts
            // DeviceRefreshEvent.
            H.g(productId, String.valueOf(devId), dpEvent.getValue(), new ITuyaResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    LoadingDialogUtils.hide();
                    TuyaSdk.getEventBus().post(new DeviceRefreshEvent());
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    LoadingDialogUtils.hide();
                    ToastUtils.showToast(GroupMorePresenter.this.s, errorMessage);
                }
            });
        }
    }

    public void loadOtaInfo() {
        // The repository is created before any check, so removal works even when the OTA query
        // below is skipped.
        removeDeviceService = new DeviceSettingRepository();
        // Querying requires both OTA services, a non-empty first device id, and u1 returning true
        // for that id.
        if (otaCheckService != null && !TextUtils.isEmpty(getGroupFirstDevId())) {

            if (otaCallerService != null && otaCallerService.u1(getGroupFirstDevId())) {
                LoadingDialogUtils.showWithMessage(s, s.getString(AppStrings.loading));
                new OtaInfoRequester().requestOtaInfo(removeDeviceService, getGroupFirstDevId(), new IGetOtaInfoCallback() {

                    @Override
                    public void onFailure(String code, String error) {
                        LoadingDialogUtils.dismiss();
                        // A failed query is shown as "no update" (code 2), which has no visible
                        // effect until the upgrade row has bound.
                        GroupMorePresenter.this.refreshUpgradeState(2);
                    }

                    @Override
                    public void onSuccess(List<UpgradeInfoBean> upgradeInfoList) {
                        // Dismissing can throw IllegalArgumentException, so it is caught and
                        // logged to let the status still be computed.
                        try {
                            LoadingDialogUtils.dismiss();
                        } catch (IllegalArgumentException e) {
                            L.w(M, "--- Dialog dismiss error: " + e);
                        }

                        // Codes match refreshUpgradeState. The no-update check runs first, so a
                        // list that passes both checks yields 2, an upgrading list yields 1, and
                        // anything else yields 0.
                        int status = 0;

                        if (UpgradeStatusUtils.hasNoUpdate(upgradeInfoList)) {
                            status = 2;
                        } else if (UpgradeStatusUtils.isUpgrading(upgradeInfoList)) {
                            status = 1;
                        } else {
                            status = 0;
                        }

                        // Uses p as the name when it is non-empty, otherwise the first device's
                        // name. With neither available, E0 is not called.
                        if (!TextUtils.isEmpty(p)) {
                            GroupMorePresenter.this.E0(p, t, status);
                        } else {
                            DeviceBean deviceBean = GroupMorePresenter.this.getFirstDeviceBean();
                            if (deviceBean != null) {
                                GroupMorePresenter.this.E0(deviceBean.getName(), t, status);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * These service lookups run as field initializers before the constructor body, so loadOtaInfo
     * can use them. Either may be null, and each use checks for that.
     */
    public final AbsOTACheckService otaCheckService = (AbsOTACheckService) ServiceManager.getInstance().getService(AbsOTACheckService.class.getName());
    public final AbsOtaCallerService otaCallerService = (AbsOtaCallerService) ServiceManager.getInstance().getService(AbsOtaCallerService.class.getName());

    /**
     * Assigned by loadOtaInfo; it stays null until that method has run.
     */
    public DeviceSettingRepository removeDeviceService;

    @Nullable
    @Override
    public List<BaseUIDelegate<?, ?>> x0() {
        List<BaseUIDelegate<?, ?>> delegates = new ArrayList<>();
        DataExportDelegate pg = new DataExportDelegate(s);
        pg.setListener(this);
        delegates.add(pg);
        MenuSubtitleDelegate bf = new MenuSubtitleDelegate(s);
        bf.setListener(this);
        bf.g(new BaseUIDelegate.HolderViewListener<MenuSubtitleHolder, MenuSubtitleItem>() {
            @Override
            public void a(MenuSubtitleHolder holder, MenuSubtitleItem itemBean) {

                // For the device-origin row, all compound drawables are removed from the title.
                if (itemBean != null && itemBean.getKey() != null && itemBean.getKey().equals(SettingsPageKeys.Companion.getDeviceFrom())
                ) {
                    holder.getTitleView().setCompoundDrawables(null, null, null, null);
                }
            }
        });
        delegates.add(bf);

        ActionDelegate ck = new ActionDelegate(s, m);
        ck.setListener(this);
        delegates.add(ck);
        BaseUIDelegate<BackgroundItem, BackgroundHolder> bk = new BackgroundDelegate(s);
        bk.g(new BaseUIDelegate.HolderViewListener<BackgroundHolder, BackgroundItem>() {
            @Override
            public void a(BackgroundHolder holder, BackgroundItem itemBean) {
                // Background rows are painted with the theme's B1 colour.
                holder.itemView.setBackgroundColor(TyTheme.INSTANCE.getB1());
            }
        });
        delegates.add(bk);
        InfoDelegate info = new InfoDelegate(s, m);
        delegates.add(info);
        TextDelegate td = new TextDelegate(s);
        td.setListener(this);
        td.g(new BaseUIDelegate.HolderViewListener<ItemViewHolder, TextItem>() {
            @Override
            public void a(ItemViewHolder holder, TextItem itemBean) {
                View itemView = holder.itemView;
                // Recolours the text with theme colour M2 only when the row view is itself a
                // TextView.
                if (itemView instanceof TextView) {
                    ((TextView) holder.itemView).setTextColor(TyTheme.INSTANCE.getM2());
                }
            }
        });
        delegates.add(td);
        BaseUIDelegate<MenuSpaceItem, DividerHolder> divider = new DividerDelegate(s);
        divider.g(new BaseUIDelegate.HolderViewListener<DividerHolder, MenuSpaceItem>() {
            @Override
            public void a(DividerHolder holder, MenuSpaceItem itemBean) {
                holder.itemView.setBackgroundColor(TyTheme.INSTANCE.getB1());
            }
        });
        BaseListDelegate ah = new BaseListDelegate(s);
        ah.setListener(this);
        delegates.add(ah);
        delegates.add(divider);
        UpgradeDelegate lf = new UpgradeDelegate(s);
        lf.setListener(this);
        lf.g(new BaseUIDelegate.HolderViewListener<UpgradeHolder, UpgradeItem>() {
            @Override
            public void a(UpgradeHolder holder, final UpgradeItem itemBean) {
                // Only the firmware-update row is captured, and the holder is kept only when
                // non-null; later rebinding of that row replaces both fields.
                if (itemBean.getKey().equals(SettingsPageKeys.Companion.getCheckFirmwareUpdate())) {
                    if (holder != null) {
                        upgradeHolder = holder;
                    }
                    GroupMorePresenter.this.upgradeItem = itemBean;
                }
            }
        });
        delegates.add(lf);

        return delegates;
    }

    /**
     * Status codes: 0 shows the dot with an empty subtitle, 1 hides the dot with an empty
     * subtitle, and 2 hides the dot and shows the "no update" title. For example, a call with 2
     * clears the dot, sets that title and rebinds the holder.
     */
    private void refreshUpgradeState(int getUpgradeStatus) {
        if (this.upgradeItem != null && upgradeHolder != null) {
            this.upgradeItem.setShowDot(getUpgradeStatus == 0);
            this.upgradeItem.setSubtitle(getUpgradeStatus == 2 ? s.getString(AppStrings.firmware_no_update_title) : "");
            upgradeHolder.bind(upgradeItem);
        }
    }
}
