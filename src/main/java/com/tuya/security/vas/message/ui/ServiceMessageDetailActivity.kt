/*
 * Shows one service message: the bean passed in the intent goes to ServiceMessageDetailViewModel,
 * whose detail LiveData drives bindDetail and whose route LiveData opens navigation targets.
 * bindDetail clears item_container and rebuilds it top to bottom from inflated sections: header,
 * title, a key-value property block, dispatch remark and footer, a divider, an image grid, then
 * handle remark and receiver footer. The toolbar starts in accent colours and blends toward page
 * colours as the scroll view moves through the title container's height. The back icon drawable is
 * kept so its tint can follow the same blend.
 */
package com.tuya.security.vas.message.ui

import android.annotation.SuppressLint
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.format.DateFormat
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.vas.maintenance.view.KVLayout
import com.tuya.security.vas.message.constant.AlarmHandleTypes
import com.tuya.security.vas.message.constant.Industries
import com.tuya.security.vas.message.data.bean.ServiceMessageBean
import com.tuya.security.vas.ui.R
import kotlinx.android.synthetic.main.vas_service_message_activity_message_detail.*
import kotlinx.android.synthetic.main.vas_service_message_view_detail_footer.view.*
import kotlinx.android.synthetic.main.vas_service_message_view_detail_images.view.*
import kotlinx.android.synthetic.main.vas_service_message_view_detail_quote.view.*
import kotlinx.android.synthetic.main.vas_service_message_view_detail_title.view.*
import unnamed.BaseActivity
import unnamed.ColorEvaluator
import unnamed.ColorResources
import unnamed.DimenResources
import unnamed.GridSpacingItemDecoration
import unnamed.ImageListAdapter
import unnamed.LayoutResources3
import unnamed.ServiceMessageDetailBean
import unnamed.ServiceMessageDetailViewModel
import unnamed.StatusBarHelper
import unnamed.StringResources
import unnamed.ViewIds
import unnamed.alarmHeaderIcon
import unnamed.alarmTitle
import unnamed.industryTitle
import unnamed.setStatusBarDarkMode
import unnamed.tint
import unnamed.wrap

class ServiceMessageDetailActivity : BaseActivity() {

    /**
     * The viewModels delegate scopes the view model to this activity, so it outlives configuration
     * changes.
     */
    private val viewModel by viewModels<ServiceMessageDetailViewModel>()

    /**
     * Shared by every colour blend in setToolBarFraction.
     */
    private val barEvaluator = ColorEvaluator()
    /**
     * Mutated back arrow shown in the toolbar's left image, kept so setToolBarFraction can retint
     * it; null until initToolBar sets it.
     */
    private var backIcon: Drawable? = null


    override fun getPageName(): String =
        ServiceMessageDetailActivity::class.java.name

    override fun initSystemBarColor() {
        // Paints the status bar with the accent colour, the same colour the toolbar background has
        // at fraction 0.
        StatusBarHelper.setStatusBarColor(
            this,
            ContextCompat.getColor(this, ColorResources.theme_color_accent),
            true,
            true,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutResources3.vas_service_message_activity_message_detail)

        initToolBar()

        observeViewModel()

        // A missing or wrongly typed extra reaches loadDetail as null because of the safe cast
        // below.
        viewModel.loadDetail(getMessageDetail())
    }

    private fun getMessageDetail(): ServiceMessageBean? {
        // as? turns a missing extra or an object of another type into null instead of throwing
        // ClassCastException.
        return intent?.getSerializableExtra("messageDetail") as? ServiceMessageBean
    }

    //region 初始化
    private fun initToolBar() {

        tool_bar.run {
            setCenterTitle(getString(StringResources.hs_service_message_detail))
            setCenterTitleColor(ContextCompat.getColor(this@ServiceMessageDetailActivity, ColorResources.theme_toolbar_title))
            (ResourcesCompat.getDrawable(
                resources,
                R.drawable.vas_ic_back,
                null
            ) ?: throw Resources.NotFoundException()).let {
                // mutate gives this drawable its own state, so later tints do not reach other
                // drawables loaded from vas_ic_back; a missing resource has already thrown
                // NotFoundException above.
                it.wrap().mutate().let { drawable ->
                    findViewById<ImageView>(ViewIds.toolbar_left_iv).setImageDrawable(drawable)
                    backIcon = drawable
                }
            }
            setLeftImageOnClickListener {
                // The click is reported to the tracker before the activity finishes.
                ViewTrackerAgent.onClick(it)
                finish()
            }
            setRightText("")
            setBackgroundResource(ColorResources.theme_color_accent)
        }

        // Applies the fully unscrolled colours before any scroll event arrives.
        setToolBarFraction(0f)

        load_state_content.setOnScrollChangeListener { _: NestedScrollView?, _: Int, scrollY: Int, _: Int, _: Int ->
            val fraction = (scrollY.toFloat() / title_container.height).coerceAtMost(1f)
            setToolBarFraction(fraction)
        }
    }

