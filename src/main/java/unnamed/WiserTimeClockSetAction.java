package unnamed;

import com.tuya.ble.wiser.action.base.WiserResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Sends a time sync first, then this clock's attribute writes, then a status query, then a
 * settings query or a mode set.
 */
public class WiserTimeClockSetAction extends WiserAction {

    public WiserTimeClockSetAction(int mode, WorkSpecRecord clock, WiserResponse wiserResponse) {
        super(wiserResponse);
        setApiUtd(true);
        setActionName("WiserTimeClockSetAction");
        // Current time in whole seconds since the epoch, cast to int.
        WiserAction timeAction = new WiserTimeSetAction((int) (System.currentTimeMillis() / 1000), null);
        List<byte[]> commands = new ArrayList<>(Arrays.asList(timeAction.getCommands()));
        List<byte[]> cmdlist = new ArrayList<>();
        try {
            // clock.b picks the value written at clock.a: 3 when true, 1 otherwise.
            if (clock.b){
                cmdlist.add(WiserCommandBuilder.buildAttributeCommand(ByteUtils3.toAddress(clock.a), 1, ByteUtils3.toTwoBytes(3)));
            }else{
                cmdlist.add(WiserCommandBuilder.buildAttributeCommand(ByteUtils3.toAddress(clock.a), 1, ByteUtils3.toTwoBytes(1)));
            }
            byte[] value1 = null;
            int startTime = 0;
            int endTime = 0;
            // clock.d is read as hex: 2 chars of type, 8 of mode, 2 of delay. For example,
            // "010000000103" gives type 1, mode 1 and delay 3, so value1 is {0,2} and startTime is
            // 2500.
            int type = Integer.parseInt(clock.d.substring(0, 2), 16);
            int mode1 = Integer.parseInt(clock.d.substring(2, 10), 16);
            int delay = Integer.parseInt(clock.d.substring(10, 12), 16);

            byte[] value2 = null;
            // Any other type, or type 1 with a mode other than 0 or 1, leaves value1 null and
            // skips the start writes.
            if (type == 0) {
                value1 = new byte[]{0, 0};
                value2 = ByteUtils3.toFourBytes(mode1);
            } else if (type == 1) {
                if (mode1 == 0) {
                    value1 = new byte[]{0,1};
                    value2 = new byte[]{0, 0, 0, 0};
                } else if (mode1 == 1) {
                    value1 = new byte[]{0,2};
                    value2 = new byte[]{0, 0, 0, 0};
                }
            }
            // Codes 1 and 7 and up both give 10000. Code 6 gives 9999.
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
            // Start writes go to offsets +1, +13 and +3, in that order.
            if (value1 != null){
                cmdlist.add(WiserCommandBuilder.buildAttributeCommand(ByteUtils3.toAddress(clock.a + 1), 1, value1));
                cmdlist.add(WiserCommandBuilder.buildAttributeCommand(ByteUtils3.toAddress(clock.a + 13), 1, ByteUtils3.toTwoBytes(startTime)));
                cmdlist.add(WiserCommandBuilder.buildAttributeCommand(ByteUtils3.toAddress(clock.a + 3), 1, new byte[]{0,0}));
            }
            // clock.e uses the same layout as clock.d, for the end side.
            int type1 = Integer.parseInt(clock.e.substring(0, 2), 16);
            int mode2 = Integer.parseInt(clock.e.substring(2, 10), 16);
            int delay1 = Integer.parseInt(clock.e.substring(10, 12), 16);
            byte[] value3 = null;
            byte[] value4 = null;
            if (type1 == 0) {
                value3 = new byte[]{0,0};
                value4 = ByteUtils3.toFourBytes(mode2);
            }else if (type1 == 1){
                if (mode2 == 0){
                    value3 = new byte[]{0,1};
                    value4 = new byte[]{0, 0, 0, 0};
                }else if (mode2 == 1){
                    value3 = new byte[]{0,2};
                    value4 = new byte[]{0, 0, 0, 0};
                }
            }
            // Unlike the start table, code 6 here falls to the default of 10000.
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
                cmdlist.add(WiserCommandBuilder.buildAttributeCommand(ByteUtils3.toAddress(clock.a + 2), 1, value3));
                cmdlist.add(WiserCommandBuilder.buildAttributeCommand(ByteUtils3.toAddress(clock.a + 14), 1, ByteUtils3.toTwoBytes(endTime)));
                cmdlist.add(WiserCommandBuilder.buildAttributeCommand(ByteUtils3.toAddress(clock.a + 4), 1, new byte[]{0,0}));
            }
            // The four-byte values are written after both blocks, at +9 and +11, with width 2.
            if (value2 != null){
                cmdlist.add(WiserCommandBuilder.buildAttributeCommand(ByteUtils3.toAddress(clock.a + 9), 2, value2));
            }
            if (value4 != null){
                cmdlist.add(WiserCommandBuilder.buildAttributeCommand(ByteUtils3.toAddress(clock.a + 11), 2, value4));
            }

            // The first 2 hex chars of clock.c hold a 7-bit mask, and the next 4 hold a 12-bit
            // mask. Bits above those widths are dropped.
            int value5 = Integer.parseInt(clock.c.substring(0, 2), 16);

            int value6 = Integer.parseInt(clock.c.substring(2, 6), 16);
            // Both masks are written with their bit order reversed.
            int w7 = (((value5 >> 6) & 1) == 1? 1: 0)
                + (((value5 >>5) & 1) == 1? 2: 0)
                + (((value5>>4) & 1) == 1? 4: 0)
                + (((value5>>3) & 1) == 1? 8: 0)
                + (((value5>>2) & 1) == 1? 16: 0)
                + (((value5>>1) & 1) == 1? 32: 0)
                + (((value5     & 1) == 1? 64:0));
            // For example, value6 0x001 becomes 0x800 (2048), and value5 0x01 becomes 64.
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
            cmdlist.add(WiserCommandBuilder.buildAttributeCommand(ByteUtils3.toAddress(clock.a + 5), 1, ByteUtils3.toTwoBytes(w7)));
            cmdlist.add(WiserCommandBuilder.buildAttributeCommand(ByteUtils3.toAddress(clock.a + 8), 1, ByteUtils3.toTwoBytes(d12)));
            cmdlist.add(WiserCommandBuilder.buildAttributeCommand(ByteUtils3.toAddress(clock.a + 6), 2, new byte[]{(byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff}));
        } catch (Exception e) {
            e.printStackTrace();
        }
        commands.addAll(cmdlist);
        commands.addAll(Arrays.asList(new WiserStatusQueryAction(null).getCommands()));

        // Mode 10001 appends a settings query. Any other mode appends a mode set.
        if (mode == 10001){
            commands.addAll(Arrays.asList(new WiserSettingsQueryAction(null).getCommands()));
        }else{
            commands.addAll(Arrays.asList(new AutoManualModeSetAction(null).getCommands()));
        }

        setTimeout(300L);
        setCommands(ByteUtils3.listToArray(commands));
    }
}
