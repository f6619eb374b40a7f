/*
 * Adapts a Context-producing delegate into a factory: each call to a() fetches a Context by
 * casting the delegate to ContextSupplier and wraps it in a new AppVersionCache.
 */
package unnamed;

import android.content.Context;

import com.google.android.play.core.internal.co;

public final class ContextBoundFactory implements co {
  public final co<Context> delegate;

  public ContextBoundFactory(co<Context> delegate) {
    this.delegate = delegate;
  }

  @Override
  public final Object a() {
    Context context = ((ContextSupplier) this.delegate).a();
    return new AppVersionCache(context);
  }
}
