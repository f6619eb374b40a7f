// Stand-in for the vendor's APM report uploader (outside code): reports nothing.
package com.tuya.smart.apm.report;

public class ApmReportInit {
    public static void init(Object reporter) {
    }
}
