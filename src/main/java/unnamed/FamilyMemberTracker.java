package unnamed;

import com.tuya.smart.android.common.utils.L;

/** The family module's analytics of added members: the event goes to the app's log. */
public class FamilyMemberTracker {
    public static void onMemberAdded(long homeId, String name, int role, long memberId, String headUrl, String account) {
        L.i("FamilyMemberTracker", "member added: home " + homeId + ", member " + memberId + ", role " + role);
    }
}
