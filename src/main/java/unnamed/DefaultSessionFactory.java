/*
 * Implements create by returning a new DefaultSessionFactory each call.
 */
package unnamed;

public class DefaultSessionFactory extends SessionFactoryBase {

    @Override
    public BaseAttribute create() {
        return new DefaultSessionFactory();
    }
}
