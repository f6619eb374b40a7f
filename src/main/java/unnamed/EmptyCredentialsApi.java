/*
 * Implements CredentialsApi and adds no members of its own.
 */
package unnamed;

import com.google.android.gms.auth.api.credentials.CredentialsApi;

public final class EmptyCredentialsApi implements CredentialsApi {}
