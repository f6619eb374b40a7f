/*
 * Play services client builder for the sign-in API. It creates the sign-in client from the options
 * object and derives the implied scopes from those same options.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.zzg;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

import java.util.Collections;
import java.util.List;

/**
 * 客户端创建的工厂类
 */
public final class SignInClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, @Nullable Object googleSignInOptions, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        // The options argument is cast to GoogleSignInOptions, so any other non-null type throws
        // ClassCastException.
        return new zzg(context, looper, clientSettings, (GoogleSignInOptions) googleSignInOptions, connectionCallbacks, onConnectionFailedListener);
    }

    @Override
    public final List getImpliedScopes(@Nullable Object object) {
        GoogleSignInOptions googleSignInOptions = (GoogleSignInOptions)object;
        // With no options there are no implied scopes, so an empty list is returned rather than
        // null.
        if (googleSignInOptions == null) {
            return Collections.emptyList();
        }

        return googleSignInOptions.getScopes();
    }
}
