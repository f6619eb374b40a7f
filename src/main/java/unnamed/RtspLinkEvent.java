package unnamed;

/** Posted when an RTSP camera link of a home card changed. */
public class RtspLinkEvent {
}
