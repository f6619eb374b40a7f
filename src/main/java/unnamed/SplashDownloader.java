package unnamed;

import com.tuya.smart.advertisement.util.IDownLoaderListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads the splash picture into a directory, under the file name of its address, on the calling
 * thread, reporting the progress and the end to its listener.
 */
public class SplashDownloader {
    private IDownLoaderListener listener;

    public void setDownloadListener(IDownLoaderListener listener) {
        this.listener = listener;
    }

    public void download(String url, String dir) {
        File target = new File(dir, AdFileUtil.getFileName(url));
        File part = new File(dir, target.getName() + ".part");
        try {
            target.getParentFile().mkdirs();
            URLConnection connection = new URL(url).openConnection();
            long length = connection.getContentLengthLong();
            long received = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    received += n;
                    if (listener != null && length > 0) listener.onDownloadProgress((int) (received * 100 / length));
                }
            }
            // Only a whole file takes the name, so the cache never holds half a picture.
            if (!part.renameTo(target)) throw new java.io.IOException("cannot keep " + target);
            if (listener != null) listener.onDownloadFinish();
        } catch (Exception e) {
            part.delete();
            if (listener != null) listener.onDownloadError(-1, e.getMessage());
        }
    }
}
