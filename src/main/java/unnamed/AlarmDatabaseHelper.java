/*
 * Keeps one process-wide SQLite helper for alarm records and shares a single open database among
 * callers by reference count. Each acquireDatabase call opens or reopens the connection and raises
 * the count. Each releaseDatabase call lowers it, and the connection is closed only when the count
 * returns to zero, so every acquire must be paired with exactly one release. onCreate defines the
 * one alarm table at schema version 1.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

import com.tuya.smart.sdk.TuyaSdk;

import java.util.concurrent.atomic.AtomicInteger;

public class AlarmDatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "tuyasmart_alarm_panel";
    private static final int VERSION = 1;
    public static SQLiteDatabase database;
    public static AlarmDatabaseHelper instance;
    /**
     * Number of callers holding the shared connection. For example, two acquires followed by one
     * release leave it at 1, and the database stays open.
     */
    public volatile AtomicInteger openCount = new AtomicInteger(0);


    public AlarmDatabaseHelper(@Nullable Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    public static AlarmDatabaseHelper getInstance() {
        if (instance == null) {
            synchronized (AlarmDatabaseHelper.class) {
                if (instance == null) {
                    instance = new AlarmDatabaseHelper(TuyaSdk.getApplication());
                }
            }
        }
        return instance;
    }


    /**
     * Decrements first, then re-checks the count and the connection under the instance lock, so
     * only one releaser closes the connection and clears the static field; the next acquire then
     * reopens it.
     */
    public void releaseDatabase() {
        openCount.decrementAndGet();
        if (openCount.get() == 0 && database != null) {
            synchronized (this) {
                if (openCount.get() == 0 && database != null) {
                    database.close();
                    database = null;
                }
            }
        }
    }

    public synchronized SQLiteDatabase acquireDatabase() {
        if (database == null || !database.isOpen()) {
            database = this.getWritableDatabase();
        }
        openCount.incrementAndGet();
        return database;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS table_alarm (identify text PRIMARY KEY,name text DEFAULT '',notifyTime INTEGER  DEFAULT 0,countdown INTEGER  DEFAULT 0,bizId text DEFAULT '',content text DEFAULT '',isPause INTEGER DEFAULT 0,isPush INTEGER DEFAULT 1,type INTEGER DEFAULT 0,homeId INTEGER DEFAULT '',id text DEFAULT '',pauseTime INTEGER DEFAULT 0);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onDowngrade(db, oldVersion, newVersion);
    }
}
