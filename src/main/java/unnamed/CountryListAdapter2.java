/*
 * Shows country entries as list rows with the country name and a "+ "-prefixed calling code.
 * setCountries sorts the given list, regroups it into sections and refreshes the list. The code
 * view is shown or hidden by a global CountryCodeConfig switch.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tuya.security.vas.setting.hosting.view.ContactItemInterface;
import com.tuyasmart.stencil.bean.CountryViewBean;

import java.util.Collections;
import java.util.List;

public class CountryListAdapter2 extends ContactListAdapter {

    public CountryListAdapter2(Context context, int resourceId, List<ContactItemInterface> items) {
        super(context, resourceId, items);
    }

    @Override
    public void bindView(View view, ContactItemInterface object, int position) {
        TextView countryNameView = view.findViewById(CountryViewIds.nameView);
        TextView countryNumberView = view.findViewById(CountryViewIds.tv_country_code);
        // Single line with a middle ellipsis, so a long name keeps both its start and its end and
        // the row height stays fixed.
        countryNameView.setSingleLine();
        countryNameView.setEllipsize(TextUtils.TruncateAt.valueOf("MIDDLE"));
        countryNumberView.setSingleLine();
        countryNumberView.setEllipsize(TextUtils.TruncateAt.valueOf("MIDDLE"));
        // Other ContactItemInterface types only get the single-line and ellipsis setup; their text
        // is left as it was.
        if (object instanceof CountryViewBean) {
            CountryViewBean countryItem = (CountryViewBean) object;
            countryNameView.setText(countryItem.getCountryName());
            countryNumberView.setText("+ " + countryItem.getNumber());
            if (CountryCodeConfig.isCountryCodeVisible()) {
                countryNumberView.setVisibility(View.VISIBLE);
            } else {
                countryNumberView.setVisibility(View.GONE);
            }
            new StringBuilder().append("countryItem").append(countryNameView);
        }
    }

    public void setCountries(List<ContactItemInterface> countryItems) {
        // Collections.sort reorders the caller's list in place, so the list must be mutable and
        // the caller sees the new order.
        Collections.sort(countryItems, new ContactComparator());
        setSectionData(new ContactSectionList(countryItems));
        // The section data is replaced before the notify, so the redraw reads the new sections.
        notifyDataSetChanged();
    }
}
