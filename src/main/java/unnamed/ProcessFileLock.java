/*
 * A cross-process lock built on an exclusive OS lock of a file in the app's files directory.
 * acquire opens or creates the file and blocks until it holds the lock. If anything fails, acquire
 * cleans up and returns null. release frees the lock and closes the channel. Within one JVM a
 * second overlapping lock throws OverlappingFileLockException, which acquire also turns into null.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

public class ProcessFileLock {

    public final FileChannel channel;
    public final FileLock fileLock;

    public ProcessFileLock(FileChannel fileChannel, FileLock fileLock) {
        this.channel = fileChannel;
        this.fileLock = fileLock;
    }

    public static ProcessFileLock acquire(Context context, String fileName) {
        FileChannel fileChannel = null;
        FileLock fileLock = null;
        try {
            fileChannel = new RandomAccessFile(new File(context.getFilesDir(), fileName), "rw").getChannel();
            fileLock = fileChannel.lock();
            return new ProcessFileLock(fileChannel, fileLock);
        } catch (IOException | Error | OverlappingFileLockException e) {
            Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e);
            if (fileLock != null) {
                try {
                    fileLock.release();
                } catch (IOException ignored) {
                }
            }
            if (fileChannel != null) {
                try {
                    fileChannel.close();
                } catch (IOException ignored) {
                }
            }
            return null;
        }
    }

    public void release() {
        try {
            this.fileLock.release();
            this.channel.close();
        } catch (IOException e) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e);
        }
    }
}
