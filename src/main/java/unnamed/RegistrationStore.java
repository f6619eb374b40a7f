package unnamed;

/**
 * The store of a device's registration with the messaging backend; DeviceRegistrationState holds
 * one of its statuses.
 */
public class RegistrationStore {

    /** Where the registration stands: not yet made, made, undone, failed, or to be migrated. */
    public enum Status {
        ATTEMPT_MIGRATION,
        NOT_GENERATED,
        UNREGISTERED,
        REGISTERED,
        REGISTER_ERROR
    }
}
