// Stand-in for the family module's analytics of added members (analytics service, not in the tree):
// the event is dropped.
package unnamed;

public class FamilyMemberTracker {
    public static void onMemberAdded(long homeId, String name, int role, long memberId, String headUrl, String account) {
    }
}
