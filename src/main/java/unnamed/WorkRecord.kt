/*
 * A Room entity pairing a work id, which is its primary key, with its Data; both lateinit fields
 * must be set before they are read.
 */
package unnamed

import androidx.annotation.RestrictTo
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@RestrictTo(androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP)
@Entity
class WorkRecord {

    @PrimaryKey
    @ColumnInfo
    lateinit var workId: String

    @ColumnInfo
    lateinit var workData: androidx.work.Data
}
