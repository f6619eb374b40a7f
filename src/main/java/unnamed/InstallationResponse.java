package unnamed;

import androidx.annotation.Nullable;

public final class InstallationResponse extends AbstractInstallationResponse {
    public final String uri;
    public final String path;
    public final String refreshToken;
    public final AuthToken authToken;
    public final AbstractInstallationResponse.ResponseCode responseCode;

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
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AbstractInstallationResponse)) {
            return false;
        }
        AbstractInstallationResponse other = (AbstractInstallationResponse) obj;
        String str = this.uri;
        if (str != null ? str.equals(other.getUri()) : other.getUri() == null) {
            String str2 = this.path;
            if (str2 != null ? str2.equals(other.getPath()) : other.getPath() == null) {
                String str3 = this.refreshToken;
                if (str3 != null ? str3.equals(other.getRefreshToken()) : other.getRefreshToken() == null) {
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
        String str = this.uri;
        int i = 0;
        int hashCode = ((str == null ? 0 : str.hashCode()) ^ 1000003) * 1000003;
        String str2 = this.path;
        int hashCode2 = (hashCode ^ (str2 == null ? 0 : str2.hashCode())) * 1000003;
        String str3 = this.refreshToken;
        int hashCode3 = (hashCode2 ^ (str3 == null ? 0 : str3.hashCode())) * 1000003;
        AuthToken token = this.authToken;
        int hashCode4 = (hashCode3 ^ (token == null ? 0 : token.hashCode())) * 1000003;
        AbstractInstallationResponse.ResponseCode code = this.responseCode;
        if (code != null) {
            i = code.hashCode();
        }
        return hashCode4 ^ i;
    }

    @Override
    public String toString() {
        return "InstallationResponse{uri=" + this.uri + "" + this.path + ", refreshToken=" + this.refreshToken + ", authToken=" + this.authToken + ", responseCode=" + this.responseCode + "}";
    }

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
