package com.tuya.sdk.ble.core.sae.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.ble.core.sae.SaeCoder;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import standin.ble.SaeDevice;

/**
 * Data points to and from an SAE device: the app's SaeCoder frames are answered by the device
 * stand-in, and SaeParser turns the device's read replies back into data points.
 */
public class SaeDpCodecTest {

    private final SaeDevice device = new SaeDevice("AA:BB:CC:00:00:10",
            UUID.randomUUID(), UUID.randomUUID(), UUID.randomUUID(), UUID.randomUUID());

    @Test
    public void writtenStateIsReadBackAsDataPoints() {
        // Writes: switch on, brightness 55, open mode 4; each is acknowledged with its address.
        byte[] ack = device.answer(SaeCoder.switchOnOff(true));
        assertEquals("FFFF07001090080200 01".replace(" ", ""), hex(ack));
        device.answer(SaeCoder.siLabsSetBrightness(55));
        device.answer(SaeCoder.modeSet(4));

        List<byte[]> replies = new ArrayList<>();
        replies.add(device.answer(SaeCoder.readSwitch()));
        replies.add(device.answer(SaeCoder.modeGet()));
        // TI layout (type 0): switch and open mode.
        JSONObject dps = JSON.parseObject(SaeParser.parseAllDps(0, replies).dps);
        assertEquals(Boolean.TRUE, dps.get("1"));
        assertEquals("2", dps.getString("111"));

        // SiLabs layout (type 1): brightness.
        dps = JSON.parseObject(SaeParser.parseAllDps(1,
                Arrays.asList(device.answer(SaeCoder.siLabGetBrightness()))).dps);
        assertEquals(55, dps.getIntValue("114"));
    }

    @Test
    public void switchOffAndBrokenFramesAreHandled() {
        device.answer(SaeCoder.switchOnOff(false));
        byte[] off = device.answer(SaeCoder.readSwitch());
        byte[] truncated = Arrays.copyOf(device.answer(SaeCoder.modeGet()), 6);
        SaeParser.SaeSync sync = SaeParser.parseAllDps(0, Arrays.asList(truncated, off));
        JSONObject dps = JSON.parseObject(sync.dps);
        assertEquals(Boolean.FALSE, dps.get("1"));
        // The truncated mode reply is skipped, so no mode point appears.
        assertNull(dps.get("111"));
        assertNull(SaeParser.parseAllDps(0, new ArrayList<>()));
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02X", x));
        }
        return sb.toString();
    }
}
