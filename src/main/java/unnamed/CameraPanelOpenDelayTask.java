/*
 * Runs 500 ms after the change-home confirm and repeats the panel choice of
 * CameraPanelHomeCheckListener. IPC devices open the camera message panel and other devices go
 * through goPanelWithCheckAndTip, with every field read through listener.parent.
 */
package unnamed;

import com.tuya.smart.wiserlib.WiserPidUtil;

public class CameraPanelOpenDelayTask implements Runnable {
    public final CameraPanelChangeHomeListener listener;

    public CameraPanelOpenDelayTask(CameraPanelChangeHomeListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (WiserPidUtil.isIpcProduct(listener.parent.devId)) {
            CameraPanelHomeCheckListener parent = listener.parent;
            MessageCenterViewModel.jumpToPanelIfIpc(parent.viewModel, parent.activity, parent.statusBean, parent.devId);
        } else {
            // This local shadows the field but holds the same listener.
            CameraPanelChangeHomeListener listener = this.listener;
            listener.panelCaller.goPanelWithCheckAndTip(listener.parent.activity, listener.parent.devId,
                    StringResources2.ty_messageCenter_deviceRemove_tips);
        }
    }
}
