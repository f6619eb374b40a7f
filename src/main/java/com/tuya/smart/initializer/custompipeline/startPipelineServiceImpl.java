/*
 * Pipeline start service that starts the user-agreement task for the terms-agreed start event and
 * ignores every other event.
 */
package com.tuya.smart.initializer.custompipeline;

import com.tuya.tyutils.pipeline.start.api.CustomPipelineStartService;

public class startPipelineServiceImpl extends CustomPipelineStartService {

    public startPipelineServiceImpl() {
    }

    @Override
    public void onStartEvent(String startEvent) {
        // A null startEvent throws NullPointerException from this string switch.
        switch (startEvent) {
            case "event_user_agree_terms":
                UserAgreeScenarioType.startUserAgreeTask();
                break;
            default:
                break;
        }
    }
}
