package unnamed;

/** Strings of the dealer-code screens, taken from the generated R. */
public final class VasStringRes {
    public static final int hs_account_bind_error = R.string.hs_account_bind_error;
    public static final int hs_service_code_bind_success = R.string.hs_service_code_bind_success;
}
