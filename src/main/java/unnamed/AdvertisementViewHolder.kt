/*
 * Replaces the row's inflated children with the advertisement service's view for the
 * "ty_user_center" slot when both exist; bind is empty, so the row never changes per item.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import com.tuya.smart.advertisement.api.AbsAdvertisementService

class AdvertisementViewHolder(itemView: View) : BaseViewHolder6<DefaultHolder>(itemView) {

    init {
        val advertisementService = ServiceLocator.getService(AbsAdvertisementService::class.java.name) as AbsAdvertisementService?
        val advertisementView = advertisementService?.t1(itemView.context, "ty_user_center")
        advertisementView?.let { view ->
            view.setPadding(view.paddingLeft, PersonalInfoViewHolder.getFeature()!!.getSectionSpace(itemView.context).toInt(), view.paddingRight, view.paddingBottom)
            val group = itemView as ViewGroup
            group.removeAllViews()
            group.addView(view)
        }
    }

    override fun bind(dataBean: DefaultHolder) {

    }
}
