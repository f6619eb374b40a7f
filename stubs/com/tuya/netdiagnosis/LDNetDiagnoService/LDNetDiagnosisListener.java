// Stand-in for the LDNetDiagnoService network-diagnosis library (outside code): what it tells its
// caller while a diagnosis runs.
package com.tuya.netdiagnosis.LDNetDiagnoService;

public interface LDNetDiagnosisListener {
    /** The whole log once every domain is checked. */
    void onNetDiagnosisFinish(String result);

    /** The latest log line and the number of steps done so far. */
    void onNetDiagnosisUpdate(String logInfo, String progressInfo);
}
