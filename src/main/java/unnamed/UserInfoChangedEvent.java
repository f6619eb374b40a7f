package unnamed;

/** Posted on the SDK event bus by the left drawer once it shows a new nickname or menu. */
public class UserInfoChangedEvent {
}
