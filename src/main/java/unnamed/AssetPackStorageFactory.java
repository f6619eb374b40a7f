/*
 * Builds a new storage object on each call to a() from six injected providers. It reads a name, a
 * pack object, settings, a context and a version cache from those providers. The executor provider
 * is passed through DoubleCheckProvider.lazy instead of being resolved here. The directory handed
 * on is a subfolder of the app's external files directory when a name is given, and that directory
 * itself otherwise. Nothing is stored between calls, so each call asks the providers again.
 */
package unnamed;

import android.content.Context;

import com.google.android.play.core.internal.ck;
import com.google.android.play.core.internal.co;

import java.io.File;
import java.util.concurrent.Executor;

public final class AssetPackStorageFactory implements co {
    public final co<Context> contextProvider;
    public final co<com.google.android.play.core.assetpacks.d> packProvider;
    public final co<String> nameProvider;
    public final co<Executor> executorProvider;
    public final co<AppVersionCache> storageProvider;
    public final co<ConfigStore2> settingsProvider;

    public AssetPackStorageFactory(
            co<String> nameProvider,
            co<com.google.android.play.core.assetpacks.d> packProvider,
            co<ConfigStore2> settingsProvider,
            co<Context> contextProvider,
            co<AppVersionCache> storageProvider,
            co<Executor> executorProvider) {
        this.nameProvider = nameProvider;
        this.packProvider = packProvider;
        this.settingsProvider = settingsProvider;
        this.contextProvider = contextProvider;
        this.storageProvider = storageProvider;
        this.executorProvider = executorProvider;
    }

    @Override
    public final Object a() {
        String name = nameProvider.a();
        com.google.android.play.core.assetpacks.d pack = packProvider.a();
        ConfigStore2 settings = settingsProvider.a();
        // The context provider must really be an AppContextProvider; any other implementation
        // makes this cast throw ClassCastException.
        Context context = ((AppContextProvider) contextProvider).a();
        AppVersionCache storage = storageProvider.a();
        ck executor = DoubleCheckProvider.lazy(executorProvider);
        Object packStorageField = com.google.android.play.core.assetpacks.r.h;
        File fileDir = null;
        // getExternalFilesDir(null) returns null when shared storage is unavailable, so either
        // branch can pass on a null-based path.
        if (name != null) {
            File externalFilesDir = context.getExternalFilesDir(null);
            fileDir = new File(externalFilesDir, name);
        } else {
            File filesDir = context.getExternalFilesDir(null);
            fileDir = filesDir;
        }

        return new com.google.android.play.core.assetpacks.r(
                fileDir, pack, settings, context, storage, executor);
    }
}
