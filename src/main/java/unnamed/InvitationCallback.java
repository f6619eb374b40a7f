package unnamed;

/** The channels an invitation or a share can be sent through. */
public enum InvitationCallback {
    TYPE_WX,
    TYPE_APP,
    TYPE_SMS,
    TYPE_EMAIL,
    TYPE_COPY,
    TYPE_MORE
}
