package unnamed;

import com.google.android.play.core.internal.co;

/**
 * Provider that wraps the delegate's result in a {@link ResultHolder}.
 */
public final class WrappedProvider implements co {
  public final co<ProvidedDependency> delegate;

  /**
   * Creates a new instance wrapping {@code delegate}.
   */
  public WrappedProvider(co<ProvidedDependency> delegate) {
    this.delegate = delegate;
  }

  @Override
  public final Object a() {
    // Every call asks the delegate again and wraps the result in a new ResultHolder.
    Object o = delegate.a();
    return new ResultHolder((ProvidedDependency) o);
  }
}
