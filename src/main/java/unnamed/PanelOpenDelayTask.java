/*
 * Runs 500 ms after the change-home confirm in PanelChangeHomeListener and makes the same IPC or
 * non-IPC panel choice as PanelHomeCheckListener. It reads devId, activity and statusBean through
 * listener.parent.
 */
package unnamed;

import com.tuya.smart.wiserlib.WiserPidUtil;

public class PanelOpenDelayTask implements Runnable {
    public final PanelChangeHomeListener listener;

    public PanelOpenDelayTask(PanelChangeHomeListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (WiserPidUtil.isIpcProduct(listener.parent.devId)) {
            PanelHomeCheckListener parent = listener.parent;
            MessageCenterViewModel.jumpToPanelIfIpc(parent.viewModel, parent.activity, parent.statusBean, parent.devId);
        } else {
            // This local name shadows the field and holds the same object.
            PanelChangeHomeListener listener = this.listener;
            listener.panelCaller.goPanelWithCheckAndTip(listener.parent.activity, listener.parent.devId,
                    StringResources2.ty_messageCenter_deviceRemove_tips);
        }
    }
}
