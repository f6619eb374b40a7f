/*
 * Combines a per-path lock within the process with an optional OS lock on a .lck file in the given
 * directory. All instances for the same absolute path share one ReentrantLock from the static map,
 * so threads in this process wait on each other before any file lock is tried. lock takes the
 * thread lock and then, when processLock is set, the file lock. unlock closes the channel, which
 * frees the file lock, and then releases the thread lock, so calls must be paired on the same
 * thread.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class FileBasedLock {

    public final File lockFile;
    public final Lock threadLock;
    public final boolean processLock;
    public FileChannel lockChannel;
    /**
     * Gains one entry for each new path, and the map is guarded by synchronizing on itself.
     */
    public static final Map<String, Lock> threadLocks = new HashMap<>();

    public static Lock getThreadLock(String path) {
        Map<String, Lock> map = threadLocks;
        synchronized (map) {
            Lock lock = map.get(path);
            if (lock == null) {
                lock = new ReentrantLock();
                map.put(path, lock);
            }
            return lock;
        }
    }

    public void unlock() {
        FileChannel fileChannel = this.lockChannel;
        if (fileChannel != null) {
            try {
                fileChannel.close();
            } catch (IOException ignored) {
            }
        }
        this.threadLock.unlock();
    }

    public FileBasedLock(@NonNull String name, @NonNull File lockDir, boolean processLock) {
        this.lockFile = new File(lockDir, name + ".lck");
        this.threadLock = getThreadLock(this.lockFile.getAbsolutePath());
        this.processLock = processLock;
    }

    public void lock() {
        this.threadLock.lock();
        if (this.processLock) {
            try {
                this.lockChannel = new FileOutputStream(this.lockFile).getChannel();
                this.lockChannel.lock();
            } catch (IOException e) {
                if (this.lockChannel != null) {
                    try {
                        this.lockChannel.close();
                    } catch (IOException ignored) {
                    }
                    this.lockChannel = null;
                }
                this.threadLock.unlock();
                throw new IllegalStateException("Unable to grab copy lock.", e);
            }
        }
    }
}
