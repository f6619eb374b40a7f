/*
 * Binds a two-view-type list of emergency contacts: one header row (TYPE_TOP) and contact rows
 * (TYPE_ITEM). The constructor's type picks between two modes. With type 0 the header shows a
 * two-colour limit rule and each row shows the contact's role. With any other type the header asks
 * the user to add a member, and each row shows either an "added" label or a tinted add button that
 * is disabled when the contact is over the limit. Clicks on the title, the row content and the add
 * button are registered with addOnClickListener, and the hosting screen decides what they do.
 */
package unnamed

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.security.base.adapter.BaseViewHolder
import com.tuya.security.vas.datasource.api.VasDataSourceService
import com.tuya.security.vas.setting.emergency.bean.EmergencyBean

class EmergencyContactAdapter2(data: MutableList<EmergencyBean>, private var type: Int) : BaseMultiItemAdapter<EmergencyBean, BaseViewHolder>(data) {

    init {
        // Registers the header and row layouts under the two view-type constants that convert
        // switches on.
        addItemType(TYPE_TOP, LayoutResources.vas_setting_homearmed_item_emergency_contact_top)
        addItemType(TYPE_ITEM, LayoutResources.vas_setting_homearmed_item_emergency_contact)
    }

    /**
     * Fetched once per adapter and used only for the avatar placeholder. The as-cast throws if the
     * locator returns null or another type.
     */
    val dataSource = ServiceLocator.getService(VasDataSourceService::class.java.name) as VasDataSourceService

    override fun convert(helper: BaseViewHolder?, item: EmergencyBean?) {
        // With no holder there is nothing to bind, so the call ends here.
        if (helper == null) {
            return
        }
        when (helper.itemViewType) {
            TYPE_TOP -> {
                if (type == 0) {
                    // The text is prefix + "5" + unit followed by ruleStr, so the limit shown is
                    // always the literal 5.
                    var limitStr =
                        mContext.getString(StringResources.hs_emergent_rule_pre) + "5" + mContext.getString(StringResources.hs_emergent_rule_unit)
                    val ruleStr = mContext.getString(StringResources.hs_emergent_notice_rule)
                    var msg = SpannableString(ruleStr)
                    val ss = SpannableStringBuilder(limitStr + ruleStr)
                    val colorGrayUnLimit =
                        ForegroundColorSpan(ContextCompat.getColor(mContext, ColorResources.theme_page_description))
                    val colorGrayLimit =
                        ForegroundColorSpan(ContextCompat.getColor(mContext, ColorResources.theme_color_accent))
                    // The first span ends where ruleStr starts. With a 10-char limit part and a
                    // 20-char rule, ss has length 30, the first span covers 0..10 and the second
                    // covers 10..30.
                    ss.setSpan(
                        colorGrayUnLimit,
                        0,
                        ss.length - ruleStr.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    ss.setSpan(
                        colorGrayLimit,
                        ss.length - ruleStr.length,
                        ss.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    // The title is clickable only in this mode, so the host can react to a tap on
                    // the rule text.
                    helper.addOnClickListener(ViewIds.tv_title)
                    helper.setText(ViewIds.tv_title, ss)
                } else {
                    helper.setTextColor(ViewIds.tv_title, ContextCompat.getColor(mContext,ColorResources.theme_page_description))

                    helper.setText(ViewIds.tv_title, mContext.getString(StringResources.hs_add_member_to_emergency))
                }
            }
            TYPE_ITEM -> {
                if (type == 0) {
                    // Every branch sets view_add, tv_role and iv_arrow visibility, because
                    // recycled rows would otherwise keep the state of an earlier bind.
                    helper.setVisible(ViewIds.view_add, false)
                    helper.setVisible(ViewIds.tv_role, true)
                    helper.setVisible(ViewIds.iv_arrow, true)
                    if (item?.isCurrentUser == true) {
                        helper.setText(ViewIds.tv_role, mContext.getString(StringResources.hs_me))
                    } else if (item?.isFamilyMember == true) {
                        helper.setText(ViewIds.tv_role, mContext.getString(StringResources.hs_family_member))
                    } else {
                        // An empty role clears any role text left over from a recycled row.
                        helper.setText(ViewIds.tv_role, "")
                    }
                } else {
                    if (item?.isAdded == true) {
                        helper.setVisible(ViewIds.view_add, false)
                        helper.setVisible(ViewIds.tv_role, true)
                        helper.setVisible(ViewIds.iv_arrow, false)
                        helper.setText(ViewIds.tv_role, mContext.getString(StringResources.hs_added_member))
                    } else {
                        val addImageResource = helper.getView<ImageView>(ViewIds.view_add)
                        // drawable!! throws if the add icon cannot be loaded. Each branch wraps
                        // and mutates the drawable before tinting, so the tint does not change the
                        // drawable's shared state.
                        val drawable = ContextCompat.getDrawable(mContext, TitleIcon.ADD_PRIMARY_COLOR.resId)
                        //超过限额
                        if (item?.isLimitted == true) {
                            // Contacts over the limit get the ty_theme_color_m1_1 tint. All others
                            // get the accent tint.
                            val wrapDrawable = DrawableCompat.wrap(drawable!!).mutate()
                            DrawableCompat.setTintList(
                                wrapDrawable,
                                ContextCompat.getColorStateList(mContext, ColorResources.ty_theme_color_m1_1)
                            )
                            addImageResource.setImageDrawable(wrapDrawable)
                        } else {
                            val wrapDrawable = DrawableCompat.wrap(drawable!!).mutate()
                            DrawableCompat.setTintList(
                                wrapDrawable,
                                ContextCompat.getColorStateList(mContext, ColorResources.theme_color_accent)
                            )
                            addImageResource.setImageDrawable(wrapDrawable)
                        }
                        // The add button is enabled only when isLimitted is exactly false. For a
                        // null item, null == false gives false, so the button is disabled.
                        helper.setEnabled(ViewIds.view_add, item?.isLimitted == false)
                        helper.setVisible(ViewIds.view_add, true)
                        helper.setVisible(ViewIds.tv_role, false)
                        helper.setVisible(ViewIds.iv_arrow, false)
                    }
                }
                var simpleDraweeView =
                    helper.getView<SimpleDraweeView>(ViewIds.sdv_avatar)
                var hierachy = simpleDraweeView.hierarchy
                // Every row gets the data source's default avatar as its placeholder image.
                hierachy.setPlaceholderImage(dataSource.getDefaultAvatar())

                // Null fields become empty strings, so a recycled row never shows another
                // contact's text.
                helper.setText(ViewIds.tv_name, item?.name ?: "")
                helper.setText(ViewIds.tv_tel, item?.phone ?: "")
                helper.setText(ViewIds.tv_email, item?.email ?: "")

                helper.setVisible(
                    ViewIds.tv_tel,
                    !TextUtils.isEmpty(item?.phone)
                )
                // The email is trimmed before the emptiness check, so a whitespace-only email
                // hides the field. The phone is checked untrimmed, so " " still shows.
                helper.setVisible(
                    ViewIds.tv_email,
                    !TextUtils.isEmpty(item?.email?.trim())
                )
                // Both listeners are registered even when view_add is hidden. The host tells the
                // clicks apart by view id.
                helper.addOnClickListener(ViewIds.cl_content)
                helper.addOnClickListener(ViewIds.view_add)
            }
        }
    }

    companion object {
        private const val TYPE_TOP = 0
        private const val TYPE_ITEM = 1
    }
}
