package unnamed;

import android.net.Uri;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

/** Files of the ad cache: listed by name, deleted by path, named after the address they came from. */
public final class AdFileUtil {
    private AdFileUtil() {
    }

    /** The names of the files in dir; none when it does not exist. */
    public static Vector<String> listFiles(String dir) {
        String[] names = new File(dir).list();
        return names == null ? new Vector<>() : new Vector<>(Arrays.asList(names));
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }

    /** The last segment of the address's path, e.g. "a.png" for "https://host/img/a.png?x=1". */
    public static String getFileName(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        return name == null ? "" : name;
    }
}
