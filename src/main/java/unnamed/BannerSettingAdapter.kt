/*
 * RecyclerView adapter that lists banner items as rows with an icon, a title and one action icon,
 * and hands the tapped item to onClick. The isShow flag chosen at construction decides for every
 * row whether the action icon is the delete or the add drawable. bannerItems backs both
 * getItemCount and onBindViewHolder. updateItems sorts a new list by value, swaps it in and
 * redraws every row.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tuya.smart.home.ui.R
import com.tuya.smart.homepage.view.classic.bean.BannerItemBean

class BannerSettingAdapter(
    private val context: Context,
    bannerItemList: List<BannerItemBean>,
    private val isShow: Boolean,
    private val onClick: (BannerItemBean) -> Unit
) : RecyclerView.Adapter<BannerSettingAdapter.BannerViewHolder>() {
    var bannerItems: List<BannerItemBean> = bannerItemList

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        holder.bind(bannerItems[position], onClick)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.homepage_banner_setting_item, parent, false)

        return BannerViewHolder(v, isShow)
    }

    override fun getItemCount(): Int = bannerItems.size

    class BannerViewHolder(itemView: View, private val isShow: Boolean) : RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView = itemView.findViewById(R.id.tv_title)
        private val iconView: ImageView = itemView.findViewById(R.id.iv_banner_icon)
        private val actionIconView: ImageView = itemView.findViewById(R.id.iv_action_icon)

        fun bind(item: BannerItemBean, onClick: (BannerItemBean) -> Unit) {
            val context = itemView.context

            // The icon field is parsed as a drawable resource id, so a non-numeric icon throws
            // NumberFormatException here.
            iconView.setImageResource(item.icon.toInt())

            // Only the codes security, energy and weather get a localized title; any other code
            // shows an empty title.
            val title = when (item.code) {
                "security" -> context.resources.getString(R.string.ty_home_banner_card_security_title)
                "energy" -> context.resources.getString(R.string.ty_home_banner_card_energy_title)
                "weather" -> context.resources.getString(R.string.ty_home_banner_card_weather_title)
                else -> ""
            }

            // The else branch resets alpha because rows are recycled; without it, a row that once
            // showed weather would stay dimmed for its next item.
            if (item.code == "weather") {
                itemView.alpha = 0.2f
            } else {
                itemView.alpha = 1f
            }

            // Both branches attach the same click action; only the drawable differs.
            if (isShow) {
                actionIconView.setImageResource(R.drawable.banner_setting_common_delete)

                ViewVisibilityUtils.setOnClickListener(actionIconView) { onClick(item) }
            } else {
                actionIconView.setImageResource(R.drawable.banner_setting_common_add)
                ViewVisibilityUtils.setOnClickListener(actionIconView) { onClick(item) }
            }

            titleView.text = title
        }
    }

    fun updateItems(bannerItemList: MutableList<BannerItemBean>) {
        // Sorts the caller's list in place, and that same list becomes the backing list, so later
        // edits by the caller reach the adapter; lists of zero or one item skip the sort.
        if (bannerItemList.size > 1) {
            bannerItemList.sortWith(BannerValueComparator())
        }
        bannerItems = bannerItemList
        // Rebinds every row, since no finer change events are sent.
        notifyDataSetChanged()
    }
}
