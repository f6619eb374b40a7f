package unnamed;

import java.io.File;

/** Sizes of files and folders on disk. */
public final class FileDirProvider {
    private FileDirProvider() {
    }

    /** The bytes a file, or a folder with all it holds, takes. */
    public static long getSize(File file) {
        return getSizeExcluding(file, new String[0]);
    }

    /** Like getSize, leaving out every file whose path contains one of the excluded folders. */
    public static long getSizeExcluding(File file, String[] excluded) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            for (String dir : excluded) {
                if (file.getAbsolutePath().contains(dir)) {
                    return 0;
                }
            }
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSizeExcluding(child, excluded);
            }
        }
        return size;
    }
}
