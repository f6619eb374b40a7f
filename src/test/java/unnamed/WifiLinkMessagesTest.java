package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.camera.wifiswitch.bean.WifiValueBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The camera's Wi-Fi switch answers: a network list is read, and answers of another type or device are not taken. */
@RunWith(RobolectricTestRunner.class)
public class WifiLinkMessagesTest {

    private static JSONObject answer(String respType, String data) {
        return JSON.parseObject("{\"data\":{\"respType\":\"" + respType + "\",\"data\":" + data + "}}");
    }

    @Test
    public void readsTheListAndSkipsOtherAnswers() {
        List<WifiValueBean> list = WifiLinkMessages.Companion.parseWifiList(
                answer("wifiList", "{\"list\":[{\"ssid\":\"Home\",\"signal\":85},{\"ssid\":\"Shed\",\"signal\":20}]}"));
        assertEquals(2, list.size());
        assertEquals("Home", list.get(0).ssid);
        assertEquals(3, WifiLinkMessages.Companion.signalLevel(list.get(0).signal));
        assertEquals(1, WifiLinkMessages.Companion.signalLevel(list.get(1).signal));

        assertNull(WifiLinkMessages.Companion.parseWifiInfo(answer("wifiList", "{\"list\":[]}")));
        assertEquals(-1, WifiLinkMessages.Companion.parseConnectResult(
                answer("wifiConnect", "{\"devId\":\"cam2\",\"resCode\":0}"), "cam1"));
        assertEquals(0, WifiLinkMessages.Companion.parseConnectResult(
                answer("wifiConnect", "{\"devId\":\"cam1\",\"resCode\":0}"), "cam1"));
    }
}
