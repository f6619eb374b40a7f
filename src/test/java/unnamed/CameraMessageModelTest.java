package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.sdk.bean.message.MessageType;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.cloud.Cloud;
import standin.cloud.CloudApi;
import standin.cloud.MessageCloudApis;

/** Camera message centre: deleting one motion message through the camera SDK's message client. */
@RunWith(RobolectricTestRunner.class)
public class CameraMessageModelTest {

    @Test
    public void deletesTheMotionMessageAndReportsTheOutcome() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "owner@example.com", "secret1"));
        MessageCloudApis.Message motion = MessageCloudApis.send(MessageType.MSG_REPORT, "cam1", "Motion detected");
        MessageCloudApis.send(MessageType.MSG_REPORT, "cam1", "Person detected");
        List<Message> messages = new ArrayList<>();
        CameraMessageModel model = new CameraMessageModel(RuntimeEnvironment.getApplication(),
                new SafeHandler(Looper.getMainLooper(), msg -> messages.add(Message.obtain(msg))));

        model.deleteMotionMessage(String.valueOf(motion.id));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(11005, messages.get(0).what);
        assertEquals(0, messages.get(0).arg1);
        ApiParams list = new ApiParams("tuya.m.msg.list", "1.0");
        list.putPostData("msgType", MessageType.MSG_REPORT.getValue());
        list.putPostData("limit", 10);
        JSONObject left = (JSONObject) CloudApi.call(list);
        assertEquals(1, left.getIntValue("totalCount"));
        assertEquals("Person detected", left.getJSONArray("datas").getJSONObject(0).getString("msgTypeContent"));

        Cloud.reset();
        model.deleteMotionMessage("2");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, messages.get(1).arg1);
        model.onDestroy();
    }
}
