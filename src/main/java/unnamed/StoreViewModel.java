/*
 * ViewModel that keeps one ViewModelStore per UUID. getInstance fetches it from an owner's
 * ViewModelStore through FACTORY, so the same owner always gets the same instance. getStore
 * creates a store on first request, and clearStore removes one store and clears it. When the owner
 * clears this ViewModel, onCleared clears every remaining store, so the ViewModels inside them are
 * cleared too.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

/**
 * store引用
 */
public class StoreViewModel extends ViewModel {
    /**
     * The one-argument create ignores modelClass and always returns a StoreViewModel, so this
     * factory must only be asked for StoreViewModel. The two-argument form hands over to the
     * interface's default, which calls the one-argument create.
     */
    public static final ViewModelProvider.Factory FACTORY = new ViewModelProvider.Factory() {
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass, @NonNull CreationExtras extras) {
            return ViewModelProvider.Factory.super.create(modelClass, extras);
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new StoreViewModel();
        }
    };
    public final HashMap<UUID, ViewModelStore> stores = new HashMap<>();

    @NonNull
    public static StoreViewModel getInstance(ViewModelStore viewModelStore) {
        // ViewModelProvider.get returns the StoreViewModel already held in this store, and calls
        // FACTORY only when there is none.
        ViewModelProvider provider = new ViewModelProvider(viewModelStore, FACTORY);
        return provider.get(StoreViewModel.class);
    }

    public void clearStore(@NonNull UUID backStackEntryId) {
        // An unknown id is a no-op. A removed store is cleared so its ViewModels are cleared too.
        ViewModelStore viewModelStore = stores.remove(backStackEntryId);
        if (viewModelStore != null) {
            viewModelStore.clear();
        }
    }

    @NonNull
    public ViewModelStore getStore(@NonNull UUID backStackEntryId) {
        // The same id returns the same store until clearStore or onCleared removes it.
        ViewModelStore viewModelStore = stores.get(backStackEntryId);
        if (viewModelStore == null) {
            viewModelStore = new ViewModelStore();
            stores.put(backStackEntryId, viewModelStore);
        }
        return viewModelStore;
    }

    @Override
    public void onCleared() {
        // Each store is cleared before the map is emptied, so no ViewModel is dropped without
        // being cleared.
        for (ViewModelStore store : stores.values()) {
            store.clear();
        }
        stores.clear();
    }

    @NonNull
    @Override
    public String toString() {
        // Produces text such as "NavControllerViewModel{1a2b3c} ViewModelStores (id1, id2)". The
        // hex part is the identity hash, and the id order follows HashMap iteration, which is not
        // specified.
        StringBuilder sb = new StringBuilder();
        sb.append("NavControllerViewModel{");
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append("} ViewModelStores (");
        Iterator<UUID> stores = this.stores.keySet().iterator();
        while (stores.hasNext()) {
            sb.append(stores.next());
            if (stores.hasNext()) {
                sb.append(", ");
            }
        }
        sb.append(')');
        return sb.toString();
    }
}
