package unnamed;

/** Posted on the SDK event bus when the current home's list is to be rebuilt from the cache. */
public class FamilyRefreshEvent {
}
