package unnamed;

/**
 * A group message pushed by the cloud: type 0 when the group was removed, 2 when its info changed.
 */
public class GroupMqttBean {
    private int type;
    private long groupId;

    public GroupMqttBean() {
    }

    public GroupMqttBean(int type, long groupId) {
        this.type = type;
        this.groupId = groupId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }
}
