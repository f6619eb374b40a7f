/*
 * Attribute whose value is an opaque byte array, read and written as is, and described through
 * describeBytes.
 */
package unnamed;

/**
 * Raw bytes payload.
 */
public class RawBytesPayload extends BaseAttribute {
    public byte[] data;

    @Override
    public BaseAttribute copy() {
        // The new instance starts with data unset.
        return new RawBytesPayload();
    }

    @Override
    public void readFrom(DataReader reader) {
        data = reader.readBytes();
    }

    @Override
    public void writeTo(DataWriter writer, AttributeContext ctx, boolean isServer) {
        // ctx and isServer are not used, so the same bytes are written either way.
        writer.writeBytes(data);
    }

    @Override
    public String describe() {
        return describeBytes(data);
    }
}
