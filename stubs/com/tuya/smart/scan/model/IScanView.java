// Stand-in for the QR-scan library's view contract: the scanner hands the decoded text to its page.
package com.tuya.smart.scan.model;

public interface IScanView {
    void dealDecodeMsg(String scanResult);
}
