/*
 * Binds a list row that shows third-party services either as one large entry or as a row of
 * equal-width tiles. The companion loads the layout values once from shared feature beans. init
 * turns them into a column count and tile margin, lines the title up with PersonalInfoViewHolder's
 * margins and attaches the "more" click. bind hides every section, then shows the one that matches
 * the display type. Each click goes through ServiceNavigator, which may intercept it before a
 * service or link opens.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.personal.config.bean.LinkBean
import com.tuya.smart.personal.ui.base.bean.SingleServiceBean
import com.tuya.smart.uicomponents.thirdparty.TYThirdPartyView
import com.tuya.smart.uicomponents.thirdparty.bean.ThirdPartyFeatureBean
import com.tuya.smart.uicomponents.thirdpartymultib.TYThirdPartyMultiBView
import com.tuya.smart.uicomponents.thirdpartymultib.bean.ThirdPartyMultiBViewFeatureBean
import com.tuya.smart.uicomponents.thirdpartysingleb.TYThirdPartySingleBView

class ThirdPartyServiceHolder(itemView: View) : BaseViewHolder6<ThirdPartyServiceBean>(itemView) {

    /**
     * Column count from calcItemWidth, set once in init; bind also caps the number of tiles at
     * this value.
     */
    private var maxItemCount = 1
    /**
     * Margin put on all four sides of every tile, derived from the column count.
     */
    private var itemMargin = 0
    /**
     * Last bean bound, kept so that bind can skip a bean equal to it.
     */
    private var dataBean: ThirdPartyServiceBean? = null

    companion object {
        /**
         * Both feature beans are dereferenced with !! just below, so they must be present when the
         * holder class first loads.
         */
        private val featureMultiB =
            ComponentFeatureLoader.getFeatureBean(
                "thirdPartyMultiB",
                ThirdPartyMultiBViewFeatureBean::class.java
            )
        private val featureThirdParty =
            ComponentFeatureLoader.getFeatureBean(
                "thirdParty",
                ThirdPartyFeatureBean::class.java
            )
        private val padding = featureThirdParty!!.getPadding(AppContextHolder.getApplication())
        private val itemSpace = featureMultiB!!.getItemSpace(AppContextHolder.getApplication())
        /**
         * Pads use their own minimum tile width, so the same screen logic can give them a
         * different column count.
         */
        private val minWidth =
            if (ScreenUtil2.isPad()) featureMultiB!!.getPadMinWidth(
                AppContextHolder.getApplication()
            ) else featureMultiB!!.getMinWidth(AppContextHolder.getApplication())

        // Number of columns that fit into the screen width
        fun calcItemWidth(context: Context): Int {
            // Padding is removed from both sides and the quotient is truncated: width 1080,
            // padding 40 and minWidth 200 give (1080 − 80) / 200 = 5.
            val screenWidth = DisplayMetricsUtil.getDisplayMetrics(context).widthPixels
            return ((screenWidth - 2 * padding) / minWidth).toInt()
        }

        fun getSpacingForColumn(column: Int): Int {
            // For any column count above 1 the (column − 1) terms cancel to half of itemSpace,
            // e.g. 24 gives 12. For 1 the float division is 0/0, and toInt turns the resulting NaN
            // into 0.
            return (itemSpace * (column - 1) * 1.0f / (2 * (column - 1))).toInt()
        }
    }

    init {
        // The column count must come first, because the margin is computed from it.
        maxItemCount = calcItemWidth(itemView.context)
        itemMargin = getSpacingForColumn(maxItemCount)

        val space = PersonalInfoViewHolder.getFeature()!!.getSectionSpace(itemView.context).toInt()
        var min = 0
        // If the section padding exceeds PersonalInfoViewHolder's margin for this column count,
        // the difference becomes the row's side margin and the title is padded by that margin.
        // With padding 48 and margin 16 the row gets 32 on each side. Otherwise the side margin
        // stays 0.
        if (padding.toInt() > PersonalInfoViewHolder.calcMargin(maxItemCount)) {
            min =
                padding.toInt() - PersonalInfoViewHolder.calcMargin(maxItemCount)
            itemView.findViewById<TYThirdPartyView>(R.id.ty_third_title).setPadding(
                PersonalInfoViewHolder.calcMargin(maxItemCount),
                itemView.findViewById<TYThirdPartyView>(R.id.ty_third_title).paddingTop,
                PersonalInfoViewHolder.calcMargin(
                    maxItemCount
                ),
                itemView.findViewById<TYThirdPartyView>(R.id.ty_third_title).paddingBottom
            )
        }
        // The cast requires the item view to carry LinearLayout params already; space sets the gap
        // above the section.
        val layoutParams =
            itemView.layoutParams as LinearLayout.LayoutParams
        layoutParams.setMargins(min, space, min, 0)

        itemView.findViewById<TYThirdPartyView>(R.id.ty_third_title).tvItemName
            .setText(StringResources.more_service_thirdparty_service)
        itemView.findViewById<TYThirdPartyView>(R.id.ty_third_title).moreServiceTitle
            .setText(StringResources.action_more)
        itemView.findViewById<TYThirdPartySingleBView>(R.id.ty_third_single).setBadgeName(
            itemView.context.getString(StringResources.personal_service_new))

        // The listener is attached once here, but bind sets the title unclickable again for every
        // display type except MORE.
        itemView.findViewById<TYThirdPartyView>(R.id.ty_third_title).setOnClickListener(
            ThirdPartyMoreClickListener(itemView)
        )
    }

    /**
     * Maps three attribute keys to tracking names; any other key sends no event. The only caller
     * is a tile click that was not intercepted.
     */
    fun reportAssistantSupport(data: SingleServiceBean) {
        val typeName: CharSequence =
            when (data.attributeKey) {
                "SMARTTHINGS_SUPPORT" -> "smartThings"
                "ECHO_SUPPORT" -> "alexa"
                "GOOGLE_HOME_SUPPORT" -> "googleAssistant"
                else -> ""
            }
        if (typeName.isEmpty()) return

        val customParam = HashMap<String, CharSequence>()
        customParam.put("position", typeName)
        TrackingHelper.trackEventWithParams("ty_sfsosqdgaht1ps7uh45lx1jyh5k4glkz", customParam)
    }

    override fun bind(dataBean: ThirdPartyServiceBean) {
        // A bean equal to the last one returns before any view is touched, so the row keeps what
        // it shows.
        if (this.dataBean == dataBean) return
        this.dataBean = dataBean
        super.bind(dataBean)
        dataBean.run {
            itemView.run {
                // All sections and the more arrow are cleared and hidden first, so nothing from a
                // previous bean stays visible after the display type picks what to show.
                findViewById<LinearLayout>(R.id.ty_third_multipart).removeAllViews()
                findViewById<LinearLayout>(R.id.ty_layout_single).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ty_third_multipart).visibility = View.GONE
                findViewById<TYThirdPartyView>(R.id.ty_third_title).moreServiceTitle.visibility =
                    View.GONE
                findViewById<TYThirdPartyView>(R.id.ty_third_title).ivArrowIcon.visibility =
                    View.GONE
                findViewById<TYThirdPartyView>(R.id.ty_third_title).isClickable = false
            }
            // A null list leaves the row with only its title; the title's visibility is not
            // changed here.
            if (list == null) {
                return
            }
            when (this.displayType) {
                // Reads only element 0, so this type expects a list with at least one service.
                ServiceDisplayType.SINGLE -> {
                    itemView.findViewById<LinearLayout>(R.id.ty_layout_single).visibility =
                        View.VISIBLE
                    // Icon and title are set only when present; otherwise the view keeps what it
                    // already showed.
                    if (!list!!.get(0).icon.isNullOrEmpty()) {
                        itemView.findViewById<TYThirdPartySingleBView>(R.id.ty_third_single)
                            .setIconImageViewAlexa(
                                list!!.get(0).icon
                            )
                    }
                    itemView.findViewById<TYThirdPartySingleBView>(R.id.ty_third_single)
                        .setShowBadge(list!!.get(0).isDiscounts)
                    if (!list!!.get(0).title.isNullOrEmpty()) {
                        itemView.findViewById<TYThirdPartySingleBView>(R.id.ty_third_single)
                            .setItemNameViewAlexa(list!!.get(0).title)
                    }

                    // The single entry opens the service without the assistant tracking that tiles
                    // send.
                    itemView.findViewById<LinearLayout>(R.id.ty_layout_single)
                        .setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                ViewTrackerAgent.onClick(v)
                                val navigator: ServiceNavigator =
                                    ServiceNavigator
                                if (navigator.shouldIntercept()) {
                                    navigator.intercept(itemView.context)
                                } else {
                                    navigator.openService(
                                        list!!.get(0),
                                        itemView.context
                                    )
                                }
                            }
                        })
                }
                // Both types share the tile row; only MORE also shows the title's more text and
                // arrow and makes the title clickable.
                ServiceDisplayType.MORE, ServiceDisplayType.MULTIPLY -> {
                    itemView.findViewById<LinearLayout>(R.id.ty_third_multipart).visibility =
                        View.VISIBLE
                    if (displayType == ServiceDisplayType.MORE) {
                        itemView.findViewById<TYThirdPartyView>(R.id.ty_third_title).moreServiceTitle.visibility =
                            View.VISIBLE
                        itemView.findViewById<TYThirdPartyView>(R.id.ty_third_title).ivArrowIcon.visibility =
                            View.VISIBLE
                        itemView.findViewById<TYThirdPartyView>(R.id.ty_third_title).isClickable =
                            true
                    }
                    // This local list shadows the bean's list and is cut to maxItemCount, so 7
                    // services with 5 columns show the first 5.
                    var list: List<SingleServiceBean> =
                        this.list!!
                    if (this.list!!.size > maxItemCount) {
                        list = this.list!!.subList(0, maxItemCount)
                    }
                    for (bean: SingleServiceBean in list) {
                        // A new tile is created for each service on every bind; the removeAllViews
                        // above drops the earlier ones.
                        val view = TYThirdPartyMultiBView(itemView.context)
                        view.setBadgeName(itemView.context.getString(StringResources.personal_service_new))
                        if (!bean.getIcon().isNullOrEmpty()) {
                            view.setIconImageViewAlexa(bean.getIcon())
                        }
                        view.setShowBadge(bean.isDiscounts)
                        if (!bean.getTitle().isNullOrEmpty()) {
                            view.getItemNameViewAlexa().setText(bean.getTitle())
                        }

                        // Tracking is sent only after the service opens, never when the navigator
                        // intercepts the click.
                        view.setOnClickListener { v ->
                                ViewTrackerAgent.onClick(v)
                                val navigator: ServiceNavigator =
                                    ServiceNavigator
                                if (navigator.shouldIntercept()) {
                                    navigator.intercept(itemView.context)
                                } else {
                                    navigator.openService(
                                        bean,
                                        itemView.context
                                    )
                                    reportAssistantSupport(bean)
                                }
                            }
                        // Zero width with weight 1 gives every item an equal share of the row.
                        val params =
                            LinearLayout.LayoutParams(
                                0,
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                1f
                            )
                        // The same margin on every side puts 2 × itemMargin between neighbours,
                        // which equals itemSpace when there is more than one column.
                        params.setMargins(
                            itemMargin,
                            itemMargin,
                            itemMargin,
                            itemMargin
                        )
                            view.setLayoutParams(params)
                            itemView.findViewById<LinearLayout>(R.id.ty_third_multipart)
                                .addView(view)
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Opens the more-services link with extra_service_type 1 unless the navigator intercepts, then
     * sends a tracking event.
     */
    class ThirdPartyMoreClickListener(private val itemView: View) : View.OnClickListener {
        override fun onClick(v: View) {
            ViewTrackerAgent.onClick(v)
            val navigator: ServiceNavigator =
                ServiceNavigator
            if (navigator.shouldIntercept()) {
                navigator.intercept(itemView.context)
            } else {
                //更多服务标识
                val moreServiceLink = LinkKeyResolver.resolve("more_service")
                // The link bean for the resolved key must exist, since its link is read through !!
                // below.
                val link: LinkBean? = LinkConfigManager.getLinkBean("more_service", moreServiceLink)
                val bundle = Bundle()
                bundle.putInt("extra_service_type", 1)
                RouteManager.openUrl(itemView.context, link!!.getLink(), bundle)
                TrackingHelper.trackEvent("ty_i79lsdvb3nsgtlzahcwvcs6lr72wlghl")
            }
        }
    }
}
