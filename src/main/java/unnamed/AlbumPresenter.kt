/*
 * Loads album media through AlbumMediaFilter into the shared mediaList and shows it in the view.
 * After a load on Android 11 or later with storage permission, it may offer to migrate albums.
 * Confirming that offer opens a progress dialog while MediaAlbumMigrator runs. On completion the
 * dialog is dismissed and loadMedia runs again, which clears and refills the list.
 */
package unnamed

import android.app.Activity
import android.os.Build
import androidx.annotation.RequiresApi
import com.tuya.smart.album.contract.AlbumContract
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils

class AlbumPresenter(context: Activity, view: AlbumContract.View, mExtraAlbumNames: Array<String>?, mExtraAbsolutePaths: Array<String>?) : AlbumMediaPresenter(context, view, mExtraAlbumNames, mExtraAbsolutePaths) {

    /**
     * Set on the first completed load and never reset, so later loads, including the reload after
     * migration, never reopen the offer.
     */
    private var initialLoaded = false

    init {
        // Assigns the helper that loadMedia uses, built from the same extra album names and paths
        // and sharing mHandler with the presenter.
        albumHelper = AlbumMediaFilter(context, mHandler, mExtraAlbumNames, mExtraAbsolutePaths)
    }

    override fun loadMedia() {
        view.showLoading()
        albumHelper.loadMedias { medias ->
            this.mediaList.clear()
            this.mediaList.addAll(medias)
            view.showMediaList(this.mediaList)
            if (!initialLoaded) {
                initialLoaded = true
                // This API check matches the @RequiresApi on showDatabaseUpdateDialog.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && hasStoragePermission()) {
                    showDatabaseUpdateDialog()
                }
            }
            view.hideLoading()
        }
    }

    @RequiresApi(Build.VERSION_CODES.R)
    private fun showDatabaseUpdateDialog() {
        // No dialog is shown when hasMigratableSmartPlugs() is false.
        if (!MediaAlbumMigrator.hasMigratableSmartPlugs()) {
            return
        }
        FamilyDialogUtils.n(activity, activity.getString(StringRes10.ipc_update_datebase), activity.getString(StringRes10.ipc_update_datebase_reminder), activity.getString(StringRes10.Confirm), activity.getString(StringRes10.cancel), object : BooleanConfirmAndCancelListener {
            // Cancelling does nothing beyond returning true.
            override fun onCancel(o: Any): Boolean {
                return true
            }

            override fun onConfirm(o: Any): Boolean {
                val dialog = FamilyDialogUtils.p(activity, activity.getString(StringRes10.ipc_updating),
                        activity.getString(StringRes10.ipc_updating_reminder), activity.getString(StringRes10.cancel), "", false, object : BooleanConfirmAndCancelListener {
                    override fun onCancel(o: Any): Boolean {
                        return true
                    }

                    override fun onConfirm(o: Any): Boolean {
                        MediaAlbumMigrator.prepareMediaStore()
                        return true
                    }
                })
                // Migration starts as soon as the progress dialog exists. Each album name is
                // appended to its title, and on completion the dialog closes and media reloads, on
                // the main thread (the migrator reports from its own threads).
                MediaAlbumMigrator.migrateAllAlbums(activity, { name ->
                    activity.runOnUiThread { dialog.setTitle(activity.getString(StringRes10.ipc_updating) + name) }
                }, {
                    activity.runOnUiThread {
                    dialog.dismiss()
                    loadMedia()
                    }
                })
                return true
            }
        })
    }
}
