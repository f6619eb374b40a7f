/*
 * Turns one timer entity into a batch of device frames. A current-time frame comes first, then
 * frames built from the entity's fields at addresses offset from clock.state, then a
 * sunrise/sunset frame and one of two auto/manual mode frames chosen by mode. clock.description
 * and clock.extra give the start and end settings, clock.name gives two bit masks, and
 * clock.enabled gives the on/off value. Any parse failure stops the build and is kept in
 * invalidClock, which deliverSuccess later turns into an error.
 */
package unnamed;

import com.tuya.ble.wiser.action.base.WiserResponse;
import com.tuya.sdk.ble.core.sae.action.WiserAutoManualModeSetAction;
import com.tuya.sdk.ble.core.sae.action.WiserSunriseSunsetSetAction;
import com.tuya.sdk.ble.core.utils.ByteUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WiserTimeClockSetAction extends WiserAction {
    /**
     * Set only when the entity cannot be parsed. Null means the command list was built.
     */
    private IllegalArgumentException invalidClock;

    public WiserTimeClockSetAction(int mode, WorkSpecRecord clock, WiserResponse wiserResponse) {
        super(wiserResponse);
        // The lock request and tag are set before parsing, so they hold even when the build fails.
        setLockRequest(true);
        setTag("WiserTimeClockSetAction");
        // The time frame carries the current time in whole seconds, so 5500 ms becomes 5.
        WiserAction timeAction = new WiserTimeSetAction((int) (System.currentTimeMillis() / 1000), null);
        List<byte[]> commands = new ArrayList<>(Arrays.asList(timeAction.getCommand()));
        List<byte[]> cmdlist = new ArrayList<>();
        // A null field, a description or extra shorter than 12 characters, a name shorter than 6
        // characters, or non-hex text all throw inside this block.
        try {
            // clock.enabled picks the value written at clock.state: 3 when true, 1 otherwise.
            if (clock.enabled){
                cmdlist.add(CommandBuilder.buildFrameWithPayload(ByteUtil.intToByte2(clock.state), 1, ByteUtil.intToByte2(3)));
            }else{
                cmdlist.add(CommandBuilder.buildFrameWithPayload(ByteUtil.intToByte2(clock.state), 1, ByteUtil.intToByte2(1)));
            }
            byte[] value1 = null;
            int startTime = 0;
            int endTime = 0;
            // clock.description is read as hex: 2 chars of type, 8 of mode, 2 of delay. For example,
            // "010000000103" gives type 1, mode 1 and delay 3, so value1 is {0,2} and startTime is
            // 2500.
            int type = Integer.parseInt(clock.description.substring(0, 2), 16);
            // The 8 hex digits are parsed as a long and then cast, because values above 0x7FFFFFFF
            // would overflow Integer.parseInt. The cast keeps all 32 bits, so "80000000" becomes
            // Integer.MIN_VALUE.
            int mode1 = (int) Long.parseLong(clock.description.substring(2, 10), 16);
            int delay = Integer.parseInt(clock.description.substring(10, 12), 16);

            byte[] value2 = null;
            // Type 0 writes {0,0} and sends mode1 as a 4-byte value. Type 1 writes {0,1} when
            // mode1 is 0 and {0,2} when it is 1, each with four zero bytes. Any other combination
            // leaves value1 null, so no start frames are sent.
            if (type == 0) {
                value1 = new byte[]{0, 0};
                value2 = ByteUtil.intToByte4(mode1);
            } else if (type == 1) {
                if (mode1 == 0) {
                    value1 = new byte[]{0,1};
                    value2 = new byte[]{0, 0, 0, 0};
                } else if (mode1 == 1) {
                    value1 = new byte[]{0,2};
                    value2 = new byte[]{0, 0, 0, 0};
                }
            }
            // Delay codes 0 to 6 map to 0, 10000, 500, 2500, 5000, 7500 and 9999. Any other code,
            // up to 0xFF, gives 10000.
            if (delay == 0){
                startTime = 0;
            }else if (delay == 1){
                startTime = 10*1000;
            }else if (delay == 2){
                startTime = 500;
            }else if (delay == 3){
                startTime = 2500;
            }else if (delay == 4){
                startTime = 5*1000;
            }else if (delay == 5){
                startTime = 7500;
            }else if (delay == 6){
                startTime = 9999;
            }else{
                startTime = 10000;
            }
            // The three start frames are sent together, and only when a start type was resolved:
            // the type at state+1, the delay at state+13 and zeros at state+3.
            if (value1 != null){
                cmdlist.add(CommandBuilder.buildFrameWithPayload(ByteUtil.intToByte2(clock.state + 1), 1, value1));
                cmdlist.add(CommandBuilder.buildFrameWithPayload(ByteUtil.intToByte2(clock.state + 13), 1, ByteUtil.intToByte2(startTime)));
                cmdlist.add(CommandBuilder.buildFrameWithPayload(ByteUtil.intToByte2(clock.state + 3), 1, new byte[]{0,0}));
            }
            // clock.extra uses the same layout as clock.description, for the end side.
            int type1 = Integer.parseInt(clock.extra.substring(0, 2), 16);
            int mode2 = (int) Long.parseLong(clock.extra.substring(2, 10), 16);
            int delay1 = Integer.parseInt(clock.extra.substring(10, 12), 16);
            byte[] value3 = null;
            byte[] value4 = null;
            if (type1 == 0) {
                value3 = new byte[]{0,0};
                value4 = ByteUtil.intToByte4(mode2);
            }else if (type1 == 1){
                if (mode2 == 0){
                    value3 = new byte[]{0,1};
                    value4 = new byte[]{0, 0, 0, 0};
                }else if (mode2 == 1){
                    value3 = new byte[]{0,2};
                    value4 = new byte[]{0, 0, 0, 0};
                }
            }
            // Codes 0 to 5 map as on the start side, and every other code gives 10000.
            if (delay1 == 0){
                endTime = 0;
            }else if (delay1 == 1){
                endTime = 10*1000;
            }else if (delay1 == 2){
                endTime = 500;
            }else if (delay1 == 3){
                endTime = 2500;
            }else if (delay1 == 4){
                endTime = 5*1000;
            }else if (delay1 == 5){
                endTime = 7500;
            }else{
                endTime = 10000;
            }
            if (value3 != null){
                cmdlist.add(CommandBuilder.buildFrameWithPayload(ByteUtil.intToByte2(clock.state + 2), 1, value3));
                cmdlist.add(CommandBuilder.buildFrameWithPayload(ByteUtil.intToByte2(clock.state + 14), 1, ByteUtil.intToByte2(endTime)));
                cmdlist.add(CommandBuilder.buildFrameWithPayload(ByteUtil.intToByte2(clock.state + 4), 1, new byte[]{0,0}));
            }
            // The 4-byte values go to state+9 and state+11. In this method the second builder
            // argument is 2 for each 4-byte payload and 1 for each 2-byte one.
            if (value2 != null){
                cmdlist.add(CommandBuilder.buildFrameWithPayload(ByteUtil.intToByte2(clock.state + 9), 2, value2));
            }
            if (value4 != null){
                cmdlist.add(CommandBuilder.buildFrameWithPayload(ByteUtil.intToByte2(clock.state + 11), 2, value4));
            }

            // The first 2 hex chars of clock.name hold a 7-bit mask, and the next 4 hold a 12-bit
            // mask. Bits above those widths are dropped.
            int value5 = Integer.parseInt(clock.name.substring(0, 2), 16);

            int value6 = Integer.parseInt(clock.name.substring(2, 6), 16);
            // Both masks are written with their bit order reversed.
            int w7 = (((value5 >> 6) & 1) == 1? 1: 0)
                + (((value5 >>5) & 1) == 1? 2: 0)
                + (((value5>>4) & 1) == 1? 4: 0)
                + (((value5>>3) & 1) == 1? 8: 0)
                + (((value5>>2) & 1) == 1? 16: 0)
                + (((value5>>1) & 1) == 1? 32: 0)
                + (((value5     & 1) == 1? 64:0));
            // Example: name "410001" gives value5 0x41 and w7 64+1 = 65, and value6 0x0001 and d12
            // 0x800 = 2048.
            int d12 = ((value6&1) == 1?0b100000000000:0)
                + (((value6>>1) & 1) == 1?0b10000000000:0)
                + (((value6>>2) & 1) == 1?0b1000000000:0)
                + (((value6>>3) & 1) == 1?0b100000000:0)
                + (((value6>>4) & 1) == 1?0b10000000:0)
                + (((value6>>5) & 1) == 1?0b1000000:0)
                + (((value6>>6) & 1) == 1?0b100000:0)
                + (((value6>>7) & 1) == 1?0b10000:0)
                + (((value6>>8) & 1) == 1?0b1000:0)
                + (((value6>>9) & 1) == 1?0b100:0)
                + (((value6>>10) & 1) == 1?0b10:0)
                + (((value6>>11) & 1) == 1?0b1:0);
            cmdlist.add(CommandBuilder.buildFrameWithPayload(ByteUtil.intToByte2(clock.state + 5), 1, ByteUtil.intToByte2(w7)));
            cmdlist.add(CommandBuilder.buildFrameWithPayload(ByteUtil.intToByte2(clock.state + 8), 1, ByteUtil.intToByte2(d12)));
            // state+6 always receives four 0xFF bytes, whatever the entity holds.
            cmdlist.add(CommandBuilder.buildFrameWithPayload(ByteUtil.intToByte2(clock.state + 6), 2, new byte[]{(byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff}));
        } catch (Exception e) {
            e.printStackTrace();
            // No frame is sent, and the action reports this error instead of success.
            invalidClock = new IllegalArgumentException("invalid timer entity", e);
            return;
        }
        // The final order is the time frame, the entity frames, the sunrise/sunset frame and last
        // the mode frame.
        commands.addAll(cmdlist);
        commands.addAll(Arrays.asList(new WiserSunriseSunsetSetAction(null).getCommand()));

        // Both mode actions are built with a null response, and only their command bytes are
        // taken.
        if (mode == 10001){
            commands.addAll(Arrays.asList(new WiserAutoManualModeSetAction(null).getCommand()));
        }else{
            commands.addAll(Arrays.asList(new AutoManualModeSetAction(null).getCommand()));
        }

        // The interval 300 is passed to setInterval, and the list is flattened into one command
        // array.
        setInterval(300L);
        setCommand(ByteUtil.byteListToArrays(commands));
    }

    /**
     * Checked each time success would be delivered, so a failed build never reaches
     * super.deliverSuccess.
     */
    @Override
    public void deliverSuccess() {
        if (invalidClock != null) {
            deliverError(invalidClock);
        } else {
            super.deliverSuccess();
        }
    }
}
