package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Deletes and writes single files. */
public final class FileDeleter {
    private FileDeleter() {
    }

    /** Deletes the file, or a folder with all it holds; true when nothing is left. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    /** Writes the bytes to path, creating its folder; false when there are none or writing fails. */
    public static boolean saveBytes(byte[] bytes, String path) {
        if (bytes == null || path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
