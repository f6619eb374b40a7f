package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.camera.sdk.TuyaIPCSdk;
import com.tuya.smart.android.camera.sdk.api.ITYCameraMessage;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.tuya.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.message.MessageType;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.cloud.Cloud;
import standin.cloud.CloudApi;
import standin.cloud.MessageCloudApis;

/** Camera message centre: deleting one motion message, and the camera's detections classified, listed and dated, through the camera SDK's message client. */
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

    /** Answers a camera SDK call: its result, or "error " and the code. */
    private static final class Answer<T> implements ITuyaResultCallback<T> {
        final List<Object> got = new ArrayList<>();

        @Override
        public void onSuccess(T result) {
            got.add(result);
        }

        @Override
        public void onError(String code, String message) {
            got.add("error " + code);
        }
    }

    @Test
    public void theCameraSdkClassifiesListsAndDatesTheCamerasDetections() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "owner@example.com", "secret1"));
        DeviceBean camera = new DeviceBean();
        camera.setName("Porch camera");
        Cloud.addDevice(Cloud.createHome("Home", 0, 0, "", null).getHomeId(), camera);
        MessageCloudApis.sendCameraDetection(camera.getDevId(), "ipc_motion", "Motion detected");
        MessageCloudApis.sendCameraDetection(camera.getDevId(), "ipc_doorbell", "Someone rang");
        MessageCloudApis.sendCameraDetection(camera.getDevId(), "ipc_motion", "Motion detected again");
        ITYCameraMessage cameraMessage = TuyaIPCSdk.getMessage().createCameraMessage();

        Answer<List<CameraMessageClassifyBean>> classes = new Answer<>();
        cameraMessage.queryAlarmDetectionClassify(camera.getDevId(), classes);
        Answer<List<CameraMessageBean>> motions = new Answer<>();
        int now = (int) (System.currentTimeMillis() / 1000);
        cameraMessage.getAlarmDetectionMessageList(camera.getDevId(), now - 3600, now + 60, new String[]{"ipc_motion"}, 0, 10, motions);
        Answer<List<String>> days = new Answer<>();
        LocalDate today = LocalDate.now(ZoneId.of("UTC"));
        cameraMessage.queryMotionDaysByMonth(camera.getDevId(), today.getYear(), today.getMonthValue(), "UTC", days);
        Answer<List<CameraMessageClassifyBean>> stranger = new Answer<>();
        cameraMessage.queryAlarmDetectionClassify("someone-elses-camera", stranger);
        shadowOf(Looper.getMainLooper()).idle();

        List<CameraMessageClassifyBean> kinds = (List<CameraMessageClassifyBean>) classes.got.get(0);
        assertEquals(2, kinds.size());
        assertEquals("ipc_motion", kinds.get(0).getMsgCode()[0]);
        assertEquals("ipc_doorbell", kinds.get(1).getMsgCode()[0]);
        assertEquals(2, ((List<?>) motions.got.get(0)).size());
        assertEquals(Collections.singletonList(String.format("%02d", today.getDayOfMonth())), days.got.get(0));
        assertEquals("[error 10006]", stranger.got.toString());
    }
}
