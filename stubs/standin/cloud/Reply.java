// Part of the cloud stand-in: runs a request against standin.cloud.Cloud at once and hands the
// answer (or the refusal) to the caller's callback on the main looper, as the vendor SDK answers.
package standin.cloud;

import android.os.Handler;
import android.os.Looper;

public final class Reply {

    public interface Call<T> {
        T run() throws Cloud.Refusal;
    }

    public interface Done<T> {
        void ok(T value);
    }

    public interface Fail {
        void fail(String code, String message);
    }

    private static Handler main;

    private Reply() {
    }

    public static void post(Runnable r) {
        if (main == null) {
            main = new Handler(Looper.getMainLooper());
        }
        main.post(r);
    }

    /** Runs the request; a null callback hears nothing. */
    public static <T> void answer(Object callback, Call<T> call, Done<T> ok, Fail fail) {
        try {
            T value = call.run();
            if (callback != null) {
                post(() -> ok.ok(value));
            }
        } catch (Cloud.Refusal r) {
            if (callback != null) {
                post(() -> fail.fail(r.code, r.getMessage()));
            }
        }
    }
}
