package unnamed;

import android.content.Context;

import com.tuya.smart.commonbiz.api.family.bean.FamilyExtraInfoBean;
import com.tuya.smart.home.sdk.bean.HomeBean;

import java.util.List;

/** What the home page shows for the user's place in the current home. */
public final class FamilyRoleChecker {
    private FamilyRoleChecker() {
    }

    /** The family tool bar (title to switch family) needs a current home among the user's families. */
    public static boolean canShowToolbar(Context context, List<HomeBean> families, HomeBean home, FamilyExtraInfoBean info) {
        return home != null && families != null && !families.isEmpty();
    }

    /** The weather dashboard needs a current home. */
    public static boolean canShowDashboard(Context context, HomeBean home, FamilyExtraInfoBean info) {
        return home != null && home.getHomeId() != 0L;
    }
}
