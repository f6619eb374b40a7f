/*
 * Binds a list row that shows an avatar image and a trailing arrow icon. The constructor tints the
 * arrow once per holder with a theme colour, and bind shows either a bundled default image or a
 * remote image loaded through a Fresco controller from the row's text.
 */
package unnamed

import android.content.res.ColorStateList
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.AbstractDraweeController
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.smart.personal.R
import com.tuya.smart.theme.TyTheme

class AvatarItemViewHolder(itemView: View) : BaseViewHolder6<TextHolder2>(itemView) {
    private val avatarView: SimpleDraweeView = itemView.findViewById(R.id.iv_head_icon)

    init {
        DrawableTextHelper.setDrawables(itemView.findViewById<TextView>(R.id.iv_arrow), arrayOf(
            null, null, ContextCompat.getDrawable(itemView.context,
                R.drawable.baselist_text_more
            ),null
        ), ColorStateList.valueOf(TyTheme.B6().N6))
    }

    override fun bind(dataBean: TextHolder2) {
        super.bind(dataBean)
        val url = dataBean.text
        // A null or empty text uses the bundled default icon, so an empty string is never parsed
        // as a URI.
        if (TextUtils.isEmpty(url)) {
            avatarView.setActualImageResource(R.drawable.personal_user_icon_default)
        } else {
            val uri: Uri = Uri.parse(url)
            // setAutoPlayAnimations makes animated images start playing as soon as they load.
            val controller: AbstractDraweeController<*, *> = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .build()
            avatarView.setController(controller)
        }
    }
}
