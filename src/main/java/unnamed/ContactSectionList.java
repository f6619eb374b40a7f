package unnamed;

import com.tuya.security.vas.setting.hosting.view.ContactItemInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Files a sorted list under the initial letters of the entries' index names: one section per
 * letter, "#" for names that start with no letter.
 */
public class ContactSectionList {
    private final List<ContactItemInterface> items = new ArrayList<>();
    private final List<String> sections = new ArrayList<>();
    private final List<Integer> sectionStarts = new ArrayList<>();
    private final List<Integer> sectionOfItem = new ArrayList<>();

    public ContactSectionList(List<? extends ContactItemInterface> sorted) {
        if (sorted != null) {
            items.addAll(sorted);
        }
        for (int i = 0; i < items.size(); i++) {
            String letter = initialOf(items.get(i));
            if (sections.isEmpty() || !sections.get(sections.size() - 1).equals(letter)) {
                sections.add(letter);
                sectionStarts.add(i);
            }
            sectionOfItem.add(sections.size() - 1);
        }
    }

    private static String initialOf(ContactItemInterface item) {
        String name = item == null ? null : item.getIndexName();
        if (name == null || name.isEmpty() || !Character.isLetter(name.charAt(0))) {
            return "#";
        }
        return name.substring(0, 1).toUpperCase(Locale.ROOT);
    }

    public String[] getSections() {
        return sections.toArray(new String[0]);
    }

    public int getPositionForSection(int section) {
        if (sectionStarts.isEmpty()) {
            return 0;
        }
        return sectionStarts.get(Math.max(0, Math.min(section, sectionStarts.size() - 1)));
    }

    public int getSectionForPosition(int position) {
        if (sectionOfItem.isEmpty()) {
            return 0;
        }
        return sectionOfItem.get(Math.max(0, Math.min(position, sectionOfItem.size() - 1)));
    }
}
