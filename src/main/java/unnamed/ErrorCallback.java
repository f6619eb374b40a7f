/*
 * Abstract callback whose one method receives two Throwables reported together.
 */
package unnamed;

public abstract class ErrorCallback {

    public abstract void handleError(Throwable first, Throwable second);
}
