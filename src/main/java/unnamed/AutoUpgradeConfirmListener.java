/*
 * Handles the two buttons of the auto-upgrade prompt, using the state held by the
 * AutoUpgradeListener that created it. Cancel only runs the group's version check. Confirm first
 * requests the auto-upgrade switch for each device in the group and then runs the same check.
 */
package unnamed;

import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;

public class AutoUpgradeConfirmListener implements BooleanConfirmAndCancelListener {
    public final AutoUpgradeListener listener;

    public AutoUpgradeConfirmListener(AutoUpgradeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onCancel(Object o) {
        DeviceOtaManager.runUpgradeVersionCheck(listener.manager, listener.context, listener.business, listener.groupId);
        return true;
    }

    @Override
    public boolean onConfirm(Object o) {
        DeviceOtaManager.runAutoSwitch(listener.manager, listener.context, listener.business, listener.groupId);
        DeviceOtaManager.runUpgradeVersionCheck(listener.manager, listener.context, listener.business, listener.groupId);
        return true;
    }
}
