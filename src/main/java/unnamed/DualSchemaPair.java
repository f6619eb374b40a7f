/*
 * Attribute made of two DeviceState values, which are read, written and described in the same
 * order: first, then second.
 */
package unnamed;

public class DualSchemaPair extends BaseAttribute {
    public DeviceState first;

    public DeviceState second;


    @Override
    public BaseAttribute newInstance() {
        return new DualSchemaPair();
    }


    @Override
    public void readFields(DataReader dataReader)
            throws AttributeParseException {
        // Both states read from the same reader, so first consumes its data before second starts;
        // swapping these lines would change what each field receives.
        this.first = new DeviceState(dataReader);
        this.second = new DeviceState(dataReader);
    }


    @Override
    public void writeFields(DataWriter dataWriter, AttributeContext attributeContext, boolean bool) {
        // The incoming context is not used; each state is written with a null context and the same
        // flag.
        this.first.write(dataWriter, null, bool);
        this.second.write(dataWriter, null, bool);
    }

    @Override
    public String describe() {
        return new StringBuffer().append(this.first).append(" ").append(this.second).toString();
    }
}
