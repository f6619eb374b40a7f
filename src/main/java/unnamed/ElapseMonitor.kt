/*
 * Holds process-wide timing state in its companion. On first use it removes any leftover file
 * named after this process id and records the boot uptime; session times and counters stay at -1
 * until set elsewhere.
 */
package unnamed

import android.annotation.SuppressLint
import android.os.Process
import android.os.SystemClock
import com.tuya.smart.elapse.ElapseLogger
import java.io.File

@SuppressLint("StaticFieldLeak")
class ElapseMonitor {

    companion object {

        val instance: ElapseMonitor = ElapseMonitor()


        internal val pid = Process.myPid()
        private val pidFilePath = "elapse/$pid"

        /**
         * File resolves the relative path against the process working directory, and delete runs
         * only when the file exists.
         */
        init {
            File(pidFilePath)
                .apply {
                    if (this.exists()) {
                        this.delete()
                    }
                }
        }


        // The monitor is never initialized, so this always fails.
        @JvmStatic
        fun requireMonitor() {
            throw UninitializedPropertyAccessException("lateinit property monitor has not been initialized")
        }

        /**
         * Captured once, when the companion is first initialized.
         */
        internal val bootUptimeMs: Long = SystemClock.uptimeMillis()

        /**
         * Every session value starts at -1.
         */
        internal var sessionStartMs = -1L
        internal var sessionEndMs = -1L
        internal var sessionElapsedMs = -1L
        internal var slowCount = -1
        internal var fastCount = -1
        internal var errorCount = -1

        internal var logMode: ElapseLogger.LogLevel = ElapseLogger.LogLevel.Slow
    }



}
