/*
 * Reads and writes a DeviceState followed by an IntBitSet in that fixed order, and describes the
 * pair as the state's text plus the set's text, which is left out when the set is empty.
 */
package unnamed;

public class ExtensionPair extends BaseAttribute {

    public DeviceState firstPart;

    public IntBitSet secondPart;

    @Override
    public BaseAttribute newInstance() {
        return new ExtensionPair();
    }

    @Override
    public void readFrom(DataReader in) throws AttributeParseException {
        firstPart = new DeviceState(in);
        secondPart = new IntBitSet(in);
    }

    @Override
    public void writeTo(DataWriter out, AttributeContext context, boolean keepDuration) {
        // Ignores the given context and flag; both parts must already be set, by readFrom or
        // direct assignment, since they start null.
        firstPart.writeTo(out, null, false);
        secondPart.write(out);
    }

    @Override
    public String describe() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(firstPart);

        if (!secondPart.isEmpty()) {
            buffer.append(' ');
            buffer.append(secondPart.toString());
        }

        return buffer.toString();
    }
}
