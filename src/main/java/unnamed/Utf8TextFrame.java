/*
 * Represents a WebSocket text frame. On top of the base frame checks, it rejects any payload that
 * is not valid UTF-8 by throwing a ProtocolException with code 1007.
 */
package unnamed;

public class Utf8TextFrame extends WebSocketFrame {

    public Utf8TextFrame() {
        super(FrameReader.TEXT);
    }

    @Override
    public void validateFrame() throws ProtocolException {
        super.validateFrame();

        final byte[] payload = getPayload();
        if (!Utf8Validator.isValidUtf8(payload)) {
            throw new ProtocolException(1007, "Received text is no valid utf8 string!");
        }
    }

}
