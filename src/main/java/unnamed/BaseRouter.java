package unnamed;

/**
 * A module app (see ModuleApp), under the name its modules extend.
 */
public abstract class BaseRouter extends ModuleApp {
}
