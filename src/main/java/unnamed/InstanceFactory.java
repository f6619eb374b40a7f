/*
 * Each newInstance call returns a fresh InstanceFactory typed as BaseAttribute.
 */
package unnamed;

public class InstanceFactory extends SimpleAttribute {
    @Override
    public BaseAttribute newInstance() {
        return new InstanceFactory();
    }
}
