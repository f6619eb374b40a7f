/*
 * An immutable value pair of network type and mobile subtype, either of which may be null, plus a
 * Builder that fills them in before construction. Equality and hashing both depend only on these
 * two fields.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class NetworkConnectionInfo extends AbstractNetworkConnectionInfo {

    public final NetworkType networkType;
    public final MobileSubtype mobileSubtype;

    public NetworkConnectionInfo(@Nullable NetworkType networkType, @Nullable MobileSubtype mobileSubtype) {
        this.networkType = networkType;
        this.mobileSubtype = mobileSubtype;
    }

    @Nullable
    @Override
    public MobileSubtype getMobileSubtype() {
        return this.mobileSubtype;
    }

    @Nullable
    @Override
    public NetworkType getNetworkType() {
        return this.networkType;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else {
            // Any AbstractNetworkConnectionInfo compares equal when its getter results match, so
            // equality is not limited to this class.
            if (other instanceof AbstractNetworkConnectionInfo) {
                AbstractNetworkConnectionInfo info = (AbstractNetworkConnectionInfo)other;
                // Both fields are compared null-safely: two nulls match, and one null against a
                // non-null does not.
                if (this.networkType == null ? info.getNetworkType() == null : this.networkType.equals(info.getNetworkType())) {
                    if (this.mobileSubtype == null) {
                        if (info.getMobileSubtype() == null) {
                            return true;
                        }
                    } else if (this.mobileSubtype.equals(info.getMobileSubtype())) {
                        return true;
                    }
                }
            }

            return false;
        }
    }

    @Override
    public int hashCode() {
        int networkTypeHash = this.networkType == null ? 0 : this.networkType.hashCode();
        int mobileSubtypeHash = this.mobileSubtype != null ? this.mobileSubtype.hashCode() : 0;
        // Combines the two hashes with the multiplier 1000003 in int arithmetic, which wraps.
        // Example: with both fields null, the result is 1000003 × 1000003, which wraps to
        // -721379959.
        return (networkTypeHash ^ 1000003) * 1000003 ^ mobileSubtypeHash;
    }

    @Override
    public String toString() {
        return "NetworkConnectionInfo{networkType=" + this.networkType + ", " + "mobileSubtype=" + this.mobileSubtype + "}";
    }

    public static final class Builder extends AbstractNetworkConnectionInfo.Builder {

        /**
         * Both fields start null, and build does not require either to be set.
         */
        public NetworkType networkType;
        public MobileSubtype mobileSubtype;

        public Builder() {
        }

        @Override
        public AbstractNetworkConnectionInfo.Builder setNetworkType(@Nullable NetworkType networkType) {
            this.networkType = networkType;
            return this;
        }

        @Override
        public AbstractNetworkConnectionInfo.Builder setMobileSubtype(@Nullable MobileSubtype mobileSubtype) {
            this.mobileSubtype = mobileSubtype;
            return this;
        }

        @Override
        public AbstractNetworkConnectionInfo build() {
            // Each call creates a new instance from the current builder values, so one builder can
            // produce several objects.
            return new NetworkConnectionInfo(this.networkType, this.mobileSubtype);
        }

    }
}
