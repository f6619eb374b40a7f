package unnamed;

/** Event-bus message carrying the text read by the QR/install-code scanner. */
public class ScanResultMessage {
    public String scanResult;
}
