/*
 * Prototype whose factory method returns a fresh, separate PrototypeItem on each call.
 */
package unnamed;

public class PrototypeItem extends ItemPrototype4 {
    @Override
    public BaseAttribute newInstance() {
        return new PrototypeItem();
    }
}
