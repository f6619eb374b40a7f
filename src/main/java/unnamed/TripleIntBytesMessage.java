/*
 * Holds three unsigned integers followed by a byte payload. readFields and writeFields handle them
 * in the same order. describe prints the three numbers and the payload in hex, separated by
 * spaces.
 */
package unnamed;

public class TripleIntBytesMessage extends BaseAttribute {
    public int first;
    public int second;
    public int third;
    public byte[] payload;

    @Override
    public BaseAttribute newInstance() {
        return new TripleIntBytesMessage();
    }

    @Override
    public void readFields(DataReader reader) throws AttributeParseException {
        first = reader.readUnsigned();
        second = reader.readUnsigned();
        third = reader.readUnsigned();
        payload = reader.readBytes();
    }

    @Override
    public void writeFields(DataWriter writer, AttributeContext context, boolean isServer) {
        writer.writeUnsigned(first);
        writer.writeUnsigned(second);
        writer.writeUnsigned(third);
        writer.writeBytes(payload);
    }

    @Override
    public String describe() {
        final StringBuffer buffer = new StringBuffer();
        buffer.append(this.first).append(" ").append(this.second).append(" ").append(this.third).append(" ").append(HexUtil2.toHex(payload));
        return buffer.toString();
    }
}
