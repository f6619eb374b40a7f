package unnamed

/** Room's schema migration under the name the WorkManager database copies use. */
typealias DatabaseMigration = androidx.room.migration.Migration
