package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Deleting a file or folder with all it holds (as FileUtils2), and copying a file. */
public final class FileUtil {
    private FileUtil() {
    }

    public static boolean deleteFile(File file) {
        return FileUtils2.delete(file);
    }

    public static boolean copyFile(File from, File to) {
        try {
            to.getParentFile().mkdirs();
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
