package com.tuya.ble.wiser;

import static org.junit.Assert.assertEquals;

import com.tuya.ble.wiser.sync.SaeParser;

import org.junit.Test;

import java.util.Collections;
import java.util.UUID;

import standin.ble.SaeDevice;
import unnamed.CommandBuilder;

/** The Wiser flow's SAE frames are answered by the device stand-in and parsed back into data points. */
public class WiserSaeParserTest {
    private final SaeDevice device = new SaeDevice("AA:BB:CC:00:00:40",
            UUID.randomUUID(), UUID.randomUUID(), UUID.randomUUID(), UUID.randomUUID());

    @Test
    public void switchWrittenIsReadBack() {
        device.answer(CommandBuilder.buildSetPower(true));
        SaeParser.ParseResult on = SaeParser.parseDps("pid", -1, 0,
                Collections.singletonList(device.answer(CommandBuilder.buildGetPower())));
        assertEquals(Boolean.TRUE, on.dps.get("1"));

        device.answer(CommandBuilder.buildSetPower(false));
        SaeParser.ParseResult off = SaeParser.parseDps("pid", 7, 0,
                Collections.singletonList(device.answer(CommandBuilder.buildGetPower())));
        assertEquals(Boolean.FALSE, off.dps.get("1"));
        // A caller's configuration level stands for the device's.
        assertEquals(7, off.dps.get("199"));
    }
}
