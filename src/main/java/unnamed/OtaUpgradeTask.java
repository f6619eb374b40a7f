package unnamed;

import android.os.Handler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * The firmware image of one socket upgrade, handed to the device in chunks. start() loads the file
 * and posts 302 (ask the device for the transfer) to the flow's handler, or 303 when the file can't
 * be read. Each chunk goes with its offset in the image (4 bytes, big endian).
 */
public class OtaUpgradeTask {
    public static final int PACKAGE_SIZE = 128;
    public final Handler handler;
    public final int type;
    public final String version;
    public final String binPackagePath;
    public byte[] image;
    public int offset;

    public OtaUpgradeTask(Handler handler, int type, String version, String binPackagePath) {
        this.handler = handler;
        this.type = type;
        this.version = version;
        this.binPackagePath = binPackagePath;
    }

    public void start() {
        offset = 0;
        try {
            image = read(new File(binPackagePath));
        } catch (IOException | NullPointerException e) {
            image = null;
        }
        handler.sendEmptyMessage(image != null && image.length > 0 ? 302 : 303);
    }

    public byte[] getOffset() {
        return ByteUtils3.toIntBytes(offset);
    }

    /** The next chunk, or null when the whole image was handed out. */
    public byte[] nextPackageData() {
        if (image == null || offset >= image.length) {
            return null;
        }
        int end = Math.min(offset + PACKAGE_SIZE, image.length);
        byte[] data = Arrays.copyOfRange(image, offset, end);
        offset = end;
        return data;
    }

    public int getProgress() {
        if (image == null || image.length == 0) {
            return 0;
        }
        return (int) (offset * 100L / image.length);
    }

    private static byte[] read(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int n = 0;
            while (n < data.length) {
                int r = in.read(data, n, data.length - n);
                if (r < 0) {
                    break;
                }
                n += r;
            }
            return Arrays.copyOf(data, n);
        }
    }
}
