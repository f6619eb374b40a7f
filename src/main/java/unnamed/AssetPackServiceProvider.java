/*
 * Assembles a new s object from six injected providers each time a() is called.
 */
package unnamed;

import com.google.android.play.core.assetpacks.q;
import com.google.android.play.core.assetpacks.s;
import com.google.android.play.core.assetpacks.w;
import com.google.android.play.core.internal.ck;
import com.google.android.play.core.internal.co;

import java.util.concurrent.Executor;

public final class AssetPackServiceProvider implements co {
    public final co<ReviewInfo> storageProvider;
    public final co<w> packServiceProvider;
    public final co<q> packStateProvider;
    public final co<Executor> executorProvider;
    public final co<ConfigStore2> configProvider;
    public final co<PackController> controllerProvider;

    /**
     * The parameters are stored by position: the first becomes storageProvider, the second
     * packServiceProvider, and so on through controllerProvider.
     */
    public AssetPackServiceProvider( co<ReviewInfo> contextProvider,  co<w> contextProvider2,  co<q> contextProvider3,  co<Executor> contextProvider4,  co<ConfigStore2> contextProvider5,  co<PackController> contextProvider6) {
        this.storageProvider = contextProvider;
        this.packServiceProvider = contextProvider2;
        this.packStateProvider = contextProvider3;
        this.executorProvider = contextProvider4;
        this.configProvider = contextProvider5;
        this.controllerProvider = contextProvider6;
    }

    /**
     * Four dependencies are resolved at once through their providers. The w and Executor providers
     * are instead passed on wrapped by DoubleCheckProvider.lazy without being resolved here, and
     * the resolved values are cast to the types the s constructor takes.
     */
    @Override
    public final Object a() {
        Object reviewInfo = this.storageProvider.a();
        ck packServiceLazy = DoubleCheckProvider.lazy(this.packServiceProvider);
        Object packState = this.packStateProvider.a();
        ck executorLazy = DoubleCheckProvider.lazy(this.executorProvider);
        Object configStore2 = this.configProvider.a();
        PackController controller = this.controllerProvider.a();
        return new s((ReviewInfo) reviewInfo, packServiceLazy, (q) packState, executorLazy, (ConfigStore2) configStore2, controller);
    }
}
