package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's log files, as LogUploader names them: while a log is open its lines go to a buffer file
 * "." + name + ".mmap2" in its folder; closing moves what the buffer holds into the finished file
 * name + ".log" beside it, which getLogFiles lists for upload. Opening a name whose buffer is still
 * there goes on writing to it.
 */
public final class LogFileUtils {
    private static final String BUFFER_PREFIX = ".";
    private static final String BUFFER_SUFFIX = ".mmap2";
    private static final String LOG_SUFFIX = ".log";

    private static String dir;
    private static String name;
    private static String lastDir;

    private LogFileUtils() {
    }

    public static synchronized void open(String logDir, String logName) {
        close();
        new File(logDir).mkdirs();
        dir = logDir;
        lastDir = logDir;
        name = logName;
    }

    public static synchronized void write(String msg) {
        if (dir == null) {
            return;
        }
        append(new File(dir, BUFFER_PREFIX + name + BUFFER_SUFFIX), (msg + "\n").getBytes(StandardCharsets.UTF_8));
    }

    public static synchronized void close() {
        if (dir == null) {
            return;
        }
        File buffer = new File(dir, BUFFER_PREFIX + name + BUFFER_SUFFIX);
        try {
            if (buffer.length() > 0) {
                File log = new File(dir, name + LOG_SUFFIX);
                byte[] bytes = Files.readAllBytes(buffer.toPath());
                long before = log.length();
                append(log, bytes);
                if (log.length() == before + bytes.length) {
                    new FileOutputStream(buffer).close();
                }
            }
        } catch (IOException ignored) {
        }
        dir = null;
    }

    /** The finished log files of the folder last opened, as absolute paths. */
    public static synchronized List<String> getLogFiles() {
        List<String> paths = new ArrayList<>();
        File[] files = lastDir == null ? null : new File(lastDir).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(LOG_SUFFIX)) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
        return paths;
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }

    private static void append(File file, byte[] bytes) {
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            out.write(bytes);
        } catch (IOException ignored) {
        }
    }
}
