package com.tuya.smart.ipc.messagecenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.sdk.bean.message.MessageType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.cloud.Cloud;
import standin.cloud.CloudApi;
import standin.cloud.MessageCloudApis;
import unnamed.R;

/** An alarm's frames page: it shows the alarm's title, and delete (on confirm) removes the message and closes with its id. */
@RunWith(RobolectricTestRunner.class)
public class CameraMJEPGActivityTest {

    @Test
    public void deleteOnConfirmRemovesTheAlarmMessage() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "owner@example.com", "secret1"));
        String id = String.valueOf(MessageCloudApis.send(MessageType.MSG_REPORT, "cam", "Motion detected").id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraMJEPGActivity.class)
                .putExtra("message_media_url", "http://127.0.0.1/alarm.mp4@key")
                .putExtra("message_media_id", id)
                .putExtra("message_media_title", "Motion detected");
        CameraMJEPGActivity page = Robolectric.buildActivity(CameraMJEPGActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Motion detected", ((TextView) page.findViewById(R.id.tv_sub_title)).getText().toString());

        page.findViewById(R.id.album_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
        assertEquals(id, shadowOf(page).getResultIntent().getStringExtra("id"));
        JSONObject unread = (JSONObject) CloudApi.call(new ApiParams("tuya.m.msg.new", "1.0"));
        assertFalse(unread.getBooleanValue("alarm"));
    }
}
