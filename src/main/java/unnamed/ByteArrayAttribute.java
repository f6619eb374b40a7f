/*
 * Wraps a raw byte array as an attribute: readFrom fills value from the reader, writeTo writes it
 * out unchanged whatever the context or crypto flag, and toText renders it through bytesToString.
 */
package unnamed;

public class ByteArrayAttribute extends BaseAttribute{
    public byte[] value;
    @Override
    public BaseAttribute copy() {
        return new ByteArrayAttribute();
    }

    @Override
    public void readFrom(DataReader reader) throws AttributeParseException {
        value = reader.readBytes();
    }

    @Override
    public void writeTo(DataWriter writer, AttributeContext context, boolean isCrypto) {
        writer.writeBytes(value);
    }

    @Override
    public String toText() {
        return bytesToString(value, true);
    }
}
