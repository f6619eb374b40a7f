/*
 * Room entity that maps a string primary key to a nullable long in the long_value column of the
 * Preference table.
 */
package unnamed

import androidx.annotation.RestrictTo
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Data class for a Preference entity.
 */
@RestrictTo(value = ([]))
@Entity(tableName = "Preference")
class PreferenceEntity (
    /**
     * primary key
     */
    @ColumnInfo @PrimaryKey val key: String,
    /**
     * the value of this key
     */
    @ColumnInfo(name = "long_value")
    val value: Long?
) {

    /** Stores a boolean [value] as 1 or 0. */
    constructor(key:String, value: Boolean):this(key, if (value) 1L else 0L)

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PreferenceEntity) {
            return false
        }
        if (key != other.key) {
            return false
        }
        // Two null values compare equal, so two entities match when both key and value match.
        if (value != other.value) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        // A null value adds 0, which keeps hashCode consistent with equals; for key k and value 1
        // the result is 31 * k.hashCode() + 1.
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Preference(key=$key, value=$value)"
    }


}
