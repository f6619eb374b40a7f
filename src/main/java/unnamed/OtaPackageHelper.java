package unnamed;

import android.os.Handler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.zip.CRC32;

/**
 * The firmware file of a Wiser BLE device's upgrade, sent in packages. start() reads the file and
 * posts 302 to the flow's handler (send the file info); 304 when the file can't be read. The file
 * info is the device type (cid), the size and the CRC-32 of the image; packages follow in order,
 * null after the last. Status is -1 before start, 0 while the image is being sent, 1 when done.
 */
public class OtaPackageHelper {

    private static final int PACKAGE_SIZE = 16;

    private final Handler handler;
    private final int cid;
    private final String path;
    private byte[] image = new byte[0];
    private int offset;
    private int status = -1;

    public OtaPackageHelper(Handler handler, int cid, String version, String path) {
        this.handler = handler;
        this.cid = cid;
        this.path = path;
    }

    public void start() {
        File file = new File(path == null ? "" : path);
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } catch (IOException e) {
            handler.sendEmptyMessage(304);
            return;
        }
        image = data;
        offset = 0;
        status = 0;
        handler.sendEmptyMessage(302);
    }

    public byte[] getFileInfo() {
        CRC32 crc = new CRC32();
        crc.update(image);
        return ByteBuffer.allocate(10).put((byte) 0x01).put((byte) cid).putInt(image.length).putInt((int) crc.getValue())
                .array();
    }

    public synchronized byte[] nextPackage() {
        if (offset >= image.length) {
            return null;
        }
        int n = Math.min(PACKAGE_SIZE, image.length - offset);
        byte[] p = new byte[n];
        System.arraycopy(image, offset, p, 0, n);
        offset += n;
        return p;
    }

    public int getProgress() {
        return image.length == 0 ? 0 : (int) (offset * 100L / image.length);
    }

    public void finish() {
        status = 1;
    }

    public int getStatus() {
        return status;
    }

    public void reset() {
        offset = 0;
        status = -1;
    }
}
