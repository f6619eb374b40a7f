package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tuya.ble.wiser.socket.action.SocketAction;
import com.tuya.ble.wiser.socket.action.SwitchChannelAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;

/** The socket's data points become the socket actions that carry them; fragments are joined. */
@RunWith(RobolectricTestRunner.class)
public class SocketControllerHelperTest {
    private final SocketAction.Callback none = (response, params) -> { };

    @Test
    public void dataPointsPickTheirAction() {
        SocketAction on = create("1", true);
        assertTrue(on instanceof SwitchChannelAction);
        assertEquals(0, on.mode);

        // Countdown of the left socket: mode "0" turns the timer off, but an explicit 112 wins.
        LinkedHashMap<String, Object> countdown = new LinkedHashMap<>();
        countdown.put("111", "0");
        countdown.put("7", 60);
        countdown.put("112", true);
        SocketAction timer = SocketControllerHelper.createAction("dev", "AA:BB", countdown, none);
        assertTrue(timer instanceof ChainedSocketAction3);
        assertEquals(Boolean.TRUE, timer.getParams().get("switchMode"));
        assertEquals(Boolean.TRUE, timer.getParams().get("timerOn"));
        assertEquals(60, timer.getParams().get("timer"));

        // Schedule 8 of the right socket: its value sets it, its switch alone turns it on or off.
        SocketAction set = create("180", "0102");
        assertTrue(set instanceof SocketScheduleSetAction);
        assertEquals(8, set.getParams().get("index"));
        assertEquals(1, set.mode);
        SocketAction toggle = create("147", true);
        assertTrue(toggle instanceof SocketSwitchAction);
        assertEquals(8, toggle.getParams().get("index"));

        assertTrue(create("102", true) instanceof SocketTimeAction);
        assertTrue(create("105", "1") instanceof SocketReplyAction);
        assertNull(create("195", 1));
        assertNull(SocketControllerHelper.createAction("dev", "AA:BB", new LinkedHashMap<>(), none));
    }

    @Test
    public void fragmentsAreJoinedIntoOneReply() {
        assertNull(SocketControllerHelper.assembleFragment(new byte[]{(byte) 0x81, 1, 2}));
        assertArrayEquals(new byte[]{0, 1, 2, 3},
                SocketControllerHelper.assembleFragment(new byte[]{0, 3}));
        // Without cached fragments a reply passes unchanged.
        assertArrayEquals(new byte[]{0, 7}, SocketControllerHelper.assembleFragment(new byte[]{0, 7}));
    }

    private SocketAction create(String dp, Object value) {
        LinkedHashMap<String, Object> command = new LinkedHashMap<>();
        command.put(dp, value);
        return SocketControllerHelper.createAction("dev", "AA:BB", command, none);
    }
}
