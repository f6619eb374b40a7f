/*
 * Handles the two outcomes of the change-home prompt for an editScene action URL. Confirming
 * passes the group's id and name to familyService.O1 and then opens the parent's actionUrl with
 * the parent's activity. Cancelling makes no call.
 */
package unnamed;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.message.base.bean.GroupBean;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;

public class AutoShowChangeHomeListener implements BooleanConfirmAndCancelListener {
    public final AutoShowHomeCheckListener parent;
    public final AbsFamilyService familyService;
    public final GroupBean group;

    public AutoShowChangeHomeListener(AutoShowHomeCheckListener parent, AbsFamilyService familyService, GroupBean group) {
        this.parent = parent;
        this.familyService = familyService;
        this.group = group;
    }

    @Override
    public boolean onCancel(Object o) {
        return true;
    }

    @Override
    public boolean onConfirm(Object o) {
        familyService.O1(group.getId(), group.getName());
        // The URL opens right after O1 returns, with no delay, unlike the panel listeners, which
        // wait 500 ms.
        RouteManager.openUrl(parent.activity, parent.actionUrl);
        return true;
    }
}
