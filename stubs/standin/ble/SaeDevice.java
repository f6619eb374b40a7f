// Stand-in for an SAE register device (switch, dimmer, timer) on the air: it keeps 16-bit
// registers by address and answers the register frames of the app's SaeCoder
// (FF FF len | FF op addr(2) words(2) [n data]). A read (op 0x43) is answered on the TX
// characteristic with 00 43 addr n value; a write (op 0x10) is stored and acknowledged with
// 00 10 addr n data, and a change of state is also reported on the notice characteristic as
// 00 40 addr n value, the way the device pushes its state.
package standin.ble;

import com.tuya.sdk.ble.core.utils.TuyaBeaconParser;
import com.tuya.sdk.blelib.model.BleGattService;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class SaeDevice implements BleDeviceStandIn {

    public static final int OP_WRITE = 0x10;
    public static final int OP_READ = 0x43;
    public static final int OP_REPORT = 0x40;

    private final String address;
    private final UUID service;
    private final UUID rx;
    private final UUID tx;
    private final UUID notice;
    private final Map<Integer, byte[]> registers = new ConcurrentHashMap<>();
    private int deviceType;
    private String uuid;
    private String name = "SAE";
    private int flags;

    /** The GATT ids are the ones the app is built with; the device takes them as given. */
    public SaeDevice(String address, UUID service, UUID rx, UUID tx, UUID notice) {
        this.address = address;
        this.service = service;
        this.rx = rx;
        this.tx = tx;
        this.notice = notice;
    }

    /** What the device advertises (TuyaBeaconParser's layout): its device type and uuid. */
    public void advertise(int deviceType, String uuid, String name) {
        advertise(deviceType, uuid, name, 0);
    }

    /** The same with the advertised flags: bit 0 bound, bit 1 shared with the user. */
    public void advertise(int deviceType, String uuid, String name, int flags) {
        this.deviceType = deviceType;
        this.uuid = uuid;
        this.name = name;
        this.flags = flags;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getRssi() {
        return -60;
    }

    @Override
    public byte[] getScanRecord() {
        return uuid == null ? new byte[0] : TuyaBeaconParser.advertisement(deviceType, uuid, flags);
    }

    public void setRegister(int addr, byte[] value) {
        registers.put(addr, value.clone());
    }

    public byte[] getRegister(int addr) {
        return registers.get(addr);
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public List<BleGattService> getServices() {
        return Collections.singletonList(new BleGattService(service, rx, tx, notice));
    }

    @Override
    public byte[] read(UUID s, UUID c) {
        return null;
    }

    @Override
    public void write(UUID s, UUID c, byte[] value, Link link) {
        if (!c.equals(rx)) {
            return;
        }
        byte[] reply = answer(value);
        if (reply != null) {
            link.notify(service, tx, reply);
            if ((reply[4] & 0xFF) == OP_WRITE) {
                byte[] report = reply.clone();
                report[4] = (byte) OP_REPORT;
                link.notify(service, notice, report);
            }
        }
    }

    /**
     * The reply to one register frame, or null when the frame is not one: too short, not
     * starting FF FF, or shorter than its length byte says.
     */
    public byte[] answer(byte[] frame) {
        if (frame == null || frame.length < 8 || (frame[0] & 0xFF) != 0xFF || (frame[1] & 0xFF) != 0xFF
                || frame.length < 3 + (frame[2] & 0xFF)) {
            return null;
        }
        int op = frame[4] & 0xFF;
        int addr = ((frame[5] & 0xFF) << 8) | (frame[6] & 0xFF);
        int len = frame[2] & 0xFF;
        // Frames that name no register (the app's time, time-zone and DST writes and some reads are
        // sent so): a read is answered with zeros, a write acknowledged as it came, nothing kept;
        // the two bytes after the op stand where the address would.
        if (op == OP_READ && len == 4) {
            return frame(OP_READ, addr, new byte[addr * 2]);
        }
        if (op == OP_WRITE && len == 5 + (frame[7] & 0xFF)) {
            byte[] data = new byte[frame[7] & 0xFF];
            System.arraycopy(frame, 8, data, 0, data.length);
            return frame(OP_WRITE, addr, data);
        }
        if (op == OP_READ && frame.length >= 9) {
            int words = ((frame[7] & 0xFF) << 8) | (frame[8] & 0xFF);
            byte[] value = registers.get(addr);
            if (value == null) {
                value = new byte[words * 2];
            }
            return frame(OP_READ, addr, value);
        }
        if (op == OP_WRITE && frame.length >= 10) {
            int n = frame[9] & 0xFF;
            if (frame.length < 10 + n) {
                return null;
            }
            byte[] data = new byte[n];
            System.arraycopy(frame, 10, data, 0, n);
            registers.put(addr, data);
            return frame(OP_WRITE, addr, data);
        }
        return null;
    }

    /** FF FF len | 00 op addr(2) n value: the device's reply and report layout. */
    public static byte[] frame(int op, int addr, byte[] value) {
        int len = 5 + value.length;
        byte[] out = new byte[3 + len];
        out[0] = (byte) 0xFF;
        out[1] = (byte) 0xFF;
        out[2] = (byte) len;
        out[3] = 0;
        out[4] = (byte) op;
        out[5] = (byte) (addr >> 8);
        out[6] = (byte) addr;
        out[7] = (byte) value.length;
        System.arraycopy(value, 0, out, 8, value.length);
        return out;
    }
}
