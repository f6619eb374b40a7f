package unnamed;

/** Posted on the SDK event bus once devices were shared with a person by a country's account. */
public class ShareSuccessEvent {
}
