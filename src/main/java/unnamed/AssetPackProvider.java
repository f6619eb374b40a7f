/*
 * Provider whose a() wraps the stored delegate provider with DoubleCheckProvider.lazy and
 * constructs a new g around that wrapper on every call.
 */
package unnamed;

import com.google.android.play.core.assetpacks.g;
import com.google.android.play.core.assetpacks.w;
import com.google.android.play.core.internal.ck;
import com.google.android.play.core.internal.co;

public final class AssetPackProvider implements co {
    public final co<w> delegateProvider;

    public AssetPackProvider(co<w> delegateProvider) {
        this.delegateProvider = delegateProvider;
    }

    @Override
    public final Object a() {
        ck lazyDelegate = DoubleCheckProvider.lazy(this.delegateProvider);
        return new g(lazyDelegate);
    }
}
