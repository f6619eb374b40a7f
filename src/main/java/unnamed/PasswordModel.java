package unnamed;

/** The account's own settings in the cloud, as the log-in screens change them. */
public class PasswordModel extends UserPropertyBusiness {
    /**
     * Whether the user agrees to share usage information: the data-analysis consent that the
     * personal centre's privacy page shows.
     */
    public void setShareInfo(boolean shareInfo, ResultListener<Boolean> listener) {
        setDataAnalysisConsent(shareInfo, listener);
    }
}
