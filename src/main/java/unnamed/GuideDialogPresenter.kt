package unnamed

import com.tuya.smart.widget.common.dialog.api.ITYCommonDialog

class GuideDialogPresenter(dialog: ITYCommonDialog) : BaseDialogPresenter(dialog) {
    override var isSelected = false
        private set
    override val isFlag: Boolean

    override fun getLayoutId(): Int {
        // The horizontal two-button layout needs options shown, more than one option, and the
        // dialog's orientation 0. Anything else uses the three-button layout.
        return if (isOptionShown && !isSingleOption && dialog.orientation == 0) {
            R.layout.ty_common_dialog_guide_double_buttons_layout_horizontal
        } else {
            R.layout.ty_common_dialog_guide_tripple_buttons_layout
        }
    }

    init {
        // Read once at construction.
        this.isFlag = dialog.isShow
    }
}
