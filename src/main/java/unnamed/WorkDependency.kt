package unnamed

import androidx.annotation.RestrictTo
import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * Each row is one dependency edge between two WorkSpec ids.
 */
@Entity(primaryKeys = ["work_spec_id", "prerequisite_id"])
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class WorkDependency(
    // The id of the dependent WorkSpec
    @ColumnInfo(name = "work_spec_id")
    val workSpecId: String,

    // The id of the WorkSpec that [workSpecId] depends on
    @ColumnInfo(name = "prerequisite_id")
    val prerequisiteId: String
)
