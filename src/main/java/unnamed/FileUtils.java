package unnamed;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtils {

    /** True when the directory holds a file of that name. */
    public static boolean exists(File dir, String fileName) {
        return dir != null && fileName != null && !fileName.isEmpty() && new File(dir, fileName).isFile();
    }
}
