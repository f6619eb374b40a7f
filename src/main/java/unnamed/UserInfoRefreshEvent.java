package unnamed;

/** Posted on the SDK event bus to have the logged-in user's data fetched again. */
public class UserInfoRefreshEvent {
}
