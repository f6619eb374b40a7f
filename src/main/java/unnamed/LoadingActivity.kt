/*
 * Base activity that shows and hides a loading dialog through LoadingDialogUtils and stays listed
 * in AppActivityRegistry from onCreate until onDestroy.
 */
package unnamed

import android.os.Bundle

open class LoadingActivity : BaseActivity() {

    /**
     * Uses the runtime class name, so each subclass reports its own name.
     */
    override fun getPageName(): String? = javaClass.name

    override fun showLoading() {
        LoadingDialogUtils.showLoading(this)
    }

    override fun hideLoading() {
        LoadingDialogUtils.hideLoading()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppActivityRegistry.addActivity(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        AppActivityRegistry.removeActivity(this)
    }
}
