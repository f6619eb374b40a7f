/*
 * Registers six subscriber objects on the SubscriberBus singleton on the first call; later calls
 * do nothing because initialized is set only after all six are registered.
 */
package unnamed;

public class BusRegistrar {

    public static volatile boolean initialized;

    public static void registerSubscribers() {
        if (!initialized) {
            SubscriberBus.getInstance().register(new FirstSubscriber());
            SubscriberBus.getInstance().register(new SecondSubscriber());
            SubscriberBus.getInstance().register(new ThirdSubscriber());
            SubscriberBus.getInstance().register(new FourthSubscriber());
            SubscriberBus.getInstance().register(new FifthSubscriber());
            SubscriberBus.getInstance().register(new SixthSubscriber());
            initialized = true;
        }
    }

}
