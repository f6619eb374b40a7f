package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;

import com.tuya.security.vas.setting.hosting.view.ContactItemInterface;

import java.util.List;

/**
 * A list adapter whose rows are inflated from one layout and bound by the subclass; once section
 * data is set, the rows are the sorted entries and the list's fast scroller jumps by initial letter.
 */
public abstract class ContactListAdapter extends ArrayAdapter<ContactItemInterface> implements SectionIndexer {
    private final int resourceId;
    private ContactSectionList sectionData = new ContactSectionList(null);

    public ContactListAdapter(Context context, int resourceId, List<ContactItemInterface> items) {
        super(context, resourceId, items);
        this.resourceId = resourceId;
    }

    public abstract void bindView(View view, ContactItemInterface item, int position);

    public void setSectionData(ContactSectionList data) {
        sectionData = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
        bindView(view, getItem(position), position);
        return view;
    }

    /** The adapter is its own section indexer. */
    public SectionIndexer getSectionIndexer() {
        return this;
    }

    @Override
    public Object[] getSections() {
        return sectionData.getSections();
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        return sectionData.getPositionForSection(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        return sectionData.getSectionForPosition(position);
    }
}
