/*
 * Pipeline task that reacts to an event by logging it and starting the user-agreement task;
 * routing does nothing.
 */
package com.tuya.smart.initializer.custompipeline;

import android.content.Context;
import android.os.Bundle;

import unnamed.BasePipelineTask;
import unnamed.LogFacade;

public class UserAgreePiplineTask extends BasePipelineTask {

    public UserAgreePiplineTask() {
    }

    @Override
    public void route(Context context, String type, Bundle bundle, int requestCode) {

    }

    @Override
    public void invokeEvent(String eventId, Bundle bundle) {
        LogFacade.info("pipeline", " UserAgreePiplineTask invokeEvent");
        // The event id and bundle are ignored, so every event triggers the same task.
        UserAgreeScenarioType.startUserAgreeTask();
    }

}
