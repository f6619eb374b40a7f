/*
 * Adapter that fills each row with a country's short name and, when given new data, sorts it,
 * rebuilds the sections from the sorted list and refreshes the view.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.tuya.security.vas.setting.hosting.location.bean.CountryViewBean
import com.tuya.security.vas.setting.hosting.view.ContactItemInterface
import java.util.Collections

class CountryListAdapter(
    context: Context?,
    resourceID: Int,
    items: List<ContactItemInterface?>?
) : ContactListAdapter(context, resourceID, items) {
    override fun bindView(parentView: View, contentInfo: ContactItemInterface, position: Int) {
        val alphaName = parentView.findViewById<View>(ResourceIds.nameView) as TextView
        alphaName.setSingleLine()
        // Rows stay on one line, and names too long to fit are cut in the middle.
        alphaName.ellipsize = TextUtils.TruncateAt.valueOf("MIDDLE")
        if (contentInfo is CountryViewBean) {
            val country = contentInfo
            alphaName.text = country.shortName
        }
    }

    fun setItems(data: List<ContactItemInterface?>?) {
        // Collections.sort reorders the passed list in place, so the caller's list ends up sorted
        // as well.
        Collections.sort(data, ContactComparator())
        setSectionData(ContactSectionList(data))
        notifyDataSetChanged()
    }
}
