package unnamed

import com.tuya.smart.widget.common.dialog.api.ITYCommonDialog

/**
 * The common dialog's default content: two buttons side by side in a horizontal dialog, else the
 * buttons stacked.
 */
class CustomContentViewFactory(dialog: ITYCommonDialog) : BaseDialogPresenter(dialog) {
    override val isSelected = false
    override val isFlag = false

    override fun getLayoutId(): Int =
        if (isOptionShown && !isSingleOption && dialog.orientation == 0) {
            R.layout.ty_common_dialog_guide_double_buttons_layout_horizontal
        } else {
            R.layout.ty_common_dialog_guide_tripple_buttons_layout
        }
}
