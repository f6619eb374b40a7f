// Stand-in for the vendor launcher library's start-event service: an app event (such as
// "event_user_agree_terms") starts the pipelines that wait for it.
package com.tuya.tyutils.pipeline.start.api;

import com.tuya.smart.api.service.MallServiceApi;

public abstract class CustomPipelineStartService extends MallServiceApi {
    public abstract void onStartEvent(String startEvent);
}
