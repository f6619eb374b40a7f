/*
 * Handles the change-home prompt for a panel device that lives in another home. Confirming passes
 * the group id and name to familyService.O1 and schedules a PanelOpenDelayTask, which reads devId,
 * activity and statusBean from parent. Cancelling makes no call.
 */
package unnamed;

import android.os.Handler;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.message.base.bean.GroupBean;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;

public class PanelChangeHomeListener implements BooleanConfirmAndCancelListener {
    public final PanelHomeCheckListener parent;
    public final AbsFamilyService familyService;
    public final GroupBean group;
    public final AbsPanelCallerService panelCaller;

    public PanelChangeHomeListener(PanelHomeCheckListener parent, AbsFamilyService familyService, GroupBean group,
                            AbsPanelCallerService panelCaller) {
        this.parent = parent;
        this.familyService = familyService;
        this.group = group;
        this.panelCaller = panelCaller;
    }

    @Override
    public boolean onCancel(Object o) {
        return true;
    }

    @Override
    public boolean onConfirm(Object o) {
        // Switch to the device's home, then open the panel after a short delay
        familyService.O1(group.getId(), group.getName());
        // new Handler() with no argument posts to the calling thread's Looper, so the task runs
        // 500 ms later, after O1 has returned.
        new Handler().postDelayed(new PanelOpenDelayTask(this),
                500L);

        return true;
    }
}
