package unnamed

import android.net.Uri
import androidx.annotation.RequiresApi
import androidx.annotation.RestrictTo
import androidx.room.ColumnInfo

/**
 * Value object of work constraints; every field is stored as its own Room column, and equals and
 * hashCode cover all eight fields.
 */
class Constraints {

    /**
     * The [NetworkType] that should be available for the work to be run.
     */
    @field:ColumnInfo
    val requiredNetworkType: NetworkType

    /**
     * Whether the device should be charging for the work to be run.
     */
    @field:ColumnInfo
    val requiresCharging: Boolean

    /**
     * Whether the device should be idle for the work to be run.
     */
    @field:ColumnInfo
    @get:RequiresApi
    val requiresDeviceIdle: Boolean

    /**
     * Whether the device's battery should not be low for the work to be run.
     */
    @field:ColumnInfo
    val requiresBatteryNotLow: Boolean

    /**
     * Whether the device's available storage should not be low for the work to be run.
     */
    @field:ColumnInfo
    val requiresStorageNotLow: Boolean

    /**
     * Delay after a change to a content uri before work is triggered.
     */
    @field:ColumnInfo
    val contentTriggerUpdateDelayMillis: Long

    /**
     * Maximum delay after a change to a content uri before work is triggered.
     */
    @field:ColumnInfo
    val contentTriggerMaxDelayMillis: Long

    /**
     * The content uri changes that should be observed to trigger work.
     */
    @field:ColumnInfo
    val contentUriTriggers: Set<ContentUriTrigger>

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun hasContentUriTriggers(): Boolean {
        // True only when at least one trigger is present; the default empty set gives false.
        return !contentUriTriggers.isEmpty()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val that = other as Constraints
        if (requiresCharging != that.requiresCharging) return false
        if (requiresDeviceIdle != that.requiresDeviceIdle) return false
        if (requiresBatteryNotLow != that.requiresBatteryNotLow) return false
        if (requiresStorageNotLow != that.requiresStorageNotLow) return false
        if (contentTriggerUpdateDelayMillis != that.contentTriggerUpdateDelayMillis) return false
        if (contentTriggerMaxDelayMillis != that.contentTriggerMaxDelayMillis) return false
        // The network type is compared by reference, and the trigger sets by set equality, so the
        // order in which triggers were added does not matter.
        return if (requiredNetworkType !== that.requiredNetworkType) false else contentUriTriggers == that.contentUriTriggers
    }

    /**
     * Uses the same fields as equals, so equal constraints always give equal hashes.
     */
    override fun hashCode(): Int {
        var result = requiredNetworkType.hashCode()
        result = 31 * result + if (requiresCharging) 1 else 0
        result = 31 * result + if (requiresDeviceIdle) 1 else 0
        result = 31 * result + if (requiresBatteryNotLow) 1 else 0
        result = 31 * result + if (requiresStorageNotLow) 1 else 0
        // Folds the 64-bit delay into an int by xoring its high and low halves. For the default
        // -1, 0xFFFFFFFFFFFFFFFF xor 0x00000000FFFFFFFF is 0xFFFFFFFF00000000, whose low 32 bits
        // are 0.
        result = 31 * result + (contentTriggerUpdateDelayMillis xor (contentTriggerUpdateDelayMillis.ushr(32))).toInt()
        result = 31 * result + (contentTriggerMaxDelayMillis xor (contentTriggerMaxDelayMillis.ushr(32))).toInt()
        result = 31 * result + contentUriTriggers.hashCode()
        return result
    }

    /**
     * With no arguments this gives no network requirement, all flags false, -1 for both delays and
     * no triggers.
     */
    constructor(
        requiredNetworkType: NetworkType = NetworkType.NOT_REQUIRED,
        requiresCharging: Boolean = false,
        requiresDeviceIdle: Boolean = false,
        requiresBatteryNotLow: Boolean = false,
        requiresStorageNotLow: Boolean = false,
        contentTriggerUpdateDelayMillis: Long = -1,
        contentTriggerMaxDelayMillis: Long = -1,
        contentUriTriggers: Set<ContentUriTrigger> = emptySet()
    ) {
        this.requiredNetworkType = requiredNetworkType
        this.requiresCharging = requiresCharging
        this.requiresDeviceIdle = requiresDeviceIdle
        this.requiresBatteryNotLow = requiresBatteryNotLow
        this.requiresStorageNotLow = requiresStorageNotLow
        this.contentTriggerUpdateDelayMillis = contentTriggerUpdateDelayMillis
        this.contentTriggerMaxDelayMillis = contentTriggerMaxDelayMillis
        this.contentUriTriggers = contentUriTriggers
    }

    /**
     * Copies every field, but the trigger set itself is shared with other, not duplicated.
     */
    constructor(other: Constraints) {
        requiresCharging = other.requiresCharging
        requiresDeviceIdle = other.requiresDeviceIdle
        requiredNetworkType = other.requiredNetworkType
        requiresBatteryNotLow = other.requiresBatteryNotLow
        requiresStorageNotLow = other.requiresStorageNotLow
        contentTriggerUpdateDelayMillis = other.contentTriggerUpdateDelayMillis
        contentTriggerMaxDelayMillis = other.contentTriggerMaxDelayMillis
        contentUriTriggers = other.contentUriTriggers
    }

    /**
     * A content-uri trigger: the [uri] to observe and whether changes to its descendants
     * also trigger work.
     */
    class ContentUriTrigger(
        /**
         * The Uri to be observed to trigger work.
         */
        val uri: Uri,
        /**
         * Whether changes to descendants of [uri] will trigger work.
         */
        val isTriggeredForDescendants: Boolean
    ) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || javaClass != other.javaClass) return false
            val that = other as ContentUriTrigger
            return if (uri != that.uri) false else isTriggeredForDescendants == that.isTriggeredForDescendants
        }

        override fun hashCode(): Int {
            // Hashes the same two fields that equals compares, so equal triggers always hash
            // alike.
            return uri.hashCode() * 31 + isTriggeredForDescendants.hashCode()
        }

    }

    companion object {
        /**
         * The default constraints.
         */
        @JvmField
        val DEFAULT_CONSTRAINTS = Constraints()
    }
}
