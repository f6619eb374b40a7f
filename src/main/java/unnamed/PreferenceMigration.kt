/*
 * Migrates the database from version 9 to 10: creates the Preference key/value table, then fills
 * it from the preference importer and the settings importer.
 */
package unnamed

import android.content.Context
import androidx.sqlite.db.SupportSQLiteDatabase

class PreferenceMigration(val context: Context) : DatabaseMigration(9, 10) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))")
        // The table must exist before either importer writes to it.
        PreferenceImporter.importPreferences(context, db)
        SettingsImporter.importSettings(context, db)
    }

}
