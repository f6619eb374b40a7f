package unnamed;

/** Posted on the SDK event bus when the personal centre's menu entries have changed; the menu is built anew. */
public class MenuListUpdateEvent {
}
