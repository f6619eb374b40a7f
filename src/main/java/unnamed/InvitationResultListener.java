package unnamed;

/** Hears the user's answer to a family invitation, with the family's home id. */
public interface InvitationResultListener {
    void onAcceptSuccess(long homeId);

    void onRejectSuccess(long homeId);
}
