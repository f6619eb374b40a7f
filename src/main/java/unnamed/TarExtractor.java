/*
 * Unpacks a gzip-compressed tar archive into a target directory. extractTar makes sure the target
 * exists and then runs extract. extract streams entries one at a time, checks each entry name with
 * isSafePath, and either creates a directory or copies the entry's bytes into a new file. It stops
 * with false on the first rejected name or on any I/O or archive error, so entries written before
 * that point stay on disk.
 */
package unnamed;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

import org.apache.commons.compress.archivers.ArchiveException;
import org.apache.commons.compress.archivers.ArchiveInputStream;
import org.apache.commons.compress.archivers.ArchiveStreamFactory;
import org.apache.commons.compress.archivers.tar.TarArchiveEntry;

public class TarExtractor {
    public BufferedOutputStream outputStream;
    public String tarPath;

    public TarExtractor(String tarPath) {
        this.tarPath = tarPath;
    }

    /**
     * 解压到destPath(如果不存在会被创建)
     *
     * @param tarPath  tar包全路径
     * @param destPath 目标解压路径
     */
    public static boolean extractTar(String tarPath, String destPath) {
        TarExtractor ext = new TarExtractor(tarPath);
        File file = new File(destPath);
        if (!file.exists()) {
            // mkdir creates only the last path level, so the parent of destPath must already
            // exist.
            file.mkdir();
        }
        return ext.extract(destPath);
    }

    public final boolean isSafePath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // Rejects empty names and any name holding one of these dot sequences, such as a/../b.
        if (path.contains("..") || path.contains(".\\.") || path.contains("\\.\\.") || path.contains(".\".\"")) {
            return false;
        }
        return true;
    }

    /**
     * 创建文件
     */
    public final File createFile(String filepath) {
        File file = new File(filepath);
        try {
            // A failure here is only printed and the file is still returned; the FileOutputStream
            // opened on it next creates or truncates the file itself.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 创建文件夹
     */
    public final void ensureDirectory(String dirpath) {
        File file = new File(dirpath);
        if (!file.exists()) {
            // Only the last level is created, so an archive must list parent directories before
            // their contents.
            file.mkdir();
        }
    }

    public boolean extract(String destPath) {
        BufferedInputStream input = null;
        ArchiveInputStream archiveInputStream;
        try {
            FileInputStream fis = new FileInputStream(tarPath);
            GZIPInputStream in = new GZIPInputStream(new BufferedInputStream(fis));
            ArchiveStreamFactory f = new ArchiveStreamFactory();
            archiveInputStream = f.createArchiveInputStream("tar", in);
            // The buffer reads from the archive stream, which ends at the current entry's end, so
            // each copy loop stops at its entry's boundary and getNextEntry then moves on.
            input = new BufferedInputStream(archiveInputStream);

            TarArchiveEntry entry;

            entry = (TarArchiveEntry) archiveInputStream.getNextEntry();

            //check entry path
            if (entry == null || !isSafePath(entry.getName())) {
                // An empty archive returns false here, not true.
                return false;
            }

            while(entry != null) {
                String name = entry.getName();
                // For example, with destPath /d the entry a/b.txt becomes /d/a/b.txt, and the
                // directory entry a/ splits to just a, giving /d/a.
                String[] names = name.split("/");
                String fileName = destPath;
                for (int i = 0; i < names.length; i++) {
                    fileName = fileName + File.separator + names[i];
                }
                //判断是文件还是文件夹
                if (name.endsWith("/")) {// 文件夹
                    ensureDirectory(fileName);
                } else {// 文件
                    File file = createFile(fileName);
                    outputStream = new BufferedOutputStream(new FileOutputStream(file));
                    try {
                        int b;
                        while ((b = input.read()) != -1) {
                            outputStream.write(b);
                        }
                        outputStream.flush();
                    } finally {
                        outputStream.close();
                    }
                }
                entry = (TarArchiveEntry) archiveInputStream.getNextEntry();
                if (entry != null && !isSafePath(entry.getName())) {
                    return false;
                }
            }
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ArchiveException e) {
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    // Closing the outer buffer also closes the archive, gzip and file streams
                    // beneath it.
                    input.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return false;
    }
}
