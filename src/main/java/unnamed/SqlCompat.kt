/*
 * Static SQLite helpers that ignore their database and arguments: the write-ahead logging check
 * always reports false and execSql always throws.
 */
package unnamed

import android.annotation.SuppressLint

import androidx.sqlite.db.SupportSQLiteDatabase

object SqlCompat {
    /** Always unsupported. */
    @JvmStatic
    fun isWriteAheadLoggingSupported(database: SupportSQLiteDatabase?): Boolean {
        return false
    }

    /** Not supported; always throws. */
    @JvmStatic
    fun execSql(database: SupportSQLiteDatabase?, sql: String, @SuppressLint("ArrayReturn") bindArgs: Array<Any?>?) {
        throw UnsupportedOperationException()
    }
}
