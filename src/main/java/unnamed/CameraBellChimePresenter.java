/*
 * Presenter for a doorbell chime settings screen. It forwards user actions such as removal, volume
 * and ringtone changes to a CameraSettingChimeModel. It turns the messages that model posts on the
 * shared handler into view updates and screen navigation. The loading indicator is shown before
 * model requests and hidden when any message arrives.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.ipc.panelmore.activity.CameraMatchDoorBellRingActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraSelectBellChimeActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraSelectBellRingSoundActivity;
import com.tuya.smart.ipc.panelmore.model.ICameraSettingChime;
import com.tuya.smart.ipc.panelmore.view.ICameraSettingBellChimeView;

public class CameraBellChimePresenter extends BasePresenter4 {

    public Context context;
    public ICameraSettingBellChimeView view;
    public ICameraSettingChime settingModel;

    public CameraBellChimePresenter(Context context, String devId, ICameraSettingBellChimeView view) {
        super(context);
        this.context = context;
        this.view = view;
        // The model gets this presenter's mHandler, which is how its results reach handleMessage,
        // and is then registered with bindModel.
        settingModel = new CameraSettingChimeModel(context, this.mHandler, devId);
        bindModel(settingModel);

    }

    public void removeChime() {
        view.showLoading();
        settingModel.operateChime(DpMatchType.REMOVE);
    }

    public void setChimeVolume(int volume) {
        settingModel.setVolume(volume);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The loading indicator is hidden for every message before the switch, so one started by
        // removeChime, reloadChimeList or setChimeRingtone ends whatever the reply is; case 10004
        // shows it again by calling removeChime.
        view.hideLoading();
        switch (msg.what) {
            case 1221:
                // Each of the three navigation cases opens a screen for the model's device id.
                view.gotoActivity(CameraMatchDoorBellRingActivity.newIntent(settingModel.getDevId(), context));
                break;
            case 1222:
                view.gotoActivity(CameraSelectBellRingSoundActivity.of(settingModel.getDevId(), context));
                break;
            case 1226:
                view.gotoActivity(CameraSelectBellChimeActivity.of(settingModel.getDevId(), context));
                break;
            case 10001:
                view.updateSettingList(settingModel.getSettingList());
                break;
            case 10004:
                removeChime();
                break;
            case 10006:
                reloadChimeList(msg);
                break;
            case 10007:
                view.onChimeSearchSuccess();
                break;
            case 10008:
                view.onChimeCreated();
                // After a chime is created, the settings list is also refreshed from the model.
                view.updateSettingList(settingModel.getSettingList());
                break;
        }
        // Every message, handled or not, is also passed on to the base presenter.
        return super.handleMessage(msg);
    }

    public int getVolumeLevel() {
        return settingModel.getVolume();
    }

    @Override
    public void onResume() {
        // The list is rebuilt from the model each time the screen resumes.
        view.updateSettingList(settingModel.getSettingList());
    }

    /**
     * The message argument is not read. The reload asks the model for the chime list of its
     * current chime and is skipped when the model is null.
     */
    public final void reloadChimeList(Message msg) {
        view.showLoading();
        if (settingModel != null) {
            settingModel.requestChimeList(settingModel.getCurrentChime());
        }
    }

    public void onFuncItemClick(String id) {
        settingModel.onFuncOperate(id, ICameraFunc.OPERATE_TYPE.CLICK, false);
    }

    public void setChimeRingtone(String ringtone, int volume) {
        view.showLoading();
        settingModel.updateRingtone(ringtone, volume);
    }
}
