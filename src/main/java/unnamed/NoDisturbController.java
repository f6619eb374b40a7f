package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.interior.api.ITuyaPersonalCenterPlugin;
import com.tuya.smart.message.base.activity.nodisturb.NoDisturbSettingActivity;
import com.tuya.smart.message.base.view.INoDisturbView;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaMessage;
import com.tuya.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;

import java.util.ArrayList;

/**
 * Drives the device-alarm do-not-disturb list: reads the periods and the global switch from the
 * cloud, opens a period for editing, deletes periods and turns the switch on or off.
 */
public class NoDisturbController {

    private final Context context;
    private final INoDisturbView view;

    public NoDisturbController(Context context, INoDisturbView view) {
        this.context = context;
        this.view = view;
    }

    /** The SDK's message instance; null when the personal center plugin is not registered. */
    public static ITuyaMessage getMessageService() {
        ITuyaPersonalCenterPlugin plugin = PluginManager.service(ITuyaPersonalCenterPlugin.class);
        return plugin == null ? null : plugin.getMessageInstance();
    }

    public void init() {
        load();
    }

    public void onResume() {
        load();
    }

    private void load() {
        ITuyaMessage message = getMessageService();
        if (message == null) {
            return;
        }
        message.getDndEnabled(new ITuyaDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean enabled) {
                // The state is noted first, so the switch's own listener sees no change to send.
                DndStateHelper.setDndState(Boolean.TRUE.equals(enabled) ? 1 : 0);
                view.setDndSwitchChecked(Boolean.TRUE.equals(enabled));
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
            }
        });
        message.getDndList(new ITuyaDataCallback<ArrayList<DeviceAlarmNotDisturbVO>>() {
            @Override
            public void onSuccess(ArrayList<DeviceAlarmNotDisturbVO> list) {
                view.updateDndList(list);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
            }
        });
    }

    /** Opens the period editor; with edit, on the given period. */
    public void openNoDisturbSetting(Context context, boolean edit, DeviceAlarmNotDisturbVO vo) {
        Intent intent = new Intent(context, NoDisturbSettingActivity.class);
        if (edit) {
            intent.putExtra(NoDisturbSettingActivity.EXTRA_PERIOD, vo);
        }
        ActivityNavigator2.startActivityForResult(context, intent, 1001, 3, false);
    }

    public void deleteNoDisturb(long id) {
        ITuyaMessage message = getMessageService();
        if (message == null) {
            return;
        }
        message.removeDnd(id, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ToastUtil.showToast(context, error);
            }

            @Override
            public void onSuccess() {
                load();
            }
        });
    }

    public void setDndEnabled(boolean enabled) {
        ITuyaMessage message = getMessageService();
        if (message == null || DndStateHelper.getDndState() == (enabled ? 1 : 0)) {
            return;
        }
        message.setDndEnabled(enabled, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ToastUtil.showToast(context, error);
                load();
            }

            @Override
            public void onSuccess() {
                DndStateHelper.setDndState(enabled ? 1 : 0);
            }
        });
    }

    /** A saved period (request 1001) shows at once. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            load();
        }
    }
}
