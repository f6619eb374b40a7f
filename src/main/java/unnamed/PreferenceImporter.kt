package unnamed

import android.content.Context
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.work.impl.utils.IdGenerator
import androidx.work.impl.utils.PreferenceUtils

/** Moves WorkManager's old SharedPreferences values into the `Preference` table. */
object PreferenceImporter {
    @JvmStatic
    fun importPreferences(context: Context, db: SupportSQLiteDatabase) =
        PreferenceUtils.migrateLegacyPreferences(context, db)
}

/** Moves WorkManager's old id-generator values into the `Preference` table. */
object SettingsImporter {
    @JvmStatic
    fun importSettings(context: Context, db: SupportSQLiteDatabase) =
        IdGenerator.migrateLegacyIdGenerator(context, db)
}
