// Stand-in for the message library's presenter of the push settings page: the push switch rows
// (alarm, home and notification messages, through the app's NoDisturbModel), the device-alarm
// do-not-disturb switch and row (kept by the cloud through the SDK's message instance; turning it
// on with no period yet opens the period editor), the "more settings" row and the LINE Notify row.
package com.tuya.smart.message.base.controller;

import android.content.Context;
import android.os.Looper;

import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaMessage;
import com.tuya.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;
import com.tuya.smart.sdk.bean.push.PushType;
import com.tuyasmart.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.DeviceListBusiness;
import unnamed.DndStateHelper;
import unnamed.LineNotifyConfig;
import unnamed.NoDisturbController;
import unnamed.NoDisturbModel;
import unnamed.R;
import unnamed.ToastUtil;

public final class NodisturbSwitchController {

    public interface NodisturbSwitchView {
        void updateMenuList(List<MenuBean> menuBeans);

        void refreshDndSwitch();

        void gotoNoDisturbList();

        void gotoNoDisturbSetting();

        void gotoMoreSetting();

        void gotoLineNotify();
    }

    private NodisturbSwitchController() {
    }

    public static class Presenter {
        /** Whether LINE Notify was bound when last asked. */
        private static boolean lineLogged;

        private final Context context;
        private final NodisturbSwitchView view;
        private final NoDisturbModel model;

        public Presenter(Context context, NodisturbSwitchView view) {
            this.context = context;
            this.view = view;
            // The model reports 100 when a push switch was stored and -100 when the cloud refused it.
            model = new NoDisturbModel(context, new SafeHandler(Looper.getMainLooper(), msg -> {
                if (msg.what == -100) {
                    ToastUtil.showToast(context, ((Result<?>) msg.obj).getError());
                }
                view.updateMenuList(buildMenu());
                return true;
            }));
            // The page binds its views after making the presenter: the rows come with the cloud's answer.
            ITuyaMessage message = NoDisturbController.getMessageService();
            if (message != null) {
                message.getDndEnabled(new ITuyaDataCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean enabled) {
                        DndStateHelper.setDndState(Boolean.TRUE.equals(enabled) ? 1 : 0);
                        view.refreshDndSwitch();
                        view.updateMenuList(buildMenu());
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        view.updateMenuList(buildMenu());
                    }
                });
            }
            new DeviceListBusiness().queryLineStatus(LineNotifyConfig.Companion.businessKey(), false, new Business.ResultListener<Boolean>() {
                @Override
                public void onSuccess(BusinessResponse response, Boolean bound, String apiName) {
                    lineLogged = Boolean.TRUE.equals(bound);
                }

                @Override
                public void onFailure(BusinessResponse response, Boolean bound, String apiName) {
                }
            });
        }

        private MenuBean row(String tag, int title, String switchKey) {
            MenuBean row = new MenuBean();
            row.setTag(tag);
            row.setTitle(context.getString(title));
            if (switchKey != null) {
                row.setSwitchMode(PreferencesUtil.getBoolean(switchKey, true) ? 1 : 2);
            }
            return row;
        }

        private List<MenuBean> buildMenu() {
            List<MenuBean> menu = new ArrayList<>();
            menu.add(row("TAG_ALARM", R.string.ty_message_push_alarm, "nodisturb_switch_alarm"));
            if (DndStateHelper.getDndState() == 1) {
                menu.add(row("TAG_ALARM_DND", R.string.ty_message_alarm_dnd_title, null));
            }
            menu.add(row("TAG_FAMILY", R.string.ty_message_push_family, "nodisturb_switch_family"));
            menu.add(row("TAG_NOTIFY", R.string.ty_message_push_notify, "nodisturb_switch_notify"));
            MenuBean more = row("TAG_MORE", R.string.ty_message_more_setting, null);
            more.setDivider(true);
            menu.add(more);
            return menu;
        }

        public boolean hasLineLogged() {
            return lineLogged;
        }

        public void onLineSwitchClick() {
            view.gotoLineNotify();
        }

        public void onMenuItemClick(Context context, MenuBean menuBean) {
            if ("TAG_ALARM_DND".equals(menuBean.getTag())) {
                view.gotoNoDisturbList();
            } else if ("TAG_MORE".equals(menuBean.getTag())) {
                view.gotoMoreSetting();
            }
        }

        public void onMenuSwitchChanged(List<MenuBean> menuBeans, MenuBean menuBean, boolean checked) {
            switch (menuBean.getTag()) {
                case "TAG_ALARM":
                    model.L0(PushType.PUSH_ALARM, checked);
                    break;
                case "TAG_FAMILY":
                    model.L0(PushType.PUSH_FAMILY, checked);
                    break;
                case "TAG_NOTIFY":
                    model.L0(PushType.PUSH_NOTIFY, checked);
                    break;
                default:
                    break;
            }
        }

        /** Home and notification messages together, as the page's message switch shows them. */
        public void onMessageSwitchChanged(boolean checked) {
            model.L0(PushType.PUSH_FAMILY, checked);
            model.L0(PushType.PUSH_NOTIFY, checked);
        }

        /**
         * Turning the switch on with no period yet opens the period editor, and the switch stays off
         * until one is saved; otherwise the cloud keeps the new state.
         */
        public void onDndSwitchChanged(boolean checked) {
            ITuyaMessage message = NoDisturbController.getMessageService();
            if (message == null || DndStateHelper.getDndState() == (checked ? 1 : 0)) {
                return;
            }
            if (!checked) {
                setDnd(message, false);
                return;
            }
            message.getDndList(new ITuyaDataCallback<ArrayList<DeviceAlarmNotDisturbVO>>() {
                @Override
                public void onSuccess(ArrayList<DeviceAlarmNotDisturbVO> periods) {
                    if (periods.isEmpty()) {
                        view.gotoNoDisturbSetting();
                        view.refreshDndSwitch();
                    } else {
                        setDnd(message, true);
                    }
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    ToastUtil.showToast(context, errorMessage);
                    view.refreshDndSwitch();
                }
            });
        }

        private void setDnd(ITuyaMessage message, boolean on) {
            message.setDndEnabled(on, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    ToastUtil.showToast(context, error);
                    view.refreshDndSwitch();
                }

                @Override
                public void onSuccess() {
                    DndStateHelper.setDndState(on ? 1 : 0);
                    view.updateMenuList(buildMenu());
                }
            });
        }
    }
}
