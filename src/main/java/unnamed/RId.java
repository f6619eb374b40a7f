package unnamed;

/** Table of the view ids used by the device-pairing screens; values come from R. */
public final class RId {
    private RId() {
    }

    public static final int actionCopyLog = R.id.actionCopyLog;
    public static final int actionSendEmail = R.id.actionSendEmail;
    public static final int actionSendWechat = R.id.actionSendWechat;
    public static final int container = R.id.container;
    public static final int fragment_net_diagnosis = R.id.fragment_net_diagnosis;
    public static final int netDiagnosis = R.id.netDiagnosis;
    public static final int netDiagnosisGoing = R.id.netDiagnosisGoing;
    public static final int netDiagnosisGoingFragment = R.id.netDiagnosisGoingFragment;
    public static final int netDiagnosisLog = R.id.netDiagnosisLog;
    public static final int netDiagnosisProgress = R.id.netDiagnosisProgress;
    public static final int netDiagnosisResultFragment = R.id.netDiagnosisResultFragment;
    public static final int netDiagnosisUploadFragment = R.id.netDiagnosisUploadFragment;
    public static final int net_diagnosis_toolbar_id = R.id.net_diagnosis_toolbar_id;
}
