/*
 * One shared ReaderException instance, handed out by getInstance, whose stack trace is set empty
 * once in the static block.
 */
package unnamed;

public final class StacklessSingletonException extends ReaderException {
   public static final StacklessSingletonException INSTANCE = new StacklessSingletonException();

   public StacklessSingletonException() {
   }

   public static StacklessSingletonException getInstance() {
      return INSTANCE;
   }

   static {
      INSTANCE.setStackTrace(ReaderException.EMPTY_STACK_TRACE);
   }
}
