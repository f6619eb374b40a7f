package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Posted on the app's event bus when a group of a home is created or its devices change. */
public class GroupChangedEvent {
    public long homeId;
    public long groupId;
    public int type;
    public List<String> devIds = new ArrayList<>();

    public GroupChangedEvent() {
    }

    public GroupChangedEvent(long homeId, long groupId, int type) {
        this.homeId = homeId;
        this.groupId = groupId;
        this.type = type;
    }
}