    private fun observeViewModel() {

        viewModel.detailData().observe(this) {

            bindDetail(it)
        }

        // Navigation requests from the view model are opened with this activity as context.
        viewModel.routeData().observe(this) {
            it.openRoute(this)
        }
    }

    private fun setToolBarFraction(fraction: Float) {

        // Background moves from accent colour at 0 to page background at 1.
        tool_bar.setBackgroundColor(
            barEvaluator.evaluate(
                fraction,
                ContextCompat.getColor(this, ColorResources.theme_color_accent),
                ContextCompat.getColor(this, ColorResources.theme_page_background)
            )
        )

        // Title text follows the same fraction, from accent text colour to page title colour.
        tool_bar.setCenterTitleColor(
            barEvaluator.evaluate(
                fraction,
                ContextCompat.getColor(this, ColorResources.theme_color_accent_txt),
                ContextCompat.getColor(this, ColorResources.theme_page_title)
            )
        )

        // Skipped while backIcon is null; invalidateSelf makes the icon redraw with the new tint.
        backIcon?.run {
            tint(
                barEvaluator.evaluate(
                    fraction,
                    ContextCompat.getColor(this@ServiceMessageDetailActivity, ColorResources.theme_color_btn),
                    ContextCompat.getColor(this@ServiceMessageDetailActivity, ColorResources.theme_page_btn)
                )
            )
            invalidateSelf()
        }

        // Status bar dark mode turns on only after more than 80% of the title height has been
        // scrolled.
        window.setStatusBarDarkMode(fraction > 0.8f)
    }

    @SuppressLint("StringFormatInvalid")
    private fun bindDetail(messageDetail: ServiceMessageDetailBean?) {

        // Clearing first lets every new detail emission rebuild the sections without stacking; a
        // null detail leaves the container empty.
        item_container.removeAllViews()

        messageDetail?.run {

            // Header icon and text change only when alarmHandleType is present; otherwise they
            // keep what the layout already shows.
            alarmHandleType?.let {
                message_header_icon.setImageResource(AlarmHandleTypes.alarmHeaderIcon(it))
                message_header.setText(AlarmHandleTypes.alarmTitle(it))
            }

            messageTitle?.takeIf { it.isNotBlank() }?.let { addTitle(it) }

            // Each Triple holds a label resource, a value text and whether the value gets 1.5 line
            // spacing; industry, floor and area rows are always added, so a non-null detail always
            // shows the property block.
            mutableListOf<Triple<Int, String, Boolean>>().run {

                add(
                    Triple(
                        StringResources.hs_location_trade,
                        getString(Industries.industryTitle(industry)),
                        false,
                    )
                )

                // A floor of -99 shows an empty value; any other number, such as 3, is formatted
                // with hs_message_floor_unit.
                add(
                    Triple(
                        StringResources.hs_message_floor,
                        if (floor != -99) getString(StringResources.hs_message_floor_unit, floor) else "",
                        false
                    )
                )

                // An area of -1 shows an empty value; any other number is formatted with
                // hs_message_area_unit.
                add(
                    Triple(
                        StringResources.hs_message_area,
                        if (area != -1) getString(StringResources.hs_message_area_unit, area) else "",
                        false
                    )
                )

                address?.takeIf { it.isNotBlank() }?.let {
                    add(
                        Triple(StringResources.hs_message_address, it, false)
                    )
                }

                // Contacts are joined one per line and flagged for wider line spacing.
                contacts?.takeIf { it.isNotEmpty() }?.let {
                    add(
                        Triple(
                            StringResources.hs_message_contacts,
                            it.joinToString("\n"),
                            true
                        )
                    )
                }

                takeIf { it.isNotEmpty() }?.let { addProperties(it) }
            }

            // The dispatch remark quote sits above the dispatcher footer; blank remarks add
            // nothing.
            dispatchRemark?.takeIf { it.isNotBlank() }?.let { addQuote(it) }

            // A null dispatcherName is shown as "-".
            addFooter(
                getString(
                    StringResources.hs_message_dispatcher_info,
                    dispatcherName ?: "-",
                    DateFormat.format("yyyy.MM.dd kk:mm:ss", dispatchTime)
                )
            )

            // The divider separates the dispatch part above from the handling part below.
            addDivider()

            // Images, handle remark and receiver footer follow the divider in this order; empty
            // image lists and blank remarks are skipped.
            images?.takeIf { it.isNotEmpty() }?.let { addImages(it) }

            handleRemark?.takeIf { it.isNotBlank() }?.let { addQuote(it) }

            // A null receiverName is shown as "-".
            addFooter(
                getString(
                    StringResources.hs_message_receiver_info,
                    receiverName ?: "-",
                    DateFormat.format("yyyy.MM.dd kk:mm:ss", completeTime)
                )
            )
        }

    }

