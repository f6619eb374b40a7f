/*
 * Builds and shows a dialog whose body is a horizontal RecyclerView of share options, returning
 * the shown dialog. Selecting an option or cancelling dismisses the dialog and clears the captured
 * reference, and on selection the caller's listener is notified afterwards; showShareDialog is the
 * shortcut that uses ShareHelper's items built with false.
 */
package unnamed

import android.app.Dialog
import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tuya.smart.sharemanager.bean.ShareItemBean
import com.tuya.smart.sharemanager.ui.ShareItemClickListener
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils

object ShareDialogFactory {


    fun showShareDialog(context: Context, clickListener: ShareItemClickListener): Dialog? {
        return createShareDialog(context, ShareHelper.buildShareItems(false), clickListener)
    }

    fun createShareDialog(
        context: Context,
        data: List<ShareItemBean>,
        clickListener: ShareItemClickListener
    ): Dialog? {
        var familyShareDialog: Dialog? = null
        val recyclerView = RecyclerView(context)
        recyclerView.addItemDecoration(
            SpaceItemDecoration(
                context,
                10
            )
        )
        val controller = ListController()
        val list = listOf(
            ShareItemController(context,object :ShareItemClickListener{
                override fun onShareItemClick(controllerItem: InvitationCallback) {
                    familyShareDialog?.dismiss()
                    familyShareDialog = null
                    clickListener.onShareItemClick(controllerItem)
                }
            })
        )
        val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // setup binds the controller to the view with its item controllers before setItems fills
        // it with data.
        controller.setup(recyclerView, list, layoutManager)
        controller.setItems(data)
        familyShareDialog = FamilyDialogUtils.showCustomViewDialog(
            context, context.resources.getString(currentStamp.family_share_invite_title),
            context.resources.getString(currentStamp.cancel), true, false,
            recyclerView, object : FamilyDialogUtils.CancelListener {
                override fun onCancel() {
                    familyShareDialog?.dismiss()
                    familyShareDialog = null
                }
            })
        return familyShareDialog
    }
}
