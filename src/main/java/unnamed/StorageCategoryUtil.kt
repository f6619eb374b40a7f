/*
 * Matches a category against three SD card categories; null gives false.
 */
package unnamed

object StorageCategoryUtil {

    fun isSdCardCategory(category: String?) = category == "sp" ||
            category == "wf_sp" || category == "nvr"
}
