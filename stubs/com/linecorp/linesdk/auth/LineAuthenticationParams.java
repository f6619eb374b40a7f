// Stand-in for the LINE SDK (a sign-in service, not rebuilt): what a LINE log-in asks for.
package com.linecorp.linesdk.auth;

import com.linecorp.linesdk.Scope;

import java.util.ArrayList;
import java.util.List;

public class LineAuthenticationParams {
    private final List<Scope> scopes;

    private LineAuthenticationParams(List<Scope> scopes) {
        this.scopes = scopes;
    }

    public List<Scope> getScopes() {
        return scopes;
    }

    /** A new builder. */
    public static Builder c() {
        return new Builder();
    }

    public static final class Builder {
        private List<Scope> scopes = new ArrayList<>();

        /** The scopes asked for. */
        public Builder h(List<Scope> scopes) {
            this.scopes = new ArrayList<>(scopes);
            return this;
        }

        /** The nonce (unused here). */
        public Builder g(String nonce) {
            return this;
        }

        /** The bot prompt (unused here). */
        public Builder e(Object botPrompt) {
            return this;
        }

        /** The UI locale (unused here). */
        public Builder i(Object uiLocale) {
            return this;
        }

        public LineAuthenticationParams build() {
            return new LineAuthenticationParams(scopes);
        }
    }
}
