package unnamed;

import com.tuya.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Fetches the framework's zip into the temp directory and unpacks it into the version's directory. */
public final class MiniAppDownloader {
    public static final int SUCCESS = 90909090;
    public static final int FAILED = 10001;

    private MiniAppDownloader() {
    }

    public static int download(MiniAppFrameworkInfo info, String tempDir, String targetDir) throws IOException {
        if (info.getJssdkUrl() == null) {
            return FAILED;
        }
        File temp = new File(tempDir);
        temp.mkdirs();
        File zip = new File(temp, info.getJssdkVersion() + ".zip");
        try (InputStream in = new URL(info.getJssdkUrl()).openStream(); OutputStream out = new FileOutputStream(zip)) {
            copy(in, out);
        }
        File target = new File(targetDir);
        FileUtils2.delete(target);
        target.mkdirs();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File file = new File(target, entry.getName());
                if (!file.getCanonicalPath().startsWith(target.getCanonicalPath() + File.separator)) {
                    return FAILED;
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else {
                    file.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(file)) {
                        copy(in, out);
                    }
                }
            }
        } finally {
            zip.delete();
        }
        return DebugScripts.checkFramework(targetDir) ? SUCCESS : FAILED;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
