package unnamed;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.Storage;

/**
 * The saved Google sign-in (account and options), kept by Play services' own storage.
 */
public final class SignInStorage {
    private final Storage storage;

    private SignInStorage(Storage storage) {
        this.storage = storage;
    }

    public static SignInStorage getInstance(Context context) {
        return new SignInStorage(Storage.getInstance(context));
    }

    public GoogleSignInAccount getSavedAccount() {
        return storage.getSavedDefaultGoogleSignInAccount();
    }

    public GoogleSignInOptions getSavedOptions() {
        return storage.getSavedDefaultGoogleSignInOptions();
    }

    public void save(GoogleSignInAccount account, GoogleSignInOptions options) {
        storage.saveDefaultGoogleSignInAccount(account, options);
    }

    public void clear() {
        storage.clear();
    }
}
