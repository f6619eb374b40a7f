package unnamed

import androidx.sqlite.db.SupportSQLiteOpenHelper

/**
 * The configuration's fields are passed by position, so their order must match the
 * SqliteHelperImpl constructor.
 */
internal class SqliteOpenHelperFactory : SupportSQLiteOpenHelper.Factory {
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        return SqliteHelperImpl(configuration.context, configuration.name, configuration.callback,
            configuration.useNoBackupDirectory, configuration.allowDataLossOnRecovery)
    }
}
