/*
 * Binds a LabelStyle to a personal info card in a RecyclerView item, taking its sizes from a
 * feature bean loaded once in the companion. At construction it works out how many columns fit the
 * screen width and, when there is more than one, gives the item an equal margin on all sides.
 * bindData sets the enabled state, the content and an optional left icon font, and it picks the
 * corner rounding. In a single column, or with no item space, the gravity decides which corners
 * are rounded, so stacked items read as one card; otherwise every card is fully rounded.
 */
package unnamed

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.uibizcomponents.personalinfocard.TYPersonalInfoCard
import com.tuya.smart.uibizcomponents.personalinfocard.bean.TYPersonalCardFeatureBean
import kotlin.math.max

class PersonalInfoViewHolder(itemView: View) : BaseViewHolder6<LabelStyle>(itemView) {
    private var spanCount = 1
    private var margin = 0

    init {
        spanCount = calcSpanCount(itemView.context)
        margin = calcMargin(spanCount)
        // A single column keeps the layout params as inflated; the cast throws if the params are
        // not RecyclerView.LayoutParams.
        if (spanCount > 1) {
            val layoutParams: RecyclerView.LayoutParams =
                itemView.layoutParams as RecyclerView.LayoutParams
            layoutParams.setMargins(margin, margin, margin, margin)
        }
    }

    override fun bindData(dataBean: LabelStyle) {
        super.bindData(dataBean)
        itemView.findViewById<TYPersonalInfoCard>(PersonalIdRes.personal_info_card)
            .setCardEnabled(dataBean.isEnabled)
        // TOP passes the radius as the first two of setCornerRadii's four values and BOTTOM as the
        // last two, TOP_AND_BOTTOM rounds every corner, and any other gravity rounds none.
        if (itemSpace <= 0 || spanCount == 1) {
            //圆角
            when (dataBean.gravity) {
                PopupPosition.TOP -> {
                    itemView.findViewById<TYPersonalInfoCard>(PersonalIdRes.personal_info_card)
                        .setCornerRadii(
                            personalInfoFeature!!.cornerRadius, personalInfoFeature.cornerRadius,0F,
                            0F
                        )
                }
                PopupPosition.BOTTOM -> {
                    itemView.findViewById<TYPersonalInfoCard>(PersonalIdRes.personal_info_card)
                        .setCornerRadii(
                            0F,
                            0F,
                            personalInfoFeature!!.cornerRadius,
                            personalInfoFeature.cornerRadius
                        )
                }

                PopupPosition.TOP_AND_BOTTOM -> {
                    itemView.findViewById<TYPersonalInfoCard>(PersonalIdRes.personal_info_card)
                        .setCornerRadius(personalInfoFeature!!.cornerRadius)
                }

                else -> {
                    itemView.findViewById<TYPersonalInfoCard>(PersonalIdRes.personal_info_card)
                        .setCornerRadius(0F)
                }
            }
        } else {
            itemView.findViewById<TYPersonalInfoCard>(PersonalIdRes.personal_info_card)
                .setCornerRadius(personalInfoFeature!!.cornerRadius)
        }

        itemView.findViewById<TYPersonalInfoCard>(PersonalIdRes.personal_info_card)
            .setContent(dataBean.content)

        dataBean.label?.let {
            itemView.findViewById<TYPersonalInfoCard>(PersonalIdRes.personal_info_card)
                .setLeftIconFont(it)
        }
    }

    companion object {
        /**
         * Loaded once, when the companion is first used; the values below dereference it with !!,
         * so a null feature throws during companion initialization.
         */
        private val personalInfoFeature: TYPersonalCardFeatureBean? =
            ComponentFeatureLoader.loadFeature("personalInfo", TYPersonalCardFeatureBean::class.java)

        private val sectionSpace: Float =
            personalInfoFeature!!.getSectionSpace(getAppContext())
        /**
         * Pads take the pad-specific item space and minimum width.
         */
        private val itemSpace: Float = if (ScreenUtil2.isPad()) {
            personalInfoFeature!!.getPadItemSpace(getAppContext())
        } else {
            personalInfoFeature!!.getItemSpace(getAppContext())
        }
        private val minWidth: Int = if (ScreenUtil2.isPad()) {
            personalInfoFeature!!.getPadMinWidth(getAppContext())
        } else {
            personalInfoFeature!!.getMinWidth(getAppContext())
        }

        fun getFeature():TYPersonalCardFeatureBean?{
            return personalInfoFeature
        }

        fun getSectionSpace():Float{
            return sectionSpace
        }

        fun getItemSpace():Float{
            return itemSpace
        }

        fun getMinWidth():Int{
            return minWidth
        }

        /**
         * 获取列数
         */
        fun calcSpanCount(context: Context): Int {
            val displayMetricsUtil =
                getDisplayMetrics(context)
            val widthPixels = displayMetricsUtil.widthPixels
            // n columns need n·minWidth plus (n − 1) gaps inside the section padding on both
            // sides. Example: width 1080, sectionSpace 16, itemSpace 12 and minWidth 300 give
            // (1080 − 32 + 12) / 312 ≈ 3.4, so 3 columns; the result is floored and is never less
            // than 1.
            val spanCount =
                (widthPixels - getSectionSpace() * 2 + getItemSpace()) / (getMinWidth() + getItemSpace())
            return max(1, spanCount.toInt())
        }


        /**
         * 计算间距
         */
        fun calcMargin(column: Int): Int {
            // The (column − 1) factors cancel, leaving itemSpace / 2 truncated: itemSpace 12 gives
            // 6, so neighbouring items end up itemSpace apart. For one column the float division
            // is 0/0 = NaN, which toInt turns into 0.
            return (getItemSpace() * (column - 1) * 1.0F / (2 * (column - 1))).toInt()
        }
    }
}
