/*
 * Base for WebSocket control frames. Its validate rejects a frame that lacks the fin flag or sets
 * any of the three reserved bits, throwing ControlFrameException with the offending flag named.
 */
package unnamed;

public abstract class ControlFrame extends WebSocketFrameBase {

    public ControlFrame(FrameReader reader) {
        super(reader);
    }

    @Override
    public void validate() throws ProtocolException {
        if (!isFin()) {
            throw new ControlFrameException("Control frame can't have fin==false set");
        }
        if (isRsv1()) {
            throw new ControlFrameException("Control frame can't have rsv1==true set");
        }
        if (isRsv2()) {
            throw new ControlFrameException("Control frame can't have rsv2==true set");
        }
        if (isRsv3()) {
            throw new ControlFrameException("Control frame can't have rsv3==true set");
        }
    }
}
