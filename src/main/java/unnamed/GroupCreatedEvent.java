package unnamed;

/** Posted on the SDK event bus when the user has created a group: the home page opens its panel. */
public class GroupCreatedEvent {
    public final long groupId;

    public GroupCreatedEvent(long groupId) {
        this.groupId = groupId;
    }

    public long getGroupId() {
        return groupId;
    }
}
