// Stand-in for the crash-catching SDK's report service (a cloud upload): keeps each report in memory.
package com.tuya.smart.crashcaught.report;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ReportService {
    public static final List<Map<String, Object>> REPORTS = Collections.synchronizedList(new ArrayList<>());

    private ReportService() {
    }

    public static void reportJavaCrashFromSystem(Context context, String crash, Map<String, Object> extra) {
        Map<String, Object> report = new HashMap<>(extra);
        report.put("crash", crash);
        REPORTS.add(report);
    }
}
