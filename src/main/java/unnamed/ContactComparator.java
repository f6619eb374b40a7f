package unnamed;

import com.tuya.security.vas.setting.hosting.view.ContactItemInterface;

import java.util.Comparator;

/** Orders list entries by index name, ignoring case; entries without a name come first. */
public class ContactComparator implements Comparator<ContactItemInterface> {
    @Override
    public int compare(ContactItemInterface first, ContactItemInterface second) {
        String a = first == null ? null : first.getIndexName();
        String b = second == null ? null : second.getIndexName();
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return a.compareToIgnoreCase(b);
    }
}
