package unnamed

import androidx.sqlite.db.SupportSQLiteOpenHelper

/**
 * Configuration fields a to e are passed by position, so their order must match the
 * SqliteHelperImpl constructor.
 */
internal class SqliteOpenHelperFactory : SupportSQLiteOpenHelper.Factory {
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        return SqliteHelperImpl(configuration.a, configuration.b, configuration.c, configuration.d, configuration.e)
    }
}