    /**
     * Inflates against item_container without attaching so the view gets the container's layout
     * params, adds it, then sets text through the synthetic lookup on the inflated view.
     */
    private fun addTitle(title: String) {

        layoutInflater.inflate(
            LayoutResources3.vas_service_message_view_detail_title,
            item_container,
            false
        ).apply {

            item_container.addView(this)

            message_detail_title.text = title
        }
    }

    /**
     * Builds one KVLayout holding a key view and a value view for each Triple, added in list
     * order; children are inflated against the KVLayout without attaching so they get its layout
     * params.
     */
    private fun addProperties(props: List<Triple<Int, String, Boolean>>) {

        (layoutInflater.inflate(
            LayoutResources3.vas_service_message_view_detail_props,
            item_container,
            false
        ) as KVLayout).apply {
            item_container.addView(this)

            props.forEach {

                addView(
                    (layoutInflater.inflate(
                        LayoutResources3.vas_service_message_view_detail_prop_key,
                        this, false
                    ) as TextView).apply {
                        setText(it.first)
                    },
                    (layoutInflater.inflate(
                        LayoutResources3.vas_service_message_view_detail_prop_value,
                        this, false
                    ) as TextView).apply {
                        setText(it.second)
                        // Contacts use a 1.5 multiplier; the other rows are set to 1 explicitly.
                        if (it.third)
                            setLineSpacing(0f, 1.5f)
                        else
                            setLineSpacing(0f, 1f)
                    }
                )
            }
        }
    }

    /**
     * Each call appends a new quote section, so the dispatch and handle remarks appear as separate
     * blocks.
     */
    private fun addQuote(quote: String) {

        layoutInflater.inflate(
            LayoutResources3.vas_service_message_view_detail_quote,
            item_container,
            false
        ).apply {

            item_container.addView(this)
            message_detail_quote.text = quote
        }
    }


    /**
     * Each call appends a new footer, so dispatcher and receiver info get separate lines.
     */
    private fun addFooter(footer: String) {

        layoutInflater.inflate(
            LayoutResources3.vas_service_message_view_detail_footer,
            item_container,
            false
        ).apply {

            item_container.addView(this)
            message_detail_footer.text = footer
        }
    }

    /**
     * Unlike the other helpers, inflating with a root and no attach flag attaches the divider
     * straight to item_container.
     */
    private fun addDivider() {

        layoutInflater.inflate(
            LayoutResources3.vas_service_message_view_detail_divider,
            item_container
        )
    }

    /**
     * subList returns a view backed by images; 12 images give indices 0 until 9, while fewer than
     * nine keep all of them.
     */
    private fun addImages(images: List<String>) {

        // at most nine images are shown
        val adaptedImages = images.subList(0, images.size.coerceAtMost(9))

        layoutInflater.inflate(
            LayoutResources3.vas_service_message_view_detail_images,
            item_container,
            false
        ).apply {

            item_container.addView(this)

            message_detail_images.run {

                // Three columns, so nine images fill at most three rows.
                layoutManager = GridLayoutManager(this@ServiceMessageDetailActivity, 3)

                val imageListAdapter = ImageListAdapter(adaptedImages)

                // Taps pass the image and its position to the view model.
                imageListAdapter.setOnImageClickListener { image, position ->

                    viewModel.onImageClick(
                        image, position
                    )
                }

                adapter = imageListAdapter

                // The span count of 3 matches the grid above, with dp_10 spacing between cells.
                addItemDecoration(
                    GridSpacingItemDecoration(
                        3,
                        resources.getDimensionPixelOffset(DimenResources.dp_10)
                    )
                )
            }

        }
    }

    companion object
}
