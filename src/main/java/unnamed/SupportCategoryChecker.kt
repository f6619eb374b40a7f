/*
 * Accepts only the category strings "sp" and "wf_sp", and null gives false.
 */
package unnamed

object SupportCategoryChecker {
    fun isSupportedCategory(category: String?): Boolean {
        return category == "sp" || category == "wf_sp"

    }
}
