/*
 * Provider whose a() builds a new t on every call, passing the value managerProvider.a() returns
 * at that moment and packProvider wrapped by DoubleCheckProvider.lazy rather than its value.
 */
package unnamed;

import com.google.android.play.core.internal.co;

public final class AssetPackManagerProvider implements co {
    public final co<PackListConsumer> managerProvider;
    public final co<com.google.android.play.core.assetpacks.w> packProvider;

    public AssetPackManagerProvider(co<PackListConsumer> managerProvider, co<com.google.android.play.core.assetpacks.w> packProvider) {
        this.managerProvider = managerProvider;
        this.packProvider = packProvider;
    }

    @Override
    public final Object a() {
        return new com.google.android.play.core.assetpacks.t(this.managerProvider.a(), DoubleCheckProvider.lazy(this.packProvider));
    }
}
