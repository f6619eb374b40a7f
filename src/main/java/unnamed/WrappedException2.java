/*
 * WrappedException subclass that passes either an ErrorInfo or a Throwable straight to the
 * matching superclass constructor.
 */
package unnamed;

public class WrappedException2 extends WrappedException {
    public WrappedException2(ErrorInfo argument) {
        super(argument);
    }

    public WrappedException2(Throwable throwable) {
        super(throwable);
    }
}
