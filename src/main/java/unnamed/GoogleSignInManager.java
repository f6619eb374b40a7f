/*
 * Keeps one process-wide sign-in state, an account and its options, mirrored in SignInStorage. The
 * constructor loads the saved pair, saveSignIn writes storage and then memory, and signOut clears
 * both. The static accessors lock on the class and the instance methods lock on the object.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.util.VisibleForTesting;

public final class GoogleSignInManager {
    @Nullable
    public static GoogleSignInManager instance;
    @Nullable
    @VisibleForTesting
    public GoogleSignInAccount account;
    @Nullable
    @VisibleForTesting
    public GoogleSignInOptions options;
    @VisibleForTesting
    public SignInStorage client;

    public GoogleSignInManager(Context context) {
        this.client = SignInStorage.getInstance(context);
        this.account = this.client.getSavedAccount();
        this.options = this.client.getSavedOptions();
    }

    public static synchronized GoogleSignInManager getInstanceWithAppContext(@NonNull Context context) {
        return getInstance(context.getApplicationContext());
    }

    /**
     * The object is created lazily on the first call; later calls return the same object and
     * ignore the context they pass.
     */
    public static synchronized GoogleSignInManager getInstance(Context context) {
        if (instance != null) {
            return instance;
        }
        instance = new GoogleSignInManager(context);
        return instance;
    }

    public final synchronized void signOut() {
        this.client.clear();
        this.account = null;
        this.options = null;
    }

    /**
     * The storage call takes the account first, the reverse of this method's parameter order.
     */
    public final synchronized void saveSignIn(GoogleSignInOptions googleSignInOptions, GoogleSignInAccount googleSignInAccount) {
        this.client.save(googleSignInAccount, googleSignInOptions);
        this.account = googleSignInAccount;
        this.options = googleSignInOptions;
    }

    @Nullable
    public final synchronized GoogleSignInAccount getAccount() {
        return this.account;
    }
}
