package unnamed;

import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

/**
 * The three replies of the Google sign-in service: sign-in, sign-out and revoke.
 */
public abstract class SignInCallbacksBase {
    public abstract void onSignInComplete(GoogleSignInAccount account, Status status) throws RemoteException;

    public abstract void onSignOutComplete(Status status) throws RemoteException;

    public abstract void onRevokeComplete(Status status) throws RemoteException;
}
