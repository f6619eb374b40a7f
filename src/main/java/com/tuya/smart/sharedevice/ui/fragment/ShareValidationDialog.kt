/*
 * Shows the share validity choice, forever or until a date, and reads it back when the host calls
 * save. onCreateView loads the presenter's current setting and marks the matching checkbox. It
 * hides the date row and text when the share is forever, and seeds the DatePicker with the stored
 * date or today. Tapping either row switches both checkboxes and the date views through
 * updateValidityViews, and the picker's listener mirrors each picked date into the text view. save
 * reads the checkbox and picker fields, which exist only after onCreateView, and passes them to
 * the presenter with a 1-based month.
 */
package com.tuya.smart.sharedevice.ui.fragment

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.sharedevice.R
import com.tuya.smart.uispecs.component.CheckBoxWithAnim
import com.tuyasmart.stencil.base.fragment.BaseFragment
import unnamed.DateUtils2
import unnamed.ShareValidationPresenter

class ShareValidationDialog(
    private val presenter: ShareValidationPresenter
) : BaseFragment() {

    override fun getPageName(): String {
        return "ShareValidationDialog"
    }

    private lateinit var checkBoxForever: CheckBoxWithAnim

    private lateinit var datePicker: DatePicker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Uses the fragment's current view. Before onCreateView, or after the view is destroyed, it is
     * null and nothing changes.
     */
    private fun setShareForever(forever: Boolean) {
        updateValidityViews(view, forever)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.sharedevice_layout_dev_share_detail, container, false)
        val shareForever = presenter.isShareForever()
        updateValidityViews(view, shareForever)

        val validDateTv = view.findViewById<TextView>(R.id.tv_valid_date)
        // The stored date is read by fixed positions: year at indices 0-3, month at 5-6 and day at
        // 8-9, whatever the separators are. A shorter or non-numeric string throws here. When the
        // share is forever, today's date from DateUtils2 seeds both the text and the picker.
        val validDate = if (shareForever) "" else presenter.getValidDate()
        val year = if (shareForever) DateUtils2.getYear() else validDate.substring(0, 4).toInt()
        val month = if (shareForever) DateUtils2.getMonth() else validDate.substring(5, 7).toInt()
        val day = if (shareForever) DateUtils2.getDayOfMonth() else validDate.substring(8, 10).toInt()
        // Month and day are shown without padding, so a third month displays as 3, not 03.
        validDateTv?.text = "$year.$month.$day"

        val datePicker = view.findViewById<DatePicker>(R.id.datePicker)
        // DatePicker months are 0-based. The stored month is lowered by one here and raised by one
        // in the listener and in save, so month 3 goes in as 2 and comes back as 3.
        datePicker?.init(year, month - 1, day) { view, year, monthOfYear, dayOfMonth ->
            validDateTv?.text = "$year.${monthOfYear + 1}.$dayOfMonth"
        }
        datePicker?.let { styleDatePicker(it) }

        checkBoxForever = view.findViewById(R.id.cb_valid_forever)
        // Looks up the same picker again to fill the field that save reads. The local datePicker
        // above shadows this field.
        this.datePicker = view.findViewById(R.id.datePicker)

        val llValidForever = view.findViewById<View>(R.id.ll_valid_forever)
        llValidForever?.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            setShareForever(true)
        }

        val rlValidDate = view.findViewById<View>(R.id.rl_valid_date)
        rlValidDate?.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            setShareForever(false)
        }

        return view
    }

    fun styleDatePicker(datePicker: DatePicker) {
        // Walks the picker's child layout by position: its first child, then that child's first
        // child, whose children are each cast to NumberPicker. A differently built layout would
        // throw ClassCastException.
        val plv: LinearLayout = datePicker.getChildAt(0) as LinearLayout
        val datePickerLinearLayout: LinearLayout = plv.getChildAt(0) as LinearLayout
        val rootView: ViewGroup = datePickerLinearLayout
        for (i in 0 until rootView.childCount) {
            val picker = rootView.getChildAt(i) as NumberPicker
            // The NumberPicker text size, text color and divider setters exist only from API 29,
            // so older devices keep the default look.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // getDimension returns pixels, which is the unit setTextSize expects.
                picker.setTextSize(resources.getDimension(R.dimen.dp_24))
                picker.setTextColor(resources.getColor(R.color.ty_theme_color_b6_n1))
                picker.setSelectionDividerHeight(0);
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Must run after onCreateView, which sets both lateinit fields. The picker's 0-based month is
     * raised by one before it is handed to the presenter.
     */
    fun save() {
        val forever = checkBoxForever.isChecked()
        val year = datePicker.getYear()
        val month = datePicker.getMonth() + 1
        val day = datePicker.getDayOfMonth()
        presenter.saveValidDate(forever, year, month, day)
    }

    /**
     * Both checkboxes are always set to opposite states. Each lookup tolerates a missing id by
     * skipping that view. INVISIBLE rather than GONE keeps the space of the hidden date views, so
     * the layout does not shift when switching.
     */
    fun updateValidityViews(view: View?, shareForever: Boolean) {
        if (view != null) {
            val cb = view.findViewById<CheckBoxWithAnim?>(R.id.cb_valid_forever)
            cb?.setChecked(shareForever)
        }
        if (view != null) {
            val cb = view.findViewById<CheckBoxWithAnim?>(R.id.cb_valid_date)
            cb?.setChecked(!shareForever)
        }
        if (view != null) {
            val v = view.findViewById<View?>(R.id.rl_date_pick)
            v?.visibility = if (shareForever) View.INVISIBLE else View.VISIBLE
        }
        if (view != null) {
            val tv = view.findViewById<TextView?>(R.id.tv_valid_date)
            tv?.visibility = if (shareForever) View.INVISIBLE else View.VISIBLE
        }
    }
}
