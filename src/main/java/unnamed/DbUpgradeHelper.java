/*
 * Holds an open database with the old and new schema version numbers; onUpgrade is empty here, so
 * calling it changes nothing unless overridden.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public class DbUpgradeHelper {

    public final String logTag = "UpgradeHelper";
    public SQLiteDatabase database;
    public int newVersion;
    public int oldVersion;

    public DbUpgradeHelper(SQLiteDatabase db, int oldVersion, int newVersion) {
        this.database = db;
        this.oldVersion = oldVersion;
        this.newVersion = newVersion;
    }

    public void onUpgrade() {
    }

}
