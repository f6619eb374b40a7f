package unnamed;

/** Posted on the SDK event bus when the user's profile (name, avatar) changed. */
public class PersonalInfoChangeModel {
}
