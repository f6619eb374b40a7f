/*
 * Fills the profile picture view of a list row from a ProfileDataBean, after the base class has
 * bound it.
 */
package unnamed

import android.text.TextUtils
import android.view.View
import com.tuya.smart.personal.R
import com.tuya.smart.uibizcomponents.profilePicture.TYProfilePictureView

class ProfileViewHolder(itemView: View) : BaseViewHolder6<ProfileDataBean>(itemView) {
    override fun bindData(dataBean: ProfileDataBean) {
        super.bindData(dataBean)
        val headPicture = dataBean.headPicture
        // TextUtils.isEmpty() treats null and "" alike, so either one falls back to the default
        // user icon resource instead of loading a picture.
        if (TextUtils.isEmpty(headPicture)) {
            val hierarchy = itemView.findViewById<TYProfilePictureView>(R.id.ty_profile_view).c1
            hierarchy.setActualImageResource(com.tuya.smart.personal.R.drawable.personal_user_icon_default)
        } else {
            itemView.findViewById<TYProfilePictureView>(R.id.ty_profile_view).setHeadPictureIcon(headPicture)
        }
        itemView.findViewById<TYProfilePictureView>(R.id.ty_profile_view).C()
        // The arrow icon is shown on phones and hidden when ScreenUtil2 reports a pad.
        if (!ScreenUtil2.isPad()) {
            itemView.findViewById<TYProfilePictureView>(R.id.ty_profile_view).setShowArrowIcon(true)
        } else {
            itemView.findViewById<TYProfilePictureView>(R.id.ty_profile_view).setShowArrowIcon(false)
        }
        // A null nickname or phone number is shown as an empty string.
        itemView.findViewById<TYProfilePictureView>(R.id.ty_profile_view).setNickName(dataBean.nickName?:"")
        itemView.findViewById<TYProfilePictureView>(R.id.ty_profile_view).setPhoneNo(dataBean.phoneNo?:"")
        itemView.findViewById<TYProfilePictureView>(R.id.ty_profile_view).D(dataBean.badge)
    }
}
