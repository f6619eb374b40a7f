/*
 * Holds one shared PreferenceCipher built with a fixed salt name, 5000 and true, and prepares it
 * on a background thread. initialize starts that work only on its first call; later calls return
 * at once.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LineSdkHolder {
    public static final PreferenceCipher encryptionConfig;
    public static volatile boolean initialized;

    static {
        encryptionConfig = new PreferenceCipher(
                "com.linecorp.linesdk.sharedpreference.encryptionsalt",
                5000,
                true
        );
        initialized = false;
    }

    public static PreferenceCipher getEncryptionConfig() {
        return encryptionConfig;
    }

    @NonNull
    public static PreferenceCipher requireEncryptionConfig() {
        return encryptionConfig;
    }

    public static class InitTask implements Runnable {
        @NonNull
        public final Context appContext;

        public InitTask(@NonNull Context appContext) {
            this.appContext = appContext;
        }

        @Override
        public void run() {
            getEncryptionConfig().prepare(appContext);
        }
    }

    public static void initialize(@NonNull Context context) {
        if (!initialized) {
            initialized = true;
            // A fresh single-thread executor runs the one task. Calling shutdown right after lets
            // that task finish and then ends the thread, without waiting for it.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(
                    new InitTask(context.getApplicationContext())
            );
            executor.shutdown();
        }

    }
}
