/*
 * Immutable value holding a uri, a path, a refresh token, an AuthToken and a response code, any of
 * which may be null. equals and hashCode both cover these five fields. The nested Builder collects
 * them through setters before build creates an instance.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class InstallationResponse extends AbstractInstallationResponse {
    public final String uri;
    public final String path;
    public final String refreshToken;
    public final AuthToken authToken;
    public final AbstractInstallationResponse.ResponseCode responseCode;

    /**
     * Stores the arguments as given, with no null checks, so every getter may return null.
     */
    public InstallationResponse(@Nullable String uri, @Nullable String path, @Nullable String refreshToken, @Nullable AuthToken authToken, @Nullable AbstractInstallationResponse.ResponseCode responseCode) {
        this.uri = uri;
        this.path = path;
        this.refreshToken = refreshToken;
        this.authToken = authToken;
        this.responseCode = responseCode;
    }

    @Override
    @Nullable
    public AuthToken getAuthToken() {
        return this.authToken;
    }

    @Override
    @Nullable
    public String getPath() {
        return this.path;
    }

    @Override
    @Nullable
    public String getRefreshToken() {
        return this.refreshToken;
    }

    @Override
    @Nullable
    public AbstractInstallationResponse.ResponseCode getResponseCode() {
        return this.responseCode;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any AbstractInstallationResponse is accepted and read through its getters, so an
        // instance of another subclass counts as equal when all five getters return equal values.
        if (!(o instanceof AbstractInstallationResponse)) {
            return false;
        }
        AbstractInstallationResponse other = (AbstractInstallationResponse) o;
        String uri = this.uri;
        // Each field is compared null-safely: two nulls match, a null against a non-null does not,
        // and the first mismatch falls through to return false.
        if (uri != null ? uri.equals(other.getUri()) : other.getUri() == null) {
            String path = this.path;
            if (path != null ? path.equals(other.getPath()) : other.getPath() == null) {
                String refreshToken = this.refreshToken;
                if (refreshToken != null ? refreshToken.equals(other.getRefreshToken()) : other.getRefreshToken() == null) {
                    AuthToken token = this.authToken;
                    if (token != null ? token.equals(other.getAuthToken()) : other.getAuthToken() == null) {
                        AbstractInstallationResponse.ResponseCode code = this.responseCode;
                        if (code == null) {
                            if (other.getResponseCode() == null) {
                                return true;
                            }
                        } else if (code.equals(other.getResponseCode())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    @Nullable
    public String getUri() {
        return this.uri;
    }

    @Override
    public int hashCode() {
        String uri = this.uri;
        int codeHash = 0;
        // Each field's hash, or 0 for null, is XORed into the running value, which is then
        // multiplied by 1000003; the uri step also XORs with 1000003, and the response code is
        // XORed in last without a multiply. When all fields are null the result is a product of
        // odd numbers, so it is odd and never 0.
        int hashCode = ((uri == null ? 0 : uri.hashCode()) ^ 1000003) * 1000003;
        String path = this.path;
        int hashCode2 = (hashCode ^ (path == null ? 0 : path.hashCode())) * 1000003;
        String refreshToken = this.refreshToken;
        int hashCode3 = (hashCode2 ^ (refreshToken == null ? 0 : refreshToken.hashCode())) * 1000003;
        AuthToken token = this.authToken;
        int hashCode4 = (hashCode3 ^ (token == null ? 0 : token.hashCode())) * 1000003;
        AbstractInstallationResponse.ResponseCode code = this.responseCode;
        if (code != null) {
            codeHash = code.hashCode();
        }
        return hashCode4 ^ codeHash;
    }

    @Override
    public String toString() {
        return "InstallationResponse{uri=" + this.uri + "" + this.path + ", refreshToken=" + this.refreshToken + ", authToken=" + this.authToken + ", responseCode=" + this.responseCode + "}";
    }

    /**
     * Every field starts as null, and each setter returns this for chaining. build can be called
     * repeatedly and creates a new InstallationResponse from the current fields each time.
     */
    public static final class Builder extends AbstractInstallationResponse.Builder {
        public AuthToken authToken;
        public String uri;
        public String path;
        public String refreshToken;
        public AbstractInstallationResponse.ResponseCode responseCode;

        @Override
        public AbstractInstallationResponse build() {
            return new InstallationResponse(this.uri, this.path, this.refreshToken, this.authToken, this.responseCode);
        }

        @Override
        public AbstractInstallationResponse.Builder setAuthToken(AuthToken authToken) {
            this.authToken = authToken;
            return this;
        }

        @Override
        public AbstractInstallationResponse.Builder setPath(String path) {
            this.path = path;
            return this;
        }

        @Override
        public AbstractInstallationResponse.Builder setRefreshToken(String refreshToken) {
            this.refreshToken = refreshToken;
            return this;
        }

        @Override
        public AbstractInstallationResponse.Builder setResponseCode(AbstractInstallationResponse.ResponseCode responseCode) {
            this.responseCode = responseCode;
            return this;
        }

        @Override
        public AbstractInstallationResponse.Builder setUri(String uri) {
            this.uri = uri;
            return this;
        }
    }
}
