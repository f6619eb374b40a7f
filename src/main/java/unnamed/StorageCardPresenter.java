/*
 * Drives an SD-card settings screen. User actions show a loading state and call StorageModel, and
 * results come back as messages on mHandler, which the model is given; handleMessage maps these to
 * toasts, list refreshes and status calls on the view. Formatting is tracked by a polling loop:
 * 1025 asks for the format percent, the reply arrives as 2062, and updateSDFormatCallback either
 * schedules the next 1025 or ends the loop. initPresenter must run before any other call, since it
 * sets the view and the model.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.camera.base.view.IBaseListView;
import com.tuya.smart.camera.devicecontrol.bean.CameraSDInfoBean;
import com.tuya.smart.ipc.panelmore.model.IStorageCardModel;
import com.tuya.smart.ipc.panelmore.view.IStorageCardView;

public class StorageCardPresenter extends BasePresenter4{

    public Context context;
    public IStorageCardModel storageModel;
    public IStorageCardView storageView;
    /**
     * Set by showKeepPowerDialog and cleared when formatting completes or fails; the polling loop
     * continues only while it is non-null.
     */
    public KeepPowerDialog keepPowerDialog;

    public StorageCardPresenter(Context context, IBaseListView baseView, String devId) {
        super(context);
        initPresenter(context, baseView, devId);
    }

    public void deleteSdFile(String path) {
        storageView.showLoading();
        storageModel.clickItem(path);
    }

    public void setRecordEnabled(String id, boolean enabled) {
        storageView.showLoading();
        storageModel.switchItem(id, enabled);
    }

    public void reloadSdInfo() {
        storageView.showLoading();
        storageModel.requestSdCapacity();
    }

    public void refreshSdStatus() {
        storageModel.requestSdStatus();
    }

    public final void showKeepPowerDialog() {
        // Each call builds a new dialog and replaces the field. The progress background is the
        // same green with 0x33 alpha.
        keepPowerDialog = new KeepPowerDialog(context);
        keepPowerDialog.create();
        keepPowerDialog.setKeepShowing(true);
        keepPowerDialog.setMessage(context.getString(CameraStringRes.ty_keep_power_working));
        keepPowerDialog.setProgressColor(Color.parseColor("#7ED321"));
        keepPowerDialog.setProgressBackgroundColor(Color.parseColor("#337ED321"));
        keepPowerDialog.show();
    }

    public void formatSDcard() {
        // The dialog is shown before the request so that progress replies (2062) have a dialog to
        // animate.
        showKeepPowerDialog();
        storageModel.formatSDCard();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // 120 formats straight away with loading shown, while 2064 asks the view for a
            // confirmation instead.
            case 120:
                storageView.showLoading();
                storageModel.formatSDCardDirectly();
                break;
            case 1203:
                storageView.updateSettingList(storageModel.getDisplayItems());
                break;
            case 1025:
                storageModel.requestSDFormatPercent();
                break;
            case 1026:
                storageModel.requestSdStatus();
                break;
            case 1679:
                ToastUtil2.showToast(context, CameraStringRes.success);
                storageView.hideLoading();
                break;
            case 1680:
                storageView.hideLoading();
                ToastUtil2.showToast(context, CameraStringRes.fail);
                break;
            case 111:
                storageView.hideLoading();
                ToastUtil2.showToast(context, CameraStringRes.success);
                storageView.updateSettingList(storageModel.getDisplayItems());
                break;
            case 112:
                storageView.hideLoading();
                ToastUtil2.showToast(context, CameraStringRes.fail);
                storageView.updateSettingList(storageModel.getDisplayItems());
                break;
            case 113:
                storageView.hideLoading();
                ToastUtil2.showToast(context, CameraStringRes.success);
                break;
            case 114:
                storageView.hideLoading();
                ToastUtil2.showToast(context, CameraStringRes.fail);
                break;
            case 115:
                storageView.hideLoading();
                ToastUtil2.showToast(context, CameraStringRes.success);
                break;
            case 116:
                storageView.hideLoading();
                ToastUtil2.showToast(context, CameraStringRes.fail);
                break;
            case 117:
                storageView.onSdCardMissing();
                break;
            // In 2059 and 2063, arg1 == 1 means obj holds error text. Otherwise the first percent
            // request is scheduled 1 s later, and 2059 also opens the progress dialog first.
            case 2059:
                if (msg.arg1 == 1) {
                    ToastUtil2.showToastText(context, (String) msg.obj);
                } else {
                    showKeepPowerDialog();
                    mHandler.sendEmptyMessageDelayed(1025, 1000);
                }
                break;
            case 2060:
                handleSdInfo(msg);
                break;
            case 2061:
                handleStorageStatus(msg);
                break;
            case 2062:
                updateSDFormatCallback(msg);
                break;
            case 2063:
                storageView.hideLoading();
                if (msg.arg1 == 1) {
                    ToastUtil2.showToastText(context, (String) msg.obj);
                } else {
                    mHandler.sendEmptyMessageDelayed(1025, 1000);
                }
                break;
            case 2064:
                storageView.hideLoading();
                storageView.showFormatConfirm();
                break;
            default:
                break;
        }

        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * With arg1 == 0, obj holds the percent as anything whose string form parses as an int; a
     * non-numeric value throws NumberFormatException. For example, 40 animates to 40 and polls
     * again after 1000 ms. 100 shows success, drops the dialog and asks for status after 1000 ms.
     * -1 drops the dialog and posts 116, the failure toast.
     */
    public final void updateSDFormatCallback(Message msg) {
        if (msg.arg1 == 0) {
            //setp 1. call back success
            int percent = Integer.parseInt(String.valueOf(msg.obj));

            // Without a dialog no further request is sent, so a reply arriving after the dialog is
            // gone ends the loop.
            if (null != keepPowerDialog) {
                //setp 2. Update UI
                if (percent >= 0 && percent < 100) {
                    //If format operation is pending, continue to request
                    keepPowerDialog.animateProgress(percent, 150L);
                    mHandler.sendEmptyMessageDelayed(1025, 1000);
                } else if (percent == 100) {
                    //Format operation is completed
                    keepPowerDialog.animateProgress(percent, 150L);
                    ToastUtil2.showToast(context, CameraStringRes.pps_format_succeed);
                    keepPowerDialog.dismiss();
                    keepPowerDialog = null;
                    mHandler.sendEmptyMessageDelayed(1026, 1000);
                } else {
                    //Failure to format, close the dialog popup
                    keepPowerDialog.dismiss();
                    keepPowerDialog = null;
                    //Failure to format SD card
                    mHandler.sendEmptyMessage(116);
                }

            }
        } else {
            //setp failure, continue to request again
            mHandler.sendEmptyMessageDelayed(1025, 2000);
        }

    }


    /**
     * arg1 0 is a successful read with the status in obj: 2 faulty, 3 low space, 4 formatting, 5
     * missing, any other value normal. A null obj or arg1 1 is a read failure, and other arg1
     * values only hide the loading state.
     */
    public final void handleStorageStatus(Message msg) {
        storageView.hideLoading();
        switch (msg.arg1) {
            case 0:
                L.e("StoragePresenter", msg.obj + " ------------------------------------");
                if (msg.obj == null) {
                    storageView.onSdCardReadFailed();
                    return;
                }
                // obj must be an Integer for this unboxing cast; any other type throws
                // ClassCastException.
                int status = (int) msg.obj;
                if (status == 2) {
                    storageView.onSdCardFaulty();
                } else if (status == 3) {
                    storageView.onSdCardLowSpace();
                } else if (status == 4) {
                    storageView.onSdCardFormatting();
                } else if (status == 5) {
                    storageView.onSdCardMissing();
                } else {
                    storageView.onSdCardNormal();
                }
                break;
            case 1:
                storageView.onSdCardReadFailed();
                break;
            default:
                break;
        }
    }

    public final void handleSdInfo(Message msg) {
        CameraSDInfoBean infoBean = (CameraSDInfoBean) msg.obj;
        // A total space of exactly "0" is treated as no card and posted as 117. Any other value,
        // null included, refreshes the list.
        if ("0".equals(infoBean.getTotalSpace())) {
            mHandler.sendEmptyMessage(117);
        } else {
            storageView.updateSettingList(storageModel.getDisplayItems());
            storageView.onSdCardInfoShown();
        }
    }

    public void initPresenter(Context context, IBaseListView baseView, String devId) {
        this.context = context;
        storageView = (IStorageCardView) baseView;
        // The model gets mHandler for its replies and is registered with the base presenter. The
        // list is drawn at once from the model's current items.
        storageModel = new StorageModel(context, mHandler, devId);
        registerModel(storageModel);
        storageView.updateSettingList(storageModel.getDisplayItems());
    }

    public void setSettingValue(String type, boolean value) {
        storageView.showLoading();
        storageModel.checkItem(type, value);
    }
}
