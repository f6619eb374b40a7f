package unnamed;

/** Posted on the SDK event bus when the user has joined a family (FamilyJoinEvent). */
public class FamilyJoinEventModel {
}
