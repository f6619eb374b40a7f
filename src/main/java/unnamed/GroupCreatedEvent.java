package unnamed;

/** Posted on the app's event bus when a group was created from the group screen; its panel opens. */
public class GroupCreatedEvent {
    public final long groupId;

    public GroupCreatedEvent(long groupId) {
        this.groupId = groupId;
    }

    public long getGroupId() {
        return groupId;
    }
}
