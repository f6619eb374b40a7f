/*
 * Reports storage of the data partition in KB, and as a GB text summary. Also reports RAM in GB
 * from /proc/meminfo.
 */
package unnamed;

import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class MemoryStats {

    /**
     * Available blocks times block size, in KB; for example, 1000 blocks of 4096 bytes give
     * 4096000 bytes, which is 4000 KB.
     */
    public static long getAvailableSpaceKb() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = statFs.getBlockSize();
        return (statFs.getAvailableBlocks() * blockSize) / 1024;
    }

    public static String describeStorage() {
        // Divides KB by 1024 twice as floats to get GB.
        return "Available:" + (getAvailableSpaceKb() / 1024.0f) / 1024.0f + "/Total:" + (getTotalSpaceKb() / 1024.0f) / 1024.0f + " GB";
    }

    /**
     * Returns an empty string if either value cannot be parsed as a float. If the file cannot be
     * read, both values stay "0".
     */
    public static String readMemInfo() {
        String result = "";
        File file = new File("/proc/meminfo");
        String memAvailable = "0";
        String memTotal = "0";
        readLines:
        {
            try (BufferedReader bufferedReader = new BufferedReader(new FileReader(file))) {
                memTotal = "0";
                String line;
                // stops at the MemAvailable line; MemTotal comes before it
                do {
                    line = bufferedReader.readLine();
                    if (line == null) {
                        // Reaching end of file leaves memAvailable at "0" but keeps any MemTotal
                        // already found. Leaving the block still closes the reader.
                        break readLines;
                    }
                    if (line.contains("MemTotal:")) {
                        memTotal = line.substring(line.indexOf(":") + 1);
                    }
                } while (!line.contains("MemAvailable:"));
                memAvailable = line.substring(line.indexOf(":") + 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            // Strips spaces and the kB unit before parsing; for example, " 8000000 kB" becomes
            // "8000000", which is about 7.63 GB.
            result = "Available:" + Float.parseFloat(memAvailable.replace(" ", "").toLowerCase().replace("kb", "")) / 1024.0f / 1024.0f
                    + "/Total:"
                    + Float.parseFloat(memTotal.replace(" ", "").toLowerCase().replace("kb", "")) / 1024.0f / 1024.0f + "GB";
        } catch (Exception ignored) {
        }
        return result;
    }

    public static long getTotalSpaceKb() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = statFs.getBlockSize();
        // Same arithmetic as getAvailableSpaceKb, but uses all blocks instead of the available
        // ones.
        return (statFs.getBlockCount() * blockSize) / 1024;
    }
}
