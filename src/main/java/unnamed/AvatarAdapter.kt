/*
 * Shows a list of avatar images, each loaded from an https URL built from its bean, and lets the
 * user select at most one. A tap updates selectedPosition and assigns avatars to itself, whose
 * setter calls notifyDataSetChanged. Every row is then rebound and shows the check icon only where
 * its layout position equals selectedPosition.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.personal.base.bean.AvaterBeanResult

class AvatarAdapter(val context: Context) : RecyclerView.Adapter<AvatarAdapter.AvatarViewHolder>() {
    val inflater: LayoutInflater by lazy {
        LayoutInflater.from(context)
    }

    /**
     * Any assignment, even of the same list, rebinds every row. selectedPosition, where -1 means
     * nothing is selected, is not reset here, so it keeps its old index after a new list is set.
     */
    var avatars = mutableListOf<AvaterBeanResult.AvatarBean>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var selectedPosition = -1

    override fun getItemCount(): Int {
        return avatars.size
    }

    override fun onBindViewHolder(holder: AvatarViewHolder, position: Int) {
        holder.bind(avatars[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AvatarViewHolder {
        return AvatarViewHolder(inflater.inflate(PersonalLayoutRes.personal_icon_avatar_item, parent, false))
    }

    inner class AvatarViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
        var selectIcon: ImageView = itemView.findViewById(PersonalIdRes.iv_select)
        var avatarImage: SimpleDraweeView = itemView.findViewById(PersonalIdRes.iv_icon)
        fun bind(avatarBean: AvaterBeanResult.AvatarBean) {
            if (selectedPosition == layoutPosition) {
                selectIcon.visibility = View.VISIBLE
            } else {
                selectIcon.visibility = View.GONE
            }
            val url =
                "https://" + avatarBean.appDomain + avatarBean.uri
            avatarImage.setImageURI(url)
            setupClick()
        }

        fun setupClick() {
            itemView.setOnClickListener {
                ViewTrackerAgent.onClick(it)
                // Toggle the selection, then refresh the whole list
                selectedPosition = if (layoutPosition == selectedPosition) -1 else layoutPosition
                avatars = avatars
            }
        }
    }
}
