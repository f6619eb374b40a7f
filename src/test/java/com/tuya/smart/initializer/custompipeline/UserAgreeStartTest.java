package com.tuya.smart.initializer.custompipeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tuya.smart.api.start.LauncherApplicationAgent;
import com.tuya.smart.logupload.LogUploadPipeLine;
import com.tuya.smart.speechpush.SpeechPushPipeLine;
import com.tuya.tyutils.pipeline.start.api.CustomPipelineStartService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.SchemeNavigator;
import unnamed.ServiceManager;

/**
 * The pipelines that wait for the user's consent run on the agree-terms start event (what the
 * splash's privacy "agree" sends), and again on any app-wide event through UserAgreePiplineTask.
 */
@RunWith(RobolectricTestRunner.class)
public class UserAgreeStartTest {

    private static int ranLogUpload() {
        int n = 0;
        for (String name : LauncherApplicationAgent.getInstance().getRanPipelines()) {
            if (name.equals(LogUploadPipeLine.class.getName())) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void agreeingTheTermsStartsTheConsentPipelines() {
        assertEquals(0, ranLogUpload());
        CustomPipelineStartService service = ServiceManager.getInstance().findService(CustomPipelineStartService.class.getName());
        service.onStartEvent("some_other_event");
        assertEquals(0, ranLogUpload());
        service.onStartEvent("event_user_agree_terms");
        assertEquals(1, ranLogUpload());
        assertTrue(LauncherApplicationAgent.getInstance().getRanPipelines().contains(SpeechPushPipeLine.class.getName()));
        SchemeNavigator.openLink("global_clear_event");
        assertEquals(2, ranLogUpload());
    }
}
